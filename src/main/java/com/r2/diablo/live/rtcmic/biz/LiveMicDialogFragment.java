/*
 * Runs the mic-linking panel of a live room: a seat list fed by LiveAudioViewModel, a count of
 * occupied seats, and one action area whose state follows the RtcAudioRoomManager singleton.
 * setLiveId pushes one id, as a decimal string channel id, into this fragment, the view model and
 * the manager, and later notifications are matched against that channel id. Taps on the action
 * area go through mic permission and login, then ask the view model to apply. Results come back
 * two ways, through LiveData observers and through "notify_rtc_room_data" notifications, and both
 * paths change the seat list and the buttons. mApplyBtnStatus records the last button state, and
 * onClick and the cancel-result observer both read it.
 */
package com.r2.diablo.live.rtcmic.biz;

import com.r2.diablo.arch.componnent.gundamx.core.Notification;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter;
import com.r2.diablo.base.data.mtop.BooleanResult;
import com.r2.diablo.live.rtcmic.biz.viewholder.LiveAudioViewHolder;
import com.r2.diablo.live.rtcmic.biz.viewmodel.LiveAudioViewModel;
import com.r2.diablo.live.rtcmic.rtc.RtcAudioRoomManager;
import com.r2.diablo.live.rtcmic.rtc.data.RtcAudioRoomCmd;
import com.r2.diablo.live.rtcmic.rtc.data.RtcAudioRoomNotifyData;
import com.r2.diablo.live.rtcmic.rtc.lib.data.LiveMikeApplyInfo;

import download.core.task.listener.RtcLoadListener;

import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.gallafen.base.common.NetworkUtils;
import app.util.ToastUtils;
import com.gallafen.commonlibrary.utils.ThreadUtils;
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager;
import com.r2.diablo.live.export.base.adapter.LiveLoginAdapter;
import com.r2.diablo.live.export.base.adapter.LivePermissionAdapter;
import com.r2.diablo.live.livestream.log.EventTracker;
import lib.core.base.live.stream.R;
import com.r2.diablo.live.rtcmic.biz.model.LiveAudioItem;
import com.r2.diablo.live.base.result.LiveResult;
import com.r2.diablo.live.base.lib.dialog.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The observers, updateView and onNotify all use the view fields and mAdapter, so they depend on
 * initViews having already run.
 */
public class LiveMicDialogFragment extends BaseLiveDialogFragment<LiveAudioViewModel> implements View.OnClickListener {

    /**
     * 按钮状态：申请连麦
     */
    public static final int BTN_STATUS_APPLY = 1;

    /**
     * 按钮状态：申请连麦中
     */
    public static final int BTN_STATUS_APPLYING = 2;

    /**
     * 按钮状态：sdk下载中
     */
    public static final int BTN_STATUS_SDK_DOWNLOADING = 3;

    /**
     * 按钮状态：连麦人员已达上限
     */
    public static final int BTN_STATUS_ROOMFULL = 4;

    /**
     * 按钮状态：已连麦，展示挂断，禁麦按钮
     */
    public static final int BTN_STATUS_ONLINE = 5;

    /**
     * 按钮状态：sdk下载重试
     */
    public static final int BTN_STATUS_SDK_DOWNLOAD_RERTY = 6;

    /**
     * 按钮状态：禁用
     */
    public static final int BTN_STATUS_DISABLE = 7;

    /**
     * Used as the room id for applying and cancelling; only setLiveId assigns it.
     */
    public long mLiveId;

    /**
     * Last state passed to updateApplyBtnStatus. It starts at 0, which matches no BTN_STATUS
     * constant, so a click before any update takes the apply branch of onClick.
     */
    public int mApplyBtnStatus;

    /**
     * Count of non-empty seat items from the latest list update. updateView compares it with
     * MAX_ONLINE.
     */
    public int mAudioCount;

    /**
     * rtc 频道id
     */
    public String mChannelId;

    /**
     * In the UN_INIT, INIT and AUDIO_OFFLINE states, 10 or more occupied seats give
     * BTN_STATUS_ROOMFULL. For example, a count of 10 shows the full state, while 9 resets the
     * button to BTN_STATUS_APPLY.
     */
    public static final int MAX_ONLINE = 10;

    public View mCloseGroup;

    public TextView mAudioInfoTextView;

    public TextView mBtnTextView;

    /**
     * Visible and animating only in BTN_STATUS_SDK_DOWNLOADING; every other state except
     * BTN_STATUS_ONLINE hides it and cancels the animation.
     */
    public LottieAnimationView mBtnLoading;

    public RecyclerView mRecyclerView;

    /**
     * Built around mViewModel.getAudioItems(). The list observer clears and refills
     * mAdapter.getDataList() in place, then dispatches a DiffUtil result to it.
     */
    public RecyclerViewAdapter<LiveAudioItem> mAdapter;

    /**
     * updateApplyBtnStatus switches these two groups: the apply group shows in every state except
     * BTN_STATUS_ONLINE, which shows the hang-up and mute group.
     */
    public Group mAudioApplyGroup;
    public Group mAudioConnectedGroup;
    public TextView mBtnHangOff;
    public TextView mBtnMuteOnOff;
    public View mBtnBg;

    /**
     * Flipped locally when the mute button is tapped, and overwritten by every
     * "notify_rtc_room_mute" notification for this channel.
     */
    public boolean mIsMute;

    /**
     * The arguments are not read in this class; mLiveId and mChannelId are set only through
     * setLiveId, which callers must invoke for notifications to match.
     */
    public static LiveMicDialogFragment newInstance(@Nullable Bundle args) {
        LiveMicDialogFragment fragment = new LiveMicDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_stream_layout_live_audio;
    }

    /**
     * Gives the parent fragment as the view model store owner, so a LiveAudioViewModel kept there
     * can be shared with this dialog.
     */
    @Override
    public ViewModelStoreOwner getViewModelStoreOwner() {
        return getParentFragment();
    }

    /**
     * Loads the full seat list with the flag false; the refreshes triggered by notifications pass
     * true.
     */
    @Override
    public void initData() {
        // 获取全部成员信息
        mViewModel.refreshMikeUsers(false);
    }

    @Override
    public void initObservables() {
        // Each new seat list updates the counter text, the adapter contents and the button state,
        // in that order.
        mViewModel.getAudioItemList().observe(this, newData -> {

            // Counted from zero on every update. For example, 12 items with 3 occupied set the
            // count to 3 and show 3 in the info text.
            mAudioCount = 0;
            for (LiveAudioItem audioItem : newData) {
                if (!audioItem.isEmpty()) {
                    mAudioCount++;
                }
            }
            mAudioInfoTextView.setText(getString(R.string.live_stream_txt_audio_info, mAudioCount));

            List<LiveAudioItem> oldData = mAdapter.getDataList();
            // The diff has to be computed before oldData is cleared, because the callback reads
            // oldData. Clearing it first would compare an empty list and lose the item moves.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new AudioItemDiffCallback(oldData, newData), true);
            // oldData is the adapter's own list, so its contents are replaced in place before the
            // updates are dispatched, and binding then sees the new items.
            oldData.clear();
            oldData.addAll(newData);

            result.dispatchUpdatesTo(mAdapter);
            // Runs after mAudioCount has been updated, so the room-full check uses the new count.
            updateView();
        });

        mViewModel.getApplyResult().observe(this, new Observer<LiveResult<LiveMikeApplyInfo>>() {
            @Override
            public void onChanged(LiveResult<LiveMikeApplyInfo> applyResult) {
                // A result seen while below STARTED is dropped here, and the button keeps its
                // current state.
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    return;
                }

                // On success the manager goes to AUDIO_APPLYING. updateView maps that state back
                // to BTN_STATUS_APPLYING.
                if (applyResult.isSuccess()) {
                    // 申请连麦成功后，rtc状态切换为AUDIO_APPLYING
                    RtcAudioRoomManager.getInstance().setState(RtcAudioRoomManager.State.AUDIO_APPLYING);

                    // A non-anchor, or a result without data, only gets a toast. The button stays
                    // in BTN_STATUS_APPLYING, which applyJoinAudioRoom set before the request.
                    if (applyResult.getData() == null || !applyResult.getData().isAnchor) {
                        ToastUtils.showToast("已申请，等待主播翻牌吧～");
                        return;
                    }

                    // 发送上麦指令
                    RtcAudioRoomCmd data = new RtcAudioRoomCmd();
                    // The room id is the channel string that setChannelId gave the view model,
                    // i.e. the live id in decimal.
                    data.liveId = mViewModel.getRoomId();
                    data.uid = RtcAudioRoomManager.getInstance().getUid();
                    data.cmd = "msg_live_mike_conf_online";
                    data.isAnchor = applyResult.getData().isAnchor;

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("rtc_data", data);

                    // An anchor is put on the mic directly: the command goes out as a framework
                    // notification "rtc_room_audio_cmd" carrying the cmd under "rtc_data". The
                    // button changes only when "notify_rtc_room_online" comes back.
                    FrameworkFacade.getInstance().getEnvironment().sendNotification(
                            Notification.obtain("rtc_room_audio_cmd", bundle));
                } else {
                    // A failed application reverts the button so the user can apply again, and
                    // shows the server message.
                    updateApplyBtnStatus(BTN_STATUS_APPLY);
                    ToastUtils.showToast(applyResult.getMessage());
                }
            }
        });

        mViewModel.getOperationResult().observe(this, new Observer<LiveResult<BooleanResult>>() {
            @Override
            public void onChanged(LiveResult<BooleanResult> operationResult) {
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    return;
                }

                // 取消申请
                if (operationResult.isSuccess()
                        && operationResult.getData() != null
                        && operationResult.getData().result
                        && BTN_STATUS_APPLYING == mApplyBtnStatus) {
                    // Any successful true operation result that arrives while the button is
                    // BTN_STATUS_APPLYING is treated as a cancelled application. It resets both
                    // the button and the manager state to INIT.
                    updateApplyBtnStatus(BTN_STATUS_APPLY);
                    RtcAudioRoomManager.getInstance().setState(RtcAudioRoomManager.State.INIT);
                }
            }
        });
    }

    @Override
    public void initViews() {
        // 顶部关闭按钮
        mCloseGroup = findView(R.id.closeTitleTextView);
        mCloseGroup.setOnClickListener(view -> {
            // 关闭dialog
            dismiss();
        });

        // 总成员
        mAudioInfoTextView = (TextView) findView(R.id.audioInfoTextView);

        // 麦位列表
        mRecyclerView = (RecyclerView) findView(R.id.recyclerView);

        // 连麦文字按钮
        mBtnTextView = (TextView) findView(R.id.btnTextView);

        // 未连麦
        mAudioApplyGroup = (Group) findView(R.id.audioApplyGroup);

        // 连麦中 显示挂断和禁麦
        mAudioConnectedGroup = (Group) findView(R.id.audioConnectedGroup);

        // 挂断
        mBtnHangOff = (TextView) findView(R.id.btnHangOff);

        // 禁麦
        mBtnMuteOnOff = (TextView) findView(R.id.btnMuteOnOff);

        // 连麦文字
        mBtnTextView = (TextView) findView(R.id.btnTextView);

        // 连麦按钮背景
        mBtnBg = (View) findView(R.id.btnBackground);

        // 连麦按钮加载中
        mBtnLoading = (LottieAnimationView) findView(R.id.btnLoadingView);

        // All three clickable views share onClick, which branches on the view id. The text view
        // has no listener, so taps land on the background.
        mBtnBg.setOnClickListener(this);
        mBtnHangOff.setOnClickListener(this);
        mBtnMuteOnOff.setOnClickListener(this);

        // Called last, because it needs mRecyclerView and the button views to exist.
        initRecyclerView();
    }

    /**
     * 更新连麦按钮状态
     *
     * @param state
     */
    public void updateApplyBtnStatus(int state) {
        // Every call first restores the apply group. Only BTN_STATUS_ONLINE swaps to the connected
        // group, and it leaves the text and loading views untouched.
        mAudioApplyGroup.setVisibility(View.VISIBLE);
        mAudioConnectedGroup.setVisibility(View.GONE);
        mApplyBtnStatus = state;
        switch (state) {
            case BTN_STATUS_APPLY:
                // 开启申请连麦背景
                mBtnBg.setEnabled(true);
                mBtnTextView.setEnabled(true);
                mBtnTextView.setText("申请连麦");

                // 关闭loading
                mBtnLoading.setVisibility(View.GONE);
                mBtnLoading.cancelAnimation();
                break;
            case BTN_STATUS_APPLYING:
                // 开启申请连麦背景
                mBtnBg.setEnabled(true);
                // The background stays enabled so that a tap reaches onClick's BTN_STATUS_APPLYING
                // branch, which offers to cancel.
                mBtnTextView.setEnabled(false);
                mBtnTextView.setText("取消连麦申请");

                // 关闭loading
                mBtnLoading.setVisibility(View.GONE);
                mBtnLoading.cancelAnimation();
                break;
            case BTN_STATUS_SDK_DOWNLOAD_RERTY:
                // 开启重试按钮背景
                mBtnTextView.setText("重试加载连麦组件");

                // 关闭loading
                mBtnLoading.setVisibility(View.GONE);
                mBtnLoading.cancelAnimation();

                // The background stays enabled so that a tap reaches onClick, which calls
                // tryLoadRtcSdk again in this state.
                mBtnBg.setEnabled(true);
                mBtnTextView.setEnabled(false);
                break;
            case BTN_STATUS_SDK_DOWNLOADING:
                // 禁用申请连麦背景
                mBtnBg.setEnabled(false);
                mBtnTextView.setEnabled(false);
                mBtnTextView.setText("连麦功能加载中，请稍候");

                // 开启loading
                mBtnLoading.setVisibility(View.VISIBLE);
                mBtnLoading.playAnimation();
                break;
            case BTN_STATUS_ROOMFULL:
                // 禁用申请连麦背景
                mBtnBg.setEnabled(false);
                mBtnTextView.setEnabled(false);
                mBtnTextView.setText("连麦人员已达上限");

                // 关闭loading
                mBtnLoading.setVisibility(View.GONE);
                mBtnLoading.cancelAnimation();
                break;
            case BTN_STATUS_ONLINE:
                // 切换到连麦按钮
                mAudioApplyGroup.setVisibility(View.GONE);
                mAudioConnectedGroup.setVisibility(View.VISIBLE);
                break;
            // Entered when the anchor closes mic linking. It shows the apply text but blocks taps
            // until a later state change.
            case BTN_STATUS_DISABLE:
                mBtnBg.setEnabled(false);
                mBtnTextView.setEnabled(false);
                mBtnTextView.setText("申请连麦");

                // 关闭loading
                mBtnLoading.setVisibility(View.GONE);
                mBtnLoading.cancelAnimation();
            default:
                break;
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        // 防止动画效果
        mRecyclerView.setItemAnimator(null);
        // 优化
        mRecyclerView.setHasFixedSize(true);

        // 设置生产者
        ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry();
        // Only view type 0 is registered, bound to LiveAudioViewHolder.
        viewTypeRegistry.add(0,
                LiveAudioViewHolder.layoutId,
                LiveAudioViewHolder.class);

        mAdapter = new RecyclerViewAdapter(requireContext(),
                mViewModel.getAudioItems(), viewTypeRegistry);
        mRecyclerView.setAdapter(mAdapter);

        // Sets the initial button state from the manager's current state and channel.
        updateView();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Taps on the background choose an action from mApplyBtnStatus: retry the SDK load, cancel
        // a pending application, or, in any other state, start a new application.
        if (viewId == R.id.btnBackground) {
            // rtc sdk 下载失败，重试
            if (BTN_STATUS_SDK_DOWNLOAD_RERTY == mApplyBtnStatus) {
                tryLoadRtcSdk();
            } else if (BTN_STATUS_APPLYING == mApplyBtnStatus) {
                // 取消申请连麦
                DialogHelper.DialogBuilder.newBuilder()
                        .setMessage("是否确定取消连麦申请")
                        .setConfirmText("是")
                        .setCancelText("否")
                        .setCancelable(true)
                        .setCallback(new DialogHelper.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                cancelApplyJoinAudioRoom(mLiveId);
                                Map<String, String> params = new HashMap<>();
                                params.put("k4", "1");
                                // The confirm event is tracked only when the user confirms; the
                                // cancel event below fires as soon as the dialog is shown.
                                EventTracker.track("live_mic", "join_cancel_confirm",
                                        "join_cancel_confirm", null, params);
                            }

                            @Override
                            public void onCancel(boolean b) {
                            }
                        }).show(FrameworkFacade.getInstance().getEnvironment().getCurrentActivity());

                // 弹窗出现就打点
                Map<String, String> params = new HashMap<>();
                params.put("k4", "1");
                EventTracker.track("live_mic", "join_cancel",
                        "join_cancel", null, params);
            } else {

                // 先申请权限
                LivePermissionAdapter requester = LiveAdapterManager.getInstance().getPermissionAdapter();
                // Without a permission adapter nothing is requested, and only the "join" event
                // below is tracked.
                if (requester != null) {
                    requester.requestPermission(Manifest.permission.RECORD_AUDIO,
                            new LivePermissionAdapter.PermissionResult() {

                                @Override
                                public void onGranted() {
                                    // 加入语音房间
                                    LiveLoginAdapter loginAdapter = LiveAdapterManager.getInstance().getLoginAdapter();

                                    // Without a login adapter the user sees a toast; with one,
                                    // checkLiveLogin runs the apply step at once or after a
                                    // successful login.
                                    if (loginAdapter != null) {
                                        checkLiveLogin(() -> {

                                            EventTracker.track("live_mic", "join_sys_applid",
                                                    "join_sys_applid", null, null);
                                            // Nickname and avatar are read when the runnable runs,
                                            // which is after login if a login was needed.
                                            applyJoinAudioRoom(
                                                    mLiveId,
                                                    loginAdapter.getNickName(),
                                                    loginAdapter.getAvatarUrl()
                                            );
                                        });
                                    } else {
                                        ToastUtils.showToast("需要登录信息");
                                    }

                                }

                                @Override
                                public void onDenied() {
                                    // 权限没有授予
                                    ToastUtils.showToast("请授予本机麦克风权限，否则无法使用连麦功能");
                                }
                            });
                }
                // Tracked on every tap in this branch, whatever the permission or login outcome.
                EventTracker.track("live_mic", "join",
                        "join", null, null);
            }
        } else if (viewId == R.id.btnHangOff) {
            // 下麦
            DialogHelper.DialogBuilder.newBuilder()
                    .setMessage("是否确定断开连麦")
                    .setConfirmText("断开连麦")
                    .setCancelText("留在麦上")
                    .setCancelable(true)
                    .setCallback(new DialogHelper.DialogCallback() {

                        @Override
                        public void onConfirm() {
                            // Only asks the manager to leave. The button resets when
                            // "notify_rtc_room_offline" arrives in onNotify.
                            leaveAudioRoom();
                            Map<String, String> params = new HashMap<>();
                            params.put("k4", "1");
                            EventTracker.track("live_mic", "mic_quit_confirm",
                                    "mic_quit_confirm", null, params);
                        }

                        @Override
                        public void onCancel(boolean b) {

                        }
                    })
                    .show(FrameworkFacade.getInstance().getEnvironment().getCurrentActivity());

            // 弹窗出现就打点
            Map<String, String> params = new HashMap<>();
            params.put("k4", "1");
            EventTracker.track("live_mic", "mic_quit", "mic_quit", null, params);

        } else if (viewId == R.id.btnMuteOnOff) {
            // The flag is flipped before it is passed on, so mute receives the new value. The
            // button text is updated later, by the "notify_rtc_room_mute" notification.
            mute(mIsMute = !mIsMute);

            String key = mIsMute ? "mic_mute" : "mic_unmute";
            EventTracker.track("live_mic",
                    key, key, null, null);
        }
    }

    /**
     * 更新禁麦按钮状态
     */
    private void updateMuteBtnStatus(boolean mute, boolean isMuteByAnchor) {
        // Enabled state and alpha are reset first, so a previous disabled, 0.4-alpha look does not
        // carry over to the next call.
        mBtnMuteOnOff.setEnabled(true);
        mBtnMuteOnOff.setAlpha(1);

        // The second flag chooses between the texts, and the first flag matters only when the
        // second is true. (true,true) disables and dims the button; (false,true) shows the
        // open-mic text; any call with false shows the close-mic text.
        if (isMuteByAnchor) {
            if (mute) {
                mBtnMuteOnOff.setText("你已被主播闭麦");
                mBtnMuteOnOff.setAlpha(0.4F);
                mBtnMuteOnOff.setEnabled(false);
            } else {
                mBtnMuteOnOff.setText("开麦");
            }
        } else {
            mBtnMuteOnOff.setText("闭麦");
        }
    }

    /**
     * 根据id，设置直播间id
     *
     * @param liveId
     */
    public void setLiveId(long liveId) {
        // Keeps this fragment and the manager on the same id. For example, live id 12345 becomes
        // channel "12345".
        mLiveId = liveId;
        RtcAudioRoomManager.getInstance().setLiveId(liveId);

        setChannelId(liveId + "");
    }

    /**
     * 申请加入语音房间
     */
    private void applyJoinAudioRoom(long liveId, String nick, String icon) {
        // The button is set to BTN_STATUS_APPLYING before the request goes out; the apply-result
        // observer reverts it to BTN_STATUS_APPLY on failure.
        updateApplyBtnStatus(BTN_STATUS_APPLYING);
        mViewModel.applyJoinAudioRoom(liveId, nick, icon);
    }

    /**
     * 取消加入申请
     *
     * @param liveId
     */
    private void cancelApplyJoinAudioRoom(long liveId) {
        // Goes through the manager with no callback, so nothing in this method updates the button.
        RtcAudioRoomManager.getInstance().releaseMike(liveId, null);
    }

    /**
     * 已登录则直接执行，否则先登录，登录成功后再执行
     */
    private void checkLiveLogin(Runnable runnable) {
        LiveLoginAdapter loginAdapter = LiveAdapterManager.getInstance().getLoginAdapter();
        // If either the adapter or the runnable is null, nothing runs and no message is shown.
        if (loginAdapter != null && runnable != null) {
            if (loginAdapter.isLogin()) {
                runnable.run();
            } else {
                loginAdapter.loginWithScene(FrameworkFacade.getInstance().getEnvironment().getCurrentActivity(),
                        "JIUYOU_LIVE_LOGIN", new LiveLoginAdapter.FansBadgeCallback() {
                            @Override
                            public void onFail(String code, String message) {
                                // A failed login shows its message only when the message is
                                // non-empty; the runnable is not run.
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.showToast(message);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                runnable.run();
                            }
                        });
            }
        }
    }

    /**
     * 手动断开连麦关系
     */
    private void leaveAudioRoom() {
        RtcAudioRoomManager.getInstance().leaveRtcChannel();
    }

    /**
     * 禁麦
     */
    private void mute(boolean mute) {
        RtcAudioRoomManager.getInstance().setMicMuted(mute, true);
    }

    /**
     * Used only from setLiveId. The channel id is stored here and in the manager, and in the view
     * model when it exists.
     */
    private void setChannelId(String channelId) {
        mChannelId = channelId;

        // mViewModel can still be null if setLiveId runs before the view model exists; onCreate
        // then copies mChannelId into it.
        if (mViewModel != null) {
            mViewModel.setRoomId("" + channelId);
        }

        RtcAudioRoomManager.getInstance().setChannelId("" + channelId);

    }

    /**
     * 尝试加载rtc sdk
     */
    private void tryLoadRtcSdk() {

        // sdk还没加载完成
        if (!RtcAudioRoomManager.getInstance().getNetworkMonitor().isReady()) {
            // Runs only when the SDK is not ready. If it is already ready, the button keeps
            // whatever state updateView gave it.
            updateApplyBtnStatus(BTN_STATUS_SDK_DOWNLOADING);
            RtcAudioRoomManager.getInstance().getNetworkMonitor()
                    .load(false, new RtcLoadListener() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onProgressUpdate(long max, long progress, long curSpeedInSecond) {

                        }

                        @Override
                        public void onComplete(long downloadSizeKb, long totalSizeKb, long averageSpeedInSecond) {

                            // The button and view model are updated on the UI thread. readiness is
                            // checked again after completion, and only a ready SDK moves the
                            // button to BTN_STATUS_APPLY and reloads the seats.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (RtcAudioRoomManager.getInstance().getNetworkMonitor().isReady()) {
                                        updateApplyBtnStatus(BTN_STATUS_APPLY);
                                        mViewModel.refreshMikeUsers(false);

                                    } else {
                                        // When the SDK is still not ready after completion, only a
                                        // toast is shown and the button stays in the downloading
                                        // state.
                                        ToastUtils.showToast("连麦组件加载失败，请重试");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(long downloadSizeInBytes,
                                Throwable throwable,
                                int queueSize) {
                            // 网络不可用
                            if (!NetworkUtils.isNetworkAvailable()) {
                                ToastUtils.showToast("网络连接异常，请检查网络并重试！");
                            } else {
                                ToastUtils.showToast("连麦组件加载失败，请重试！");
                            }
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateApplyBtnStatus(BTN_STATUS_SDK_DOWNLOAD_RERTY);
                                }
                            });
                        }

                        @Override
                        public void onSizeUpdate(int totalSize, int downloadSize) {

                        }

                        @Override
                        public void onStart(long totalSizeInBytes, long downloadSizeInBytes) {

                        }
                    });
        }
    }

    /**
     * 根据rtc状态更新ui
     */
    private void updateView() {
        // mChannelId is normally set by setLiveId before this runs, because initRecyclerView
        // calls updateView while the views are being built. When it is unset or the manager is on
        // another channel, the button is left as it is.
        if (!TextUtils.equals(mChannelId, RtcAudioRoomManager.getInstance().getChannelId())) {
            return;
        }

        // 值为true：则表示sdk下载中
        if (RtcAudioRoomManager.getInstance().getNetworkMonitor().isLoading()) {
            // The loading check comes first, so a download in progress shows
            // BTN_STATUS_SDK_DOWNLOADING whatever the manager state. States not listed below leave
            // the button unchanged.
            updateApplyBtnStatus(BTN_STATUS_SDK_DOWNLOADING);
        } else if (RtcAudioRoomManager.getInstance().isInState(RtcAudioRoomManager.State.UN_INIT)
                || RtcAudioRoomManager.getInstance().isInState(RtcAudioRoomManager.State.INIT)) {
            // Same rule as AUDIO_OFFLINE below: 10 or more occupied seats give
            // BTN_STATUS_ROOMFULL, and fewer reset to BTN_STATUS_APPLY.
            if (mAudioCount >= MAX_ONLINE) {
                updateApplyBtnStatus(BTN_STATUS_ROOMFULL);
            } else {
                resetBtnStatus();
            }
        } else if (RtcAudioRoomManager.getInstance().isInState(RtcAudioRoomManager.State.AUDIO_APPLYING)) {
            updateApplyBtnStatus(BTN_STATUS_APPLYING);
        } else if (RtcAudioRoomManager.getInstance().isInState(RtcAudioRoomManager.State.AUDIO_ONLINE)) {
            updateApplyBtnStatus(BTN_STATUS_ONLINE);
            // (false,false) shows the close-mic text on the connected view.
            updateMuteBtnStatus(false, false);
        } else if (RtcAudioRoomManager.getInstance().isInState(RtcAudioRoomManager.State.AUDIO_OFFLINE)) {
            if (mAudioCount >= MAX_ONLINE) {
                updateApplyBtnStatus(BTN_STATUS_ROOMFULL);
            } else {
                resetBtnStatus();
            }
        } else if (RtcAudioRoomManager.getInstance().isInState(RtcAudioRoomManager.State.AUDIO_MUTE_MIC)) {
            updateApplyBtnStatus(BTN_STATUS_ONLINE);
            // (false,true) shows the open-mic text, since the user has muted themselves.
            updateMuteBtnStatus(false, true);
        } else if (RtcAudioRoomManager.getInstance().isInState(RtcAudioRoomManager.State.AUDIO_MUTE_MIC_BY_ANCHOR)) {
            updateApplyBtnStatus(BTN_STATUS_ONLINE);
            // (true,true) disables and dims the mute button, since the anchor has muted this user.
            updateMuteBtnStatus(true, true);
        }
    }

    /**
     * The mute button is reset before the apply state is set, so a later switch to online starts
     * from the close-mic text.
     */
    private void resetBtnStatus() {
        updateMuteBtnStatus(false, false);
        updateApplyBtnStatus(BTN_STATUS_APPLY);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies a channel id set before the view model existed; mViewModel is checked because it
        // may still be null at this point.
        if (null != mViewModel) {
            mViewModel.setRoomId(mChannelId);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts or skips the SDK load once the views exist, because the load changes the button
        // state.
        tryLoadRtcSdk();
    }

    @Override
    public void registerNotifications() {
        super.registerNotifications();
        // Registers under the same name that unRegisterNotifications removes and that onNotify
        // checks.
        FrameworkFacade.getInstance().getEnvironment().registerNotification(
                "notify_rtc_room_data", this);
    }

    @Override
    public void unRegisterNotifications() {
        super.unRegisterNotifications();
        FrameworkFacade.getInstance().getEnvironment().unregisterNotification(
                "notify_rtc_room_data", this);
    }

    /**
     * Handles the room events sent for the current channel: seat-list changes, own online or
     * offline changes, and mute or anchor-control changes.
     */
    @Override
    public void onNotify(Notification message) {
        if (message == null || message.bundleData == null) {
            return;
        }

        final String action = message.messageName;
        if ("notify_rtc_room_data".equals(action)) {
            RtcAudioRoomNotifyData rtcData = message.bundleData.getParcelable(
                    "rtc_data");

            if (rtcData == null) {
                return;
            }

            // Drops notifications from other channels, and all of them before setLiveId has set
            // mChannelId.
            if (mChannelId == null || !mChannelId.equals(rtcData.getChannelId())) {
                // 不是当前频道的消息，忽略
                return;
            }

            if ("notify_rtc_room_talking_user"
                    .equals(rtcData.getType())) {
                // 设置mic上正在说话的用户
                mViewModel.setTalking(Long.valueOf(rtcData.getUcid()));
            } else if ("notify_rtc_room_online"
                    .equals(rtcData.getType())
                    && rtcData.getResult()) {

                // 连麦成功
                updateApplyBtnStatus(BTN_STATUS_ONLINE);
                // Own online success switches to the connected view with the close-mic text and
                // adds the current user to the seats.
                updateMuteBtnStatus(false, false);
                mViewModel.addMe();
            } else if ("notify_rtc_room_offline"
                    .equals(rtcData.getType())
                    && rtcData.getResult()) {

                // 下麦成功
                resetBtnStatus();
                // Own offline success resets the buttons (the call above) and removes the current
                // user's seat.
                mViewModel.removeMe();
            } else if ("notify_rtc_room_init"
                    .equals(rtcData.getType())
                    && rtcData.getResult()) {

                // 初始化成功
                updateApplyBtnStatus(BTN_STATUS_APPLY);
            } else if ("notify_rtc_room_online_other_user"
                    .equals(rtcData.getType())
                    && rtcData.getResult()) {

                // 其它人连麦成功
                mViewModel.refreshMikeUsers(true);
            } else if ("notify_rtc_room_offline_other_user"
                    .equals(rtcData.getType())
                    && rtcData.getResult()) {

                // 其它人下麦成功
                mViewModel.removeUser(rtcData.getUcid());
            } else if ("notify_rtc_room_mute_by_anchor"
                    .equals(rtcData.getType())) {

                // 主播禁麦
                mViewModel.updateMikeStatus(
                        Long.valueOf(rtcData.getUcid()),
                        rtcData.getResult() ? "ADMIN_CLOSE" : "OPEN");

                // The mute button changes for whichever ucid the message names. A true result
                // disables it; a false one shows the close-mic text.
                updateMuteBtnStatus(true, rtcData.getResult());
            } else if ("notify_rtc_room_mute_remote"
                    .equals(rtcData.getType())) {

                // 远端禁麦
                mViewModel.updateMikeStatus(
                        Long.valueOf(rtcData.getUcid()),
                        rtcData.getResult() ? "CLOSE" : "OPEN");
            } else if ("notify_rtc_room_mute"
                    .equals(rtcData.getType())) {

                // 用户主动禁麦
                mViewModel.updateMikeStatus(
                        Long.valueOf(rtcData.getUcid()),
                        rtcData.getResult() ? "CLOSE" : "OPEN");

                // Syncs the local mute flag with the mute notification. With the flag true, the
                // button then shows the open-mic text.
                mIsMute = rtcData.getResult();
                updateMuteBtnStatus(false, mIsMute);
            } else if ("notify_rtc_room_disconnect_other_user"
                    .equals(rtcData.getType())
                    && rtcData.getResult()) {

                // 其它人掉线
                mViewModel.refreshMikeUsers(true);
            } else if ("notify_rtc_room_open_by_anchor"
                    .equals(rtcData.getType())) {

                // 开启连麦
                updateView();
            } else if ("notify_rtc_room_close_by_anchor"
                    .equals(rtcData.getType())) {

                // 主播关闭连麦
                mViewModel.initAudioItems();
                // The seat items are rebuilt first (the call above), then the button is set to
                // BTN_STATUS_DISABLE until an open-by-anchor notification re-derives it through
                // updateView.
                updateApplyBtnStatus(BTN_STATUS_DISABLE);
            } else if ("confirmed_online"
                    .equals(rtcData.getType())
                    && rtcData.getResult()) {

                // 其它人确认连麦
                mViewModel.addUser(rtcData.ucid, rtcData.nick, rtcData.avatar, rtcData.isAnchor);
            } else if ("confirmed_offline"
                    .equals(rtcData.getType())) {

                // 其它人下麦
                mViewModel.removeUser(rtcData.getUcid());
            }
        }
    }
}
