package com.taobao.vessel.local;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.vessel.callback.LoadListener;
import com.taobao.vessel.callback.ScrollViewListener;
import com.taobao.vessel.callback.VesselViewCallback;

/**
 * The base of the native pages a vessel hosts: it makes its content view like a fragment, follows the vessel's
 * life cycle and tells the vessel's listeners how it loads and scrolls.
 */
public abstract class VesselNativeFrameLayout extends FrameLayout {
    public LoadListener loadListener;
    public ScrollViewListener scrollViewListener;
    public VesselViewCallback vesselViewCallback;
    public Object vesselParams;

    public VesselNativeFrameLayout(Context context) {
        super(context);
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Adds the created view and reports the page as loaded. */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view != null && view != this && view.getParent() == null) {
            addView(view);
        }
        if (loadListener != null) {
            loadListener.onViewLoaded(view);
        }
    }

    public void setOnLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    public void setVesselViewCallback(VesselViewCallback callback) {
        this.vesselViewCallback = callback;
    }

    public void setVesselParams(Object params) {
        this.vesselParams = params;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
