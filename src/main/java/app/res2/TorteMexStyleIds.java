package app.res2;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class TorteMexStyleIds {
    public static final int common_dialog = com.gallafen.mall.R.style.common_dialog;
    public static final int dialog = com.gallafen.mall.R.style.dialog;
    public static final int dialog_translucent = com.gallafen.mall.R.style.dialog_translucent;
    public static final int pop_dialog_anim = com.gallafen.mall.R.style.pop_dialog_anim;

    private TorteMexStyleIds() {
    }
}
