/*
 * Mirrors a group of drawable ids from com.gallafen.mall.R.drawable, each as a public static final
 * int with the resource's own name. Java allows the dollar sign in a class name. This top-level
 * class in com.gallafen.mall.res therefore does not clash with the nested class R.drawable, whose
 * binary name it echoes, because the two sit in different packages.
 */
package com.gallafen.mall.res;

/** com.gallafen.mall.R.drawable under the binary name R$drawable that some files import. */
public final class R$drawable {
    /**
     * None of these names occur in the other classes of this package, so this is the only place
     * here to read them. Each one still needs a matching drawable in R for the line to compile.
     */
    public static final int app_pic_default = com.gallafen.mall.R.drawable.app_pic_default;
    public static final int bt_link = com.gallafen.mall.R.drawable.bt_link;
    public static final int bt_pwd = com.gallafen.mall.R.drawable.bt_pwd;
    public static final int bt_qq = com.gallafen.mall.R.drawable.bt_qq;
    public static final int bt_quan = com.gallafen.mall.R.drawable.bt_quan;
    public static final int bt_weibo = com.gallafen.mall.R.drawable.bt_weibo;
    public static final int bt_weixin = com.gallafen.mall.R.drawable.bt_weixin;
    public static final int bt_zone = com.gallafen.mall.R.drawable.bt_zone;
    public static final int home_bt_account = com.gallafen.mall.R.drawable.home_bt_account;
    public static final int home_bt_android = com.gallafen.mall.R.drawable.home_bt_android;
    public static final int home_bt_apple = com.gallafen.mall.R.drawable.home_bt_apple;
    /**
     * home_bt_fail1 to home_bt_fail8 are eight separate fields. Nothing here makes their ints
     * consecutive, so none can be reached from another by adding to it.
     */
    public static final int home_bt_fail1 = com.gallafen.mall.R.drawable.home_bt_fail1;
    public static final int home_bt_fail2 = com.gallafen.mall.R.drawable.home_bt_fail2;
    public static final int home_bt_fail3 = com.gallafen.mall.R.drawable.home_bt_fail3;
    public static final int home_bt_fail4 = com.gallafen.mall.R.drawable.home_bt_fail4;
    public static final int home_bt_fail5 = com.gallafen.mall.R.drawable.home_bt_fail5;
    public static final int home_bt_fail6 = com.gallafen.mall.R.drawable.home_bt_fail6;
    public static final int home_bt_fail7 = com.gallafen.mall.R.drawable.home_bt_fail7;
    public static final int home_bt_fail8 = com.gallafen.mall.R.drawable.home_bt_fail8;
    public static final int home_bt_first = com.gallafen.mall.R.drawable.home_bt_first;
    public static final int home_bt_gold = com.gallafen.mall.R.drawable.home_bt_gold;
    public static final int home_bt_recharge = com.gallafen.mall.R.drawable.home_bt_recharge;
    public static final int home_bt_temai = com.gallafen.mall.R.drawable.home_bt_temai;
    public static final int home_bt_tool = com.gallafen.mall.R.drawable.home_bt_tool;
    public static final int jiaoyimao = com.gallafen.mall.R.drawable.jiaoyimao;
    public static final int share_wx_fav = com.gallafen.mall.R.drawable.share_wx_fav;
    public static final int user_bt_wait_pay = com.gallafen.mall.R.drawable.user_bt_wait_pay;
    public static final int user_icon_new = com.gallafen.mall.R.drawable.user_icon_new;

    /**
     * The private constructor, together with final, leaves the class usable only through its
     * static fields.
     */
    private R$drawable() {
    }
}
