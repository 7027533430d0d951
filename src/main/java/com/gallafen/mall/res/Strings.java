package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class Strings {
    public static final int connectfailretrytip = com.gallafen.mall.R.string.connectfailretrytip;
    public static final int pics_format = com.gallafen.mall.R.string.pics_format;
    public static final int privacy_business = com.gallafen.mall.R.string.privacy_business;

    private Strings() {
    }
}
