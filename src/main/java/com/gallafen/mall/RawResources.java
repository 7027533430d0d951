package com.gallafen.mall;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class RawResources {
    public static final int default_data = com.gallafen.mall.R.raw.default_data;

    private RawResources() {
    }
}
