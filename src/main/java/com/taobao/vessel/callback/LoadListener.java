/*
 * Four callbacks with no default bodies, so an implementing class must supply each one; the params
 * variant adds a map beside the VesselError.
 */
package com.taobao.vessel.callback;

import android.view.View;

import com.taobao.vessel.model.VesselError;

import java.util.Map;

/**
 * Told how a vessel view's content loads.
 */
public interface LoadListener {
    void onLoadStart();

    void onViewLoaded(View view);

    void onLoadError(VesselError error);

    void onLoadErrorWithParams(VesselError error, Map<String, Object> params);
}
