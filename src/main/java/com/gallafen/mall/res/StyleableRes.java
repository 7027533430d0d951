/*
 * Mirrors the ALiLoaddingView, Pull and Refresh styleable sets of the app's generated R class,
 * with the index of each of their attributes, so the code reading those attributes can refer to
 * them here. Each int array is the set handed to obtainStyledAttributes, and each int picks one
 * value out of the TypedArray that call returns. An index only fits the array whose name begins
 * its own.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class StyleableRes {
    /**
     * Pass this to obtainStyledAttributes; ALiLoaddingView_loadding_type then indexes the
     * TypedArray it yields.
     */
    public static final int[] ALiLoaddingView = com.gallafen.mall.R.styleable.ALiLoaddingView;
    public static final int ALiLoaddingView_loadding_type = com.gallafen.mall.R.styleable.ALiLoaddingView_loadding_type;
    public static final int[] Pull = com.gallafen.mall.R.styleable.Pull;
    public static final int Pull_pullEndBackground = com.gallafen.mall.R.styleable.Pull_pullEndBackground;
    public static final int Pull_pullEndLayout = com.gallafen.mall.R.styleable.Pull_pullEndLayout;
    public static final int Pull_pullStartBackground = com.gallafen.mall.R.styleable.Pull_pullStartBackground;
    public static final int Pull_pullStartLayout = com.gallafen.mall.R.styleable.Pull_pullStartLayout;
    /**
     * Each plain ptr attribute of this set has a ptrEnd twin: the pull, refreshing and release
     * labels, the loading text color and the loading drawable.
     */
    public static final int[] Refresh = com.gallafen.mall.R.styleable.Refresh;
    public static final int Refresh_ptrEndLoadingDrawable = com.gallafen.mall.R.styleable.Refresh_ptrEndLoadingDrawable;
    public static final int Refresh_ptrEndLoadingTextColor = com.gallafen.mall.R.styleable.Refresh_ptrEndLoadingTextColor;
    public static final int Refresh_ptrEndPullLabel = com.gallafen.mall.R.styleable.Refresh_ptrEndPullLabel;
    public static final int Refresh_ptrEndRefreshingLabel = com.gallafen.mall.R.styleable.Refresh_ptrEndRefreshingLabel;
    public static final int Refresh_ptrEndReleaseLabel = com.gallafen.mall.R.styleable.Refresh_ptrEndReleaseLabel;
    public static final int Refresh_ptrLoadingDrawable = com.gallafen.mall.R.styleable.Refresh_ptrLoadingDrawable;
    public static final int Refresh_ptrLoadingTextColor = com.gallafen.mall.R.styleable.Refresh_ptrLoadingTextColor;
    public static final int Refresh_ptrPullLabel = com.gallafen.mall.R.styleable.Refresh_ptrPullLabel;
    public static final int Refresh_ptrRefreshingLabel = com.gallafen.mall.R.styleable.Refresh_ptrRefreshingLabel;
    public static final int Refresh_ptrReleaseLabel = com.gallafen.mall.R.styleable.Refresh_ptrReleaseLabel;

    /**
     * Never instantiated; the class holds only constants.
     */
    private StyleableRes() {
    }
}
