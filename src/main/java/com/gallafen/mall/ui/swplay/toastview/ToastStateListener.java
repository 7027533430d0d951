package com.gallafen.mall.ui.swplay.toastview;

/**
 * Told when the toast view's animation reaches a state (idle, complete): the view redraws its
 * background for the new state.
 */
class ToastStateListener {
    private final SWPlayToastView view;

    ToastStateListener(SWPlayToastView view) {
        this.view = view;
    }

    void onStateChanged(SWPlayToastView toastView) {
        toastView.refreshDrawableState();
        toastView.invalidate();
    }
}
