package com.gallafen.mall.common.ui;

public interface ILoadingLayout {

    /**
     * States of a pull-to-refresh loading view, from NONE at reset through pulling, release and
     * refreshing.
     */
    enum State {
        /**
         * View was Reset, Initial State
         */
        NONE,

        /**
         * State that the View is in when Pull-To-Refresh Begins
         */
        RESET,

        /**
         * State that the View is in when being Pulled
         */
        PULL_TO_REFRESH,

        /**
         * State that the View is in when Pulled to correct length
         */
        RELEASE_TO_REFRESH,

        /**
         * State that the View is in when Refreshing is taking place
         */
        REFRESHING,

        /**
         * Deprecated
         */
        @Deprecated
        LOADING,

        NO_MORE_DATA
    }
}
