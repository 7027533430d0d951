/*
 * Gives this package the app's RoundRelativeLayout styleable: the attribute array and, for each
 * radius attribute, its index into the TypedArray obtained with that array.
 */
package lib.core.arch.base.widget.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class WidgetStyleable {
    /**
     * Pass this array to obtainStyledAttributes; the index constants below only apply to the
     * TypedArray it returns.
     */
    public static final int[] RoundRelativeLayout = com.gallafen.mall.R.styleable.RoundRelativeLayout;
    public static final int RoundRelativeLayout_allRadius = com.gallafen.mall.R.styleable.RoundRelativeLayout_allRadius;
    public static final int RoundRelativeLayout_bottomLeftRadius = com.gallafen.mall.R.styleable.RoundRelativeLayout_bottomLeftRadius;
    public static final int RoundRelativeLayout_bottomRightRadius = com.gallafen.mall.R.styleable.RoundRelativeLayout_bottomRightRadius;
    public static final int RoundRelativeLayout_topLeftRadius = com.gallafen.mall.R.styleable.RoundRelativeLayout_topLeftRadius;
    public static final int RoundRelativeLayout_topRightRadius = com.gallafen.mall.R.styleable.RoundRelativeLayout_topRightRadius;

    private WidgetStyleable() {
    }
}
