package lib.mall.uikit.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class UikitColor {
    public static final int uikit_color_grey_2 = com.gallafen.mall.R.color.uikit_color_grey_2;

    private UikitColor() {
    }
}
