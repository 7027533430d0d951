package app.mall.goods.list;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class MenuStyleIds {
    public static final int uikit_bottom_in_out_anim = com.gallafen.mall.R.style.uikit_bottom_in_out_anim;
    public static final int uikit_dialog = com.gallafen.mall.R.style.uikit_dialog;

    private MenuStyleIds() {
    }
}
