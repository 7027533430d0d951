/*
 * Builds on the lifecycle-aware frame with room-screen behaviour. onCreateView inflates the
 * subclass layout into a stub, creates the goods slice and goods popup child frames, and then
 * starts observing room data. The notice is posted at most once, and only when not in landscape.
 * The program list appears only after interact info has arrived and the H5 program-list component
 * has reported completion, and never while goods interaction is on. The popup frame follows this
 * frame's show and hide.
 */
package com.r2.diablo.live.livestream.ui.frame;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.r2.diablo.base.eventbus.DiablobaseEventBus;
import com.r2.diablo.live.livestream.entity.event.common.H5ComponentCompleteEvent;
import com.r2.diablo.live.livestream.entity.interact.RoomInteractInfo;
import com.r2.diablo.live.livestream.entity.room.LiveProgramDetail;
import com.r2.diablo.live.livestream.entity.room.RoomDetail;
import com.r2.diablo.live.livestream.entity.room.RoomNoticeInfo;
import com.r2.diablo.live.livestream.ui.goods.GoodsPopupFrame;
import com.r2.diablo.live.livestream.ui.goods.GoodsSliceFrame;
import com.r2.diablo.live.livestream.ui.viewmodel.LiveRoomViewModel;
import com.r2.diablo.live.livestream.utils.LoginUtil;
import com.taobao.taolive.sdk.model.TBLiveDataModel;

import com.r2.diablo.live.base.lib.event.EventBus;
import com.taobao.alilive.interactive.mediaplatform.container.AnalyticsTracker;
import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.live.livestream.utils.LiveRoomHelper;
import com.r2.diablo.live.livestream.context.LiveInteractManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 相对于 BaseLiveFrame， 主要封装默认对 goodsSliceStub、programStub 以及购物车弹窗的初始化
 */
public abstract class BaseLiveScreenFrame extends BaseLiveFrame {

    public GoodsPopupFrame goodsPopupFrame;
    public GoodsSliceFrame goodsSliceFrame = null;
    public BaseProgramFrame programFrame;
    public FrameLayout popupContainer;
    public RoomDetail roomDetail;
    public RoomInteractInfo interactInfo;
    public boolean programListReady = false;
    public boolean noticeShown = false;

    public BaseLiveScreenFrame(Context context, boolean usePortraitLayout, TBLiveDataModel dataModel) {
        super(context, usePortraitLayout, dataModel);
    }

    /**
     * LayoutResId
     *
     * @return res id
     */
    public abstract int getLayoutResId();

    // region 派生类需要关注的
    /**
     * 购物车 popup 的容器
     *
     * @return FrameLayout
     */
    @Nullable
    public abstract FrameLayout getPopupContainer();

    /**
     * 购物车 marquee 的 ViewStub
     *
     * @return ViewStub
     */
    @Nullable
    public abstract ViewStub getGoodsSliceStub();

    /**
     * program 的 ViewStub
     *
     * @return ViewStub
     */
    @Nullable
    public abstract ViewStub getProgramStub();

    /**
     * 创建特定 theme 的 program frame
     *
     * @param programDetail programDetail
     * @return {@link BaseProgramFrame}
     */
    @Nullable
    public abstract BaseProgramFrame createProgramFrame(LiveProgramDetail programDetail);

    /**
     * 商详开关
     * True：开启；False；关闭
     *
     * @return True : False
     */
    public abstract boolean isPopupEnabled();
    // endregion


    /**
     * 显示节目单
     */
    public final void showProgramList() {
        // Called from onCreateView, from the H5 completion event and from each interact-info
        // update. Whichever of the two conditions is met last shows the list.
        if (interactInfo != null) {
            // 等H5告知可以展示节目单
            if (programListReady) {
                LiveProgramDetail programDetail = interactInfo.programmeListInfo;
                // 如果有节目单数据，展示
                if (programDetail != null && !programDetail.programmeInfoDetailList.isEmpty()) {
                    // Shown only when the detail holds at least one program entry.
                    showProgramFrame(programDetail);
                }
            }
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (goodsPopupFrame != null) {
            goodsPopupFrame.hide();
        }
    }

    /**
     * 非横屏时展示公告（只展示一次）
     */
    public void showNotice() {
        // Requires room detail, its room info and its notice all non-null, and a portrait screen.
        if (!noticeShown && roomDetail != null && roomDetail.roomInfo != null
                && roomDetail.roomInfo.notice != null && !isScreenLandscape()) {

            RoomNoticeInfo info = roomDetail.roomInfo.notice;
            if (TextUtils.isEmpty(info.title)) {
                // A blank notice title gets a default heading before posting.
                info.title = "直播公告";
            }
            // Set before posting so that later room-detail updates do not post the notice again.
            noticeShown = true;

            EventBus.getInstance().post("com.taobao.taolive.room.add_item_lists", info);
        }
    }

    /**
     * 初始化 live data 监听
     */
    @CallSuper
    public void observeLiveData() {

        //监听"@ali/alivemodx-ieu-program-list" 组件加载完成
        DiablobaseEventBus.getInstance().getLiveDataObservable(H5ComponentCompleteEvent.class)
                .observe(this, event -> {
            if ("@ali/alivemodx-ieu-program-list".equals(event.getName())) {
                programListReady = true;
                showProgramList();
            }
        });

        //监听节目信息变化
        LiveRoomViewModel viewModel = LiveRoomHelper.viewModelProviders.getLiveRoomViewModel();
        if (viewModel != null) {
            // A null value is skipped. onRoomDetailChanged runs before the field is updated, so an
            // override still sees the previous roomDetail.
            viewModel.getRoomDetailLiveData().observe(this, roomDetailApiResultPair -> {
                if (roomDetailApiResultPair != null) {
                    onRoomDetailChanged(roomDetailApiResultPair);
                    roomDetail = roomDetailApiResultPair;
                    showNotice();
                }
            });
            viewModel.getInteractInfoLiveData().observe(this, roomInteractInfoApiResultPair -> {
                if (roomInteractInfoApiResultPair != null) {
                    interactInfo = roomInteractInfoApiResultPair;
                    showProgramList();
                }
            });
        }

    }

    public void initFrames() {
        initGoodsSlice();
        initGoodsPopup();
    }

    public void initGoodsPopup() {
        //初始化购物车弹窗
        if (popupContainer == null) {
            // The subclass container is looked up until it is non-null and then cached. Without
            // one, no popup is built.
            popupContainer = getPopupContainer();
        }

        if (popupContainer == null) {
            return;
        }
        // Created only once. onCreateView2 makes the container its root, and addComponent syncs it
        // to this frame's lifecycle.
        if (goodsPopupFrame == null) {
            goodsPopupFrame = new GoodsPopupFrame(mContext,isPopupEnabled());
            goodsPopupFrame.onCreateView2(popupContainer);
            addComponent(goodsPopupFrame);
        }
    }

    public final void initGoodsSlice() {

        // 是否开启商品交互功能。
        if (LiveInteractManager.getInstance().isInteractEnabled()) {
            goodsSliceFrame = new GoodsSliceFrame(mContext, isPopupEnabled());
            goodsSliceFrame.onCreateView(getGoodsSliceStub());
            addComponent(goodsSliceFrame);
        }
    }


    /**
     * 配置节目单
     *
     * @param programListInfo
     */
    public final void showProgramFrame(LiveProgramDetail programListInfo) {
        //开启商品交互功能时不展示节目单组件
        if (LiveInteractManager.getInstance().isInteractEnabled()) {
            // The program frame and the goods slice never both appear: interaction on means slice,
            // off means program list.
            return;
        }
        // The first call builds the frame with the subclass factory; a null result adds nothing,
        // and a later call tries again. Later calls only pass the new detail on.
        if (programFrame == null) {
            programFrame = createProgramFrame(programListInfo);
            if (programFrame != null) {
                programFrame.onCreateView(getProgramStub());
                addComponent(programFrame);
            }
        } else {
            programFrame.setProgramDetail(programListInfo);
        }
    }

    @CallSuper
    @Override
    public void onCreateView(ViewStub stub) {
        // A null stub leaves the frame without a root and skips all setup.
        if (stub != null) {
            stub.setLayoutResource(getLayoutResId());
            mContainer = stub.inflate();
            // Children are built after mContainer is set, so subclass getters can find their stubs
            // and popup container in the inflated layout. Observers are registered last.
            initFrames();

            onLayoutInflated();

            showProgramList();

            observeLiveData();
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup reference is dropped only after super.onDestroy has run.
        goodsPopupFrame = null;
    }

    @Override
    public void show() {
        super.show();
        Logger.log("BaseLiveScreenFrame show");
        if (goodsPopupFrame != null) {
            goodsPopupFrame.show();
        }
    }

    public void onLayoutInflated() {
    }

    public void onRoomDetailChanged(RoomDetail roomDetail) {

    }

    public void showGoodsListH5Page(final Runnable runnable, final String clickSource) {

        Logger.log("BaseLiveScreenFrame showGoodsListH5Page");
        // The body runs only through the login check. The click source is sent as enter_goods_list
        // only when non-empty, and the caller's runnable runs after the marketing layer opens.
        LoginUtil.ensureLoggedInAndRun(() -> {

            Logger.log("BaseLiveScreenFrame showGoodsListH5Page openComponentLayer clickSource=" + clickSource);
            Map<String, Object> args = new HashMap<>(8);

            if (!TextUtils.isEmpty(clickSource)) {
                args.put("enter_goods_list", clickSource);
            }

            AnalyticsTracker.getInstance().open("@ali/alivemodx-ieu-livestreaming-marketing", args);

            if (runnable != null) {
                runnable.run();
            }
        }, null, false);

    }

}
