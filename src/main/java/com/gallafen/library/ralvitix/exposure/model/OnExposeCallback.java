package com.gallafen.library.ralvitix.exposure.model;

import android.view.View;

import java.util.List;

/**
 * 采用曝光率的回调
 */
public interface OnExposeCallback {

    /**
     * 可以用来上报曝光日志
     *
     * @param positions 曝光的position
     * @param exposeHolders 曝光的view
     */
    void onExpose(List<Integer> positions, List<View> exposeHolders);
}
