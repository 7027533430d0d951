package com.gallafen.mall.mainpage.bean.keys;

/** A config value that carries the version it was published with. */
public class VersionBean {
    protected int version;

    public int getVersion() {
        return version;
    }
}
