/* Stand-in for the live interaction SDK (alilive, not served): a container that renders an interaction component
 * (here H5 pages) into a view of the live room and reports how rendering went. */
package com.taobao.alilive.interactive.mediaplatform.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public abstract class ComponentContainer {
    public interface RenderListener {
        void onRenderSuccess(View view);

        void onRenderError(String errorCode, String errorMsg);
    }

    /** Told when the web page itself has loaded. */
    public interface WVRenderListener {
        void onRenderSuccess();
    }

    protected final Context mContext;
    protected final ViewGroup mParent;
    protected RenderListener mRenderListener;
    protected WVRenderListener mWVRenderListener;
    protected Map<String, String> mTrackParams;

    protected ComponentContainer(Context context, ViewGroup parent) {
        mContext = context;
        mParent = parent;
    }

    public void registerListener(RenderListener listener) {
        mRenderListener = listener;
    }

    public void registerWVRenderListener(WVRenderListener listener) {
        mWVRenderListener = listener;
    }

    public void setTrackParams(Map<String, String> trackParams) {
        mTrackParams = trackParams;
    }

    public abstract void render(String url);

    /** Hands an event of the room to the rendered component. */
    public abstract void fireEvent(String event, Map<String, ?> data);

    public abstract void destroy();
}
