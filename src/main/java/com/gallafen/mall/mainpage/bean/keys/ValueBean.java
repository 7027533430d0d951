package com.gallafen.mall.mainpage.bean.keys;

/** A stored config value: its text (often json) and version. */
public class ValueBean extends VersionBean {
    private String value;

    public String getValue() {
        return value;
    }
}
