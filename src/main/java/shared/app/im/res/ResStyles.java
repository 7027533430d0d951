package shared.app.im.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ResStyles {
    public static final int uikit_dialog = com.gallafen.mall.R.style.uikit_dialog;

    private ResStyles() {
    }
}
