package app.base.ui.dialog;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class DialogStyles {
    public static final int uikit_dialog = com.gallafen.mall.R.style.uikit_dialog;

    private DialogStyles() {
    }
}
