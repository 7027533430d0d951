/*
 * Loads a native frame class named by a url and hosts it as a child. loadNativeView gets a tag and
 * class name from the url through VesselUtils and builds the class by reflection with this view's
 * Context. attachNativeFrame then gives the frame the params, the view callback and this view as
 * load and scroll listener, creates its view and adds it as a child. loadData runs these two in
 * order after onLoadStart, and the lifecycle calls reach the frame only once one exists.
 */
package com.taobao.vessel.local;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.vessel.base.VesselBaseView;
import com.taobao.vessel.utils.VesselType;

import com.taobao.vessel.model.VesselError;
import com.taobao.vessel.utils.VesselUtils;

import java.lang.reflect.Constructor;

public class VesselNativeView extends VesselBaseView {

    public VesselNativeFrameLayout nativeFrame;
    public String nativeTag;
    public String nativeClassName;
    /**
     * Built with no Looper argument, so it is bound to the looper of the thread that constructs
     * the view; onDestroy removes all its pending callbacks and messages.
     */
    public Handler handler = new Handler();

    public VesselNativeView(Context context) {
        this(context, null);
    }

    public VesselNativeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VesselNativeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // reload task, created but never scheduled
        new Runnable() {
            @Override
            public void run() {
                if(VesselUtils.shouldSkipReload(getContext())){
                    return;
                }
                reloadView(VesselNativeView.this);
            }
        };

        // Gives the view a generated id only when none came from the attributes, so an id set in a
        // layout is kept.
        if (getId() == View.NO_ID) {
            setId(VesselUtils.generateViewId());
        }
    }

    public final void loadNativeView(String url) {

        // This early return, and the one below for a missing tag or class name, leave nativeFrame
        // as it was, so attachNativeFrame then works on the frame of an earlier load, if any.
        if (url == null) {
            return;
        }
        this.url = url;

        this.nativeTag = VesselUtils.getNativeTag(url);
        this.nativeClassName = VesselUtils.getNativeClassName(url);


        if (this.nativeTag == null || this.nativeClassName == null) {
            return;
        }
        try {
            // The class needs a public constructor taking a Context and must be a
            // VesselNativeFrameLayout. A failure is printed and clears nativeFrame, so the frame
            // of an earlier url is not attached for this one and the load reports an error.
            Class<?> clazz = Class.forName(this.nativeClassName);
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            if (clazz != null) {
                nativeFrame = (VesselNativeFrameLayout) constructor.newInstance(getContext());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            nativeFrame = null;
        }

    }

    @Override
    public void loadData(String url, Object extraData) {
        onLoadStart();

        // A null extraData keeps the params of an earlier load instead of clearing them.
        if (extraData != null) {
            vesselParams = extraData;
        }

        loadNativeView(url);
        attachNativeFrame();
    }

    public final void attachNativeFrame() {
        if (nativeFrame == null) {
            onLoadError(new VesselError("load error", "data is null", VesselType.Native));
            return;
        }

        // Params, callback and listeners are set before createView, so the frame already has them
        // when it builds its view.
        nativeFrame.setVesselParams(vesselParams);
        nativeFrame.setVesselViewCallback(vesselViewCallback);
        nativeFrame.setOnLoadListener(this);
        nativeFrame.setScrollViewListener(this);
        View rootView = nativeFrame.createView(LayoutInflater.from(getContext()), nativeFrame, null);
        nativeFrame.onViewCreated(rootView, null);
        // On a reload the frame is already a child, and adding a view that has a parent would
        // throw an IllegalStateException, so it is added only the first time.
        if (nativeFrame.getParent() == null) {
            addView(nativeFrame);
        }
    }


    @Override
    public View getChildView() {
        return nativeFrame;
    }

    public VesselNativeFrameLayout getNativeFragment() {
        return nativeFrame;
    }

    /**
     * Reloading does not resolve the class again; it only runs attachNativeFrame on the current
     * frame, re-applying params and listeners and creating its view once more.
     */
    public static void reloadView(final VesselNativeView vesselNativeView) {
        vesselNativeView.attachNativeFrame();
    }


    @Override
    public void onResume() {
        if (nativeFrame != null) {
            nativeFrame.onResume();
        }
    }

    @Override
    public void onPause() {
        if (nativeFrame != null) {
            nativeFrame.onPause();
        }
    }

    @Override
    public void onStart() {
        if (nativeFrame != null) {
            nativeFrame.onStart();
        }
    }


    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (nativeFrame != null) {
            nativeFrame.onDestroy();
        }
    }
}
