/*
 * Builds the landscape live-room frame. It picks the landscape layout and stubs, shows or hides
 * the goods slice in step with player-controller events, and pads the container on the right for
 * the navigation bar when immersive mode is on. initFrames registers the frame on the event bus
 * and installs the system-UI listener after the base frames are set up. onDestroy unregisters it,
 * so the two calls must pair. It supplies no program frame and returns true for popups.
 */
package com.r2.diablo.live.livestream.ui.frame;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.r2.diablo.live.livestream.entity.room.LiveProgramDetail;
import com.taobao.taolive.sdk.model.TBLiveDataModel;

import com.r2.diablo.live.base.lib.event.EventBus;
import com.r2.diablo.live.base.lib.event.EventObserver;
import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.res.ResId;
import com.r2.diablo.live.livestream.context.LiveInteractManager;
import com.r2.diablo.arch.library.base.util.DensityUtil;
import com.r2.diablo.arch.library.base.util.DensityUtil;
import com.gallafen.commonlibrary.utils.StatusBarUtil;

public class LandscapeScreenLiveFrame extends BaseLiveScreenFrame implements EventObserver {

    public LandscapeScreenLiveFrame(Context context, boolean fromMultiWindow, TBLiveDataModel dataModel) {
        super(context, fromMultiWindow, dataModel);
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.live_stream_layout_landscape_screen_live_frame;
    }

    @Nullable
    @Override
    public ViewStub getProgramStub() {
        // Reads from mContainer, so it must already be inflated; findViewById returns null if the
        // layout has no such stub.
        return (ViewStub) mContainer.findViewById(ResId.liveProgramViewStub);
    }

    @Override
    public void initFrames() {
        super.initFrames();
        EventBus.getInstance().register(this);
        // Runs after super.initFrames; listenSystemUiVisibility does nothing if mContainer is
        // still null at this point.
        initSystemUi();
    }

    /**
     * 主要做系统状态做兼容
     */
    public final void initSystemUi() {
        listenSystemUiVisibility();
    }

    @Override
    public String[] observeEvents() {
        // These names must match the strings compared in onEvent exactly.
        return new String[] {"event_player_controller_show", "event_player_controller_hide"};
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onEvent(String event, Object data) {
        // Events that arrive while the frame is hidden are dropped, not queued.
        if(!isVisible()) {
            // 可见的时候，监听相关事件
            return;
        }

        if ("event_player_controller_show".equals(event)) {
            // Both branches skip silently when goodsSliceFrame is null.
            if (goodsSliceFrame != null) {
                goodsSliceFrame.showWithAnim();
            }
        } else if ("event_player_controller_hide".equals(event)) {
            if (goodsSliceFrame != null) {
                goodsSliceFrame.hideWithAnim();
            }
        }
    }

    public final void listenSystemUiVisibility() {

        if (mContainer == null) {
            return;
        }

        // The listener is set only on API 21 and above and when immersive mode is enabled for
        // "live_room"; otherwise the padding is never adjusted.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && StatusBarUtil.isImmersiveEnabled("live_room")) {
            mContainer.setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(final int visibility) {
                            // Each visibility change schedules an update 250 ms later that keeps
                            // the current left, top and bottom padding.
                            mContainer.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    int left = mContainer.getPaddingLeft();
                                    int top = mContainer.getPaddingTop();
                                    int bottom = mContainer.getPaddingBottom();
                                    int right;
                                    // The mask test is nonzero when visibility includes
                                    // SYSTEM_UI_FLAG_HIDE_NAVIGATION, e.g. visibility equal to
                                    // that flag alone, and the right padding then drops to 0.
                                    if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                                        // 导航栏可见时留出其高度
                                        right = DensityUtil.getNavigationBarHeight(mContext);
                                    } else {
                                        right = 0;
                                    }
                                    mContainer.setPadding(left, top, right, bottom);
                                }
                            }, 250);
                        }
                    }
            );
        }
    }

    @Override
    public FrameLayout getPopupContainer() {

        FrameLayout popupContainer = (FrameLayout)mContainer.findViewById(ResId.goods_recommend_container2);

        // When isIeuRoom is false, the container's right margin is set to 48 dp on each call; the
        // cast assumes its parent is a ConstraintLayout.
        if(!LiveInteractManager.getInstance().isIeuRoom()
                && popupContainer != null){
            ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams)popupContainer
                    .getLayoutParams();
            if (marginLayoutParams != null) {
                marginLayoutParams.rightMargin = DensityUtil.dp2px(mContext, 48);
                popupContainer.setLayoutParams(marginLayoutParams);
            }
        }

        return popupContainer;
    }

    @Nullable
    @Override
    public ViewStub getGoodsSliceStub() {
        return (ViewStub) mContainer.findViewById(ResId.goods_slice_view_stub);
    }

    @Nullable
    @Override
    public BaseProgramFrame createProgramFrame(LiveProgramDetail programDetail) {
        // Returns null, so this frame supplies no program frame in landscape.
        return null;
    }

    @Override
    public boolean isPopupEnabled() {
        return true;
    }
}
