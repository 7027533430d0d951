package shared.ui.kit.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class KitColor {
    public static final int uikit_color_grey_2 = com.gallafen.mall.R.color.uikit_color_grey_2;

    private KitColor() {
    }
}
