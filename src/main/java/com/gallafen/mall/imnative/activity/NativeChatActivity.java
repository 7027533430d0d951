/*
 * Runs a customer-service chat for one order, in a seller or buyer variant chosen by dialogType.
 * Startup creates a session dialog over HTTP and connects the inherited service, and the first
 * successful connect loads history. A handler task polls customer-service detail every five
 * minutes, and each reply loads a top card through the presenter. New text messages and uploaded
 * pictures are shown in the adapter, sent on a worker thread, and brought back to the UI thread to
 * update their status and persist through PushDatabase. Picture uploads report back as EventBus
 * events, which find their pending message in mResentPicMsgMap by local message id.
 */
package com.gallafen.mall.imnative.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.AESEncryptor;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.IdGenerator;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.common.enums.MenuMoreItemType;
import com.gallafen.mall.common.log.enums.StatisticsLogActionEnum;
import com.gallafen.mall.common.ui.PopupItem;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.imnative.ImException;
import com.gallafen.mall.tortemex.bean.CustomerQQ;
import com.gallafen.mall.imnative.bean.CustomerService;
import com.gallafen.mall.goods.bean.GameInfo;
import com.gallafen.mall.imnative.bean.IMMessage;
import com.gallafen.mall.imnative.bean.response.BuyerSideChatTopDto;
import com.gallafen.mall.imnative.bean.response.CancelReasonDto;
import com.gallafen.mall.imnative.bean.response.HistoryMessage;
import com.gallafen.mall.imnative.bean.response.SellerSideChatTopDto;
import com.gallafen.mall.imnative.bean.response.SendMessageResponse;
import com.gallafen.mall.imnative.enums.DialogTypeEnum;
import com.gallafen.mall.imnative.enums.IMMessageContentType;
import com.gallafen.mall.imnative.enums.IMMessageStatusEnum;
import com.gallafen.mall.mtop.pojo.inspect.MtopJymAppserverSellerInspectBuyerCancelPurchasePreCheckResponse;
import com.gallafen.mall.mtop.pojo.inspect.MtopJymAppserverSellerInspectBuyerCancelPurchasePreCheckResponseData;
import com.gallafen.mall.mtop.pojo.inspect.MtopJymAppserverSellerInspectBuyerConfirmPurchasePreCheckResponse;
import com.gallafen.mall.mtop.pojo.inspect.MtopJymAppserverSellerInspectBuyerConfirmPurchasePreCheckResponseData;
import com.gallafen.mall.mtop.pojo.inspect.MtopJymAppserverSellerInspectSellerInspectToManualInspectResponse;
import com.gallafen.mall.push.enums.PushMessageTypeEnum;
import com.gallafen.mall.ui.selleryanhao.MediaProjectionPermissonActivity;
import com.gallafen.mall.uploadpics.PicUrls;
import com.gallafen.mall.uploadpics.activity.SelectPictureActivity;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import app.core.main.R;
import app.base.mall.module.MiscManager;
import app.domain.DomainUtil;
import app.download2.AsyncHttpUtil;
import net.jalvovia.callback.TypedHttpHandler;
import app.stats.log.LogManager;
import app.common.util.ChatMessageStore;
import app.common.util.DialogUtil;
import app.core.main.common.support.util.PicListUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import app.tortemex.TorteMexLauncher;
import app.core.main.floatwin.check.FloatWinCheck;
import app.core.main.im.ChatView;
import com.gallafen.mall.imnative.ImNativeManager;
import com.gallafen.mall.imnative.ImNativeManagerImpl;
import app.core.main.im.ImNativePresenter;
import app.core.main.im.NativeChatPresenter;
import com.gallafen.mall.imnative.ImNativeContract.SendPicToPicCloudFailedEvent;
import com.gallafen.mall.imnative.ImNativeContract.UpdatePicPercentEvent;
import com.gallafen.mall.imnative.ImNativeContract.SendPicToPicCloudSuccessEvent;
import im.chat.adapter.MessageChatAdapter;
import app.im.listener.ResponseCallback;
import app.core.main.im.dialog.ChatDialogUtil;
import com.gallafen.mall.imnative.model.ChatModel;
import app.push.db.PushDatabase;
import app.login.LoginUtil;
import app.imageloader.ImageLoader;
import com.r2.diablo.arch.componnent.gundamx.core.tools.EventParams;
import app.framework.platform.base.nav.page.target.DialogService;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also the ChatView the presenter reports to. Those callbacks move their view work onto the UI
 * thread themselves. Connection state (service, createChat, createChatCount), paging (page,
 * isFirst) and chat data (msgList, mAdapter, dialogId, orderNo, userId) are used here but not
 * declared, so they come from BaseChatActivity. The scroll-listener methods are empty.
 */
public class NativeChatActivity extends BaseChatActivity implements AbsListView.OnScrollListener, ChatView {

    public static final String TAG = "NativeChatActivity";

    public static final String TAG_SENDPIC = "NativeChatSendPic";

    /**
     * Created anew in each onResume and unregistered in onPause, so a receiver is registered only
     * while the activity is in the foreground.
     */
    public NetworkStatuChanged networkStatuChangedReceive;

    /**
     * Assigned in onCreate before onResume first runs. That matters because onResume calls
     * receiveSelectedPics, which hands pictures to this manager. It uploads pictures through
     * sendPics and resendPic, and flushQueue is called on it after successful sends.
     */
    public ImNativeManager mImNativeManager;

    /**
     * Set by initSendImgView during onCreate. The first customer-service poll is only posted to
     * the main looper in onCreate, so it runs after onCreate returns, and the presenter exists
     * before any poll reply calls loadSellerTop or loadBuyerTop.
     */
    public ImNativePresenter mImNativePresenter;

    /**
     * Debounce for the seller's send-earlier-screenshots button. It is set when sendHistoryPics
     * starts and cleared in updateSendHistoryStatus, so a second tap in between only shows a
     * toast.
     */
    public boolean mIsSending;

    /**
     * Checked together with EventBus.isRegistered, so registerEventBus does not register twice.
     * Reset to false on unregister.
     */
    public boolean hasRegisterEventBus;

    public Map<Long, IMMessage> mResentPicMsgMap;

    public Button mStartGameBtn;

    public View imTopSellerView;

    public View imTopBuyerView;

    /**
     * Seller-card views found in handleTopView. updateSellerTopLayout and updateSendHistoryStatus
     * show at most one of the two at a time.
     */
    public View mTvHasBeanSent;

    public View mTvSendBeforePic;

    /**
     * Quick-phrase row. isHideTopLayout hides or shows it together with the top cards.
     */
    public View mAdvanceTipsLayout;

    public TextView mTvAdvanceTipsOne;

    public TextView mTvAdvanceTipsTwo;

    public View mTvNotifyBuyerCheckPic;

    public TextView mTvAdvanceTipsThree;

    /**
     * Set when a confirm or cancel trade request starts and cleared by isHideTopLayout. While it
     * is true, further trade taps only show a toast.
     */
    public boolean mIsTrading;

    /**
     * Reasons taken from the buyer top card. The cancel button does nothing until this list holds
     * at least one entry.
     */
    public List<CancelReasonDto> mCancelReasonList;

    /**
     * Poll interval for runnable: 5 × 60 × 1000 = 300000 ms, which is five minutes.
     */
    public static final long QUEUEGAP = 5 * 60 * 1000;

    /**
     * Constructed with the activity on the main thread, so its posts run on the main looper. In
     * this class it only drives the customer-service poll.
     */
    public Handler handler = new Handler();

    public TextView tvSend;

    public View nonetView;

    /**
     * Game package taken from the seller top card. It is null until updateSellerTopLayout runs,
     * and the start-game button reads it for both the installed check and the launch.
     */
    public String mOrderGamePackageName;

    /**
     * Replaced on every createConversation call and holds the latest session-creation callback.
     */
    public TypedHttpHandler<CustomerQQ> callBack;

    public ArrayList<IMMessage> mSelectedPicMsgList = new ArrayList<>();

    public int testcount = 0;

    public int i = 0;

    /**
     * The order of steps matters. The layout is set before any findViewById. The retry views get
     * retryClickListener, which is already non-null because field initializers run before
     * onCreate. The push type is recorded and this order's stored push messages are removed. The
     * adapter is built after getPhotoMessages so it receives the photo list. The presenter and the
     * EventBus registration come from initSendImgView. onResume creates the conversation when the
     * service is not connected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nativechat);
        // ArrayMap exists from API 19, and older devices fall back to HashMap behind the same Map
        // interface.
        if (Build.VERSION.SDK_INT >= 19) {
            mResentPicMsgMap = new ArrayMap<Long, IMMessage>();
        } else {
            mResentPicMsgMap = new HashMap<Long, IMMessage>();
        }
        initCreateChatFailView();
        initClickRetryView(retryClickListener);
        initRetringView("建立连接中...");
        initClockWiseRotateAnimation();
        initAntiClockWiseRotateAnimation();
        initNonetLayout();

        isFirst = true;
        // The push type stays 0 when dialogType is neither seller nor buyer, and that 0 is still
        // stored and used for the delete below.
        int type = 0;
        if (dialogType == DialogTypeEnum.SELLER.getValue()) {
            type = PushMessageTypeEnum.SELLER.getCode();
        } else if (dialogType == DialogTypeEnum.BUYER.getValue()) {
            type = PushMessageTypeEnum.BUYER.getCode();
        }

        ChatMessageStore.setPushType(context, type);
        // Removes stored push messages of this type for this order as the chat opens.
        PushDatabase.deleteMsgByMsgTypeAndOrderNo(type, orderNo);

        initEditText();

        // 立即开始轮询客服信息
        handler.postDelayed(runnable, 0);

        // The send button reads the input field through dosend. The quick-phrase buttons use
        // sendTextMessage, which repeats the same connect-then-send steps with fixed text.
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sending needs network and a non-null service. A disconnected service is
                // reconnected, then the UI thread sleeps 500 ms before sending. The send goes
                // ahead whether or not the connection came up, and a failed send comes back
                // through onSendFailed.
                if (NetworkUtil.checkNetWork(context)) {
                    if (service != null) {
                        if (!service.isConnected()) {
                            reconnect();
                            LogUtil.i(TAG, "tvSend connect");
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                LogUtil.e(context, new ImException(e));
                            }
                        }
                        dosend();
                    }

                } else {
                    toast(R.string.out_of_network);
                }
            }
        });

        initListVIew();
        getPhotoMessages();
        // The adapter receives msgList and photoMessages along with the input field. Its resend
        // hook asks for confirmation in a dialog before doResent runs.
        mAdapter = new MessageChatAdapter(context, listView, msgList, photoMessages, et_chat,
                new ResendListener() {

                    @Override
                    public void onResend(final int position, final IMMessage message) {
                        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Resending starts before the dialog closes. If dismiss throws
                                // IllegalArgumentException, it is only logged.
                                doResent(position, message);
                                try {
                                    dialog.dismiss();
                                } catch (IllegalArgumentException e) {
                                    LogUtil.e(e);
                                }
                            }
                        };

                        String negativePartText = getResources().getString(R.string.confirmresend);

                        // The dialog is stored in a field that is not declared here. It is shown
                        // only if the helper returned one that is not already showing.
                        mConfirmCanCelDialog =
                                DialogUtil.showConfirmCancelDialog(NativeChatActivity.this, "提示", negativePartText, null,
                                        confirmListener, null, null, true);

                        if (mConfirmCanCelDialog != null && (!mConfirmCanCelDialog.isShowing())) {
                            mConfirmCanCelDialog.show();
                        }

                    }
                });
        mAdapter.setUserRole(dialogType);
        // The header view is added before setAdapter, which older ListView versions require, and
        // it starts hidden.
        addHeader();
        hideHeader();
        listView.setAdapter(mAdapter);
        LogUtil.d(TAG, "listView.setAdapter:");

        initTitle();
        // Jumps to the last row. A count of 5 gives selection 4, while counts 0 and 1 both give 0
        // because anything below 1 is clamped to 0.
        int lastItem = listView.getCount() - 1;
        if (lastItem < 1) {
            lastItem = 0;
        }
        listView.setSelection(lastItem);
        scrollToBottom();

        // Only the buyer side looks up the game for the start-game area.
        if (dialogType == DialogTypeEnum.BUYER.getValue()) {
            getGameInfo();
        }

        mImNativeManager = new ImNativeManagerImpl();
        initSendImgView();
        // initTopCardView inflates the role's top card hidden, and it appears only once the
        // presenter reports data.
        initTopCardView();
        LogManager.uploadPageVisit(NativeChatActivity.class.getSimpleName(), "");

        mAdvanceTipsLayout = findViewById(R.id.advance_tips_layout);

        // Seller-only shortcut that asks the presenter helper to notify the buyer about
        // screenshots for this dialog.
        if (dialogType == DialogTypeEnum.SELLER.getValue()) {
            mTvNotifyBuyerCheckPic = findViewById(R.id.tv_notify_buyer_check_pic);
            mTvNotifyBuyerCheckPic.setVisibility(View.VISIBLE);
            mTvNotifyBuyerCheckPic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NativeChatPresenter.notifyBuyerCheckPic(NativeChatActivity.this, dialogId);
                }
            });

        }

        mTvAdvanceTipsOne = (TextView) findViewById(R.id.tv_advance_tips_one);
        mTvAdvanceTipsTwo = (TextView) findViewById(R.id.tv_advance_tips_two);
        mTvAdvanceTipsThree = (TextView) findViewById(R.id.tv_advance_tips_three);

        // The labels depend on the role. Each button below sends a fixed sentence for that role
        // through sendTextMessage and logs a role-specific event code.
        mTvAdvanceTipsOne.setText(dialogType == DialogTypeEnum.SELLER.getValue() ? "开始截图" : "催截图");
        mTvAdvanceTipsTwo.setText(dialogType == DialogTypeEnum.SELLER.getValue() ? "截图发送完毕" : "补充更多截图");
        mTvAdvanceTipsThree.setText(dialogType == DialogTypeEnum.SELLER.getValue() ? "是否需要补图" : "是否最新截图");

        mTvAdvanceTipsOne.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String text;
                if (dialogType == DialogTypeEnum.SELLER.getValue()) {
                    text = "抱歉让您久等了，现在马上为您发送截图~";
                } else {
                    text = "您好，请问现在方便发送游戏截图给我查看吗？";
                }

                sendTextMessage(text);

                uploadStatistic(dialogType == DialogTypeEnum.SELLER.getValue() ? "selleryh_tips_sellerstartpic"
                        : "selleryh_tips_buyergetpic");
            }
        });

        // Second tip: the seller says the screenshots are done, and the buyer asks for more.
        mTvAdvanceTipsTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String text;
                if (dialogType == DialogTypeEnum.SELLER.getValue()) {
                    text = "截图发送完毕，如果没有其他问题可点击上方“确认购买”哦~";
                } else {
                    text = "您好，请问可以补充更多截图吗？";
                }

                sendTextMessage(text);

                uploadStatistic(dialogType == DialogTypeEnum.SELLER.getValue() ? "selleryh_tips_sellerfinishpic"
                        : "selleryh_tips_buyermorepic");
            }
        });

        // Third tip: the seller offers more screenshots, and the buyer asks whether they are the
        // latest.
        mTvAdvanceTipsThree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String text;
                if (dialogType == DialogTypeEnum.SELLER.getValue()) {
                    text = "您好，请问还需要补充更多截图吗？";
                } else {
                    text = "您好，请问是最新的游戏截图吗？";
                }
                sendTextMessage(text);

                uploadStatistic(dialogType == DialogTypeEnum.SELLER.getValue() ? "selleryh_tips_sellermorepic"
                        : "selleryh_tips_buyernewpic");
            }
        });
    }

    /**
     * Same connect-then-send steps as the send button, but with the given text. sendMsg still
     * clears the input field.
     */
    private void sendTextMessage(String text) {
        if (NetworkUtil.checkNetWork(context)) {
            if (service != null) {
                if (!service.isConnected()) {
                    reconnect();
                    LogUtil.i(TAG, "tvSend connect");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        LogUtil.e(context, new ImException(e));
                    }
                }

                sendMsg(text);
            }

        } else {
            toast(R.string.out_of_network);
        }

    }

    /**
     * Shows the fixed title and builds the overflow menu from the menuMore JSON.
     */
    private void initTitle() {
        showActionBar("在线客服聊天", true);
        String val = menuMore;
        initMenuMore(val);
    }

    /**
     * Parses a JSON array of PopupItem with Gson, and a null string or an empty list leaves the
     * menu untouched. An item gets a red point only when it is the NEWS type, a user is logged in
     * and the unread push count is above zero. Missing titles and icons are filled from
     * MenuMoreItemType. An item is added only if it ends up with an icon, and the more button is
     * enabled once the popup holds any item.
     */
    @Override
    public void initMenuMore(String json) {
        if (json == null) {
            return;
        }
        Gson gson = new Gson();
        List<PopupItem> lists =
                gson.fromJson(json, new TypeToken<List<PopupItem>>() {}.getType());

        if (lists == null || lists.size() == 0) {
            return;
        }
        int count;
        for (int i = 0; i < lists.size(); i++) {
            PopupItem item = lists.get(i);
            count = 0;
            Integer menuType = item.getType();
            if (menuType == MenuMoreItemType.NEWS.getTypeCode()) {
                if (!TextUtils.isEmpty(LoginUtil.getLoginUserId(AppContextHolder.getInstance().getApplication()))) {
                    count = PushDatabase.getAllUnreadCount(getApplication());
                }

                LogUtil.i(TAG, "allUnreadCount:" + count);
                if (count > 0) {
                    item.setIsShowRedPoint(true);
                } else {
                    item.setIsShowRedPoint(false);
                }
            } else {
                item.setIsShowRedPoint(false);
            }
            if (StringUtils.isEmpty(item.getMenuTitle())) {
                item.setMenuTitle(MenuMoreItemType.getEnum(menuType).getDesc());
            }
            if (StringUtils.isEmpty(item.getIcon())) {
                // For example, an item with no icon whose type has no icon name either is dropped.
                // An item that already has an icon is preloaded and added.
                item.setIcon(MenuMoreItemType.getEnum(menuType).getIconName());
                if (!StringUtils.isEmpty(item.getIcon())) {
                    getCustomActionBar().getPpoupWindow().addItem(lists.get(i));
                }
            } else {
                ImageLoader.preload(this, item.getIcon());
                getCustomActionBar().getPpoupWindow().addItem(lists.get(i));
            }
        }

        if (getCustomActionBar().getPpoupWindow().getItemCount() > 0) {
            setActionBarMore(true);
        }
    }

    /**
     * Registers the connectivity receiver and restarts the poll. Removing pending callbacks first
     * keeps a single poll chain, since onCreate already posted one. When the service is
     * disconnected, the paging state is reset and the adapter cleared; then getNextPage runs
     * offline, or a new conversation is created online. Pictures chosen in SelectPictureActivity
     * are picked up at the end of every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkStatuChangedReceive = new NetworkStatuChanged();
        registerReceiver(networkStatuChangedReceive, filter);

        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);

        if (!service.isConnected()) {
            LogUtil.d(TAG, "onStop--onResume--reconnect");
            // Counters, paging and the temporary list return to their first-load values, so the
            // next onSuccess loads history again.
            createChatCount = 0;
            page = 0;
            isFirst = true;
            firstMessageId = 0L;
            hasLocalRecord = true;
            tempList = new ArrayList<IMMessage>();

            if (mAdapter != null) {
                mAdapter.clear();
            }

            showRetringView();

            // page was just set to 0, so getNextPage always runs when offline.
            if (!NetworkUtil.checkNetWork(context)) {
                if (page == 0) {
                    getNextPage();
                }
            } else {
                createConversation();
            }
        }

        // Selected picture paths live in SelectPictureActivity's static list. With both flags
        // true, the pictures get ordered timestamps and are shown in the list while they upload.
        receiveSelectedPics(true, true);

    }

    /**
     * Stops polling and drops the receiver. A failed unregister is logged rather than thrown.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            handler.removeCallbacks(runnable);
            unregisterReceiver(networkStatuChangedReceive);

        } catch (Exception e) {
            LogUtil.e(context, new ImException(e));
        }

    }

    /**
     * The no-network banner: its text and arrow open the system network settings. The close icon
     * only hides it, until the receiver shows it again on a later network loss.
     */
    private void initNonetLayout() {
        nonetView = findViewById(R.id.nonetlayout);
        findViewById(R.id.tv_nonet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtil.openNetSettingPage(context);
            }
        });
        findViewById(R.id.iv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtil.openNetSettingPage(context);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nonetView.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Disconnects only when the top activity of the first running task belongs to another package.
     * Moving between this app's own screens therefore keeps the connection, and onResume
     * reconnects if it was dropped.
     */
    @Override
    public void onStop() {
        super.onStop();

        List<ActivityManager.RunningTaskInfo> runningTasks = Utility.getRunningTasks(NativeChatActivity.this);

        if (runningTasks != null && runningTasks.size() > 0) {
            ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
            String pkg = runningTaskInfo.topActivity.getPackageName();
            if (!getPackageName().equals(pkg)) {
                if (service != null) {
                    LogUtil.d(TAG, "onStop--offline--");
                    service.disconnect();
                }
            }
        }
    }

    /**
     * EventBus is unregistered first, so picture events stop reaching this screen. The static
     * picture selection is cleared so a later chat screen does not send these paths, and the
     * adapter releases its photos and web views before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        unregistgerEventBus();

        SelectPictureActivity.selectedPicture.clear();

        if (mAdapter != null) {
            mAdapter.clearPhotos();
            mAdapter.destroy();
            mAdapter.releaseWebViews();
        }

        super.onDestroy();
    }

    /**
     * Touching the input scrolls to the end, and returning false lets the EditText still handle
     * the touch. Gaining focus reconnects a disconnected service without waiting, and losing focus
     * hides the keyboard.
     */
    private void initEditText() {
        et_chat = (EditText) findViewById(R.id.et_chat);
        et_chat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollToBottom();
                LogUtil.d(TAG, "onTouch");
                return false;
            }
        });
        et_chat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    Utility.hideKeyboard(context, et_chat);
                } else {
                    if (service != null) {
                        if (!service.isConnected()) {
                            reconnect();
                            LogUtil.i(TAG, "onFocusChange connect");
                        }
                    }
                    scrollToBottom();
                }

            }
        });

    }

    /**
     * Shares createChatCount with createConversation, which counts up before each request, and the
     * increment here happens before the test. After one createConversation the count is 1. The
     * first connect failure makes it 2 and the second makes it 3, so both show the tap-to-retry
     * view. The third makes it 4, which switches to showQQNoAndOrderNo.
     */
    @Override
    public void onFailure(String reason) {
        super.onFailure(reason);
        if (++createChatCount < 4) {
            hideRetringView();
            showClickRetryView();
            LogUtil.d(TAG, "connect im --onFailure--createChatCount < 3--showRetryView--");
        } else {
            hideRetringView();
            showQQNoAndOrderNo(mQqNo);
            LogUtil.d(TAG, "connect im --onFailure--createChatCount > 3--hideRetringView--showQQNoAndOrderNo--");
        }

    }

    /**
     * A successful connect resets the failure count. Only the first success after creation, or
     * after onResume's reset, loads a history page, and isFirst is cleared so later reconnects do
     * not reload it.
     */
    @Override
    public void onSuccess() {
        super.onSuccess();
        hideRetringView();
        createChatCount = 0;
        if (isFirst) {
            getNextPage();
            LogUtil.d(TAG, "connect im --onSuccess--getNextPage--");
            isFirst = false;
        }
    }

    /**
     * Drops a live connection before connecting again, so calling it while connected forces a
     * fresh connection. With a null service, only connect runs.
     */
    private void reconnect() {
        if (service != null && service.isConnected()) {
            service.disconnect();
        }
        connect();
        LogUtil.i(TAG, "reconnect server");
    }

    /**
     * An inner (non-static) receiver, so it can reach the banner and createChatCount. Regaining
     * network recreates the conversation with a fresh count, but only when the banner is showing.
     * Losing network only shows the banner.
     */
    public class NetworkStatuChanged extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtil.checkNetWork(context)) {
                if (nonetView != null && nonetView.getVisibility() == View.VISIBLE) {
                    nonetView.setVisibility(View.GONE);
                    createChatCount = 0;
                    createConversation();
                    LogUtil.i(TAG, "NetworkStatuChanged  createConversation");
                }
            } else {
                if (nonetView != null) {
                    nonetView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 发送文本消息，在子线程中调用服务发送
     */
    private void sendMsg(String msg) {
        // The input is cleared first, so text from the field is used up even when it is rejected
        // as blank.
        et_chat.setText("");

        // Whitespace-only text is refused with a toast. msg must not be null, since trim is called
        // on it.
        if (TextUtils.isEmpty(msg.trim())) {
            Toast.makeText(context, "发送内容不得为空", Toast.LENGTH_LONG).show();
            et_chat.setText("");
            return;
        }

        // A temporary message with a locally generated id and send-start status. onSendSuccess
        // later replaces the id with the server's.
        final IMMessage tempImMsg = new IMMessage();
        tempImMsg.setBelongId(userId);
        tempImMsg.setMessageId(IdGenerator.getBigIntId());
        tempImMsg.setMsgType(IMMessageContentType.TYPE_TEXT.getCode());
        tempImMsg.setMsgTime(System.currentTimeMillis());
        tempImMsg.setStatus(IMMessageStatusEnum.STATUS_SEND_START.getCode());
        // A non-numeric userId leaves the talker id unset, and the exception is ignored.
        try {
            tempImMsg.setTalkerId(Long.parseLong(userId));
        } catch (NumberFormatException e) {
        }
        tempImMsg.setText(msg);
        tempImMsg.setUid(userId);
        tempImMsg.setDialogId(dialogId);
        // Added to the adapter before sending, so it appears at once with its pending status.
        mAdapter.addMessage(tempImMsg);
        scrollToBottom();
        // The send runs on a new thread. The static task and callback chain below brings the
        // result back to the UI thread.
        new Thread(new SendMessageTask(this, tempImMsg)).start();
    }

    /**
     * Static, so it holds the activity and message explicitly. run calls the service on the worker
     * thread that sendMsg started.
     */
    private static class SendMessageTask implements Runnable {

        private final NativeChatActivity activity;
        private final IMMessage message;

        private SendMessageTask(final NativeChatActivity activity, final IMMessage message) {
            this.activity = activity;
            this.message = message;
        }

        @Override
        public void run() {
            activity.service.sendMessage(message, new SendMessageCallback(this));
        }
    }

    /**
     * Wraps the service reply. Both outcomes are posted with runOnUiThread before anything touches
     * views, whichever thread the service answers on.
     */
    private static class SendMessageCallback implements ResponseCallback {

        private final SendMessageTask task;

        private SendMessageCallback(final SendMessageTask task) {
            this.task = task;
        }

        @Override
        public void onSuccess(final Object[] msgIdObj) {
            LogUtil.d(TAG, "sendMessage onSuccess");
            task.activity.runOnUiThread(new SendMessageSuccessTask(this, msgIdObj));
        }

        @Override
        public void onFailure(final String error) {
            LogUtil.d(TAG, "sendMessage onFailure");
            task.activity.runOnUiThread(new SendMessageFailTask(this));
        }
    }

    /**
     * Passes the response array and the original message object to onSendSuccess, so the same
     * instance that is shown in the adapter gets updated.
     */
    private static class SendMessageSuccessTask implements Runnable {

        private final SendMessageCallback callback;
        private final Object[] msgIdObj;

        private SendMessageSuccessTask(final SendMessageCallback callback, final Object[] msgIdObj) {
            this.callback = callback;
            this.msgIdObj = msgIdObj;
        }

        @Override
        public void run() {
            callback.task.activity.onSendSuccess(msgIdObj, callback.task.message);
        }
    }

    /**
     * Marks the original message failed through onSendFailed, which also rebuilds the connection.
     */
    private static class SendMessageFailTask implements Runnable {

        private final SendMessageCallback callback;

        private SendMessageFailTask(final SendMessageCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.task.activity.onSendFailed(callback.task.message);
        }
    }

    /**
     * 保存消息到本地db，text类型加密保存。
     * @param msg
     * @param type
     * @return
     */
    private IMMessage saveToDb(IMMessage msg, int type) {
        // Only text messages are encrypted before the insert. The message object gets its plain
        // text back afterwards, so callers keep showing readable text. For example, text "hi" is
        // stored in its AESEncryptor form, and getText() then returns "hi" again.
        String text = msg.getText();

        String textToSave = "";
        if (type == IMMessageContentType.TYPE_TEXT.getCode()) {
            try {
                textToSave = AESEncryptor.encrypt(context, text);
                LogUtil.d(TAG, "inserttempImMsg--text encrypted--" + textToSave);
                msg.setText(textToSave);
            } catch (Exception e1) {
                LogUtil.e(context, new ImException(e1));
            }
        }
        PushDatabase.insertImMsg(msg);

        LogUtil.d(TAG, "inserttempImMsg--text--" + text);

        // Restores the original text on the shared object after the insert.
        msg.setText(text);
        return msg;
    }

    /**
     * Sends the current input text. sendMsg clears the field and rejects blank text.
     */
    public void dosend() {
        String msg = et_chat.getText().toString();

        sendMsg(msg);

    }

    /**
     * 重发成功，更新消息状态
     */
    final void onReSendSuccess(final int position, final Object[] responses, final IMMessage imMessage) {
        clearText();
        // A null or empty response leaves the message in its sending state. Otherwise the first
        // element must be a SendMessageResponse carrying the server id.
        if (null != responses && responses.length > 0) {
            long msgid = ((SendMessageResponse) responses[0]).getMessageId();
            LogUtil.d(TAG_SENDPIC, "_sendPicMsg_onSuccess_msgid_" + msgid);
            final int sendType = imMessage.getMsgType();
            // For images, all three stored paths are prefixed with the image domain; a domain D
            // and a thumbnail "/t.jpg" become D + "/t.jpg".
            if (sendType == IMMessageContentType.TYPE_IMAGE.getCode()) {// 发送成功更新图片路径

                String bucketName = DomainUtil.getDomain(context, DomainType.IMAGE);
                imMessage.setOrigin(bucketName + imMessage.getOrigin());
                imMessage.setMiddle(bucketName + imMessage.getMiddle());
                imMessage.setThumbnail(bucketName + imMessage.getThumbnail());
            }
            // The row is updated while the message still holds its local id. Only afterwards is
            // the server id stored on the object.
            PushDatabase.updateImMsgStatusSuccess(imMessage, msgid);
            imMessage.setMessageId(msgid);
            updateStatusSuccess(position, imMessage);
            if (sendType == IMMessageContentType.TYPE_IMAGE.getCode()) { // 发送图片
                mAdapter.addPhotoMessage(imMessage);
            }
            // saveToDb then inserts the message again, now with the server id, before the picture
            // queue is flushed.
            saveToDb(imMessage, sendType);
            scrollToBottom();
            mImNativeManager.flushQueue();
        }
    }

    private void clearText() {
        if (et_chat != null) {
            et_chat.setText("");
        }
    }

    /**
     * 发送失败
     */
    final void onSendFailed(IMMessage imMessage) {
        // A null message is ignored. That happens when a failure event's id is not in
        // mResentPicMsgMap.
        if (imMessage == null) {
            return;
        }

        clearText();
        toast(R.string.sendfailed);
        // The position comes from msgList.indexOf, so it is -1 when the object is not in the list.
        // The message is then persisted with its failed status, and the connection is rebuilt.
        updateStatusFail(msgList.indexOf(imMessage), imMessage);
        saveToDb(imMessage, imMessage.getMsgType());
        scrollToBottom();
        reconnect();

    }

    /**
     * 发送成功，根据传入的msgid
     *
     * @param msgIdObj
     */
    final void onSendSuccess(final Object[] msgIdObj, final IMMessage imMessage) {
        // Same response handling as onReSendSuccess, except that the position is looked up by
        // object rather than passed in, and only images touch the photo list and flushQueue.
        clearText();
        if (null != msgIdObj && msgIdObj.length > 0) {
            long msgId = ((SendMessageResponse) msgIdObj[0]).getMessageId();
            LogUtil.d(TAG_SENDPIC, "_sendPicMsg_onSuccess_msgid_" + msgId);
            final int sendType = imMessage.getMsgType();
            if (sendType == IMMessageContentType.TYPE_IMAGE.getCode()) {// 发送成功更新图片路径

                String bucketName = DomainUtil.getDomain(context, DomainType.IMAGE);
                imMessage.setOrigin(bucketName + imMessage.getOrigin());
                imMessage.setMiddle(bucketName + imMessage.getMiddle());
                imMessage.setThumbnail(bucketName + imMessage.getThumbnail());

            }
            PushDatabase.updateImMsgStatusSuccess(imMessage, msgId);
            // -1 means the object is not in msgList. That is only logged, and the message is still
            // passed to updateStatusSuccess.
            int position = msgList.indexOf(imMessage);
            LogUtil.d(TAG_SENDPIC, "updatepic_position_" + position);
            if (position == -1) {
                LogUtil.d(TAG_SENDPIC, "updatepic_tempImMsg_" + imMessage);
            }
            imMessage.setMessageId(msgId);

            saveToDb(imMessage, sendType);

            // After the full URLs are saved, the visible thumbnail is set back to the local file
            // that sendPicMsg kept in tempThumbNail, so the row keeps showing the picture already
            // on the device.
            if (sendType == IMMessageContentType.TYPE_IMAGE.getCode()) { // 发送图片
                mAdapter.addPhotoMessage(imMessage);
                imMessage.setThumbnail(imMessage.getTempThumbNail());
                mImNativeManager.flushQueue();
            }
            updateStatusSuccess(position, imMessage);
        }

    }

    /**
     * 重发消息：本地图片重新上传，其余直接发送
     * @param position
     * @param imMessage
     */
    public void doResent(int position, IMMessage imMessage) {
        if (imMessage == null) {
            return;
        }

        updateStatusSending(position, imMessage);

        int sendType = imMessage.getMsgType();
        if (sendType == IMMessageContentType.TYPE_IMAGE.getCode()) {

            String thumbnail = imMessage.getThumbnail();
            if (thumbnail.contains("file://")) {
                final String substring = thumbnail.replaceAll("file://", "");
                if (!SelectPictureActivity.selectedPicture.contains(substring)) {
                    SelectPictureActivity.selectedPicture.add(substring);
                }
                mResentPicMsgMap.put(imMessage.getMessageId(), imMessage);
                mImNativeManager.resendPic(imMessage);
            } else {
                sendMsg(position, imMessage);
            }
        } else {
            sendMsg(position, imMessage);
        }
    }

    /**
     * Resend path: a null message only shows a toast. Non-image messages get a fresh timestamp,
     * while images keep the time they were created with. Unlike the new-text path, the service
     * call runs on the calling thread, and the reply goes through ResendCallback with the original
     * position.
     */
    private void sendMsg(final int position, final IMMessage imMessage) {

        if (imMessage == null) {
            Toast.makeText(context, "异常错误", Toast.LENGTH_LONG).show();
            et_chat.setText("");
            return;
        }

        if (imMessage.getMsgType() != IMMessageContentType.TYPE_IMAGE.getCode()) {
            imMessage.setMsgTime(System.currentTimeMillis());
        }
        service.sendMessage(imMessage, new ResendCallback(this, position, imMessage));
    }

    /**
     * Like SendMessageCallback, but it also carries the list position given to doResent, so the
     * same row is updated.
     */
    private static class ResendCallback implements ResponseCallback {

        private final NativeChatActivity activity;
        private final int position;
        private final IMMessage message;

        private ResendCallback(
                final NativeChatActivity activity,
                final int position,
                final IMMessage message) {
            this.activity = activity;
            this.position = position;
            this.message = message;
        }

        @Override
        public void onSuccess(final Object[] response) {
            LogUtil.d(TAG, "resendMessage onSuccess");
            activity.runOnUiThread(new ResendSuccessTask(this, response));
        }

        @Override
        public void onFailure(final String error) {
            LogUtil.d(TAG, "resendMessage onFailure");
            activity.runOnUiThread(new ResendFailTask(this));
        }
    }

    private static class ResendSuccessTask implements Runnable {

        private final ResendCallback callback;
        private final Object[] response;

        private ResendSuccessTask(final ResendCallback callback, final Object[] response) {
            this.callback = callback;
            this.response = response;
        }

        @Override
        public void run() {
            callback.activity.onReSendSuccess(callback.position, response, callback.message);
        }
    }

    private static class ResendFailTask implements Runnable {

        private final ResendCallback callback;

        private ResendFailTask(final ResendCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.activity.onReSendFailed(callback.position, callback.message);
        }
    }

    /**
     * 重发失败
     * @param position
     * @param imMessage
     */
    final void onReSendFailed(int position, IMMessage imMessage) {
        // Unlike onSendFailed, this does not write the message to the database. The row at the
        // given position is marked failed, and the connection is rebuilt.
        clearText();
        toast(R.string.sendfailed);
        updateStatusFail(position, imMessage);
        scrollToBottom();
        reconnect();
    }

    /**
     * 更新为发送完成状态
     * 
     * @param imMessage
     */
    private void updateStatusSuccess(int position, IMMessage imMessage) {

        // Each status updater does nothing when the adapter or message is missing. Otherwise it
        // sets the status on the shared object and asks the adapter to redraw the row at position.
        if (mAdapter == null || imMessage == null) {
            return;
        }
        imMessage.setStatus(IMMessageStatusEnum.STATUS_SEND_SUCCESS.getCode());
        mAdapter.updateMessage(position, imMessage);

    }

    /**
     * 更新为发送失败状态
     * 
     * @param imMessage
     */
    private void updateStatusFail(int position, IMMessage imMessage) {

        if (mAdapter == null || imMessage == null) {
            return;
        }
        imMessage.setStatus(IMMessageStatusEnum.STATUS_SEND_FAIL.getCode());
        mAdapter.updateMessage(position, imMessage);

    }

    /**
     * 更新为发送中状态
     * 
     * @param position
     */
    private void updateStatusSending(int position, IMMessage imMessage) {

        if (mAdapter == null || imMessage == null) {
            return;
        }
        imMessage.setStatus(IMMessageStatusEnum.STATUS_SEND_START.getCode());
        mAdapter.updateMessage(position, imMessage);

    }

    /**
     * Called by the five-minute poll with the order number. On success the title becomes a fixed
     * text for one particular operator id, or the service name for any other. Success and failure
     * then both load a top card: the seller card when dialogId contains "S" (for example "S12"),
     * otherwise the buyer card, including when dialogId is null.
     */
    public void getCustomerServiceDetail() {
        TypedHttpHandler<CustomerService> getCustomDetail =
                new TypedHttpHandler<CustomerService>(new TypeToken<CustomerService>() {}.getType()) {

            @Override
            public void handleFailure(int statusCode, Header[] headers, Throwable e, String rawJsonData,
                    CustomerService response) {
                LogUtil.d(TAG, "getCustomerServiceDetail:--onFailure--" + rawJsonData);
                if (dialogId != null && dialogId.contains("S")) {
                    mImNativePresenter.loadSellerTop(dialogId);
                } else {
                    mImNativePresenter.loadBuyerTop(dialogId);
                }
            }

            @Override
            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, CustomerService response) {
                LogUtil.d(TAG, "getCustomerServiceDetail--onsuccess:" + response + "--returstring--" + rawJsonResponse);

                if (response != null) {
                    if (response.getOperatorId() == 10000) {
                        getCustomActionBar().setTitle("极速验号");
                    } else {
                        getCustomActionBar().setTitle("客服:" + response.getServiceName());
                    }
                }

                if (dialogId != null && dialogId.contains("S")) {
                    mImNativePresenter.loadSellerTop(dialogId);
                } else {
                    mImNativePresenter.loadBuyerTop(dialogId);
                }
            }
        };

        // Built with getHttpUrl, whereas getGameInfo uses getHttpsUrl.
        String url = DomainUtil.getHttpUrl(context, DomainType.APP) + "/app/Customer/checkWaitQueueCount";

        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("orderNo", orderNo);
        LogUtil.d(TAG, "getCustomerServiceDetail--orderid:" + orderNo);
        AsyncHttpUtil.post(url, maps, getCustomDetail);
    }

    /**
     * Buyer-only lookup of the order's game name. A non-null reply sets up the start-game area,
     * and failures are only logged.
     */
    private void getGameInfo() {

        String path = DomainUtil.getHttpsUrl(context, DomainType.APP) + "/app/Buyer/getGameNameByOrderNo";
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("orderNo", orderNo);
        AsyncHttpUtil.post(path, maps, new TypedHttpHandler<GameInfo>(new TypeToken<GameInfo>() {}.getType()) {

            @Override
            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, GameInfo response) {
                super.handleSuccess(statusCode, headers, rawJsonResponse, response);

                LogUtil.d(TAG, "getGameInfo SUC:" + rawJsonResponse);
                if (response != null) {
                    LogUtil.d(TAG, "getGameInfo SUC " + response.getGameName());
                }
                if (response != null) {
                    checkGameInfo(response.getGameName());
                }
            }

            @Override
            public void handleFailure(int statusCode, Header[] headers, Throwable e, String rawJsonData,
                    GameInfo response) {

                super.handleFailure(statusCode, headers, e, rawJsonData, response);
                boolean isTimeout = e instanceof SocketTimeoutException;

                LogUtil.d(TAG, "getGameInfo FAIL:" + e.getMessage());
            }
        });
    }

    /**
     * Nothing happens on system versions below 14. The area is visible only when the named game is
     * installed, and every call logs that the start button was shown. A tap goes offline before
     * launching the game and then logs the start.
     */
    private void checkGameInfo(final String gameName) {
        if (DeviceInfoUtil.getSystemVersion() < 14) {
            return;
        }

        View area = findViewById(R.id.start_game_area);

        mStartGameBtn = (Button) findViewById(R.id.startGame);

        area.setVisibility(TorteMexLauncher.isGameInstalled(gameName) ? View.VISIBLE : View.GONE);

        mStartGameBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                offline();
                TorteMexLauncher.launchGameByName(NativeChatActivity.this, "", gameName, false);

                LogManager.uploadStatisticLog(getApplicationContext(), StatisticsLogActionEnum
                        .FLOAT_ENTER_START_GAME.getDesc(), "dealer", gameName, "");
            }
        });

        LogManager.uploadStatisticLog(context,
                StatisticsLogActionEnum.FLOAT_ENTER_SHOW_START_BTN.getDesc(), gameName, "dealer", "");
    }

    /**
     * The presenter is set only through this setter.
     */
    public void setPresenter(ImNativePresenter presenter) {
        mImNativePresenter = presenter;
    }

    /**
     * Creates the presenter and registers for EventBus here, so both exist before any picture
     * event or presenter callback. The image button opens picture selection through the presenter.
     */
    private void initSendImgView() {
        setPresenter(new NativeChatPresenter(this));

        registerEventBus();

        Button btn = (Button) findViewById(R.id.btn_sendImg);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImNativePresenter.selectPics(NativeChatActivity.this);
            }

        });
    }

    private void initTopCardView() {

        handleTopView();
    }

    /**
     * Inflates the role's ViewStub only while its view is still null, since a stub can be inflated
     * once. Both cards start hidden and appear when the presenter reports data through
     * updateSellerTopLayout or updateBuyerTopLayout.
     */
    private void handleTopView() {
        if (dialogType == DialogTypeEnum.SELLER.getValue() && imTopSellerView == null) { // 卖家
            ViewStub viewSub = (ViewStub) findViewById(R.id.layout_im_seller_top);
            imTopSellerView = viewSub.inflate();
            mTvHasBeanSent = findViewById(R.id.tv_has_been_sent);
            mTvSendBeforePic = findViewById(R.id.tv_send_before_pic);
            imTopSellerView.findViewById(R.id.tv_start_game).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs whether the float-window state differs from 2, before any check runs.
                    LogClient.uploadAppStatistics(context, "selleryh_btn_begin",
                            String.valueOf(FloatWinCheck.getState(NativeChatActivity.this) != 2), "", "");
                    // The game must be installed. mOrderGamePackageName is filled from the seller
                    // top card.
                    if (!Utility.isPackageInstalled(AppContextHolder.getInstance().getApplication(), mOrderGamePackageName)) {
                        ChatDialogUtil.showInfoDialog(NativeChatActivity.this, "", "我知道了",
                                "请先安装游戏", null, null);
                        return;
                    }

                    // State 2 shows an option dialog and logs only option 2. Otherwise the game is
                    // started, followed by the screen-capture permission screen for this order.
                    // Any exception there shows a dialog asking the seller to take screenshots by
                    // hand and send them with the picture button.
                    if (FloatWinCheck.getState(NativeChatActivity.this) == 2) {
                        ChatDialogUtil.showOptionDialog(NativeChatActivity.this,
                                new ChatDialogUtil.OptionListener() {
                            @Override
                            public void onOptionSelected(int option) {
                                if (option == 2) {
                                    uploadStatistic("selleryh_btn_open");
                                }
                            }
                        });
                    } else {
                        try {
                            Utility.startGameApp(mOrderGamePackageName);
                            MediaProjectionPermissonActivity.start(NativeChatActivity.this,
                                    orderNo, mOrderGamePackageName);

                        } catch (Exception e) {
                            ChatDialogUtil.showInfoDialog(NativeChatActivity.this, "", "我知道了",
                                    "无法正常启动游戏，您可以自行进入游戏截图，" +
                                            "并通过下方图片按钮发送给买家", null, null);
                        }
                    }
                }
            });

            mTvSendBeforePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    uploadStatistic("selleryh_btn_past");
                    // Blocks overlapping history sends until updateSendHistoryStatus clears the
                    // flag.
                    if (mIsSending) {
                        ToastUtil.showToast(AppContextHolder.getInstance().getApplication(), "正在发送截图...");
                        return;
                    }
                    mIsSending = true;
                    mImNativePresenter.sendHistoryPics(orderNo);
                }
            });

            imTopSellerView.setVisibility(View.GONE);
        } else if (dialogType == DialogTypeEnum.BUYER.getValue() && imTopBuyerView == null) { // 买家
            ViewStub viewSub = (ViewStub) findViewById(R.id.layout_im_buyer_top);
            imTopBuyerView = viewSub.inflate();
            View tvConfirmBuy = imTopBuyerView.findViewById(R.id.tv_buyer_confirm);
            // Confirm purchase: with screenshots in the chat the trade is confirmed at once;
            // without them, a server pre-check decides. orderNo must parse as a long, or parseLong
            // throws before either path runs.
            tvConfirmBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadStatistic("selleryh_btn_confirmbuy");
                    // 确认购买
                    LogUtil.e("cpt", "当前图片个数 = " + mAdapter.getPhotoUrlList().size()+" order="+orderNo);
                    final long tmpOrder = Long.parseLong(orderNo);
                    if (mAdapter.hasPhotoMessages()) {
                        LogUtil.e("cpt", "买买买");
                        tradingProduct();
                    } else {
                        // 没有截图时，先做确认购买前置检查
                        ChatModel.buyerConfirmPurchasePreCheck(tmpOrder, new IRemoteBaseListener() {
                            @Override
                            public void onSuccess(int statusCode, MtopResponse response, BaseOutDo baseOutDo,
                                                  Object o) {
                                MtopJymAppserverSellerInspectBuyerConfirmPurchasePreCheckResponse result =
                                        (MtopJymAppserverSellerInspectBuyerConfirmPurchasePreCheckResponse) baseOutDo;
                                // A null result, data or inner result ends silently. Code 1 offers
                                // a confirm dialog whose confirm button trades. Code 2 offers
                                // either confirming or switching to manual inspection. Any other
                                // code shows a toast with the code and message.
                                if (result != null && result.getData() != null && result.getData().result != null) {
                                    MtopJymAppserverSellerInspectBuyerConfirmPurchasePreCheckResponseData.ConfirmBuyPreCheckResultDto
                                            dto =
                                            result.getData().result;
                                    if (dto.getCode() == 1) {
                                        ChatDialogUtil.showConfirmDialog(NativeChatActivity.this, "确认购买",
                                                "不要截图，确认购买",
                                                "再等等", dto.getMsg(), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        LogUtil.e("cpt", "不要截图，确认购买");
                                                        uploadStatistic("selleryh_btn_nopic_confirmbuy");
                                                        tradingProduct();
                                                    }
                                                }, null);
                                    } else if (dto.getCode() == 2) {
                                        ChatDialogUtil.showTransferDialog(NativeChatActivity.this, "确认购买",
                                                "确认购买",
                                                "转人工客服", dto.getMsg(), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        LogUtil.e("cpt", "确认购买");
                                                        uploadStatistic("selleryh_btn_nopic_confirmbuy");
                                                        tradingProduct();
                                                    }

                                                }, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // Manual inspection hides the cards and tips only
                                                        // when the reply reports success. Error and
                                                        // system-error replies are shown as toasts.
                                                        LogUtil.e("cpt", "转人工客服");
                                                        // 转人工检
                                                        ChatModel.sellerInspectToManualInspect(tmpOrder,
                                                                new IRemoteBaseListener() {
                                                                    @Override
                                                                    public void onSuccess(int i, MtopResponse mtopResponse,
                                                                                          BaseOutDo baseOutDo,
                                                                                          Object o) {
                                                                        final
                                                                        MtopJymAppserverSellerInspectSellerInspectToManualInspectResponse data =
                                                                                (MtopJymAppserverSellerInspectSellerInspectToManualInspectResponse)
                                                                                        baseOutDo;
                                                                        if (data != null && data.getData() != null &&
                                                                                data.getData().isResult()) {
                                                                            LogUtil.e("cpt", "转人工客服成功");
                                                                            isHideTopLayout(true);

                                                                            uploadStatistic("selleryh_btn_cgcustomer");
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(int i, MtopResponse mtopResponse,
                                                                                        Object o) {
                                                                        ToastUtil.showToast(AppContextHolder.getInstance().getApplication(),
                                                                                "请求异常 " + mtopResponse.toString());
                                                                    }

                                                                    @Override
                                                                    public void onSystemError(int statusCode, MtopResponse response,
                                                                                              Object extra) {
                                                                        ToastUtil.showToast(AppContextHolder.getInstance().getApplication(),
                                                                                AppContextHolder.getInstance().getApplication().getString(R.string.mtop_system_error));
                                                                    }
                                                                });
                                                    }
                                                });
                                    } else {
                                        ToastUtil.showToast(NativeChatActivity.this,
                                                "服务器异常 code=" + dto.getCode() + " msg=" + dto.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onError(int statusCode, MtopResponse response, Object obj) {
                                ToastUtil.showToast(AppContextHolder.getInstance().getApplication(),
                                        "请求异常 " + response.toString());
                            }

                            @Override
                            public void onSystemError(int statusCode, MtopResponse response, Object extra) {
                                ToastUtil.showToast(AppContextHolder.getInstance().getApplication(),
                                        AppContextHolder.getInstance().getApplication().getString(R.string.mtop_system_error));
                            }
                        });
                    }
                }
            });

            // 取消购买
            imTopBuyerView.findViewById(R.id.tv_buyer_cancel).setOnClickListener(new View.OnClickListener() {
                // Cancel purchase needs cancel reasons first. With screenshots, the chosen reason
                // goes to cancelTrade, guarded by mIsTrading. Without screenshots a pre-check
                // runs: code 1 shows its message, code 2 offers manual inspection, and any other
                // code shows a toast.
                @Override
                public void onClick(View v) {
                    uploadStatistic("selleryh_btn_donbuy");
                    if (mCancelReasonList == null || mCancelReasonList.size() == 0) {
                        return;
                    }

                    if (mAdapter.hasPhotoMessages()) {
                        ChatDialogUtil.showCancelReasonDialog(NativeChatActivity.this, mCancelReasonList,
                                new ChatDialogUtil.CancelReasonListener() {
                            @Override
                            public void onCancelReasonSelected(CancelReasonDto reasonDto) {
                                if (mIsTrading) {
                                    ToastUtil.showToast(AppContextHolder.getInstance().getApplication(), "正在执行交易操作,请稍后.");
                                    return;
                                }

                                Log.e("cpt", "取消购买 orderNo=" + orderNo + " " + reasonDto.getReasonType());

                                // Set before the request, so a second pick is refused until
                                // isHideTopLayout clears it.
                                mIsTrading = true;
                                mImNativePresenter.cancelTrade(orderNo, reasonDto.getReasonType());
                            }
                        });
                    } else {
                        // 没有截图时，先做取消购买前置检查
                        final long tmpOrder = Long.parseLong(orderNo);
                        ChatModel.buyerCancelPurchasePreCheck(tmpOrder, new IRemoteBaseListener() {
                            @Override
                            public void onSuccess(int statusCode, MtopResponse response, BaseOutDo baseOutDo,
                                                  Object o) {
                                MtopJymAppserverSellerInspectBuyerCancelPurchasePreCheckResponse result =
                                        (MtopJymAppserverSellerInspectBuyerCancelPurchasePreCheckResponse) baseOutDo;
                                if (result != null && result.getData() != null && result.getData().result != null) {
                                    MtopJymAppserverSellerInspectBuyerCancelPurchasePreCheckResponseData.CancelBuyPreCheckResultDto
                                            dto =
                                            result.getData().result;
                                    if (dto.getCode() == 1) {
                                        ChatDialogUtil.showInfoDialog(NativeChatActivity.this, null, "我知道了",
                                                dto.getMsg(), null, null);
                                    } else if (dto.getCode() == 2) {
                                        ChatDialogUtil.showInfoDialog(NativeChatActivity.this, "继续等待卖家", "转人工客服",
                                                dto.getMsg(), null, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        LogUtil.e("cpt", "转人工客服");
                                                        ChatModel.sellerInspectToManualInspect(tmpOrder,
                                                                new IRemoteBaseListener() {
                                                                    @Override
                                                                    public void onSuccess(int i, MtopResponse mtopResponse,
                                                                                          BaseOutDo baseOutDo,
                                                                                          Object o) {
                                                                        final
                                                                        MtopJymAppserverSellerInspectSellerInspectToManualInspectResponse data =
                                                                                (MtopJymAppserverSellerInspectSellerInspectToManualInspectResponse)
                                                                                        baseOutDo;
                                                                        if (data != null && data.getData() != null &&
                                                                                data.getData().isResult()) {
                                                                            LogUtil.e("cpt", "转人工客服成功");
                                                                            isHideTopLayout(true);
                                                                            uploadStatistic("selleryh_btn_cgcustomer");

                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(int i, MtopResponse mtopResponse,
                                                                                        Object o) {
                                                                        ToastUtil.showToast(AppContextHolder.getInstance().getApplication(),
                                                                                "请求异常 " + mtopResponse.toString());
                                                                    }

                                                                    @Override
                                                                    public void onSystemError(int statusCode, MtopResponse response,
                                                                                              Object extra) {
                                                                        ToastUtil.showToast(AppContextHolder.getInstance().getApplication(),
                                                                                AppContextHolder.getInstance().getApplication().getString(R.string.mtop_system_error));
                                                                    }
                                                                });
                                                    }
                                                });
                                    } else {
                                        ToastUtil.showToast(NativeChatActivity.this,
                                                "服务器异常 code=" + dto.getCode() + " msg=" + dto.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onError(int statusCode, MtopResponse response, Object obj) {
                                ToastUtil.showToast(AppContextHolder.getInstance().getApplication(),
                                        "请求异常 " + response.toString());
                            }

                            @Override
                            public void onSystemError(int statusCode, MtopResponse response, Object extra) {
                                ToastUtil.showToast(AppContextHolder.getInstance().getApplication(),
                                        AppContextHolder.getInstance().getApplication().getString(R.string.mtop_system_error));
                            }
                        });
                    }
                }
            });
            imTopBuyerView.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the buy tap even when it is refused. A trade already in progress only shows a toast;
     * otherwise the flag is set and confirmTrade is requested.
     */
    private void tradingProduct() {
        LogClient.uploadAppStatistics(this, "selleryh_btn_buy", "", "", "");
        if (mIsTrading) {
            ToastUtil.showToast(AppContextHolder.getInstance().getApplication(), "正在执行交易操作,请稍后.");
            return;
        }
        mIsTrading = true;
        mImNativePresenter.confirmTrade(orderNo);
    }

    /**
     * Logs an event code with empty extra fields.
     */
    private void uploadStatistic(String eventCode) {
        LogManager.uploadStatisticLog(context, eventCode, "", "", "");
    }

    /**
     * Scroll callbacks are not used.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Page name used for business logging.
     */
    @Override
    public String getBizLogPageName() {
        return "native_chat_page";
    }

    /**
     * Runs on the main thread after an upload and finds the pending message by the event's local
     * id. It stores the uploaded URLs, and middle and thumbnail stay null when the response has no
     * filter URLs. The local thumbnail is copied to tempThumbNail before it is replaced, so
     * onSendSuccess can restore it. Both map puts add image messages, so their timestamp is kept.
     * The chat message is then sent on a new thread; a null urls does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void sendPicMsg(SendPicToPicCloudSuccessEvent picUploadEvent){
        long realPicId = picUploadEvent.msgId;
        PicUrls urls = picUploadEvent.picUrls;
        LogUtil.d(TAG_SENDPIC,"_sendPicMsg_picUrls_"+urls);

        if(urls!=null){
            String mOriginPicUrl = urls.getUrl();
            PicUrls.FilterUrlsBean filterUrls = urls.getFilterUrls();

            String mMiddlePicUrl = null;
            String mThumbnailUrl = null;

            if(filterUrls!=null){
                mMiddlePicUrl = filterUrls.getMiddle();
                mThumbnailUrl = filterUrls.getThumbnail();
            }

            IMMessage imMessage = mResentPicMsgMap.get(realPicId);

            if (imMessage.getMsgType() != IMMessageContentType.TYPE_IMAGE.getCode()) {
                imMessage.setMsgTime(System.currentTimeMillis());
            }

            imMessage.setStatus(IMMessageStatusEnum.STATUS_SEND_START.getCode());


            imMessage.setOrigin(mOriginPicUrl);
            imMessage.setMiddle(mMiddlePicUrl);
            imMessage.setTempThumbNail(imMessage.getThumbnail());
            imMessage.setThumbnail(mThumbnailUrl);

            LogUtil.d(TAG_SENDPIC,"_sendPicMsg_"+imMessage);
            // 在子线程中发送图片消息
            new Thread(new SendPicTask(this, imMessage, realPicId)).start();

        }
    }

    /**
     * Also carries the local id, so the success path can report 100 percent for the right entry
     * after onSendSuccess has replaced the message id.
     */
    private static class SendPicTask implements Runnable {

        private final NativeChatActivity activity;
        private final IMMessage message;
        private final long msgId;

        private SendPicTask(final NativeChatActivity activity, final IMMessage message, final long msgId) {
            this.activity = activity;
            this.message = message;
            this.msgId = msgId;
        }

        @Override
        public void run() {
            activity.service.sendMessage(message, new SendPicCallback(this));
        }
    }

    private static class SendPicCallback implements ResponseCallback {

        private final SendPicTask task;

        private SendPicCallback(final SendPicTask task) {
            this.task = task;
        }

        @Override
        public void onSuccess(final Object[] msgIdObj) {
            task.activity.runOnUiThread(new SendPicSuccessTask(this, msgIdObj));
        }

        @Override
        public void onFailure(final String error) {
            LogUtil.d(TAG, "sendPicMessage onFailure");
            task.activity.runOnUiThread(new SendPicFailTask(this));
        }
    }

    /**
     * The progress event is posted from the UI thread, and EventBus calls MAIN subscribers
     * directly when the poster is on the main thread. The row therefore reaches 100 percent before
     * onSendSuccess updates it.
     */
    private static class SendPicSuccessTask implements Runnable {

        private final SendPicCallback callback;
        private final Object[] msgIdObj;

        private SendPicSuccessTask(final SendPicCallback callback, final Object[] msgIdObj) {
            this.callback = callback;
            this.msgIdObj = msgIdObj;
        }

        @Override
        public void run() {
            EventBus.getDefault().post(new UpdatePicPercentEvent(callback.task.msgId, 100));
            callback.task.activity.onSendSuccess(msgIdObj, callback.task.message);
        }
    }

    private static class SendPicFailTask implements Runnable {

        private final SendPicCallback callback;

        private SendPicFailTask(final SendPicCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.task.activity.onSendFailed(callback.task.message);
        }
    }

    /**
     * Finds the message by local id in the map, then by object in the adapter's list, and redraws
     * that row with the new percent. The map key stays the local id even after the message id
     * changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void updatePercent(UpdatePicPercentEvent picPercentEvent) {
        int percent = picPercentEvent.percent;
        long realPicId = picPercentEvent.msgId;
        IMMessage imMessage = mResentPicMsgMap.get(realPicId);
        imMessage.setPercent(percent);
        int realPosition = mAdapter.messageList.indexOf(imMessage);
        mAdapter.refreshItem(realPosition, imMessage);

        LogUtil.d("updatePercent_realposition_" + realPosition + "_percent_" + percent);

    }

    /**
     * An upload failure is handled like a send failure. An unknown id gives null, which
     * onSendFailed ignores.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onsendPictoPicCloudFail(SendPicToPicCloudFailedEvent picCloudFailEvent) {
        long realPicId = picCloudFailEvent.msgId;
        IMMessage imMessage = mResentPicMsgMap.get(realPicId);
        onSendFailed(imMessage);
    }

    /**
     * Copies and then clears the static selection, so each path is sent once even though onResume
     * calls this on every resume. isSendHistoryChatMsg gives the new messages ordered timestamps,
     * and isManual also shows them in the list before sendPics uploads them. An empty selection
     * does nothing.
     */
    public void receiveSelectedPics(boolean isSendHistoryChatMsg, boolean isManual) {
        @SuppressWarnings("unchecked")
        ArrayList<String> picturePathList = (ArrayList<String>) SelectPictureActivity.selectedPicture.clone();
        SelectPictureActivity.selectedPicture.clear();

        boolean isNotEmptyList = PicListUtil.isNotEmpty(picturePathList);

        LogUtil.d(TAG_SENDPIC, "receiveSelectedPics_" + Arrays.toString(picturePathList.toArray()));
        if (isNotEmptyList) {
            List<IMMessage> imMessages = picsToIMMessage(isSendHistoryChatMsg, picturePathList);

            if (isManual) { // 为手动上传，显示
                showSendingPics(imMessages);
            }
            mImNativeManager.sendPics(imMessages);

        }
    }

    /**
     * Each message joins the photo list, then all of them join the message list, followed by a
     * scroll to the end.
     */
    public void showSendingPics(List<IMMessage> imMessages) {
        for (IMMessage imMessage : imMessages) {
            mAdapter.addPhotoMessage(imMessage);
        }
        mAdapter.addMessages(imMessages);
        scrollToBottom();
    }

    /**
     * 生成暂存的对象集合
     * @param picturePathList
     * @return
     */
    private List<IMMessage> picsToIMMessage(boolean sendToDb, ArrayList<String> picturePathList) {
        int i = 0;
        List<IMMessage> imMessages = new ArrayList<IMMessage>();
        for (String sPicturePath : picturePathList) {
            IMMessage imMessage = new IMMessage();
            imMessage.setMsgType(IMMessageContentType.TYPE_IMAGE.getCode());

            imMessage.setThumbnail("file://" + sPicturePath);
            imMessage.setOrigin("file://" + sPicturePath);
            imMessage.setStatus(IMMessageStatusEnum.STATUS_SEND_START.getCode());
            String loginUId = LoginUtil.getLoginUserId(AppContextHolder.getInstance().getApplication());
            if (sendToDb) {
                // 时间逐张递增，保持图片顺序
                imMessage.setMsgTime(System.currentTimeMillis() + ++i);
            }
            imMessage.setBelongId(loginUId);
            imMessage.setMessageId(IdGenerator.getBigIntId());
            try {
                imMessage.setTalkerId(Long.parseLong(loginUId));
            } catch (RuntimeException e) {
                LogUtil.e(this, new ImException("loginUid is not long uid = " + loginUId, e));
            }
            imMessage.setUid(loginUId);
            imMessage.setDialogId(dialogId);
            imMessages.add(imMessage);
            mResentPicMsgMap.put(imMessage.getMessageId(), imMessage);
        }
        return imMessages;
    }

    /**
     * Registers only when neither the flag nor EventBus reports a registration.
     */
    private void registerEventBus() {
        if (!hasRegisterEventBus && !EventBus.getDefault().isRegistered(this)) { // 避免重复注册
            EventBus.getDefault().register(this);
            hasRegisterEventBus = true;
        }
    }

    /**
     * Unregisters only when registered, but resets the flag in every case.
     */
    private void unregistgerEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        hasRegisterEventBus = false;
    }

    /**
     * The array must be a HistoryMessage[] at runtime, or the cast throws. The class lock covers
     * only the scheduling. On the UI thread, a message containing the trade-cancelled or
     * coordination notice hides the top cards. Each message is then converted, marked sent when it
     * comes from this user, saved (text encrypted), added to the photo list if it is an image, and
     * appended to the chat.
     */
    @Override
    public void onReceiveMessage(Object[] msgList) {
        super.onReceiveMessage(msgList);
        synchronized (NativeChatActivity.class) {
            if (msgList != null && msgList.length > 0) {

                final HistoryMessage[] msgs = (HistoryMessage[]) msgList;
                if (msgs != null && msgs.length > 0) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            for (HistoryMessage msg : msgs) {
                                LogUtil.d(TAG, "Receive message:" + msg);
                                if (msg != null
                                        && (msg.getContent().contains("交易已取消") || msg
                                        .getContent().contains("小猫正在协调您和买家上线"))) {
                                    isHideTopLayout(true);
                                }
                                IMMessage imMessage = convertMsg(msg, dialogId);
                                String belongId = imMessage.getUid();
                                if (userId.equals(belongId)) {
                                    imMessage.setStatus(IMMessageStatusEnum.STATUS_SEND_SUCCESS
                                            .getCode());
                                }

                                int type = imMessage.getMsgType();

                                saveToDb(imMessage, type);

                                if (type == IMMessageContentType.TYPE_IMAGE.getCode()) { // 发送图片
                                    mAdapter.addPhoto(imMessage);
                                }
                                mAdapter.addMessage(imMessage);
                                scrollToBottom();

                            }

                        }
                    });
                }
            }
        }

    }

    /**
     * Clears mIsTrading at once on the caller's thread, so calling this unlocks the trade buttons.
     * The visibility of both cards and the tips row changes on the UI thread, and views not yet
     * inflated are skipped.
     */
    @Override
    public void isHideTopLayout(final boolean ishide) {
        mIsTrading = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imTopSellerView != null) {
                    imTopSellerView.setVisibility(ishide ? View.GONE : View.VISIBLE);
                }
                if (imTopBuyerView != null) {
                    imTopBuyerView.setVisibility(ishide ? View.GONE : View.VISIBLE);
                }
                if (mAdvanceTipsLayout != null) {
                    mAdvanceTipsLayout.setVisibility(ishide ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * A null card hides everything. Otherwise the cards are shown. historyStatus 2 shows the
     * send-earlier-screenshots button and 3 shows the already-sent label; any other value hides
     * both. The title falls back to a fixed text when the buyer nickname is empty, and the game
     * package is stored for the start-game button.
     */
    @Override
    public void updateSellerTopLayout(final SellerSideChatTopDto sellerSideChatTopDto) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sellerSideChatTopDto == null) {
                    isHideTopLayout(true);
                    return;
                }
                isHideTopLayout(false);
                LogClient.uploadAppStatistics(NativeChatActivity.this, "selleryh_seller_card_show", "", "", "");
                mTvSendBeforePic.setVisibility(sellerSideChatTopDto.getHistoryStatus() == 2 ? View.VISIBLE : View.GONE);
                mTvHasBeanSent.setVisibility(sellerSideChatTopDto.getHistoryStatus() == 3 ? View.VISIBLE : View.GONE);
                getCustomActionBar().setTitle(!TextUtils.isEmpty(sellerSideChatTopDto.getBuyerNickName()) ?
                        sellerSideChatTopDto.getBuyerNickName() : "商品发货");
                mOrderGamePackageName = sellerSideChatTopDto.getPkgName();

            }
        });
    }

    /**
     * A null card hides everything. Otherwise the cards are shown, the cancel reasons are stored
     * for the cancel button, and the title uses the seller nickname or a fixed fallback.
     */
    @Override
    public void updateBuyerTopLayout(final BuyerSideChatTopDto buyerSideChatTopDto) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (buyerSideChatTopDto == null) {
                    isHideTopLayout(true);
                    return;
                }
                isHideTopLayout(false);

                LogClient.uploadAppStatistics(NativeChatActivity.this, "selleryh_buyer_card_show", "", "", "");

                mCancelReasonList = buyerSideChatTopDto.getCancelReasonList();
                getCustomActionBar().setTitle(!TextUtils.isEmpty(buyerSideChatTopDto.getSellerNickName()) ?
                        buyerSideChatTopDto.getSellerNickName() : "商品发货");
            }
        });
    }

    /**
     * Clears mIsSending on the caller's thread. On success, when both views exist, the send button
     * is swapped for the already-sent label; on failure a retry toast is shown.
     */
    @Override
    public void updateSendHistoryStatus(final boolean isSuccess) {
        mIsSending = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    if (mTvHasBeanSent != null && mTvSendBeforePic != null) {
                        mTvHasBeanSent.setVisibility(View.VISIBLE);
                        mTvSendBeforePic.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showToast(NativeChatActivity.this, "发送失败，请重试");
                }

            }
        });
    }

    /**
     * Dispatches an event with external_tab_id 1003 through the dialog service, then finishes
     * without calling super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        DialogService dialogService = MiscManager.instance.getDialogService();
        EventParams eventParams = new EventParams();
        eventParams.put("external_tab_id", 1003);
        dialogService.dispatchEvent(eventParams.build());
        finish();
    }

    /**
     * Self-rescheduling poll: it runs now and then every QUEUEGAP, so at about 0, 5 and 10 minutes
     * while the activity is resumed. onPause removes the pending post, and onResume starts it
     * again.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {

            getCustomerServiceDetail();
            handler.postDelayed(this, QUEUEGAP);
        }
    };

    public boolean test = true;

    /**
     * Retry tap: createChat, which is set once a session dialog was created, decides between
     * creating the conversation again and only reconnecting.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View view) {
            hideRetryView();
            showRetringView();
            if (!createChat) {
                createConversation();
                LogUtil.d(TAG, "ClickRetryView --hideRetryView--showRetringView--do createchat--");
            } else {
                reconnect();
                LogUtil.d(TAG, "ClickRetryView --hideRetryView--showRetringView--do connect--");
            }

        }
    };

    /**
     * Counts an attempt before the request. On success, createChat is set; if the network is still
     * up, the count is reset, the returned number stored and a disconnected service connected,
     * with results arriving in onSuccess or onFailure. A failure shows retry until the count
     * passes 3, so the fourth attempt without a reset switches to showQQNoAndOrderNo. When
     * offline, only a toast is shown and the count is unchanged.
     */
    private void createConversation() {
        if (NetworkUtil.checkNetWork(context)) {
            createChatCount++;
            LogUtil.d(TAG, "createConversation --createChatCount--" + createChatCount);
            Map<String, Object> maps = new HashMap<String, Object>();
            maps.put("orderNo", orderNo);
            callBack = new TypedHttpHandler<CustomerQQ>(new TypeToken<CustomerQQ>() {
                }.getType()) {

                @Override
                public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, CustomerQQ response) {
                    LogUtil.d(TAG, "createConversation onSuccess CustomerQQ=" + (response != null ? response : null));
                    createChat = true;
                    if (NetworkUtil.checkNetWork(context)) {
                        createChatCount = 0;
                        if (response != null) {
                            mQqNo = response.getQqNum();
                        }

                        if (service != null) {
                            if (!service.isConnected()) {
                                connect();
                            }
                        }
                        LogUtil.d(TAG, "createConversation --onSuccess--hideRetringView--connect--");
                    }
                }

                @Override
                public void handleFailure(int statusCode, Header[] headers, Throwable e, String rawJsonData, CustomerQQ response) {
                    LogUtil.d(TAG, "createConversation --onFailure--" + rawJsonData);
                    if (response != null) {
                        mQqNo = response.getQqNum();
                    }
                    hideRetringView();
                    if (createChatCount > 3) {
                        showQQNoAndOrderNo(mQqNo);
                        LogUtil.d(TAG, "createConversation --onFailure--createChatCount>3--showQQNoAndOrderNo--hideRetringView");
                    } else {
                        showClickRetryView();
                        LogUtil.d(TAG, "createConversation --onFailure--createChatCount--" + createChatCount + "--showretryview--");
                    }
                }
            };

            AsyncHttpUtil.post(DomainUtil.getHttpUrl(context, DomainType.APP) + "/app/Customer/createSessionDialog", maps, callBack);
        } else {
            toast(R.string.network_error);
            LogUtil.d(TAG, "createConversation nonet");
        }
    }

    /**
     * Hook given to the adapter for resending a failed message at a list position.
     */
    public interface ResendListener {
        void onResend(int position, IMMessage message);
    }
}
