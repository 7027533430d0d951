/*
 * Copies eight drawable ids of com.gallafen.mall.R into constants with the same names, so code
 * here can refer to them by these names.
 */
package app.share2;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ShareDrawableIds {
    public static final int bt_link = com.gallafen.mall.R.drawable.bt_link;
    public static final int bt_pwd = com.gallafen.mall.R.drawable.bt_pwd;
    public static final int bt_qq = com.gallafen.mall.R.drawable.bt_qq;
    public static final int bt_quan = com.gallafen.mall.R.drawable.bt_quan;
    public static final int bt_weibo = com.gallafen.mall.R.drawable.bt_weibo;
    public static final int bt_weixin = com.gallafen.mall.R.drawable.bt_weixin;
    public static final int bt_zone = com.gallafen.mall.R.drawable.bt_zone;
    public static final int share_wx_fav = com.gallafen.mall.R.drawable.share_wx_fav;

    /**
     * The constructor is private and empty because the class only holds constants and is never
     * instantiated.
     */
    private ShareDrawableIds() {
    }
}
