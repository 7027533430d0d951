package core.app.module.home;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class UikitColors {
    public static final int uikit_color_text_grey_1 = com.gallafen.mall.R.color.uikit_color_text_grey_1;
    public static final int uikit_color_text_grey_3 = com.gallafen.mall.R.color.uikit_color_text_grey_3;

    private UikitColors() {
    }
}
