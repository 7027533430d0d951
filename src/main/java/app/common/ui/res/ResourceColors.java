package app.common.ui.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ResourceColors {
    public static final int uikit_color_text_white = com.gallafen.mall.R.color.uikit_color_text_white;

    private ResourceColors() {
    }
}
