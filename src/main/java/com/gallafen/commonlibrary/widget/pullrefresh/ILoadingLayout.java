package com.gallafen.commonlibrary.widget.pullrefresh;

/**
 * Contract shared by the header and footer: they are driven by State and report their size.
 */
public interface ILoadingLayout {
    
    /**
     * NO_MORE_DATA on the list footer stops scroll-triggered loading in PullToRefreshListView
     * until the state leaves it.
     */
    public static enum State {
        /**
         * Initial state
         */
        NONE,
        
        /**
         * When the UI is in a state which means that user is not interacting with the Pull-to-Refresh. In this state the label is
         * displayed
         */
        RESET,
        
        /**
         * When the UI is in a state which means that the user has started Pull-to-Refresh by dragging the UI, but they didn't release
         * yet.
         */
        PULL_TO_REFRESH,
        
        /**
         * When the UI is in a state which means that the user has started Pull-to-Refresh by dragging the UI, and has pulled past the
         * release-to-refresh threshold, so that when they release it'll actively Pull-to-refresh.
         */
        RELEASE_TO_REFRESH,
        
        /**
         * When the UI is in a state which means that the user is actively Pull-to-Refreshing. In this state the progress bar is
         * displayed
         */
        REFRESHING,
        
        /**
         * Deprecated. Use {@link #REFRESHING} for everything.
         */
        @Deprecated
        LOADING,
        
        /**
         * 没有更多数据
         */
        NO_MORE_DATA

        
    }
    
    public void onPull(float scale);
    
    /**
     * Changing the state of the list footer also changes whether PullToRefreshListView starts
     * automatic loading.
     */
    public void setState(State state);
    
    public State getState();
    
    /** 获取Loading layout尺寸大小 */
    public int getContentSize();
    
}
