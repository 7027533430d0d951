package lib.ui.kit.common;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class Color {
    public static final int uik_mdMaterialBlue600 = com.gallafen.mall.R.color.uik_mdMaterialBlue600;

    private Color() {
    }
}
