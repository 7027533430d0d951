package lib.ui.kit.common;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class Style {
    public static final int TBMD_CardAnimation = com.gallafen.mall.R.style.TBMD_CardAnimation;

    private Style() {
    }
}
