package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class StringIds {
    public static final int pics_format = com.gallafen.mall.R.string.pics_format;
    public static final int privacy_update_content = com.gallafen.mall.R.string.privacy_update_content;
    public static final int second_privacy_content = com.gallafen.mall.R.string.second_privacy_content;

    private StringIds() {
    }
}
