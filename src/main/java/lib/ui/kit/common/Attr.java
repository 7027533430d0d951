/*
 * Holds the ids of the material dialog kit's theme attributes for button selectors, gravities,
 * link color and list selector, plus the accent and control highlight colors. Each constant is
 * read from R under an identical name, so an attribute missing from R stops this class from
 * compiling.
 */
package lib.ui.kit.common;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class Attr {
    public static final int colorAccent = com.gallafen.mall.R.attr.colorAccent;
    public static final int colorControlHighlight = com.gallafen.mall.R.attr.colorControlHighlight;
    /**
     * There is one selector attribute for each button kind (negative, neutral, positive) and one
     * for stacked buttons.
     */
    public static final int uik_mdBtnNegativeSelector = com.gallafen.mall.R.attr.uik_mdBtnNegativeSelector;
    public static final int uik_mdBtnNeutralSelector = com.gallafen.mall.R.attr.uik_mdBtnNeutralSelector;
    public static final int uik_mdBtnPositiveSelector = com.gallafen.mall.R.attr.uik_mdBtnPositiveSelector;
    public static final int uik_mdBtnRippleColor = com.gallafen.mall.R.attr.uik_mdBtnRippleColor;
    public static final int uik_mdBtnStackedSelector = com.gallafen.mall.R.attr.uik_mdBtnStackedSelector;
    /**
     * Spelled with a lower-case s in "Btnstacked", unlike uik_mdBtnStackedSelector; the name must
     * match R exactly.
     */
    public static final int uik_mdBtnstackedGravity = com.gallafen.mall.R.attr.uik_mdBtnstackedGravity;
    public static final int uik_mdButtonsGravity = com.gallafen.mall.R.attr.uik_mdButtonsGravity;
    public static final int uik_mdContentGravity = com.gallafen.mall.R.attr.uik_mdContentGravity;
    public static final int uik_mdItemsGravity = com.gallafen.mall.R.attr.uik_mdItemsGravity;
    public static final int uik_mdLinkColor = com.gallafen.mall.R.attr.uik_mdLinkColor;
    public static final int uik_mdListSelector = com.gallafen.mall.R.attr.uik_mdListSelector;
    public static final int uik_mdTitleGravity = com.gallafen.mall.R.attr.uik_mdTitleGravity;

    private Attr() {
    }
}
