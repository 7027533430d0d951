/*
 * Runs the customer service chat page for one order: it creates a session on the server, keeps the
 * ChatService connection up, and sends, resends and receives text and picture messages. Text goes
 * from dosend through SendMessageTask to ChatService. Pictures are uploaded through
 * ImNativeManager first; the upload's progress, failure and success arrive as the three registered
 * notifications, and only then is the picture message sent through SendPicTask. Every send result
 * comes back through a callback class that posts to the main thread and ends in onSendSuccess,
 * onSendFailed, onReSendSuccess or onReSendFailed. createChatCount is shared by session and
 * connection failures and decides between the retry view and showQQNoAndOrderNo.
 */
package com.gallafen.mall.imnative.activity;

import app.login.LoginUtil;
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.AESEncryptor;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.IdGenerator;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.mall.imnative.ImException;
import com.gallafen.mall.tortemex.bean.CustomerQQ;
import com.gallafen.mall.imnative.bean.CustomerService;
import com.gallafen.mall.goods.bean.GameInfo;
import com.gallafen.mall.imnative.bean.IMMessage;
import com.gallafen.mall.imnative.bean.response.HistoryMessage;
import com.gallafen.mall.imnative.bean.response.SendMessageResponse;
import com.gallafen.mall.imnative.enums.DialogTypeEnum;
import com.gallafen.mall.imnative.enums.IMMessageContentType;
import com.gallafen.mall.imnative.enums.IMMessageStatusEnum;
import com.gallafen.mall.push.enums.PushMessageTypeEnum;
import com.gallafen.mall.ui.CommonActionBarComponent;
import com.gallafen.mall.uploadpics.PicUrls;
import com.gallafen.picture.api.IPictureService;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;

import com.gallafen.lib.keyboard.KeyboardChangeListener;
import app.util.ToastUtils;
import com.gallafen.mall.R;
import app.base.mall.module.MiscManager;
import app.domain.DomainUtil;
import com.gallafen.mall.common.http.HttpUtil;
import com.gallafen.mall.common.http.handler.JsonResponseHandler;
import com.gallafen.mall.common.widgets.dialogs.DialogHelper;
import com.gallafen.mall.common.utils.common.Utility;
import app.push.db.PushDatabase;
import app.tortemex.TorteMexLauncher;
import com.gallafen.mall.imnative.ImNativeManager;
import com.gallafen.mall.imnative.ImNativeManagerImpl;
import im.chat.adapter.MessageChatAdapter;
import app.im.chat.ChatService;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.componnent.gundamx.core.INotify;
import com.r2.diablo.arch.componnent.gundamx.core.Notification;
import app.framework.arch.core.component.notify.api.RegisterNotifications;
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle;
import com.gallafen.arch.core.axis.Axis;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * These three names are the only notifications onNotify handles. onInitView registers this
 * fragment for each name by reading this annotation, and onDestroy unregisters it the same way, so
 * the list here is the single place that decides the subscriptions.
 */
@RegisterNotifications({"notify_csim_send_pic_fail", "notify_csim_send_pic_success", "notify_csim_update_pic_percent"})
public class NativeChatFragment extends BaseChatFragment implements AbsListView.OnScrollListener, INotify {
    // Hot-patch hook: when a patch supports a method, the call is dispatched to it instead.
    public static transient IpChange $ipChange;
    // Passed to IPictureService.selectPhotos by the send-picture button in initSendImgView.
    public static final int DEFAULT_MAX_SIZE = 10485760;
    // Holds the same 300000 value that the refresh runnable passes to postDelayed as a literal;
    // postDelayed counts milliseconds, so that is five minutes.
    public static final long QUEUEGAP = 300000;
    public static final String TAG = "NativeChatActivity";
    public static final String TAG_SENDPIC = "NativeChatSendPic";
    public CommonActionBarComponent actionBar;
    // Handler of the latest createConversation request; each call replaces it with a new one.
    public JsonResponseHandler<CustomerQQ> callBack;
    // Created at most once, in setKeyboardChangeListener, and destroyed in onDestroy.
    public KeyboardChangeListener keyboardChangeListener;
    // Resend confirmation dialog; it is rebuilt on every resend tap and shown only when it is not
    // already showing.
    public JymDialog mConfirmCanCelDialog;
    // Assigned near the end of onInitView, before initSendImgView installs the picture button, so
    // a picker result never finds it null; uploadPictures, uploadPicture and uploadNext all go
    // through it.
    public ImNativeManager mImNativeManager;
    // Picture messages keyed by the id they had when registered, by picsToIMMessage or doResent.
    // Upload notifications, sendPicMsg and updatePercent find their message here by that id. The
    // key stays the same even after onSendSuccess gives the message the server id.
    public Map<Long, IMMessage> mResentPicMsgMap;
    public Button mStartGameBtn;
    // A new receiver is made and registered on each onResume and unregistered in onPause.
    public NetworkStatuChanged networkStatuChangedReceive;
    // No-network banner: the receiver shows it when the network goes away, and either the close
    // button or the return of the network hides it.
    public View nonetView;
    // Local paths from the last picker result; doResent appends the path of a picture it uploads
    // again.
    public ArrayList<String> selectedPictures;
    public TextView tvSend;
    public Handler handler = new Handler();
    // Refreshes the customer service detail, then schedules itself again.
    public Runnable runnable = new Runnable() {
        public static transient IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-1849497298")) {
                ipChange.ipc$dispatch("-1849497298", new Object[]{this});
                return;
            }
            NativeChatFragment.this.getCustomerServiceDetail();
            // Posted with zero delay from onInitView and onResume. onPause removes any pending post.
            NativeChatFragment.this.handler.postDelayed(NativeChatFragment.this.runnable, 300000);
        }
    };
    public boolean test = true;
    // Installed on the click-retry view by onInitView. createChat tells which step failed last:
    // false means the session request never succeeded, so it is sent again; true means only the
    // connection is missing, so it is rebuilt.
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        public static transient IpChange $ipChange;

        @Override
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "788498627")) {
                ipChange.ipc$dispatch("788498627", new Object[]{this, view});
                return;
            }
            NativeChatFragment.this.hideRetryView();
            NativeChatFragment.this.showRetringView();
            if (!NativeChatFragment.this.createChat) {
                NativeChatFragment.this.createConversation();
                LogUtil.d(TAG, "ClickRetryView --hideRetryView--showRetringView--do createchat--");
            } else {
                NativeChatFragment.this.reconnect();
                LogUtil.d(TAG, "ClickRetryView --hideRetryView--showRetringView--do connect--");
            }
        }
    };
    public int testcount = 0;
    public int i = 0;

    // Shows the start-game area only when TorteMexLauncher can launch the named game. Below system
    // version 14 it returns at once and the area stays as the layout defines it.
    private void checkGameInfo(final String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2103805416")) {
            ipChange.ipc$dispatch("2103805416", new Object[]{this, str});
            return;
        }
        if (DeviceInfoUtil.getSystemVersion() < 14) {
            return;
        }
        View gameArea = findViewById(R.id.start_game_area);
        this.mStartGameBtn = (Button) findViewById(R.id.startGame);
        // View.VISIBLE is 0 and View.GONE is 8, so when the game is not installed the area
        // disappears and takes no space.
        gameArea.setVisibility(TorteMexLauncher.isGameInstalled(str) ? 0 : 8);
        // The start button calls offline() first and then launches the game by the same name that
        // decided whether the area is visible.
        this.mStartGameBtn.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "571338953")) {
                    ipChange.ipc$dispatch("571338953", new Object[]{this, view});
                    return;
                }
                NativeChatFragment.this.offline();
                TorteMexLauncher.launchGameByName(NativeChatFragment.this.getContext(), "", str, false);
            }
        });
    }

    // Empties the input box, skipping a null et_chat. Each of the four send and resend result
    // handlers calls it.
    private void clearText() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1870475604")) {
            ipChange.ipc$dispatch("-1870475604", new Object[]{this});
            return;
        }
        EditText editText = this.et_chat;
        if (editText != null) {
            editText.setText("");
        }
    }

    // Asks the server to create the session for orderNo and, on success, opens the ChatService
    // connection if it is not already open. Each attempt raises createChatCount before the
    // request; a call made with no network returns before counting. On failure the count picks the
    // view: attempts 1 to 3 show the click-retry view, and the fourth failure without a reset
    // switches to showQQNoAndOrderNo with whatever mQqNo holds.
    private void createConversation() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1300896773")) {
            ipChange.ipc$dispatch("1300896773", new Object[]{this});
            return;
        }
        if (!NetworkUtil.checkNetWork(getContext())) {
            ToastUtils.show(R.string.network_error);
            LogUtil.d(TAG, "createConversation nonet");
            return;
        }
        this.createChatCount++;
        LogUtil.d(TAG, "createConversation --createChatCount--" + this.createChatCount);
        HashMap hashMap = new HashMap();
        hashMap.put("orderNo", orderNo);
        this.callBack = new JsonResponseHandler<CustomerQQ>(new TypeToken<CustomerQQ>() {
        }.getType()) {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(int statusCode, Header[] headerArr, String str, CustomerQQ customerQQ) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1875062725")) {
                    ipChange.ipc$dispatch("-1875062725", new Object[]{this, statusCode, headerArr, str, customerQQ});
                    return;
                }
                Object obj = customerQQ;
                if (obj == null) {
                    obj = null;
                }
                LogUtil.d(NativeChatFragment.TAG, "createConversation onSuccess CustomerQQ=" + obj);
                // createChat is set even when the network check below fails, so the next retry
                // click reconnects instead of asking for a new session.
                NativeChatFragment.this.createChat = true;
                // The counter reset and the connect only happen if the device is still online when
                // the response arrives.
                if (NetworkUtil.checkNetWork(NativeChatFragment.this.getContext())) {
                    NativeChatFragment.this.createChatCount = 0;
                    if (customerQQ != null) {
                        // mQqNo is taken from both success and failure responses, so
                        // showQQNoAndOrderNo has a value after later failures.
                        NativeChatFragment.this.mQqNo = customerQQ.getQqNum();
                    }
                    ChatService connection = NativeChatFragment.this.service;
                    // connect() runs only when the service exists and is disconnected; a live
                    // connection is left as it is.
                    if (connection != null && !connection.isConnected()) {
                        NativeChatFragment.this.connect();
                    }
                    LogUtil.d(NativeChatFragment.TAG, "createConversation --onSuccess--hideRetringView--connect--");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable th, String str, CustomerQQ customerQQ) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-198574771")) {
                    ipChange.ipc$dispatch("-198574771", new Object[]{this, statusCode, headerArr, th, str, customerQQ});
                    return;
                }
                LogUtil.d(NativeChatFragment.TAG, "createConversation --onFailure--" + str);
                if (customerQQ != null) {
                    NativeChatFragment.this.mQqNo = customerQQ.getQqNum();
                }
                NativeChatFragment.this.hideRetringView();
                if (NativeChatFragment.this.createChatCount > 3) {
                    NativeChatFragment.this.showQQNoAndOrderNo(NativeChatFragment.this.mQqNo);
                    LogUtil.d(NativeChatFragment.TAG, "createConversation --onFailure--createChatCount>3--showQQNoAndOrderNo--hideRetringView");
                    return;
                }
                NativeChatFragment.this.showClickRetryView();
                LogUtil.d(NativeChatFragment.TAG, "createConversation --onFailure--createChatCount--" + NativeChatFragment.this.createChatCount + "--showretryview--");
            }
        };
        // The session URL is built from the server URL of DomainType.APP, while getGameInfo uses
        // the base URL of the same domain type.
        HttpUtil.request(DomainUtil.getServerUrl(getContext(), DomainType.APP) + "/app/Customer/createSessionDialog", hashMap, this.callBack);
    }

    // Looks up the game name for orderNo and, when one comes back, hands it to checkGameInfo to
    // decide whether the start-game area shows. onInitView calls it only for buyer dialogs. A
    // failure is only logged, and the start-game area then keeps the visibility the layout gives
    // it.
    private void getGameInfo() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1441763536")) {
            ipChange.ipc$dispatch("1441763536", new Object[]{this});
            return;
        }
        String str = DomainUtil.getBaseUrl(getContext(), DomainType.APP) + "/app/Buyer/getGameNameByOrderNo";
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderNo", orderNo);
        HttpUtil.request(str, hashMap, new JsonResponseHandler<GameInfo>(new TypeToken<GameInfo>() {
        }.getType()) {
            public static transient IpChange $ipChange;

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable th, String str, GameInfo gameInfo) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1087266009")) {
                    ipChange.ipc$dispatch("-1087266009", new Object[]{this, statusCode, headerArr, th, str, gameInfo});
                    return;
                }
                boolean isTimeout = false;
                super.onFailure(statusCode, headerArr, th, str, gameInfo);
                if (th instanceof SocketTimeoutException) {
                    isTimeout = true;
                }
                LogUtil.d(NativeChatFragment.TAG, "getGameInfo FAIL:" + th.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headerArr, String str, GameInfo gameInfo) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1893993693")) {
                    ipChange.ipc$dispatch("1893993693", new Object[]{this, statusCode, headerArr, str, gameInfo});
                    return;
                }
                super.onSuccess(statusCode, headerArr, str, gameInfo);
                LogUtil.d(NativeChatFragment.TAG, "getGameInfo SUC:" + str);
                if (gameInfo != null) {
                    LogUtil.d(NativeChatFragment.TAG, "getGameInfo SUC " + gameInfo.getGameName());
                }
                if (gameInfo != null) {
                    NativeChatFragment.this.checkGameInfo(gameInfo.getGameName());
                }
            }
        });
    }

    // Binds et_chat and its two listeners. The touch listener returns false, so the EditText still
    // receives the touch and handles focus and cursor itself; the listener only scrolls the list
    // to the bottom first. Gaining focus reconnects a service that exists but is disconnected;
    // losing focus hides the keyboard.
    private void initEditText() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1426819491")) {
            ipChange.ipc$dispatch("-1426819491", new Object[]{this});
            return;
        }
        this.et_chat = (EditText) findViewById(R.id.et_chat);
        this.et_chat.setOnTouchListener(new View.OnTouchListener() {
            public static transient IpChange $ipChange;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1342075366")) {
                    return (Boolean) ipChange.ipc$dispatch("-1342075366", new Object[]{this, view, motionEvent});
                }
                NativeChatFragment.this.scrollToBottom();
                LogUtil.d(NativeChatFragment.TAG, "onTouch");
                return false;
            }
        });
        this.et_chat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                ChatService connection;
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-197212206")) {
                    ipChange.ipc$dispatch("-197212206", new Object[]{this, view, Boolean.valueOf(hasFocus)});
                } else if (!hasFocus) {
                    Utility.hideKeyboard(NativeChatFragment.this.getContext(), NativeChatFragment.this.et_chat);
                } else {
                    if (!(NativeChatFragment.this.service == null || (connection = NativeChatFragment.this.service) == null || connection.isConnected())) {
                        NativeChatFragment.this.reconnect();
                        LogUtil.i(NativeChatFragment.TAG, "onFocusChange connect");
                    }
                    NativeChatFragment.this.scrollToBottom();
                }
            }
        });
    }

    // Wires the no-network banner: both the text and the arrow open the system network settings,
    // and the close button only hides the banner. NetworkStatuChanged reconnects only when it
    // finds the banner visible, so after the user closes it by hand, a returning network does not
    // start createConversation from there.
    private void initNonetLayout() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "318892592")) {
            ipChange.ipc$dispatch("318892592", new Object[]{this});
            return;
        }
        this.nonetView = findViewById(R.id.nonetlayout);
        findViewById(R.id.tv_nonet).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "970824677")) {
                    ipChange.ipc$dispatch("970824677", new Object[]{this, view});
                    return;
                }
                NetworkUtil.openNetSettingPage(NativeChatFragment.this.getContext());
            }
        });
        findViewById(R.id.iv_go).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1212852250")) {
                    ipChange.ipc$dispatch("-1212852250", new Object[]{this, view});
                    return;
                }
                NetworkUtil.openNetSettingPage(NativeChatFragment.this.getContext());
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "898438119")) {
                    ipChange.ipc$dispatch("898438119", new Object[]{this, view});
                    return;
                }
                NativeChatFragment.this.nonetView.setVisibility(8);
            }
        });
    }

    // Lets the user pick pictures and starts their upload. Each path from the picker result
    // becomes an image message that is shown at once in sending state, and the whole list goes to
    // mImNativeManager.uploadPictures. Progress and results come back later through onNotify. A
    // null bundle or an empty list does nothing.
    private void initSendImgView() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-746587626")) {
            ipChange.ipc$dispatch("-746587626", new Object[]{this});
            return;
        }
        Button button = (Button) findViewById(R.id.btn_sendImg);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "-1467564858")) {
                        ipChange.ipc$dispatch("-1467564858", new Object[]{this, view});
                        return;
                    }
                    Axis.getService(IPictureService.class).selectPhotos(NativeChatFragment.this.getContext(), 1, NativeChatFragment.DEFAULT_MAX_SIZE, new IResultListener() {
                        public static transient IpChange $ipChange;

                        @Override
                        public void onResult(Bundle bundle) {
                            IpChange ipChange = $ipChange;
                            if (AndroidInstantRuntime.support(ipChange, "-721132082")) {
                                ipChange.ipc$dispatch("-721132082", new Object[]{this, bundle});
                            } else if (bundle != null) {
                                // selectedPictures is replaced, not appended to.
                                NativeChatFragment.this.selectedPictures = bundle.getStringArrayList("extra_result_selection_path");
                                boolean hasPictures = NativeChatFragment.this.selectedPictures != null && NativeChatFragment.this.selectedPictures.size() > 0;
                                LogUtil.d(NativeChatFragment.TAG_SENDPIC, "receiveSelectedPics_" + NativeChatFragment.this.selectedPictures);
                                if (hasPictures) {
                                    List messages = NativeChatFragment.this.picsToIMMessage(true, NativeChatFragment.this.selectedPictures);
                                    NativeChatFragment.this.showSendingPics(messages);
                                    NativeChatFragment.this.mImNativeManager.uploadPictures(messages);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    // Sets a fixed title and enables the more button; a successful getCustomerServiceDetail
    // response overwrites this title.
    private void initTitle() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-31951394")) {
            ipChange.ipc$dispatch("-31951394", new Object[]{this});
            return;
        }
        this.actionBar.setTitle("在线客服聊天");
        this.actionBar.setMoreButton(true);
    }

    // Main-thread end of a failed resend, reached through ResendFailureTask. It marks the message
    // failed at the position captured when the resend started, then rebuilds the connection.
    // Unlike onSendFailed, it does not write the message to PushDatabase.
    final void onReSendFailed(int position, IMMessage iMMessage) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2059179945")) {
            ipChange.ipc$dispatch("2059179945", new Object[]{this, position, iMMessage});
            return;
        }
        clearText();
        ToastUtils.show(R.string.sendfailed);
        updateStatusFail(position, iMMessage);
        scrollToBottom();
        reconnect();
    }

    // Main-thread end of a successful resend, reached through ResendSuccessTask. objArr[0] must be
    // a SendMessageResponse. PushDatabase.updateImMsgStatusSuccess runs while the message still
    // has its old id, and only then is the server id set. A null or empty array leaves the row in
    // the sending state that doResent gave it. Unlike onSendSuccess, it always calls uploadNext,
    // even for text, and does not restore a local thumbnail.
    final void onReSendSuccess(int position, Object[] objArr, IMMessage iMMessage) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1399642274")) {
            ipChange.ipc$dispatch("-1399642274", new Object[]{this, position, objArr, iMMessage});
            return;
        }
        clearText();
        if (objArr != null && objArr.length > 0) {
            long messageId = ((SendMessageResponse) objArr[0]).getMessageId();
            LogUtil.d(TAG_SENDPIC, "_sendPicMsg_onSuccess_msgid_" + messageId);
            int msgType = iMMessage.getMsgType();
            // The image domain is prefixed to origin, middle and thumbnail, as in onSendSuccess.
            if (msgType == IMMessageContentType.TYPE_IMAGE.getCode().intValue()) {
                String domain = DomainUtil.getDomain(getContext(), DomainType.IMAGE);
                iMMessage.setOrigin(domain + iMMessage.getOrigin());
                iMMessage.setMiddle(domain + iMMessage.getMiddle());
                iMMessage.setThumbnail(domain + iMMessage.getThumbnail());
            }
            PushDatabase.updateImMsgStatusSuccess(iMMessage, messageId);
            iMMessage.setMessageId(messageId);
            updateStatusSuccess(position, iMMessage);
            if (msgType == IMMessageContentType.TYPE_IMAGE.getCode().intValue()) {
                this.mAdapter.updatePhotoMessage(iMMessage);
            }
            saveToDb(iMMessage, msgType);
            scrollToBottom();
            this.mImNativeManager.uploadNext();
        }
    }

    // Main-thread end of a failed text send (SendFailureTask), a failed picture message
    // (SendPicFailureTask) or a failed picture upload (onsendPictoPicCloudFail). The row is found
    // with indexOf in msgList, the message is saved to PushDatabase with its failed status, and
    // the connection is rebuilt. A null message, such as an upload failure whose id is missing
    // from mResentPicMsgMap, is ignored.
    final void onSendFailed(IMMessage iMMessage) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1881694035")) {
            ipChange.ipc$dispatch("1881694035", new Object[]{this, iMMessage});
            return;
        }
        if (iMMessage != null) {
            clearText();
            ToastUtils.show(R.string.sendfailed);
            updateStatusFail(this.msgList.indexOf(iMMessage), iMMessage);
            saveToDb(iMMessage, iMMessage.getMsgType());
            scrollToBottom();
            reconnect();
        }
    }

    // Main-thread end of a successful first send: for text through SendSuccessTask, for pictures
    // through SendPicCallback. From objArr[0], a SendMessageResponse, it takes the server message
    // id, updates PushDatabase, saves the message and marks the row sent. A null or empty array
    // changes nothing except clearing the input.
    final void onSendSuccess(Object[] objArr, IMMessage iMMessage) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "784920922")) {
            ipChange.ipc$dispatch("784920922", new Object[]{this, objArr, iMMessage});
            return;
        }
        clearText();
        if (objArr != null && objArr.length > 0) {
            long messageId = ((SendMessageResponse) objArr[0]).getMessageId();
            LogUtil.d(TAG_SENDPIC, "_sendPicMsg_onSuccess_msgid_" + messageId);
            int msgType = iMMessage.getMsgType();
            // Each path p becomes DomainUtil.getDomain(IMAGE) + p. Origin and middle hold the URLs
            // that sendPicMsg copied from PicUrls.
            if (msgType == IMMessageContentType.TYPE_IMAGE.getCode().intValue()) {
                String domain = DomainUtil.getDomain(getContext(), DomainType.IMAGE);
                iMMessage.setOrigin(domain + iMMessage.getOrigin());
                iMMessage.setMiddle(domain + iMMessage.getMiddle());
                iMMessage.setThumbnail(domain + iMMessage.getThumbnail());
            }
            PushDatabase.updateImMsgStatusSuccess(iMMessage, messageId);
            int indexOf = this.msgList.indexOf(iMMessage);
            LogUtil.d(TAG_SENDPIC, "updatepic_position_" + indexOf);
            if (indexOf == -1) {
                LogUtil.d(TAG_SENDPIC, "updatepic_tempImMsg_" + iMMessage);
            }
            iMMessage.setMessageId(messageId);
            // saveToDb runs while thumbnail still holds the uploaded path, so that path is what
            // the database stores. Only afterwards, for images, is thumbnail switched back to the
            // local path that sendPicMsg parked in tempThumbNail.
            saveToDb(iMMessage, msgType);
            if (msgType == IMMessageContentType.TYPE_IMAGE.getCode().intValue()) {
                this.mAdapter.updatePhotoMessage(iMMessage);
                iMMessage.setThumbnail(iMMessage.getTempThumbNail());
                // The next upload is requested only after this picture message succeeds. A failed
                // one goes to onSendFailed, which does not call uploadNext.
                this.mImNativeManager.uploadNext();
            }
            updateStatusSuccess(indexOf, iMMessage);
        }
    }

    // Maps an upload failure's msgId back to its message through mResentPicMsgMap. An unknown id
    // yields null, which onSendFailed ignores.
    private void onsendPictoPicCloudFail(Long l) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1724188062")) {
            ipChange.ipc$dispatch("1724188062", new Object[]{this, l});
            return;
        }
        onSendFailed(this.mResentPicMsgMap.get(l));
    }

    private List<IMMessage> picsToIMMessage(boolean setTime, ArrayList<String> arrayList) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1854083562")) {
            return (List) ipChange.ipc$dispatch("1854083562", new Object[]{this, Boolean.valueOf(setTime), arrayList});
        }
        ArrayList messages = new ArrayList();
        Iterator<String> it = arrayList.iterator();
        int offset = 0;
        while (it.hasNext()) {
            String next = it.next();
            IMMessage iMMessage = new IMMessage();
            iMMessage.setMsgType(IMMessageContentType.TYPE_IMAGE.getCode().intValue());
            iMMessage.setThumbnail("file://" + next);
            iMMessage.setOrigin("file://" + next);
            iMMessage.setStatus(IMMessageStatusEnum.STATUS_SEND_START.getCode().intValue());
            String uid = LoginUtil.getLoginUserId(EnvironmentSettings.getInstance().getApplication());
            if (setTime) {
                // Each picture gets a later time so the selection order is kept.
                offset++;
                // If the clock reads T for each of three paths, they get T+1, T+2 and T+3; later
                // clock readings only widen the gaps.
                iMMessage.setMsgTime(System.currentTimeMillis() + offset);
            }
            iMMessage.setBelongId(uid);
            iMMessage.setMessageId(IdGenerator.getBigIntId());
            try {
                iMMessage.setTalkerId(Long.parseLong(uid));
            } catch (RuntimeException e) {
                LogUtil.e(getContext(), new ImException("loginUid is not long uid = " + uid, e));
            }
            iMMessage.setUid(uid);
            iMMessage.setDialogId(this.dialogId);
            messages.add(iMMessage);
            this.mResentPicMsgMap.put(Long.valueOf(iMMessage.getMessageId()), iMMessage);
        }
        return messages;
    }

    // Drops a live connection before calling connect(), so connect() always starts from a
    // disconnected service. With a null or already closed service it just calls connect().
    private void reconnect() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-477417649")) {
            ipChange.ipc$dispatch("-477417649", new Object[]{this});
            return;
        }
        ChatService connection = this.service;
        if (connection != null && connection.isConnected()) {
            this.service.disconnect();
        }
        connect();
        LogUtil.i(TAG, "reconnect server");
    }

    // Writes a message to PushDatabase and returns the same object. Text is encrypted only for the
    // insert: for the text "hi", PushDatabase receives AESEncryptor.encrypt(context, "hi"), and
    // the object gets "hi" back before returning, so the list keeps showing plain text.
    private IMMessage saveToDb(IMMessage iMMessage, int msgType) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1148672985")) {
            return (IMMessage) ipChange.ipc$dispatch("-1148672985", new Object[]{this, iMMessage, Integer.valueOf(msgType)});
        }
        String text = iMMessage.getText();
        // Only text is encrypted; images and other types are stored as they are.
        if (msgType == IMMessageContentType.TYPE_TEXT.getCode().intValue()) {
            try {
                String encrypt = AESEncryptor.encrypt(getContext(), text);
                LogUtil.d(TAG, "inserttempImMsg--text encrypted--" + encrypt);
                iMMessage.setText(encrypt);
            } catch (Exception e) {
                LogUtil.e(getContext(), new ImException(e));
            }
        }
        PushDatabase.insertImMsg(iMMessage);
        LogUtil.d(TAG, "inserttempImMsg--text--" + text);
        iMMessage.setText(text);
        return iMMessage;
    }

    // Sends typed text. The input is cleared before the check, and text that is empty after trim
    // is dropped with a toast. The message is added to the adapter in sending state before the
    // network call, and the call runs on a new thread through SendMessageTask; its result reaches
    // onSendSuccess or onSendFailed on the main thread.
    private void sendMsg(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-68710057")) {
            ipChange.ipc$dispatch("-68710057", new Object[]{this, str});
            return;
        }
        this.et_chat.setText("");
        if (TextUtils.isEmpty(str.trim())) {
            Toast.makeText(getContext(), "发送内容不得为空", 1).show();
            this.et_chat.setText("");
            return;
        }
        IMMessage iMMessage = new IMMessage();
        iMMessage.setBelongId(this.userId);
        iMMessage.setMessageId(IdGenerator.getBigIntId());
        iMMessage.setMsgType(IMMessageContentType.TYPE_TEXT.getCode());
        iMMessage.setMsgTime(System.currentTimeMillis());
        iMMessage.setStatus(IMMessageStatusEnum.STATUS_SEND_START.getCode().intValue());
        // A userId that is not a number leaves talkerId unset; the send still goes ahead.
        try {
            iMMessage.setTalkerId(Long.parseLong(this.userId));
        } catch (NumberFormatException ignored) {
        }
        iMMessage.setText(str);
        iMMessage.setUid(this.userId);
        iMMessage.setDialogId(this.dialogId);
        this.mAdapter.addMessage(iMMessage);
        scrollToBottom();
        new Thread(new SendMessageTask(this, iMMessage)).start();
    }

    private synchronized void sendPicMsg(long msgId, PicUrls picUrls) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "575568189")) {
            ipChange.ipc$dispatch("575568189", new Object[]{this, msgId, picUrls});
            return;
        }
        String str;
        LogUtil.d(TAG_SENDPIC, "_sendPicMsg_picUrls_" + picUrls);
        if (picUrls != null) {
            String url = picUrls.getUrl();
            String middle = null;
            PicUrls.FilterUrlsBean filterUrls = picUrls.getFilterUrls();
            if (filterUrls != null) {
                middle = filterUrls.getMiddle();
                str = filterUrls.getThumbnail();
            } else {
                str = null;
            }
            IMMessage iMMessage = this.mResentPicMsgMap.get(Long.valueOf(msgId));
            // Image messages keep the time set when they were picked, so their order holds; any
            // other type gets the current time.
            if (iMMessage.getMsgType() != IMMessageContentType.TYPE_IMAGE.getCode().intValue()) {
                iMMessage.setMsgTime(System.currentTimeMillis());
            }
            iMMessage.setStatus(IMMessageStatusEnum.STATUS_SEND_START.getCode().intValue());
            iMMessage.setOrigin(url);
            iMMessage.setMiddle(middle);
            iMMessage.setTempThumbNail(iMMessage.getThumbnail());
            iMMessage.setThumbnail(str);
            LogUtil.d(TAG_SENDPIC, "_sendPicMsg_" + iMMessage);
            new Thread(new SendPicTask(this, iMMessage, msgId)).start();
        }
    }

    // Creates the listener on the root view only once, even if this runs again.
    private void setKeyboardChangeListener() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1437924761")) {
            ipChange.ipc$dispatch("1437924761", new Object[]{this});
            return;
        }
        if (this.keyboardChangeListener == null) {
            this.keyboardChangeListener = new KeyboardChangeListener(getMRootView());
        }
    }

    // Passes each message to the adapter's updatePhotoMessage first, then adds them all with one
    // addMessages call and scrolls to the end.
    private void showSendingPics(List<IMMessage> list) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1672050415")) {
            ipChange.ipc$dispatch("-1672050415", new Object[]{this, list});
            return;
        }
        for (IMMessage message : list) {
            this.mAdapter.updatePhotoMessage(message);
        }
        this.mAdapter.addMessages(list);
        scrollToBottom();
    }

    // Stores an upload percent on the message found through mResentPicMsgMap and redraws only that
    // row. The row is located with indexOf in the adapter's dataList and skipped when the message
    // is not there. Unknown ids are ignored. SendPicCallback calls this with 100 just before
    // onSendSuccess.
    final synchronized void updatePercent(int percent, long msgId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-294539669")) {
            ipChange.ipc$dispatch("-294539669", new Object[]{this, percent, msgId});
            return;
        }
        IMMessage iMMessage = this.mResentPicMsgMap.get(Long.valueOf(msgId));
        if (iMMessage == null) {
            return;
        }
        iMMessage.setPercent(percent);
        int indexOf = this.mAdapter.dataList.indexOf(iMMessage);
        if (indexOf >= 0 && indexOf < this.mAdapter.dataList.size()) {
            this.mAdapter.refreshProgress(indexOf, iMMessage);
            LogUtil.d("updatePercent_realposition_" + indexOf + "_percent_" + percent);
        }
    }

    // Sets the failed status and asks the adapter to redraw the row at position; nothing happens
    // before mAdapter exists or for a null message. The sending and success helpers below follow
    // the same rule.
    private void updateStatusFail(int position, IMMessage iMMessage) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1121435851")) {
            ipChange.ipc$dispatch("1121435851", new Object[]{this, position, iMMessage});
            return;
        }
        if (this.mAdapter != null && iMMessage != null) {
            iMMessage.setStatus(IMMessageStatusEnum.STATUS_SEND_FAIL.getCode().intValue());
            this.mAdapter.refreshStatus(position, iMMessage);
        }
    }

    private void updateStatusSending(int position, IMMessage iMMessage) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1385103087")) {
            ipChange.ipc$dispatch("1385103087", new Object[]{this, position, iMMessage});
            return;
        }
        if (this.mAdapter != null && iMMessage != null) {
            iMMessage.setStatus(IMMessageStatusEnum.STATUS_SEND_START.getCode().intValue());
            this.mAdapter.refreshStatus(position, iMMessage);
        }
    }

    private void updateStatusSuccess(int position, IMMessage iMMessage) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1286479960")) {
            ipChange.ipc$dispatch("1286479960", new Object[]{this, position, iMMessage});
            return;
        }
        if (this.mAdapter != null && iMMessage != null) {
            iMMessage.setStatus(IMMessageStatusEnum.STATUS_SEND_SUCCESS.getCode().intValue());
            this.mAdapter.refreshStatus(position, iMMessage);
        }
    }

    // Retries a failed message that the user confirmed in the resend dialog. The row first goes
    // back to sending. A picture with a local thumbnail goes through
    // mImNativeManager.uploadPicture and then follows the same notification path as a new picture.
    // Any other message, including a picture that was already uploaded, is sent again through
    // sendMsg(position, message).
    public void doResent(int position, IMMessage iMMessage) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-901501336")) {
            ipChange.ipc$dispatch("-901501336", new Object[]{this, position, iMMessage});
            return;
        }
        if (iMMessage == null) {
            return;
        }
        updateStatusSending(position, iMMessage);
        if (iMMessage.getMsgType() == IMMessageContentType.TYPE_IMAGE.getCode().intValue()) {
            String thumbnail = iMMessage.getThumbnail();
            // A local thumbnail means the picture never reached the picture cloud, so upload it again.
            if (thumbnail.contains("file://")) {
                String replaceAll = thumbnail.replaceAll("file://", "");
                ArrayList<String> arrayList = this.selectedPictures;
                if (!(arrayList == null || arrayList.contains(replaceAll))) {
                    this.selectedPictures.add(replaceAll);
                }
                this.mResentPicMsgMap.put(Long.valueOf(iMMessage.getMessageId()), iMMessage);
                this.mImNativeManager.uploadPicture(iMMessage);
                return;
            }
            sendMsg(position, iMMessage);
            return;
        }
        sendMsg(position, iMMessage);
    }

    // Sends whatever is in the input box; the send button calls it after its network and
    // connection checks.
    public void dosend() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1218773231")) {
            ipChange.ipc$dispatch("-1218773231", new Object[]{this});
            return;
        }
        sendMsg(this.et_chat.getText().toString());
    }

    @Override
    public int getContentLayout() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "737790794") ? ((Integer) ipChange.ipc$dispatch("737790794", new Object[]{this})).intValue() : R.layout.activity_nativechat;
    }

    // Requests checkWaitQueueCount for orderNo and turns the answer into the page title. An
    // operator id of 10000 selects one fixed title; any other id shows a prefix followed by
    // getServiceName(). The title is set on the main thread. A failure or an empty answer leaves
    // the title as it is. The refresh runnable repeats this call.
    public void getCustomerServiceDetail() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2072367854")) {
            ipChange.ipc$dispatch("-2072367854", new Object[]{this});
            return;
        }
        JsonResponseHandler callback = new JsonResponseHandler<CustomerService>(new TypeToken<CustomerService>() {
        }.getType()) {
            public static transient IpChange $ipChange;

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable th, String str, CustomerService customerService) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-506714708")) {
                    ipChange.ipc$dispatch("-506714708", new Object[]{this, statusCode, headerArr, th, str, customerService});
                    return;
                }
                LogUtil.d(NativeChatFragment.TAG, "getCustomerServiceDetail:--onFailure--" + str);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headerArr, String str, CustomerService customerService) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1118651010")) {
                    ipChange.ipc$dispatch("1118651010", new Object[]{this, statusCode, headerArr, str, customerService});
                    return;
                }
                LogUtil.d(NativeChatFragment.TAG, "getCustomerServiceDetail--onsuccess:" + customerService + "--returstring--" + str);
                if (customerService != null) {
                    MainThreadExecutor.execute(() -> {
                        IpChange lambdaChange = $ipChange;
                        if (AndroidInstantRuntime.support(lambdaChange, "698589465")) {
                            lambdaChange.ipc$dispatch("698589465", new Object[]{this, customerService});
                            return;
                        }
                        if (customerService.getOperatorId() == 10000) {
                            NativeChatFragment.this.actionBar.setTitle("极速验号");
                            return;
                        }
                        NativeChatFragment.this.actionBar.setTitle("客服:" + customerService.getServiceName());
                    });
                }
            }
        };
        String str = DomainUtil.getServerUrl(getContext(), DomainType.APP) + "/app/Customer/checkWaitQueueCount";
        Map hashMap = new HashMap();
        hashMap.put("orderNo", orderNo);
        LogUtil.d(TAG, "getCustomerServiceDetail--orderid:" + orderNo);
        HttpUtil.request(str, hashMap, callback);
    }

    // After the base handling, opens the home target on its "mine" tab, then pops this fragment.
    @Override
    public void onActivityBackPressed() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-96177383")) {
            ipChange.ipc$dispatch("-96177383", new Object[]{this});
            return;
        }
        super.onActivityBackPressed();
        MiscManager.INSTANCE.homeTarget().open(new ExtraBundle().put("tab", "mine").create());
        popFragment(false);
    }

    // Releases what onInitView set up before the base class runs its own onDestroy: the picked
    // paths, the adapter's resources and photos, the keyboard listener and the notification
    // registrations.
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "76882699")) {
            ipChange.ipc$dispatch("76882699", new Object[]{this});
            return;
        }
        ArrayList<String> arrayList = this.selectedPictures;
        if (arrayList != null) {
            arrayList.clear();
        }
        MessageChatAdapter adapter = this.mAdapter;
        if (adapter != null) {
            adapter.release();
            this.mAdapter.clearPhotos();
            this.mAdapter.destroy();
        }
        KeyboardChangeListener listener = this.keyboardChangeListener;
        if (listener != null) {
            listener.destroy();
        }
        for (String name : NativeChatFragment.class.getAnnotation(RegisterNotifications.class).value()) {
            FrameworkFacade.getInstance().getEnvironment().unregisterNotification(name, this);
        }
        super.onDestroy();
    }

    // Connection failure reported through the base class. It shares createChatCount with
    // createConversation and raises it first, so failures 1 to 3 show the click-retry view and the
    // fourth shows showQQNoAndOrderNo. Example: after a successful session request resets the
    // count to 0, three failed connects each leave the retry view, and the fourth shows the
    // fallback; a retry click in between reconnects without touching the count.
    @Override
    public void onFailure(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1504786299")) {
            ipChange.ipc$dispatch("-1504786299", new Object[]{this, str});
            return;
        }
        super.onFailure(str);
        this.createChatCount++;
        if (this.createChatCount < 4) {
            hideRetringView();
            showClickRetryView();
            LogUtil.d(TAG, "connect im --onFailure--createChatCount < 3--showRetryView--");
            return;
        }
        hideRetringView();
        showQQNoAndOrderNo(this.mQqNo);
        LogUtil.d(TAG, "connect im --onFailure--createChatCount > 3--hideRetringView--showQQNoAndOrderNo--");
    }

    // Builds the page in a fixed order: the message map and status views first, then the input
    // box, the refresh loop, the list and adapter, the buyer-only game lookup, the upload manager,
    // the notification registrations and finally the picture button.
    @Override
    public void onInitView(View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1345871650")) {
            ipChange.ipc$dispatch("1345871650", new Object[]{this, view});
            return;
        }
        super.onInitView(view);
        if (Build.VERSION.SDK_INT >= 19) {
            // android.util.ArrayMap exists from API 19; older systems get a HashMap.
            this.mResentPicMsgMap = new ArrayMap<>();
        } else {
            this.mResentPicMsgMap = new HashMap<>();
        }
        this.actionBar = (CommonActionBarComponent) findViewById(R.id.actionBar);
        initCreateChatFailView();
        initClickRetryView(this.retryClickListener);
        initRetringView("建立连接中...");
        initClockWiseRotateAnimation();
        initAntiClockWiseRotateAnimation();
        initNonetLayout();
        // isFirst makes onSuccess load the first page of history once the first connection
        // succeeds.
        this.isFirst = true;
        // Clears stored push messages for this order. The push type comes from dialogType: seller
        // and buyer map to their PushMessageTypeEnum codes, and anything else maps to 0.
        PushDatabase.deleteMsgByMsgTypeAndOrderNo(this.dialogType == DialogTypeEnum.SELLER.getValue().intValue() ? PushMessageTypeEnum.SELLER.getCode().intValue() : this.dialogType == DialogTypeEnum.BUYER.getValue().intValue() ? PushMessageTypeEnum.BUYER.getCode().intValue() : 0, orderNo);
        initEditText();
        this.handler.postDelayed(this.runnable, 0);
        this.tvSend = (TextView) findViewById(R.id.tv_send);
        this.tvSend.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1395178300")) {
                    ipChange.ipc$dispatch("-1395178300", new Object[]{this, view});
                    return;
                }
                // The send button needs a network and an existing service; without a service it
                // does nothing. A disconnected service is reconnected, and the click then pauses
                // 500 ms before sending.
                if (NetworkUtil.checkNetWork(NativeChatFragment.this.getContext())) {
                    ChatService connection = NativeChatFragment.this.service;
                    if (connection != null) {
                        if (!connection.isConnected()) {
                            NativeChatFragment.this.reconnect();
                            LogUtil.i(NativeChatFragment.TAG, "tvSend connect");
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                LogUtil.e(NativeChatFragment.this.getContext(), new ImException(e));
                            }
                        }
                        NativeChatFragment.this.dosend();
                        return;
                    }
                    return;
                }
                ToastUtils.show(R.string.out_of_network);
            }
        });
        initListVIew();
        setKeyboardChangeListener();
        getPhotoMessages();
        // The adapter shares msgList and photoMessages with this fragment. On a resend tap it
        // calls onResendConfirm, which builds a confirmation dialog whose listener runs doResent
        // and then dismisses the dialog; an IllegalArgumentException from dismiss is only logged.
        this.mAdapter = new MessageChatAdapter(getContext(), this.listView, this.msgList, this.photoMessages, this.et_chat, new ResendConfirmListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onResendConfirm(final int position, final IMMessage iMMessage) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1598210019")) {
                    ipChange.ipc$dispatch("-1598210019", new Object[]{this, position, iMMessage});
                    return;
                }
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        IpChange ipChange = $ipChange;
                        if (AndroidInstantRuntime.support(ipChange, "-2064027747")) {
                            ipChange.ipc$dispatch("-2064027747", new Object[]{this, dialogInterface, which});
                            return;
                        }
                        NativeChatFragment.this.doResent(position, iMMessage);
                        try {
                            dialogInterface.dismiss();
                        } catch (IllegalArgumentException e) {
                            LogUtil.e(e);
                        }
                    }
                };
                NativeChatFragment nativeChatFragment = NativeChatFragment.this;
                nativeChatFragment.mConfirmCanCelDialog = DialogHelper.createDialog(nativeChatFragment.getActivity(), "提示", NativeChatFragment.this.getResources().getString(R.string.confirmresend), null, listener, null, null, true);
                if (NativeChatFragment.this.mConfirmCanCelDialog != null && !NativeChatFragment.this.mConfirmCanCelDialog.isShowing()) {
                    NativeChatFragment.this.mConfirmCanCelDialog.show();
                }
            }
        });
        this.mAdapter.setDialogType(this.dialogType);
        addHeader();
        hideHeader();
        this.listView.setAdapter(this.mAdapter);
        LogUtil.d(TAG, "listView.setAdapter:");
        initTitle();
        // Selects the last row: with 6 rows this is index 5; with no rows, -1 is clamped to 0.
        int count = this.listView.getCount() - 1;
        if (count < 1) {
            count = 0;
        }
        this.listView.setSelection(count);
        scrollToBottom();
        // Only buyer dialogs look up the game.
        if (this.dialogType == DialogTypeEnum.BUYER.getValue().intValue()) {
            getGameInfo();
        }
        this.mImNativeManager = new ImNativeManagerImpl();
        // The picture upload results this page's RegisterNotifications names, while the page lives.
        for (String name : NativeChatFragment.class.getAnnotation(RegisterNotifications.class).value()) {
            FrameworkFacade.getInstance().getEnvironment().registerNotification(name, this);
        }
        initSendImgView();
        loadComplete();
    }

    // Dispatches the three upload notifications by messageName and moves each one to the main
    // thread. Each bundle carries msgId, the key of the message in mResentPicMsgMap. The percent
    // notification adds an int, and the success notification adds picUrls as a JSON string that
    // fastjson parses into PicUrls. A null bundle is ignored. On success, a parse or send error is
    // logged and the row keeps its sending state.
    @Override
    public void onNotify(Notification notification) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-759197119")) {
            ipChange.ipc$dispatch("-759197119", new Object[]{this, notification});
            return;
        }
        if ("notify_csim_send_pic_fail".equals(notification.messageName)) {
            MainThreadExecutor.execute(() -> {
                IpChange lambdaChange = $ipChange;
                if (AndroidInstantRuntime.support(lambdaChange, "459068492")) {
                    lambdaChange.ipc$dispatch("459068492", new Object[]{this, notification});
                    return;
                }
                Bundle bundle = notification.bundleData;
                if (bundle != null) {
                    onsendPictoPicCloudFail(Long.valueOf(bundle.getLong("msgId")));
                }
            });
        } else if ("notify_csim_update_pic_percent".equals(notification.messageName)) {
            MainThreadExecutor.execute(() -> {
                IpChange lambdaChange = $ipChange;
                if (AndroidInstantRuntime.support(lambdaChange, "-707627827")) {
                    lambdaChange.ipc$dispatch("-707627827", new Object[]{this, notification});
                    return;
                }
                Bundle bundle = notification.bundleData;
                if (bundle != null) {
                    updatePercent(bundle.getInt("percent"), notification.bundleData.getLong("msgId"));
                }
            });
        } else if ("notify_csim_send_pic_success".equals(notification.messageName)) {
            MainThreadExecutor.execute(() -> {
                IpChange lambdaChange = $ipChange;
                if (AndroidInstantRuntime.support(lambdaChange, "-1874324146")) {
                    lambdaChange.ipc$dispatch("-1874324146", new Object[]{this, notification});
                    return;
                }
                Bundle bundle = notification.bundleData;
                if (bundle != null) {
                    try {
                        sendPicMsg(bundle.getLong("msgId"), JSON.parseObject(notification.bundleData.getString("picUrls"), PicUrls.class));
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            });
        }
    }

    // Stops the refresh loop and drops the network receiver registered in onResume.
    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
    // the catch turns that into a log entry.
    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "610746255")) {
            ipChange.ipc$dispatch("610746255", new Object[]{this});
            return;
        }
        super.onPause();
        try {
            this.handler.removeCallbacks(this.runnable);
            getContext().unregisterReceiver(this.networkStatuChangedReceive);
        } catch (Exception e) {
            LogUtil.e(getContext(), new ImException(e));
        }
    }

    // Handles incoming messages after the base class has seen them. The array is treated as a
    // HistoryMessage[] and processed on the main thread in order. Each message is converted with
    // this dialogId, marked sent when its uid is this user's, saved to PushDatabase with text
    // encrypted, added to the photo list when it is an image, and appended to the chat list. A
    // null or empty array does nothing.
    @Override
    public void onReceiveMessage(Object[] objArr) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1767480304")) {
            ipChange.ipc$dispatch("-1767480304", new Object[]{this, objArr});
            return;
        }
        super.onReceiveMessage(objArr);
        synchronized (NativeChatFragment.class) {
            if (objArr != null) {
                if (objArr.length > 0) {
                    final HistoryMessage[] historyMessageArr = (HistoryMessage[]) objArr;
                    if (historyMessageArr != null && historyMessageArr.length > 0) {
                        MainThreadExecutor.post(new Runnable() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (AndroidInstantRuntime.support(ipChange, "812731429")) {
                                    ipChange.ipc$dispatch("812731429", new Object[]{this});
                                    return;
                                }
                                for (HistoryMessage historyMessage : historyMessageArr) {
                                    LogUtil.d(NativeChatFragment.TAG, "Receive message:" + historyMessage);
                                    NativeChatFragment nativeChatFragment = NativeChatFragment.this;
                                    IMMessage converMsg = nativeChatFragment.convertMsg(historyMessage, nativeChatFragment.dialogId);
                                    String uid = converMsg.getUid();
                                    // Messages from this user's own account arrive as sent rather
                                    // than sending.
                                    if (NativeChatFragment.this.userId.equals(uid)) {
                                        converMsg.setStatus(IMMessageStatusEnum.STATUS_SEND_SUCCESS.getCode().intValue());
                                    }
                                    int msgType = converMsg.getMsgType();
                                    NativeChatFragment.this.saveToDb(converMsg, msgType);
                                    if (msgType == IMMessageContentType.TYPE_IMAGE.getCode().intValue()) {
                                        NativeChatFragment.this.mAdapter.addPhotoMessage(converMsg);
                                    }
                                    NativeChatFragment.this.mAdapter.addMessage(converMsg);
                                    NativeChatFragment.this.scrollToBottom();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    // Restarts the refresh loop and the network receiver on every resume. If the service is
    // disconnected, for example after onStop dropped it, all paging state and the list are reset
    // and the page starts over: with a network it creates the session again, and without one it
    // loads the first page through getNextPage. service is dereferenced here without a null check.
    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-893916072")) {
            ipChange.ipc$dispatch("-893916072", new Object[]{this});
            return;
        }
        super.onResume();
        // Removing first keeps a single refresh chain, since onInitView has already posted one.
        this.handler.removeCallbacks(this.runnable);
        this.handler.postDelayed(this.runnable, 0);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.networkStatuChangedReceive = new NetworkStatuChanged();
        getContext().registerReceiver(this.networkStatuChangedReceive, intentFilter);
        if (!this.service.isConnected()) {
            LogUtil.d(TAG, "onStop--onResume--reconnect");
            this.createChatCount = 0;
            this.page = 0;
            this.isFirst = true;
            this.firstMessageId = 0L;
            this.hasLocalRecord = true;
            this.tempList = new ArrayList();
            MessageChatAdapter adapter = this.mAdapter;
            if (adapter != null) {
                adapter.clear();
            }
            showRetringView();
            if (!NetworkUtil.checkNetWork(getContext())) {
                if (this.page == 0) {
                    getNextPage();
                }
            } else {
                createConversation();
            }
        }
    }

    // Both scroll callbacks do nothing apart from the hook check.
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1974021882")) {
            ipChange.ipc$dispatch("-1974021882", new Object[]{this, absListView, firstVisibleItem, visibleItemCount, totalItemCount});
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-587790423")) {
            ipChange.ipc$dispatch("-587790423", new Object[]{this, absListView, scrollState});
        }
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "726625379")) {
            ipChange.ipc$dispatch("726625379", new Object[]{this});
            return;
        }
        super.onStop();
        // If the task list is null or empty, the connection is kept. A disconnect here makes the
        // next onResume rebuild the session.
        List<ActivityManager.RunningTaskInfo> tasks = Utility.getRunningTasks(getContext());
        if (tasks != null && tasks.size() > 0) {
            String packageName = tasks.get(0).topActivity.getPackageName();
            // Go offline only when another app has come to the front.
            if (!getContext().getPackageName().equals(packageName) && this.service != null) {
                LogUtil.d(TAG, "onStop--offline--");
                this.service.disconnect();
            }
        }
    }

    // The connection is up: hides the retrying view and resets the shared failure count. The first
    // history page loads only on the first success after onInitView, or after onResume has reset
    // isFirst.
    @Override
    public void onSuccess() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2116838814")) {
            ipChange.ipc$dispatch("-2116838814", new Object[]{this});
            return;
        }
        super.onSuccess();
        hideRetringView();
        this.createChatCount = 0;
        if (this.isFirst) {
            getNextPage();
            LogUtil.d(TAG, "connect im --onSuccess--getNextPage--");
            this.isFirst = false;
        }
    }

    // Resend path. Unlike the text send, it calls service.sendMessage on the calling thread, and
    // its ResendCallback keeps the list position for the status update. Non-image messages get a
    // fresh time; images keep theirs. A null message shows a toast and clears the input.
    private void sendMsg(int position, IMMessage iMMessage) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-915842295")) {
            ipChange.ipc$dispatch("-915842295", new Object[]{this, position, iMMessage});
            return;
        }
        if (iMMessage == null) {
            Toast.makeText(getContext(), "异常错误", 1).show();
            this.et_chat.setText("");
            return;
        }
        if (iMMessage.getMsgType() != IMMessageContentType.TYPE_IMAGE.getCode().intValue()) {
            iMMessage.setMsgTime(System.currentTimeMillis());
        }
        this.service.sendMessage(iMMessage, new ResendCallback(this, position, iMMessage));
    }

    @Override
    public String getBizLogPageName() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "794455259") ? (String) ipChange.ipc$dispatch("794455259", new Object[]{this}) : "native_chat_page";
    }

    // Connectivity receiver registered in onResume. When the network returns it restarts session
    // creation with a fresh failure count, but only if the no-network banner is showing; when the
    // network goes away it shows the banner.
    public class NetworkStatuChanged extends BroadcastReceiver {
        public static transient IpChange $ipChange;

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-1860739552")) {
                ipChange.ipc$dispatch("-1860739552", new Object[]{this, context, intent});
                return;
            }
            if (NetworkUtil.checkNetWork(NativeChatFragment.this.getContext())) {
                if (NativeChatFragment.this.nonetView != null && NativeChatFragment.this.nonetView.getVisibility() == 0) {
                    NativeChatFragment.this.nonetView.setVisibility(8);
                    NativeChatFragment.this.createChatCount = 0;
                    NativeChatFragment.this.createConversation();
                    LogUtil.i(NativeChatFragment.TAG, "NetworkStatuChanged  createConversation");
                }
            } else if (NativeChatFragment.this.nonetView != null) {
                NativeChatFragment.this.nonetView.setVisibility(0);
            }
        }
    }

    // Extends NativeChatActivity.ResendListener so the adapter can accept it; an implementer
    // supplies only onResendConfirm.
    public interface ResendConfirmListener extends NativeChatActivity.ResendListener {
        void onResendConfirm(int position, IMMessage iMMessage);

        /** The form the chat adapter calls on a resend tap. */
        default void onResend(int position, IMMessage message) {
            onResendConfirm(position, message);
        }
    }
}
