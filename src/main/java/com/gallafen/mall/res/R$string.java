/*
 * Collects eight string ids for share-target labels from R.string as static ints on a holder that
 * cannot be instantiated; each field copies the id of the R.string entry with the same name.
 */
package com.gallafen.mall.res;

/** com.gallafen.mall.R.string under the binary name R$string that some files import. */
public final class R$string {
    /**
     * These are int resource ids, not text; the label comes from resolving the id through a
     * Context or Resources.
     */
    public static final int share_name_copy = com.gallafen.mall.R.string.share_name_copy;
    public static final int share_name_copy_password = com.gallafen.mall.R.string.share_name_copy_password;
    public static final int share_name_fav = com.gallafen.mall.R.string.share_name_fav;
    public static final int share_name_qq = com.gallafen.mall.R.string.share_name_qq;
    public static final int share_name_qzone = com.gallafen.mall.R.string.share_name_qzone;
    public static final int share_name_wb = com.gallafen.mall.R.string.share_name_wb;
    public static final int share_name_wx = com.gallafen.mall.R.string.share_name_wx;
    public static final int share_name_wxtimeline = com.gallafen.mall.R.string.share_name_wxtimeline;

    private R$string() {
    }
}
