/*
 * Shows a web (H5) container inside a live-room frame and loads the room's dynamic-render URL into
 * it. The frame's view comes from one of two entry points, initView into a parent or onCreateView
 * from a ViewStub. Both inflate the same layout and call setupView, which creates the container
 * once through the LiveContainerManager singleton and then calls renderH5Container. That method
 * takes the live id and URL from the room data model, records a tracking event, attaches render
 * listeners and loads the URL. The listeners toggle visibility and post room events. onDestroy
 * unregisters the container and drops its listeners.
 */
package com.r2.diablo.live.livestream.entity.interact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.taobao.taolive.sdk.model.TBLiveDataModel;
import com.taobao.taolive.sdk.model.common.VideoInfo;

import com.r2.diablo.arch.library.base.log.Logger;
import com.gallafen.mall.res.LayoutIds;
import com.taobao.taolive.sdk.ui.component.BaseFrame;
import lib.shared.room.core.event.LiveEventCenter;
import lib.shared.room.sdk.container.h5.H5ContainerCallback;
import lib.shared.room.sdk.container.h5.LiveContainerManager;
import lib.shared.room.sdk.container.h5.impl.H5Container;
import lib.shared.room.sdk.track.TrackUtils;

import java.util.HashMap;
import java.util.Map;

public class NgH5DynamicFrame extends BaseFrame {
    /**
     * Set in setupView; other methods re-fetch the singleton when it is still null, because
     * onDestroy or a callback can run before setupView.
     */
    public LiveContainerManager mTBLiveContainerManager;
    /**
     * Created at most once, in setupView, with mContainer as its parent view; set back to null in
     * onDestroy.
     */
    public H5Container sH5Container;

    public NgH5DynamicFrame(Context baseContext, boolean enableTrack) {
        super(baseContext, enableTrack);
    }

    public NgH5DynamicFrame(Context baseContext, boolean enableTrack, TBLiveDataModel liveDataModel) {
        super(baseContext, enableTrack, liveDataModel);
    }

    public NgH5DynamicFrame(Context context) {
        super(context);
    }

    private void log(String msg) {
        Logger.log("NgH5DynamicFrame msg=" + msg);
    }

    public void initView(ViewGroup parent) {

        log("initView");
        if (parent != null) {
            // Inflating with a null root means the layout root's XML layout params are not applied
            // before addView. A null parent skips both inflation and setup.
            mContainer = LayoutInflater.from(mContext).inflate(LayoutIds.taolive_fansrights_bubble, (ViewGroup)null);
            parent.addView(mContainer);
            setupView();
        }

    }

    @Override
    public void onCreateView(ViewStub viewStub) {
        if (viewStub != null) {
            viewStub.setLayoutResource(LayoutIds.taolive_fansrights_bubble);
            mContainer = viewStub.inflate();
            setupView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        log("onDestroy");

        // The manager may still be null when onDestroy runs without setupView, so it is fetched
        // here before unregistering.
        if (mTBLiveContainerManager == null) {
            mTBLiveContainerManager = LiveContainerManager.getInstance();
        }
        mTBLiveContainerManager.unregister(this.sH5Container);
        // Clearing both listeners stops a late render callback from touching this frame's view
        // after destruction.
        if (sH5Container != null) {
            sH5Container.setRenderListener(null);
            sH5Container.setWvRenderListener(null);
            sH5Container = null;
        }

    }

    public void renderH5Container() {

        String h5Url = null;
        String liveId = null;
        // A missing model, video info or dynamicRender leaves liveId and h5Url null, and every
        // step below still runs with those values.
        VideoInfo videoInfo = this.mLiveDataModel != null ? this.mLiveDataModel.mVideoInfo : null;
        if (videoInfo != null) {
            liveId = videoInfo.liveId;
            VideoInfo.DynamicRender dynamicRender = videoInfo.dynamicRender;
            if (dynamicRender != null) {
                h5Url = dynamicRender.h5DynamicRenderUrl;
            }
        }

        log("renderH5Container url=" + h5Url);

        Map<String, String> params = new HashMap<>();
        // The access event is tracked only when both the URL and the live id are non-empty.
        // Otherwise the container gets an empty parameter map.
        if (!TextUtils.isEmpty(h5Url) && !TextUtils.isEmpty(liveId)) {
            params.put("feedId", liveId);
            params.put("feed_id", liveId);
            params.put("url", h5Url);
            params.put("accessPoint", "DynamicRender");
            // trackInfo is the current epoch time in milliseconds as a decimal string.
            params.put("trackInfo", String.valueOf(System.currentTimeMillis()));
            params.put("action", "h5_access");
            params.put("success", "true");
            TrackUtils.track("", params);
        }
        // Nothing is loaded when no container exists, as when this is called before setupView.
        if (sH5Container != null) {
            sH5Container.setParams(params);
            sH5Container.setRenderListener(new H5ContainerCallback.RenderListener() {
                @Override
                public void renderError(String errorCode, String errorMsg) {
                    // A failed render hides this frame's view and marks the shared container
                    // hidden. It still posts the load-finished event, so waiters hear the same
                    // event on both success and failure.
                    log("renderError errorCode=" + errorCode + ",errorMsg=" + errorMsg);
                    if (mContainer != null) {
                        mContainer.setVisibility(View.GONE);
                    }
                    if (mTBLiveContainerManager == null) {
                        mTBLiveContainerManager = LiveContainerManager.getInstance();
                    }
                    mTBLiveContainerManager.setContainerVisible(false);
                    LiveEventCenter.getInstance().post("com.taobao.taolive.room.h5_load_url_finish");
                }

                @Override
                public void renderSuccess(View view) {
                    log("registerListener renderSuccess");
                    if (mContainer != null) {
                        // Colour 0 is fully transparent, so the rendered page shows through the
                        // frame's background.
                        mContainer.setBackgroundColor(0);
                    }
                    if (mTBLiveContainerManager == null) {
                        mTBLiveContainerManager = LiveContainerManager.getInstance();
                    }
                    mTBLiveContainerManager.setContainerVisible(true);
                    LiveEventCenter.getInstance().post("com.taobao.taolive.room.h5_load_url_finish");
                }
            });
            // This second listener reports a separate completion and posts a different room event
            // from the one above.
            sH5Container.setWvRenderListener(new H5ContainerCallback.WvRenderListener() {
                @Override
                public void renderSuccess() {
                    log("registerWVRenderListener renderSuccess");
                    LiveEventCenter.getInstance().post("com.taobao.taolive.room.interactive_h5_load_finished");
                }
            });
            // Both listeners are attached before loading, so a result from this load reaches them.
            sH5Container.loadUrl(h5Url);
        }

    }

    /**
     * Runs after mContainer is inflated by either entry point. mContainer must be a ViewGroup,
     * because it is cast to one as the container's parent.
     */
    public void setupView() {
        log("setupView");
        mTBLiveContainerManager = LiveContainerManager.getInstance();
        // The guard keeps repeated calls from creating a second container; each call still
        // re-renders with the current model data.
        if (sH5Container == null) {
            log("setupView create sH5Container");
            sH5Container = (H5Container)mTBLiveContainerManager.createH5Container("", mContext, (ViewGroup) mContainer, null, null, "");
        }
        renderH5Container();
    }
}
