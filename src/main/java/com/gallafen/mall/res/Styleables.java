/*
 * Mirrors six styleable sets of the generated R class: IconText, RoundPointIndicatorView and the
 * four TBInset sets, each with the indexes of its attributes. An array is what
 * obtainStyledAttributes takes, and an index is a position in the TypedArray built from that one
 * array. Indexes of different sets are not interchangeable, even where the attribute names match.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class Styleables {
    /**
     * The four IconText indexes below (icon size, text, text color, text size) all point into the
     * TypedArray built from this array.
     */
    public static final int[] IconText = com.gallafen.mall.R.styleable.IconText;
    public static final int IconText_iconSize = com.gallafen.mall.R.styleable.IconText_iconSize;
    public static final int IconText_text = com.gallafen.mall.R.styleable.IconText_text;
    public static final int IconText_textColor = com.gallafen.mall.R.styleable.IconText_textColor;
    public static final int IconText_textSize = com.gallafen.mall.R.styleable.IconText_textSize;
    /**
     * Five attributes: the normal and selected colors and the point width, height and padding.
     * Each constant below is a position in this array only.
     */
    public static final int[] RoundPointIndicatorView = com.gallafen.mall.R.styleable.RoundPointIndicatorView;
    public static final int RoundPointIndicatorView_indicator_normal_color = com.gallafen.mall.R.styleable.RoundPointIndicatorView_indicator_normal_color;
    public static final int RoundPointIndicatorView_indicator_point_height = com.gallafen.mall.R.styleable.RoundPointIndicatorView_indicator_point_height;
    public static final int RoundPointIndicatorView_indicator_point_padding = com.gallafen.mall.R.styleable.RoundPointIndicatorView_indicator_point_padding;
    public static final int RoundPointIndicatorView_indicator_point_width = com.gallafen.mall.R.styleable.RoundPointIndicatorView_indicator_point_width;
    public static final int RoundPointIndicatorView_indicator_select_color = com.gallafen.mall.R.styleable.RoundPointIndicatorView_indicator_select_color;
    /**
     * Each TBInset set carries its own requirePaddingTop index. A TBInsetToolbar, for example,
     * must read with TBInsetToolbar_requirePaddingTop, since each index is a position inside its
     * own array.
     */
    public static final int[] TBInsetFrameLayout = com.gallafen.mall.R.styleable.TBInsetFrameLayout;
    public static final int TBInsetFrameLayout_requirePaddingTop = com.gallafen.mall.R.styleable.TBInsetFrameLayout_requirePaddingTop;
    public static final int[] TBInsetLinearLayout = com.gallafen.mall.R.styleable.TBInsetLinearLayout;
    public static final int TBInsetLinearLayout_requirePaddingTop = com.gallafen.mall.R.styleable.TBInsetLinearLayout_requirePaddingTop;
    public static final int[] TBInsetRelativeLayout = com.gallafen.mall.R.styleable.TBInsetRelativeLayout;
    public static final int TBInsetRelativeLayout_requirePaddingTop = com.gallafen.mall.R.styleable.TBInsetRelativeLayout_requirePaddingTop;
    public static final int[] TBInsetToolbar = com.gallafen.mall.R.styleable.TBInsetToolbar;
    public static final int TBInsetToolbar_requirePaddingTop = com.gallafen.mall.R.styleable.TBInsetToolbar_requirePaddingTop;

    /**
     * Never instantiated; the class holds only constants.
     */
    private Styleables() {
    }
}
