package com.taobao.vessel.callback;

/**
 * A vessel view follows its host's life cycle.
 */
public interface VesselView {
    void onStart();

    void onResume();

    void onPause();

    void onDestroy();
}
