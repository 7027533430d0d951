/*
 * Hosts a web (H5) container inside a live-room frame and loads the room's dynamic-render page
 * into it. Setup starts either in onCreateView, which inflates a ViewStub, or in initView, which
 * inflates into a given parent. Both set mContainer and call setupView, which creates the
 * H5Container once through ContainerManager and then calls renderH5Container and
 * subscribeProxyEvents. Rendering installs two listeners that report success or failure to
 * ContainerManager and post events on the EventBus; on failure mContainer is hidden. onDestroy
 * hands the container back to ContainerManager, clears both listeners and drops the reference.
 */
package com.r2.diablo.live.livestream.adapterImpl.interactive.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.lifecycle.Observer;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.base.eventbus.DiablobaseEventBus;
import com.r2.diablo.live.livestream.entity.event.interactive.ProxyEvent;
import com.r2.diablo.live.livestream.entity.live.LiveInfo;
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame;
import com.taobao.taolive.sdk.model.TBLiveDataModel;
import com.taobao.taolive.sdk.model.common.VideoInfo;

import com.r2.diablo.arch.library.base.log.Logger;
import lib.live.core.stream.biz.h5.jump.MultiH5JumpHelper;
import com.r2.diablo.live.livestream.log.EventTracker;
import com.r2.diablo.live.livestream.context.LiveContextManager;
import lib.taolive.room.R;
import com.r2.diablo.live.base.lib.event.EventBus;
import com.taobao.alilive.interactive.mediaplatform.container.ComponentContainer;
import com.taobao.alilive.interactive.mediaplatform.container.ContainerManager;
import com.taobao.alilive.interactive.mediaplatform.container.h5.H5Container;
import com.r2.diablo.live.livestream.log.InteractLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * <pre>
 * H5DynamicRender 动态容器
 * 显示于横竖屏
 * </pre>
 */
public class NgH5DynamicFrame extends BaseLiveFrame {
    // Hot-patch dispatch hook
    public static transient IpChange $ipChange;

    /**
     * Holds the ContainerManager singleton. setupView reassigns it, and the listeners and
     * onDestroy fetch it again if it is null, so it is non-null wherever it is used.
     */
    public ContainerManager sH5Container;

    /**
     * Null before setupView runs and after onDestroy. In between, it is the single container that
     * rendering and event forwarding act on.
     */
    public H5Container h5Container;

    public NgH5DynamicFrame(Context context, boolean isLand, TBLiveDataModel liveDataModel) {
        super(context, isLand, liveDataModel);
    }

    public final void subscribeProxyEvents() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "897934858")) {
            change.ipc$dispatch("897934858", new Object[]{this});
            return;
        }
        // Observes ProxyEvent on the shared event bus with this frame as the lifecycle owner.
        // h5Container is read when each event arrives, not when the observer is registered.
        DiablobaseEventBus.getInstance().getLiveDataObservable(ProxyEvent.class).observe(this, new Observer<ProxyEvent>() {
            public static transient IpChange $ipChange;

            @Override
            public void onChanged(ProxyEvent proxyEvent) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "-1667731455")) {
                    change.ipc$dispatch("-1667731455", new Object[]{this, proxyEvent});
                    return;
                }
                // Only events named sendToTao are forwarded, and their name and params are passed
                // on unchanged.
                if (proxyEvent.getEvent().equals("sendToTao")) {
                    h5Container.dispatchEvent(proxyEvent.getEvent(), proxyEvent.getParams());
                }
            }
        });
    }

    /**
     * Reads the pending live data from MultiH5JumpHelper. It renders that data's dynamic-render
     * URL only when the data belongs to the live room currently held by LiveContextManager.
     */
    public void renderH5Container() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1937766129")) {
            change.ipc$dispatch("-1937766129", new Object[]{this});
            return;
        }
        MultiH5JumpHelper multiH5JumpHelper = MultiH5JumpHelper.getInstance();
        LiveInfo liveInfo = multiH5JumpHelper.getLiveIntentData().getValue();
        if (liveInfo == null) {
            return;
        }

        // Objects.equals treats two null ids as equal and a single null as unequal. A mismatch
        // means the jump data belongs to another room, so nothing is tracked or rendered.
        if (!Objects.equals(liveInfo.liveId, LiveContextManager.getInstance().getLiveId())) {
            return;
        }

        // A missing VideoInfo or dynamicRender leaves both feedId and the URL null, and the render
        // call below then receives a null URL.
        VideoInfo videoInfo = liveInfo.getVideoInfo();
        String feedId = null;
        String h5DynamicRenderUrl = null;
        if (videoInfo != null) {
            feedId = videoInfo.liveId;
            VideoInfo.DynamicRender dynamicRender = videoInfo.dynamicRender;
            if (dynamicRender != null) {
                h5DynamicRenderUrl = dynamicRender.h5DynamicRenderUrl;
            }
        }
        logMessage("renderH5Container url=" + h5DynamicRenderUrl);

        Map<String, String> trackInfo = new HashMap<>();
        // The tracking fields are filled and the access is logged only when both the URL and
        // feedId are non-empty; otherwise an empty map still goes to the container. feedId is
        // stored under two key spellings, and the trackInfo key holds the current time in
        // milliseconds.
        if (!TextUtils.isEmpty(h5DynamicRenderUrl) && !TextUtils.isEmpty(feedId)) {
            trackInfo.put("feedId", feedId);
            trackInfo.put("feed_id", feedId);
            trackInfo.put("url", h5DynamicRenderUrl);
            trackInfo.put("accessPoint", "DynamicRender");
            trackInfo.put("trackInfo", String.valueOf(System.currentTimeMillis()));
            trackInfo.put("action", "h5_access");
            trackInfo.put("success", "true");
            InteractLog.track("taoliveH5Container", trackInfo);
        }

        // If setupView has not created the container, or onDestroy has cleared it, no listeners
        // are installed and nothing renders.
        if (h5Container != null) {
            h5Container.setTrackParams(trackInfo);
            h5Container.registerListener(new ComponentContainer.RenderListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onRenderSuccess(View view) {
                    IpChange change = $ipChange;
                    if (AndroidInstantRuntime.support(change, "-532303360")) {
                        change.ipc$dispatch("-532303360", new Object[]{this, view});
                        return;
                    }
                    Logger.debug("LiveController render H5 success", new Object[0]);
                    logFrameEvent(NgH5DynamicFrame.this, "registerListener renderSuccess");
                    // containerView and the background target are both mContainer, so a null
                    // mContainer skips making the background transparent.
                    View containerView = getContainerView(NgH5DynamicFrame.this);
                    if (containerView != null) {
                        getContainerForBackground(NgH5DynamicFrame.this).setBackgroundColor(Color.TRANSPARENT);
                    }
                    // The render result goes to the shared ContainerManager, which is fetched
                    // first if the field is still null.
                    if (sH5Container == null) {
                        sH5Container = ContainerManager.getInstance();
                    }
                    sH5Container.notifyRenderResult(true);
                    EventBus.getInstance().post("com.taobao.taolive.room.h5_load_url_finish");
                    EventTracker.track("h5_render_success");
                }

                @Override
                public void onRenderError(String errorCode, String errorMsg) {
                    IpChange change = $ipChange;
                    if (AndroidInstantRuntime.support(change, "-1737351167")) {
                        change.ipc$dispatch("-1737351167", new Object[]{this, errorCode, errorMsg});
                        return;
                    }
                    Logger.debug("LiveController render H5 error", new Object[0]);
                    logFrameEvent(NgH5DynamicFrame.this, "renderError errorCode=" + errorCode + ",errorMsg=" + errorMsg);
                    // On error the whole frame view is set to GONE, and the same finish event as
                    // on success is posted, so subscribers to that event see both outcomes. Unlike
                    // success, no EventTracker entry is recorded.
                    View containerView = getContainerForVisibility(NgH5DynamicFrame.this);
                    if (containerView != null) {
                        getContainerForHide(NgH5DynamicFrame.this).setVisibility(View.GONE);
                    }
                    if (sH5Container == null) {
                        sH5Container = ContainerManager.getInstance();
                    }
                    sH5Container.notifyRenderResult(false);
                    EventBus.getInstance().post("com.taobao.taolive.room.h5_load_url_finish");
                }
            });

            // A second success path, from the WebView layer, posts a different finish event and
            // tracks whether the screen is landscape.
            h5Container.registerWVRenderListener(new ComponentContainer.WVRenderListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onRenderSuccess() {
                    IpChange change = $ipChange;
                    if (AndroidInstantRuntime.support(change, "28082161")) {
                        change.ipc$dispatch("28082161", new Object[]{this});
                        return;
                    }
                    Logger.debug("LiveController render H5 success by wv", new Object[0]);
                    logFrameEvent(NgH5DynamicFrame.this, "registerWVRenderListener renderSuccess");
                    EventBus.getInstance().post("com.taobao.taolive.room.interactive_h5_load_finished");
                    EventTracker.track("wv_render_success", null, null, null, java.util.Collections.singletonMap("landscape", NgH5DynamicFrame.this.isScreenLandscape()));
                }
            });
            // Render is called only after both listeners are registered on the container.
            h5Container.render(h5DynamicRenderUrl);
        }

    }

    @Override
    public void onCreateView(ViewStub viewStub) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1931118919")) {
            change.ipc$dispatch("1931118919", new Object[]{this, viewStub});
            return;
        }
        // Only a non-null stub is inflated; the inflated view becomes mContainer, and setupView
        // then builds the container inside it.
        if (viewStub != null) {
            viewStub.setLayoutResource(R.layout.taolive_fansrights_bubble);
            mContainer = viewStub.inflate();
            setupView();
        }
    }

    @Override
    public void onDestroy() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1412847214")) {
            change.ipc$dispatch("-1412847214", new Object[]{this});
            return;
        }
        // super.onDestroy runs first. The container is then passed to destroyContainer even when
        // h5Container is already null.
        super.onDestroy();
        logMessage("onDestroy");
        if (sH5Container == null) {
            sH5Container = ContainerManager.getInstance();
        }
        sH5Container.destroyContainer(h5Container);

        // Both listeners are set to null and the reference is dropped, so a later setupView
        // creates a fresh container.
        if (h5Container != null) {
            h5Container.registerListener((ComponentContainer.RenderListener) null);
            h5Container.registerWVRenderListener((ComponentContainer.WVRenderListener) null);
            h5Container = null;
        }
    }

    public void setupView() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "638202507")) {
            change.ipc$dispatch("638202507", new Object[]{this});
            return;
        }
        logMessage("setupView");
        try {
            // Reassigned on every call, before the null check, so the field holds the manager from
            // here on.
            sH5Container = ContainerManager.getInstance();
            // An existing container is reused, so repeated setupView calls render into the same
            // H5Container.
            if (h5Container == null) {
                logMessage("setupView create sH5Container");
                // The generic container returned here is cast to H5Container. Its parent view is
                // mContainer, so onCreateView or initView must set mContainer first.
                h5Container = (H5Container) sH5Container.createContainer("h5",
                        mContext,
                        (ViewGroup) mContainer,
                        null,
                        null,
                        "taoliveH5Container");
            }
            Logger.debug("LiveController start render H5 container", new Object[0]);
            renderH5Container();
            subscribeProxyEvents();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Alternative to onCreateView: inflates the same layout with no parent, adds it to the given
     * group and then runs setupView. A null group does nothing.
     */
    public void initView(ViewGroup viewGroup) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "597945255")) {
            change.ipc$dispatch("597945255", new Object[]{this, viewGroup});
            return;
        }
        logMessage("initView");
        if (viewGroup != null) {
            mContainer = LayoutInflater.from(mContext).inflate(R.layout.taolive_fansrights_bubble, null);
            viewGroup.addView(mContainer);
            setupView();
        }
    }

    /**
     * Static accessor used from the anonymous listeners. It and the three similar accessors below
     * all return the same mContainer view.
     */
    public static View getContainerForBackground(NgH5DynamicFrame ngH5DynamicFrame) {
        return ngH5DynamicFrame.mContainer;
    }

    public static View getContainerForVisibility(NgH5DynamicFrame ngH5DynamicFrame) {
        return ngH5DynamicFrame.mContainer;
    }

    public static View getContainerForHide(NgH5DynamicFrame ngH5DynamicFrame) {
        return ngH5DynamicFrame.mContainer;
    }

    /**
     * Prefixes every message with the class name before logging it at info level.
     */
    public final void logMessage(String msg) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-2097895853")) {
            change.ipc$dispatch("-2097895853", new Object[]{this, msg});
            return;
        }
        Logger.info("NgH5DynamicFrame msg=" + msg);
    }

    /**
     * Static bridge that lets the listeners call logMessage on the enclosing frame.
     */
    public static void logFrameEvent(NgH5DynamicFrame ngH5DynamicFrame, String string) {
        ngH5DynamicFrame.logMessage(string);
    }

    public static View getContainerView(NgH5DynamicFrame ngH5DynamicFrame) {
        return ngH5DynamicFrame.mContainer;
    }
}
