/*
 * Floating-window customer-service chat view: initChat inflates a title bar and chat body, wires
 * the input, send and back controls, and then takes one of three paths. Offline, it builds the
 * message list from local data; online, it creates a session dialog over HTTP; for an order
 * waiting confirmation, it connects the IM service straight away. Session-creation and
 * IM-connection failures share one attempt counter, lastScrollPosition, which chooses between a
 * retry view and a final failure view and is reset on success or when connectivity returns.
 * Outgoing text is added to the adapter at once and sent on a worker thread through
 * SendMessageTask; the send and resend callbacks post results back through uiHandler to
 * onSendResponse, onSendFailed, onSendResult or onResendFailed, which update the row status and
 * the local message store. Incoming IM messages are parsed, stored and appended on the UI thread,
 * and a connectivity receiver registered by initChat is unregistered on detach.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.tortemex.adapter.MessageChatAdapter;
import com.gallafen.mall.tortemex.bean.CustomerQQ;
import com.gallafen.mall.tortemex.bean.HistoryMessagePlugin;
import com.gallafen.mall.tortemex.bean.IMMessagePlugin;
import com.gallafen.mall.tortemex.bean.SendMessageResponsePlugin;
import com.gallafen.mall.tortemex.bean.UserType;
import com.gallafen.mall.tortemex.presenter.TorteMexTabListener;
import com.gallafen.mall.tortemex.commom.enums.FetchDataType;
import com.gallafen.mall.imnative.enums.IMMessageContentType;
import com.gallafen.mall.imnative.enums.IMMessageStatusEnum;
import com.gallafen.mall.tortemex.commom.enums.OrderStatusEnum;
import com.gallafen.mall.tortemex.listener.OnReSendListener;
import com.gallafen.mall.tortemex.utils.FloatLauncher;
import com.r2.diablo.arch.library.base.log.FloatLog;
import com.gallafen.commonlibrary.utils.AESEncryptor;
import com.gallafen.mall.tortemex.utils.DbUtilPlugin;
import com.gallafen.mall.tortemex.utils.IdGeneratorPlugin;
import com.gallafen.mall.tortemex.utils.NetworkUtilPlugin;
import app.common.util.ChatMessageStore;
import com.gallafen.mall.tortemex.utils.UtilityPlugin;
import com.gallafen.mall.push.enums.PushMessageTypeEnum;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import com.gallafen.common.plugin.BaseHPHttpRequest;
import com.gallafen.common.plugin.BaseCallback;
import com.gallafen.commonlibrary.log.LogUtil;

/**
 * 类说明： 浮窗聊天主页
 */

public class NativeChatView extends BaseChatView implements IBaseView, AbsListView.OnScrollListener {

    private Button sendButton;
    private View noNetLayout;
    private TextView titleView;
    private ImageView backButton;
    /**
     * Receives the back click; it must be set before back is pressed, because the click handler
     * calls it without a null check.
     */
    private TorteMexTabListener listener;
    /**
     * Set by registerNetworkReceiver and handed to unregisterNetworkReceiver when the view
     * detaches.
     */
    private NetworkChangeReceiver networkReceiver;

    /**
     * True when the order status equals the wait-confirm code; it hides the input bar and makes
     * initChat connect without creating a session dialog.
     */
    private boolean waitingConfirm;
    /**
     * Params from the last bindParams call, replayed by onAttachedToWindow so a view reattached
     * after its detach released the chat runs initChat again.
     */
    private HashMap<String, Object> cachedParams;

    /**
     * isReleased is set once createSessionDialog succeeds, so a retry before that asks for a
     * session again, and a retry after that only reconnects the IM service.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideRetryView();
            showRetrying();
            if (!isReleased) {
                createConversation();
                FloatLog.info(NativeChatView.class.getSimpleName(), "ClickRetryView --hideRetryView--showRetringView--do createchat--");
            } else {
                reconnectIfOffline();
                FloatLog.info(NativeChatView.class.getSimpleName(), "ClickRetryView --hideRetryView--showRetringView--do connect--");
            }
        }
    };

    /**
     * Set at the start of initChat; the timing logs report milliseconds elapsed since then.
     */
    private long startTime = 0;

    public NativeChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeChatView(Context context, ViewGroup root) {
        this(context);
        int height = root.getLayoutParams().height;
    }

    public NativeChatView(Context context) {
        super(context);
    }

    /**
     * Params are cached only after initChat returns, so params whose setup threw are not replayed
     * on reattach.
     */
    public void bindParams(HashMap<String, Object> params) {
        initChat(params);
        cachedParams = params;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setInitData(HashMap<String, Object> params) {

    }

    /**
     * Must run after initChat has added the chat body, since it looks the input up by id.
     */
    private void setupInputEditText() {
        inputEditText = (EditText) findViewById(R.id.et_chat);

        inputEditText.setOnTouchListener(new OnTouchListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onTouch(View v, MotionEvent event) {
                scrollToBottom();
                FloatLog.info(NativeChatView.class.getSimpleName(), "onTouch");
                // Returning false leaves the event to the EditText, so it still takes focus and
                // places the cursor.
                return false;
            }
        });

        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus shows the write icon and hides the keyboard; gaining it removes the
                // icon and scrolls to the newest message.
                if (!hasFocus) {
                    inputEditText.setCompoundDrawablesWithIntrinsicBounds(getResources()
                            .getDrawable(R.drawable.fw_icon_write), null, null, null);
                    UtilityPlugin.hideSoftInput(getContext(), inputEditText);
                } else {
                    inputEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    // A dropped IM connection is re-established as soon as the input gains focus.
                    if (chatService != null && !chatService.isConnected()) {
                        reconnectIfOffline();
                        FloatLog.debug(NativeChatView.class.getSimpleName(), "onFocusChange connect");
                    }

                    scrollToBottom();
                }
            }
        });

        // window type 2002
        if (toastDuration == 2002 && !FloatLauncher.isExcludedDevice()
                && !FloatLauncher.isFlaggedDevice()) {
            inputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        }
    }

    /**
     * Both the text and the arrow open the system network settings. The close icon only hides the
     * banner, and NetworkChangeReceiver shows it again on the next loss of connectivity.
     */
    private void setupNoNetView() {
        noNetLayout = findViewById(R.id.nonetlayout);
        View settingLayout = findViewById(R.id.tv_nonet);
        settingLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NetworkUtilPlugin.openNetSettingPage(getContext());
            }
        });

        View settingLayout2 = findViewById(R.id.iv_go);
        settingLayout2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NetworkUtilPlugin.openNetSettingPage(getContext());
            }
        });

        final View closeNoNetView = findViewById(R.id.iv_close);
        closeNoNetView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                noNetLayout.setVisibility(GONE);
            }
        });
    }

    /**
     * Does nothing without network; otherwise the current IM session is taken offline before
     * connectServer, so each reconnect starts from a closed session.
     */
    private void reconnectIfOffline() {
        if (NetworkUtilPlugin.checkNetWork()) {
            offlineService();

            connectServer();
            FloatLog.debug(NativeChatView.class.getSimpleName(), "offline and reconnect server");
        }
    }

    /**
     * Each call registers a new receiver instance for CONNECTIVITY_ACTION on the view's context.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        getContext().registerReceiver(networkReceiver, filter);
    }

    private void setupBackButton() {
        if (backButton != null) {
            backButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    FloatLog.info(NativeChatView.class.getSimpleName(), "clickback ondestory");
                    // The chat is released before the listener hears of the back click with the
                    // CHAT type code.
                    release();
                    listener.onBackClick(FetchDataType.CHAT.getTypeCode());
                }
            });
        }
    }

    private void sendText(String msg) {
        // The input is cleared before validation, so even a rejected blank message empties the
        // box.
        inputEditText.setText("");

        // Whitespace-only text counts as empty: "  " trims to "" and gets the toast.
        if (TextUtils.isEmpty(msg.trim())) {
            Toast.makeText(getContext(), "发送内容不得为空", Toast.LENGTH_LONG).show();
            inputEditText.setText("");
        } else {
            IMMessagePlugin im = new IMMessagePlugin();
            String uid = UtilityPlugin.getLoginUid(getContext());
            im.setBelongId(uid);
            im.setMessageId(IdGeneratorPlugin.getBigIntId());
            im.setMsgType(IMMessageContentType.TYPE_TEXT.getCode());
            im.setMsgTime(System.currentTimeMillis());
            im.setStatus(IMMessageStatusEnum.STATUS_SEND_START.getCode());
            // The login uid must be numeric; parseLong throws NumberFormatException otherwise.
            im.setTalkerId(Long.parseLong(uid));

            im.setText(msg);
            im.setUid(uid);
            im.setDialogId(dialogId);

            if (chatAdapter != null) {
                // The message appears right away with start status; the send callbacks later mark
                // the adapter's last row as sent or failed.
                chatAdapter.addMessage(im);
            }

            scrollToBottom();

            // Sending runs on a new thread; SendMessageCallback posts the outcome back through
            // uiHandler.
            new Thread(new SendMessageTask(this, im)).start();
        }
    }

    private void setTitleText(String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    private void clearInputText() {
        if (inputEditText != null) {
            inputEditText.setText("");
        }
    }

    /**
     * Without network it only toasts and returns, so the attempt counter does not move.
     */
    private void createConversation() {

        boolean isNoNet = !NetworkUtilPlugin.checkNetWork();
        if (isNoNet) {
            showToastResId(R.string.network_error);
            FloatLog.info(NativeChatView.class.getSimpleName(), "createConversation nonet");
            return;
        }

        // Counts session attempts; the request's onFail and the IM onFailure compare it against 3
        // to choose between the retry view and the final failure view.
        ++lastScrollPosition;
        FloatLog.info(NativeChatView.class.getSimpleName(), "createConversation --createChatCount--" + lastScrollPosition);

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("orderNo", orderNo);
        requestConversation(parameters);
    }

    private void setupChatListLater() {

        // Posted to uiHandler, so adapter creation runs on the handler's thread after the current
        // work. Clearing isStopped here means onSuccess builds the list only once per initChat.
        uiHandler.post(new Runnable() {
            public void run() {
                chatAdapter = new MessageChatAdapter(getContext(), listView, messages, photoMessages, inputEditText,
                        new OnReSendListener() {
                            // A resend tapped in the adapter comes back to sendMessage with that
                            // row's index.
                            public void resend(int index, IMMessagePlugin item) {
                                sendMessage(index, item);
                            }
                        });
                chatAdapter.setWindowType(toastDuration);

                addHeaderToList();
                hideHeader();

                long aftersetlistViewTime = System.currentTimeMillis();
                FloatLog.info(NativeChatView.class.getSimpleName(), "aftersetlistView.setAdapter_" + (aftersetlistViewTime - startTime));
                getNextPage();

                FloatLog.info(NativeChatView.class.getSimpleName(), "connect im --onSuccess--getNextPage--");
                isStopped = false;
            }
        });
    }

    private void requestConversation(Map<String, Object> parameters) {
        // POSTs the order number to the APP domain; the response is parsed as CustomerQQ.
        String path = "/app/Customer/createSessionDialog";
        BaseCallback respStringCallback = new BaseCallback(CustomerQQ.class) {
            @Override
            public void onSuccess(int code, String message, Object resp) {

                isReleased = true;

                // Only with network does it reset the counter, take the title from the response's
                // qq number and connect if the service is not yet connected.
                if (NetworkUtilPlugin.checkNetWork()) {

                    lastScrollPosition = 0;
                    if (resp != null) {
                        chatTitle = ((CustomerQQ) resp).getQqNum();
                        FloatLog.info(NativeChatView.class.getSimpleName(), "createConversation onSuccess CustomerQQ=" + resp.toString());
                    }
                    if (chatService != null && !chatService.isConnected()) {
                        connectServer();
                    }
                    FloatLog.info(NativeChatView.class.getSimpleName(), "createConversation --onSuccess--hideRetringView--connect--");
                }
            }


            @Override
            public void onFail(int statusCode, String content) {

                hideRetryingView();

                // The counter is raised before each request, so the fourth failed attempt (4 > 3)
                // shows the final failure view with chatTitle, and attempts 1 to 3 show the retry
                // view.
                if (lastScrollPosition > 3) {
                    String responseBody = getFailJsonString();
                    // A body that is empty or not valid JSON leaves customerqq null and keeps the
                    // earlier chatTitle.
                    if (!TextUtils.isEmpty(responseBody)) {
                        Gson gson = new Gson();
                        CustomerQQ customerqq = null;
                        try {
                            customerqq = gson.fromJson(responseBody, CustomerQQ.class);
                        } catch (JsonSyntaxException e) {

                        }
                        if (customerqq != null) {
                            chatTitle = customerqq.getQqNum();
                        }
                    }
                    showConnectFailWithText(chatTitle);
                    FloatLog.info(NativeChatView.class.getSimpleName(), "createConversation --onFailure--code"
                            + statusCode + "_msg_" + content + "--createChatCount>3--showQQNoAndOrderNo--hideRetringView");
                } else {
                    showRetryView();
                    FloatLog.info(NativeChatView.class.getSimpleName(), "createConversation --onFailure--code"
                            + statusCode + "_msg_" + content + "createChatCount--" + lastScrollPosition + "--showretryview--");
                }
            }
        };
        BaseHPHttpRequest client = new BaseHPHttpRequest();
        client.requestWithCallback(path, DomainType.APP, false, "POST", parameters, respStringCallback);
    }

    /**
     * Runs on the UI thread via SendSuccessRunnable; an empty response only clears the input.
     */
    void onSendResponse(String response, IMMessagePlugin im) {
        clearInputText();

        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            SendMessageResponsePlugin msgResponse = gson.fromJson(response, SendMessageResponsePlugin.class);
            // The server's id replaces the local one, first in the stored row and then in the
            // message, before the last adapter row is marked sent and the message is inserted
            // locally.
            long messageId = msgResponse.getMessageId();

            // Update messageId
            DbUtilPlugin.updateImMsgStatusSuccess(im, messageId);
            im.setMessageId(messageId);

            markSendSuccess(chatAdapter.getCount() - 1, im);

            int msgType = im.getMsgType();
            insertTempMessage(im, msgType);

            scrollToBottom();
        }
    }

    /**
     * Only text messages are encrypted, and only for the stored copy: the text is swapped for
     * ciphertext before insertImMsg and put back afterwards, so the adapter keeps showing plain
     * text. It returns the same object it was given.
     */
    private IMMessagePlugin insertTempMessage(IMMessagePlugin im, int msgType) {
        String content = im.getText();
        if (msgType == IMMessageContentType.TYPE_TEXT.getCode()) {
            try {
                String encryptContent = AESEncryptor.encrypt(getContext(), content);
                FloatLog.info(NativeChatView.class.getSimpleName(), "inserttempImMsg--text encrypted--" + encryptContent);
                im.setText(encryptContent);
            } catch (Exception e) {
                FloatLog.error(e);
            }
        }

        DbUtilPlugin.insertImMsg(im);

        FloatLog.info(NativeChatView.class.getSimpleName(), "inserttempImMsg--text--" + content);
        im.setText(content);
        return im;
    }

    /**
     * Each mark method sets the status code on the message and asks the adapter to update the row
     * at index; a null adapter or message is ignored.
     */
    private void markSendSuccess(int index, IMMessagePlugin im) {
        if (chatAdapter != null && im != null) {
            im.setStatus(IMMessageStatusEnum.STATUS_SEND_SUCCESS.getCode());
            chatAdapter.updateMessage(index, im);

        }
    }

    private void markSendFailed(int index, IMMessagePlugin im) {
        if (chatAdapter != null && im != null) {
            im.setStatus(IMMessageStatusEnum.STATUS_SEND_FAIL.getCode());
            chatAdapter.updateMessage(index, im);
        }
    }

    private void markSending(int index, IMMessagePlugin im) {
        if (chatAdapter != null && im != null) {
            im.setStatus(IMMessageStatusEnum.STATUS_SEND_START.getCode());
            chatAdapter.updateMessage(index, im);
        }
    }

    public void setListener(TorteMexTabListener listener) {
        this.listener = listener;
    }

    /**
     * The window type is kept in toastDuration; setupInputEditText and the adapter read it, so set
     * it before initChat.
     */
    public void setWindowType(int toastDuration) {
        this.toastDuration = toastDuration;
    }

    public int getWindowType() {
        return this.toastDuration;
    }

    /**
     * Hides the soft keyboard attached to the input's window; does nothing before the input
     * exists.
     */
    public void requestListFocus() {

        InputMethodManager inputManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null && inputEditText != null) {
            inputManager.hideSoftInputFromWindow(inputEditText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    protected void sendInputText() {

        String msg = inputEditText.getText().toString();

        sendText(msg);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }

    /**
     * Reacts to connectivity broadcasts by showing the no-net banner when offline and starting a
     * new session when the network comes back.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            boolean isConnected = NetworkUtilPlugin.checkNetWork();
            if (isConnected) {
                // It acts only while the banner is visible, so broadcasts received while already
                // online, or after the banner was closed by hand, start no new request. The
                // counter restarts at 0 for the fresh attempts.
                if (noNetLayout != null && noNetLayout.getVisibility() == VISIBLE) {
                    noNetLayout.setVisibility(GONE);

                    lastScrollPosition = 0;
                    createConversation();
                    FloatLog.debug(NativeChatView.class.getSimpleName(), "NetworkStatuChanged  createConversation");
                }
            } else {
                if (noNetLayout != null) {
                    noNetLayout.setVisibility(VISIBLE);
                }
            }
        }
    }

    public void unregisterNetworkReceiver() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; it
            // is caught and logged, so a repeated detach does not crash.
            getContext().unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            FloatLog.error(e);
        }
    }

    @Override
    public void initChat(HashMap<String, Object> params) {
        startTime = System.currentTimeMillis();
        FloatLog.info(NativeChatView.class.getSimpleName(), "oncreate_CUSTOMERSERVICE_" + params.get("customerService")
                + "_DIALOG_ORDERNO_" + params.get("orderNo") + "_DIALOG_ORDERNO_" + UtilityPlugin.getLoginUid(getContext())
                + "_ORDERSTATUS_" + params.get("orderstatus"));

        super.initChat(params);

        // The null check comes first, so a missing order status gives false.
        waitingConfirm = orderStatus != null && orderStatus == OrderStatusEnum.WAIT_COMFIRM.getCode();

        LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutInflater layoutinflater = LayoutInflater.from(context);
        View viewTitle = layoutinflater.inflate(R.layout.float_window_titlebar_haspadding, null);

        titleView = (TextView) viewTitle.findViewById(R.id.tv_title);
        backButton = (ImageView) viewTitle.findViewById(R.id.iv_back);

        View viewReal = layoutinflater.inflate(R.layout.float_im, null);

        // A chat set up again replaces the title bar and body of the previous setup.
        removeAllViews();
        addView(viewTitle, params2);
        addView(viewReal, matchParams);
        long afterinflate = System.currentTimeMillis();
        FloatLog.info(NativeChatView.class.getSimpleName(), "afterinflate_" + (afterinflate - startTime));

        // The connect-fail view, retry button and connecting state are set up before any request
        // starts, so the first callback has views to switch.
        initConnectFailView();
        showRetryButton(retryClickListener);
        showConnectingState("建立连接中...");

        initGearBigAnimation();
        initGearLittleAnimation();
        setupNoNetView();
        // Marks the message list as not yet built; onSuccess builds it while this stays true.
        isStopped = true;

        // Buyer and seller dialogs map to their push types, and any other dialog type maps to 0.
        // The type is saved and then used to delete stored messages of that type for this order.
        int type = 0;
        if (dialogType == UserType.BUYER.getCode()) {
            type = PushMessageTypeEnum.BUYER.getCode();
        } else if (dialogType == UserType.SELLER.getCode()) {
            type = PushMessageTypeEnum.SELLER.getCode();
        }

        ChatMessageStore.setPushType(getContext(), type);
        DbUtilPlugin.deleteMsgByMsgTypeAndOrderNo(type, orderNo);

        setupInputEditText();
        setTitleText(customerService);
        long aftersetTitleText = System.currentTimeMillis();
        FloatLog.info(NativeChatView.class.getSimpleName(), "aftersetTitleText_" + (aftersetTitleText - startTime));
        setupBackButton();

        LinearLayout llbottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // The input bar is hidden for orders waiting confirmation.
        if (waitingConfirm) {
            llbottom.setVisibility(GONE);
        } else {
            llbottom.setVisibility(VISIBLE);
        }
        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                // Without network it only toasts. With no chat service it does nothing, and a
                // disconnected service is reconnected before the text is sent.
                if (NetworkUtilPlugin.checkNetWork()) {
                    if (chatService == null) {
                        return;
                    }

                    if (!chatService.isConnected()) {
                        reconnectIfOffline();
                        FloatLog.debug(NativeChatView.class.getSimpleName(), "btn_send connect");
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            FloatLog.error(e);
                        }
                    }
                    sendInputText();
                } else {
                    showToastResId(R.string.out_of_network);
                }
            }
        });

        initListView();
        long afterinitListVIewTime = System.currentTimeMillis();
        FloatLog.info(NativeChatView.class.getSimpleName(), "afterinitListVIew_" + (afterinitListVIewTime - startTime));
        getPhotoMessages();
        long aftergetPhotoMessagesTime = System.currentTimeMillis();
        FloatLog.info(NativeChatView.class.getSimpleName(), "aftergetPhotoMessages_" + (aftergetPhotoMessagesTime - startTime));
        // Offline: the list is built at once from local data. Online and not waiting: a session
        // dialog is requested first. Waiting confirmation: the IM service is connected directly.
        if (!NetworkUtilPlugin.checkNetWork()) {
            setupChatListLater();
        } else if (!waitingConfirm) {
            createConversation();
        } else {
            connectServer();
        }
        registerNetworkReceiver();

        LogUtil.d(NativeChatView.class.getSimpleName(), "height=" + DeviceInfoUtil.getScreenShortSize(getContext()));
    }

    /**
     * Shares the attempt counter with createConversation: after the increment, values 1 to 3 show
     * the retry view, and 4 or more show the final failure text.
     */
    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        ++lastScrollPosition;

        if (lastScrollPosition < 4) {
            hideRetryingView();
            showRetryView();
            FloatLog.info(NativeChatView.class.getSimpleName(), "connect im --onFailure--createChatCount < 3--showRetryView--" + message);
        } else {
            hideRetryingView();
            showConnectFailWithText(chatTitle);
            FloatLog.info(NativeChatView.class.getSimpleName(), "connect im --onFailure--createChatCount > 3--hideRetringView--showQQNoAndOrderNo--" + message);
        }
    }

    @Override
    public void onReceiveMessage(final String response) {

        super.onReceiveMessage(response);

        // Locks on the class, so parsing is serialized across every NativeChatView instance.
        synchronized (NativeChatView.class) {
            if (!TextUtils.isEmpty(response)) {

                Gson gson = new Gson();
                Type type = new TypeToken<HistoryMessagePlugin[]>() {
                }.getType();

                // The response is a JSON array of history messages; an empty array or a null
                // result posts nothing.
                final HistoryMessagePlugin[] histories = gson.fromJson(response, type);

                if (histories != null && histories.length > 0) {
                    uiHandler.post(new Runnable() {
                        public void run() {

                            for (HistoryMessagePlugin history : histories) {
                                FloatLog.info(NativeChatView.class.getSimpleName(), "Receive message:" + history);
                                IMMessagePlugin imMessagePlugin = convertToIMMessage(history, dialogId);
                                // A message whose uid equals userId is this user's own and is
                                // marked sent.
                                if (imMessagePlugin.getUid().equals(userId)) {
                                    imMessagePlugin.setStatus(IMMessageStatusEnum.STATUS_SEND_SUCCESS.getCode());
                                }

                                int msgType = imMessagePlugin.getMsgType();

                                insertTempMessage(imMessagePlugin, msgType);
                                // Image messages also go into the photo list before being added to
                                // the message list.
                                if (msgType == IMMessageContentType.TYPE_IMAGE.getCode()) {

                                    chatAdapter.addPhoto(imMessagePlugin);
                                }
                                chatAdapter.addMessage(imMessagePlugin);
                                scrollToBottom();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Resend counterpart of onSendResponse: it updates the row at pos rather than the last row,
     * and inserts no new stored row.
     */
    final void onSendResult(int pos, String response, IMMessagePlugin im) {
        clearInputText();

        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            SendMessageResponsePlugin msgResponse = gson.fromJson(response, SendMessageResponsePlugin.class);
            long messageId = msgResponse.getMessageId();

            // Update messageId
            DbUtilPlugin.updateImMsgStatusSuccess(im, messageId);
            im.setMessageId(messageId);

            markSendSuccess(pos, im);

            scrollToBottom();

        }
    }

    /**
     * A connection success clears every retry and failure view and resets the attempt counter.
     */
    @Override
    public void onSuccess() {
        super.onSuccess();

        hideRetryView();
        hideRetryingView();
        hideConnectFailView();

        lastScrollPosition = 0;

        if (isStopped) {
            setupChatListLater();
        }
    }

    /**
     * Marks the last row failed, still stores the message, then reconnects if the network is
     * available.
     */
    void onSendFailed(IMMessagePlugin im) {
        clearInputText();
        showToastResId(R.string.sendfailed);

        int pos = chatAdapter.getCount() - 1;
        markSendFailed(pos, im);

        int msgType = im.getMsgType();

        insertTempMessage(im, msgType);

        scrollToBottom();

        reconnectIfOffline();
    }

    /**
     * Unlike onSendFailed, it uses the resent row's position and stores nothing.
     */
    final void onResendFailed(int pos, IMMessagePlugin im) {
        clearInputText();
        showToastResId(R.string.sendfailed);

        markSendFailed(pos, im);

        scrollToBottom();

        reconnectIfOffline();
    }

    /**
     * resend imMessage
     */
    private void resendMessage(final int position, final IMMessagePlugin message) {

        // A fresh timestamp is set before sending, and chatService must be non-null. A null
        // message only toasts and clears the input.
        if (message != null) {

            message.setMsgTime(System.currentTimeMillis());
            chatService.sendMessage(message, new ResendMessageCallback(this, position, message));
        } else {
            Toast.makeText(getContext(), "异常错误", Toast.LENGTH_LONG).show();
            inputEditText.setText("");
        }
    }

    /**
     * The row is shown as sending before the request goes out; a null message is ignored.
     */
    public void sendMessage(final int position, final IMMessagePlugin imMessage) {

        if (imMessage == null) {
            return;
        }

        markSending(position, imMessage);
        resendMessage(position, imMessage);

    }

    /**
     * Detaching hides the keyboard, drops the connectivity receiver and releases the chat;
     * onAttachedToWindow can set it up again from cachedParams.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        requestListFocus();
        unregisterNetworkReceiver();
        release();
        FloatLog.info(NativeChatView.class.getSimpleName(), "nativecaht onDetachedFromWindow offline");
    }

    @Override
    public void release() {
        super.release();
        FloatLog.info(NativeChatView.class.getSimpleName(), "nativecaht offline");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs initChat again with the last bound params when the chat was released since, as
        // on a detach; a chat bound while detached is not set up twice.
        if (cachedParams != null && chatService == null) {
            bindParams(cachedParams);
        }
    }
}
