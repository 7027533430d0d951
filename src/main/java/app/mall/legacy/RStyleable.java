/*
 * Maps the DropOptionMenu styleable of com.gallafen.mall.R to constants, so that code can read
 * that view's attributes through this class rather than through the mall R class.
 */
package app.mall.legacy;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class RStyleable {
    /**
     * This is the attribute id array for obtainStyledAttributes. Each int below is an index into
     * the TypedArray it returns.
     */
    public static final int[] DropOptionMenu = com.gallafen.mall.R.styleable.DropOptionMenu;
    public static final int DropOptionMenu_ddmaskColor = com.gallafen.mall.R.styleable.DropOptionMenu_ddmaskColor;
    public static final int DropOptionMenu_ddmenuBackgroundColor = com.gallafen.mall.R.styleable.DropOptionMenu_ddmenuBackgroundColor;
    public static final int DropOptionMenu_ddmenuMenuHeightPercent = com.gallafen.mall.R.styleable.DropOptionMenu_ddmenuMenuHeightPercent;
    public static final int DropOptionMenu_ddunderlineColor = com.gallafen.mall.R.styleable.DropOptionMenu_ddunderlineColor;

    /**
     * Private, so the class is only a holder of static fields.
     */
    private RStyleable() {
    }
}
