/*
 * Exposes styleable attribute arrays and their index constants from R.styleable for six attribute
 * groups, ButtonView, DropOptionMenu, LiveStreamStatusLayout, MatrixImageView, RecyclerTabLayout
 * and WidthHeightRatio, as static members of a class that cannot be instantiated. A view reads its
 * XML attributes by passing one int[] to obtainStyledAttributes and then reading the returned
 * TypedArray at that group's Name_attr indices, so each array must be used only with its own index
 * constants.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class StyleableIds {
    /**
     * The int[] fields share the array object of R.styleable rather than holding a copy; final
     * fixes the reference, not the elements, so the contents must not be written.
     */
    public static final int[] ButtonView = com.gallafen.mall.R.styleable.ButtonView;
    /**
     * Index fields are positions in the array declared above them; ButtonView_cornerRadius selects
     * the cornerRadius slot in a TypedArray built from ButtonView, and using it with a TypedArray
     * built from DropOptionMenu would read an unrelated attribute.
     */
    public static final int ButtonView_borderColor = com.gallafen.mall.R.styleable.ButtonView_borderColor;
    public static final int ButtonView_borderWidth = com.gallafen.mall.R.styleable.ButtonView_borderWidth;
    public static final int ButtonView_circle = com.gallafen.mall.R.styleable.ButtonView_circle;
    public static final int ButtonView_cornerRadius = com.gallafen.mall.R.styleable.ButtonView_cornerRadius;
    public static final int[] DropOptionMenu = com.gallafen.mall.R.styleable.DropOptionMenu;
    public static final int DropOptionMenu_ddmenuBackgroundColor = com.gallafen.mall.R.styleable.DropOptionMenu_ddmenuBackgroundColor;
    public static final int DropOptionMenu_ddunderlineColor = com.gallafen.mall.R.styleable.DropOptionMenu_ddunderlineColor;
    public static final int[] LiveStreamStatusLayout = com.gallafen.mall.R.styleable.LiveStreamStatusLayout;
    public static final int LiveStreamStatusLayout_emptyDrawable = com.gallafen.mall.R.styleable.LiveStreamStatusLayout_emptyDrawable;
    public static final int LiveStreamStatusLayout_emptyText = com.gallafen.mall.R.styleable.LiveStreamStatusLayout_emptyText;
    public static final int LiveStreamStatusLayout_emptyTextColor = com.gallafen.mall.R.styleable.LiveStreamStatusLayout_emptyTextColor;
    public static final int LiveStreamStatusLayout_errorDrawable = com.gallafen.mall.R.styleable.LiveStreamStatusLayout_errorDrawable;
    public static final int LiveStreamStatusLayout_errorText = com.gallafen.mall.R.styleable.LiveStreamStatusLayout_errorText;
    public static final int LiveStreamStatusLayout_statusButtonText = com.gallafen.mall.R.styleable.LiveStreamStatusLayout_statusButtonText;
    public static final int[] MatrixImageView = com.gallafen.mall.R.styleable.MatrixImageView;
    public static final int MatrixImageView_matrixType = com.gallafen.mall.R.styleable.MatrixImageView_matrixType;
    /**
     * RecyclerTabLayout has the most indices here, nine, covering indicator and more-mask
     * attributes; each margin side has its own index.
     */
    public static final int[] RecyclerTabLayout = com.gallafen.mall.R.styleable.RecyclerTabLayout;
    public static final int RecyclerTabLayout_indicator = com.gallafen.mall.R.styleable.RecyclerTabLayout_indicator;
    public static final int RecyclerTabLayout_indicatorMarginBottom = com.gallafen.mall.R.styleable.RecyclerTabLayout_indicatorMarginBottom;
    public static final int RecyclerTabLayout_indicatorMarginLeft = com.gallafen.mall.R.styleable.RecyclerTabLayout_indicatorMarginLeft;
    public static final int RecyclerTabLayout_indicatorMarginRight = com.gallafen.mall.R.styleable.RecyclerTabLayout_indicatorMarginRight;
    public static final int RecyclerTabLayout_indicatorMarginTop = com.gallafen.mall.R.styleable.RecyclerTabLayout_indicatorMarginTop;
    public static final int RecyclerTabLayout_moreMask = com.gallafen.mall.R.styleable.RecyclerTabLayout_moreMask;
    public static final int RecyclerTabLayout_moreMaskMarginBottom = com.gallafen.mall.R.styleable.RecyclerTabLayout_moreMaskMarginBottom;
    public static final int RecyclerTabLayout_moreMaskMarginTop = com.gallafen.mall.R.styleable.RecyclerTabLayout_moreMaskMarginTop;
    public static final int RecyclerTabLayout_moreMaskWidth = com.gallafen.mall.R.styleable.RecyclerTabLayout_moreMaskWidth;
    /**
     * widthRatio and heightRatio are two separate indices; turning them into a ratio is left to
     * the code that reads the TypedArray.
     */
    public static final int[] WidthHeightRatio = com.gallafen.mall.R.styleable.WidthHeightRatio;
    public static final int WidthHeightRatio_heightRatio = com.gallafen.mall.R.styleable.WidthHeightRatio_heightRatio;
    public static final int WidthHeightRatio_widthRatio = com.gallafen.mall.R.styleable.WidthHeightRatio_widthRatio;

    private StyleableIds() {
    }
}
