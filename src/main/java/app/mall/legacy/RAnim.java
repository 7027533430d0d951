package app.mall.legacy;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class RAnim {
    public static final int dd_mask_in = com.gallafen.mall.R.anim.dd_mask_in;
    public static final int dd_menu_in = com.gallafen.mall.R.anim.dd_menu_in;

    private RAnim() {
    }
}
