/*
 * A vertical chat panel that shows one dialog's message history in a pull list, reading older
 * pages from the local database first and then from the chat server. initChat must run before most
 * other calls: it reads the params, creates the ChatService, the message list, the list header and
 * the main-thread handler that the show, hide and load methods post through. Pausing the scroll
 * with the top row visible calls getNextPage, which sends handler message 2 to getLocalRecords.
 * getLocalRecords fills pendingMessages from stored rows; once they run out, getOnlineMsgs pages
 * through server history by the firstMessageId cursor, stores each new message and queues it.
 * Handler message 1 then moves pendingMessages into the adapter. The paging state (firstMessageId,
 * pageIndex, hasLocalRecordsPending, localRecords and nextLocalRecords) is shared by these
 * methods, and release resets it.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.widget.pullrefresh.PullListView;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.base.common.CollectionUtil;
import com.gallafen.mall.tortemex.bean.AuthorisePlugin;
import com.gallafen.mall.tortemex.bean.DbModelPlugin;
import com.gallafen.mall.tortemex.bean.GetHistoryMessageResponsePlugin;
import com.gallafen.mall.tortemex.bean.HistoryMessagePlugin;
import com.gallafen.mall.tortemex.bean.IMImageMessagePlugin;
import com.gallafen.mall.tortemex.bean.IMMessagePlugin;
import com.gallafen.mall.tortemex.bean.MessagePlugin;
import com.gallafen.mall.imnative.enums.IMMessageContentType;
import com.gallafen.mall.imnative.enums.IMMessageStatusEnum;
import com.gallafen.mall.imnative.enums.IMUserTypeEnum;
import com.gallafen.mall.tortemex.adapter.MessageChatAdapter;
import com.gallafen.mall.tortemex.service.ChatService;
import app.domain.DomainUtil;
import com.r2.diablo.arch.library.base.log.FloatLog;
import com.gallafen.commonlibrary.utils.AESEncryptor;
import com.gallafen.mall.tortemex.utils.DbUtilPlugin;
import com.gallafen.mall.tortemex.utils.NetworkUtilPlugin;
import com.gallafen.mall.tortemex.utils.UtilityPlugin;
import com.gallafen.mall.login.util.LoginUtils;

import im.chat.sdk.callback.ChatListener;
import im.chat.sdk.callback.HistoryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

/**
 * 聊天窗口，列表用于显示聊天记录。
 */
public class BaseChatView extends LinearLayout implements ChatListener {
    /**
     * Set once in initView and used for toasts, string lookups, inflating the header and building
     * the ChatService.
     */
    public Context context;//上下文

    public PullListView listView;//聊天记录列表
    /**
     * Must be set before addHeaderToList or any load, since getLocalRecords and the flush read its
     * items and count without a null check.
     */
    public MessageChatAdapter chatAdapter;//ListView的适配器

    public EditText inputEditText;//输入框
    public int lastScrollPosition;

    //订单号
    public String orderNo;
    //聊天对话标识
    public String dialogId;
    //订单状态
    public Integer orderStatus;
    //客服id
    public String customerService;
    //聊天消息服务
    public ChatService chatService;
    public String chatTitle;
    //用户id
    public String userId;

    private View headerView;//下拉刷新头布局

    /**
     * initChat replaces this with a new empty list on every call.
     */
    public List<IMMessagePlugin> messages;//聊天记录消息列表
    //客户端连接异常时提示的连接失败布局
    public RelativeLayout connectFailLayout;
    //客户端连接异常时提示的重连布局，连接中的进度提示布局
    public RelativeLayout retryLayout, retryingLayout;

    /**
     * Built in initChat on the main looper, so the view methods that post through it need initChat
     * first; only removeHeader checks it for null. Message codes: 0 removes the header, 1 flushes
     * pendingMessages and hides the header, 2 runs getLocalRecords, 3 shows a load-failure toast
     * with the text in obj, 4 shows a busy toast.
     */
    public Handler uiHandler;
    //弹出toast时传入的类型参数
    public int toastDuration = 2003;
    //每页消息数
    public int pageSize = 6;
    //当前页数
    public int pageIndex = 0;

    /**
     * Image messages for the photo list. initChat and getPhotoMessages clear it before it is
     * filled again.
     */
    public ArrayList<IMMessagePlugin> photoMessages = new ArrayList<IMMessagePlugin>();
    //等待添加到列表的消息
    public ArrayList<IMMessagePlugin> pendingMessages = new ArrayList<IMMessagePlugin>();
    /**
     * Cursor for the next older page, passed to fetchHistory. -1 means the server has no older
     * history; getFirstMsgOnline and release set it back to 0.
     */
    public Long firstMessageId = 0L;
    /**
     * True while the database may still hold rows that are not shown. When false, getLocalRecords
     * skips the database and asks the server. It is set false by fetchOnlineMessages and by
     * getFirstMsgOnline when the newest server message is not stored. It is set true by release,
     * and by handleOnlineMsgs when the first online page ends on a stored message.
     */
    private boolean hasLocalRecordsPending = true;
    /**
     * Set only when it is 0, so overlapping requests keep the earliest start; the success handlers
     * reset it to 0.
     */
    private long requestStartTime = 0L;// 更新消息时的起始时间

    //重连时的加载指示图片
    public ImageView gearBigImage, gearLittleImage;
    public TextView connectText;
    /**
     * Built by initGearBigAnimation and initGearLittleAnimation; startGearAnimation skips any that
     * is still null.
     */
    public RotateAnimation gearBigAnimation, gearLittleAnimation;

    /**
     * Set to true by release.
     */
    public boolean isStopped;
    public boolean isReleased;


    /**
     * Both constructors only set the context and orientation; the list, handler and service come
     * later from initListView and initChat.
     */
    public BaseChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseChatView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 向下滚动到列表底部（最新的消息）
     */
    protected synchronized void scrollToBottom() {
        // The count check keeps the selected index at 0 or above.
        if (listView != null && listView.getCount() > 0) {
            listView.setSelection(listView.getCount() - 1);
            // The touch flag and draw count are reset so the draw listener below starts counting
            // from zero.
            listView.setIsontouch(false);
            listView.setDrawcount(0);
            listView.setOndrawListener(new PullListView.onDrawListener() {

                @Override
                public void isOndraw(int onDrawTime) {
                    // Re-selects the last row on each draw while the reported count is under 80,
                    // so layout passes right after the jump don't leave the list above the bottom;
                    // after that the listener does nothing.
                    if (onDrawTime < 80) {
                        listView.setSelection(listView.getCount() - 1);
                        return;
                    } else {
                        return;
                    }
                }
            });
            FloatLog.info("BaseChatView", "scrolltobottom_" + listView.getCount());
        }
    }

    /**
     * 解析获取到的网络聊天记录
     */
    public IMMessagePlugin convertToIMMessage(HistoryMessagePlugin
                                                      history, String dialogId) {
        // Always returns a non-null message. On a null history only the defaults are set. On a
        // parse failure the fields set before the failing step stay, and the rest keep their
        // defaults.
        IMMessagePlugin imMessage = new IMMessagePlugin();
        if (history != null) {
            try {
                imMessage.setDialogId(dialogId);
                String belongId = history.getSenderId().getUserId();
                imMessage.setBelongId(belongId);
                String messageContent = history.getContent();
                imMessage.setUid(UtilityPlugin.getLoginUid(getContext()));
                // Multiplies by 1000 to turn seconds into milliseconds, e.g. 1600000000 becomes
                // 1600000000000.
                long msgTime = history.getCreateDate() * 1000L;
                FloatLog.info("BaseChatView", "time--" + msgTime);
                imMessage.setMsgTime(msgTime);
                //解析消息内容
                MessagePlugin chatMessage = new Gson().fromJson(messageContent, MessagePlugin.class);

                int msgType = chatMessage.getIsHtml();
                //设置消息类型：文本；html；图片
                imMessage.setMsgType(msgType);
                if (IMMessageContentType.TYPE_TEXT.getCode() == msgType) {
                    imMessage.setText((String) chatMessage.getContent());
                } else if (IMMessageContentType.TYPE_HTML.getCode() == msgType) {
                    String html = (String) chatMessage.getContent();
                    html = UtilityPlugin.clearEscapeCharacters(html);
                    FloatLog.info("BaseChatView", "Html--" + html);

                    imMessage.setHtml(html);
                } else if (IMMessageContentType.TYPE_IMAGE.getCode() == msgType) {
                    // Image messages parse the same JSON a second time into the image shape. Each
                    // of the three URL paths is prefixed with the IMAGE domain.
                    IMImageMessagePlugin imImageMessagePlugin = (IMImageMessagePlugin) new Gson().fromJson(
                            messageContent, IMImageMessagePlugin.class);
                    String domain = DomainUtil.getDomain(DomainType.IMAGE);
                    imMessage.setOrigin(domain + imImageMessagePlugin.getContent().getOrigin());
                    imMessage.setMiddle(domain + imImageMessagePlugin.getContent().getMiddle());
                    imMessage.setThumbnail(domain + imImageMessagePlugin.getContent().getThumbnail());
                }
                imMessage.setMessageId(history.getId());
                // parseLong throws NumberFormatException on a non-numeric sender id. The catch
                // below logs it, so the message id stays set but the talker fields do not.
                imMessage.setTalkerId(Long.parseLong(belongId));
                imMessage.setTalkerNickName(history.getTalkerNickName());
            } catch (Exception e) {
                FloatLog.error(
                        this.getContext(),
                        "BaseChatView",
                        "Convert HistoryMessagePlugin to IMMessagePlugin exception ",
                        e);
            }
        }
        FloatLog.info("BaseChatView", "IMMessagePlugin:" + imMessage);
        return imMessage;
    }

    /**
     * 添加头布局到列表
     */
    public void addHeaderToList() {
        // The header is added before setAdapter, which older ListView versions require. The method
        // needs initChat (header), initListView and an adapter; if any is missing it does nothing.
        if (listView != null && chatAdapter != null && headerView != null) {
            listView.addHeaderView(headerView);
            listView.setAdapter(chatAdapter);
            FloatLog.info("BaseChatView", "addheader");
        }

    }

    /**
     * 初始化聊天记录列表
     */
    public void initListView() {
        // Must run before any loading, since the scroll, flush and focus code use listView without
        // null checks.
        listView = (PullListView) findViewById(R.id.listView1);
        listView.setIllegalStateExceptionListener(new PullListView.IllegalStateExceptionListener() {

            @Override
            public void onIllegalStateException(IllegalStateException ise) {
                //listview 上拉 下拉 数据，异步进行状态异常，回调
                LogUtil.e(JymApplication.getAppContext(), ise);
                // Errors the pull list reports from its asynchronous updates are logged and
                // counted here rather than crashing the view.
                LogClient.uploadStatistics(JymApplication.getAppContext(), LogClient.MODULE_FLOAT_WIN, "pull_list_exception", BaseChatView.class.getName(), "", "");
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Becomes true on the first touch scroll and is never set back, so automatic jumps to
            // the bottom stop once the user has dragged the list.
            boolean isOnTouch = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE: {
                        FloatLog.info("BaseChatView", "onScrollStateChanged---- SCROLL_STATE_IDLE");

                        // When scrolling stops with row 0 (the header) visible and history
                        // remains, the header is shown and the next page is requested. The lock is
                        // on the class, not on this view.
                        if (listView.getFirstVisiblePosition() == 0 && firstMessageId != -1) {
                            synchronized (BaseChatView.class) {
                                showHeader();
                                getNextPage();
                            }
                        } else {
                            // When scrolling stops anywhere else and the user has never dragged,
                            // the list jumps back to the newest row.
                            if (!isOnTouch) {
                                listView.setSelection(listView.getCount() - 1);
                            }
                        }
                        break;
                    }
                    case SCROLL_STATE_TOUCH_SCROLL: {
                        FloatLog.info("BaseChatView", "onScrollStateChanged----SCROLL_STATE_TOUCH_SCROLL");
                        isOnTouch = true;
                        break;
                    }
                    case SCROLL_STATE_FLING: {
                        FloatLog.info("BaseChatView", "onScrollStateChanged----SCROLL_STATE_FLING");
                        break;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
        requestListFocus();
        listView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                requestListFocus();
                // Returning false lets the list handle the touch as usual after taking focus.
                return false;
            }
        });
    }

    /**
     * 初始化聊天窗口布局资源
     *
     * @param context
     */
    private void initView(Context context) {
        // Only stores the context and sets the layout. Everything that needs params or the
        // layout's child views is set up in later calls.
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        requestFocus();
    }

    /**
     * 初始化聊天窗口，进行参数赋值和初始化消息队列和服务
     *
     * @param params
     */
    public void initChat(HashMap<String, Object> params) {
        // readArguments runs before the service is built because ChatService takes dialogId.
        photoMessages.clear();
        readArguments(params);
        chatService = new ChatService(context, dialogId);
        FloatLog.info("BaseChatView", "service is null:" + (chatService == null));
        messages = new ArrayList<IMMessagePlugin>();
        // Inflated with no parent; addHeaderToList attaches it to the list later.
        headerView = LayoutInflater.from(context).inflate(R.layout.im_list_header, null);
        // The main looper makes network callbacks that send these codes update views on the UI
        // thread.
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        removeHeader();
                        break;
                    case 1:
                        flushPendingMessages();
                        hideHeader();
                        break;
                    case 2:
                        getLocalRecords();
                        break;
                    case 3:
                        String errorMsg = (String) msg.obj;
                        showToastMessage(getContext().getString(R.string.loadfailed) + errorMsg);

                        hideHeader();
                        break;
                    case 4:
                        showToastResId(R.string.sysbusy);
                        hideHeader();
                        break;
                    default:
                        break;
                }
            }

            public Boolean flushPendingMessages() {
                // Holds the same monitor as the synchronized getLocalRecords and scrollToBottom,
                // so the pending list is not refilled by them mid-flush.
                synchronized (BaseChatView.this) {
                if (pendingMessages != null && pendingMessages.size() > 0) {
                    int oldcount = chatAdapter.getCount();
                    chatAdapter.addMessages(pendingMessages);
                    // If the adapter was empty, this was the first load, so the list jumps to the
                    // newest row.
                    if (oldcount == 0) {
                        listView.setSelection(listView.getCount() - 1);
                        FloatLog.info("BaseChatView", "updateMsgList:_oldcount_" + oldcount);
                    } else {
                        int before = pendingMessages.size();
                        // On later loads the position is the count of added rows minus one, e.g. 6
                        // added rows select position 5.
                        listView.setSelection(before - 1);
                        FloatLog.info("BaseChatView", "scrolltotemplist:" + before + "----");
                    }
                    // Cleared after adding so the next flush doesn't add the same messages again.
                    pendingMessages.clear();
                    return true;
                }
                return false;
                }
            }
        };
    }

    /**
     * 读取传递的参数内容。
     *
     * @param params
     */
    public void readArguments(HashMap<String, Object> params) {
        // Concatenating with an empty string turns a missing key into the text "null" rather than
        // null.
        orderNo = params.get("orderNo") + "";
        dialogId = params.get("dialogId") + "";
        // The key must hold an Integer: a missing key throws NullPointerException on unboxing, and
        // another type throws ClassCastException.
        dialogType = (int) params.get("dialogType");
        orderStatus = (Integer) params.get("orderstatus");
        userId = LoginUtils.getUserId(JymApplication.getAppContext());
        String customerService = (String) params.get("customerService");
        // Only a non-empty value replaces customerService, so an earlier value survives an empty
        // or missing one.
        if (!TextUtils.isEmpty(customerService)) {
            this.customerService = customerService;
        }

    }

    /**
     * Needs network. It builds a new ChatService, replacing the one from initChat, and connects
     * with this view as the ChatListener. Connect exceptions are only logged, and with no network
     * a toast is shown instead.
     */
    public synchronized void connectServer() {
        if (NetworkUtilPlugin.checkNetWork()) {
            FloatLog.warn("BaseChatView", "connect server");
            AuthorisePlugin authorise = new AuthorisePlugin();
            authorise.setDialogId(dialogId);
            authorise.setUserId(userId);
            authorise.setUserType(IMUserTypeEnum.TYPE_OTHER.getValue());
            chatService = new ChatService(getContext(), dialogId);
            try {
                chatService.connect(authorise, BaseChatView.this);
            } catch (Exception e) {
                FloatLog.error(e);
                FloatLog.warn("BaseChatView", "ChatService error :" + e.getMessage());
            }
        } else {
            showToastResId(R.string.out_of_network);
        }
    }

    /**
     * Needs both the images bound by showConnectingState and the animations from the init methods;
     * a missing pair is skipped.
     */
    public void startGearAnimation() {
        if (gearBigImage != null && gearBigAnimation != null) {
            gearBigImage.startAnimation(gearBigAnimation);
        }
        if (gearLittleImage != null && gearLittleAnimation != null) {
            gearLittleImage.startAnimation(gearLittleAnimation);
        }
    }

    public void clearGearAnimation() {
        if (gearBigImage != null) {
            gearBigImage.clearAnimation();
        }
        if (gearLittleImage != null) {
            gearLittleImage.clearAnimation();
        }
    }

    /**
     * This and the other show and hide methods post through uiHandler, so they can be called from
     * any thread but need initChat first. A layout that was never bound is skipped.
     */
    public void hideConnectFailView() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectFailLayout != null) {
                    connectFailLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public void showConnectFailView() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectFailLayout != null) {
                    connectFailLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void hideRetryView() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (retryLayout != null) {
                    retryLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public void showRetryView() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (retryLayout != null) {
                    retryLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void hideRetryingView() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (retryingLayout != null) {
                    retryingLayout.setVisibility(View.GONE);
                    // The gear animations are stopped together with hiding the layout.
                    clearGearAnimation();
                }
            }
        });
    }

    /**
     * Not posted, so it must run on a thread with a Looper: new Handler() binds to the calling
     * thread's looper and throws without one. The animation start is posted to run after the
     * layout becomes visible.
     */
    public void showRetrying() {
        if (retryingLayout != null) {
            retryingLayout.setVisibility(View.VISIBLE);
            Handler animHandler = new Handler();
            animHandler.post(new Runnable() {
                @Override
                public void run() {
                    startGearAnimation();
                }
            });

        }
    }

    public void hideHeader() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listView != null && headerView != null) {
                    headerView.setVisibility(View.GONE);
                }
            }
        });
    }

    public void showHeader() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listView != null && headerView != null) {
                    headerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Checks uiHandler because release may run before initChat. Setting headerView to null after
     * removal makes later show, hide and remove calls do nothing.
     */
    public void removeHeader() {
        if (uiHandler == null) return;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listView != null && headerView != null) {
                    listView.removeHeaderView(headerView);
                    listView.setHeaderDividersEnabled(false);
                    headerView = null;
                    FloatLog.info("BaseChatView", "removeheader");
                }
            }
        });
    }

    /**
     * 初始化连接重连布局
     *
     * @param listener
     */
    public void showRetryButton(OnClickListener listener) {
        // Binds the retry layout, queues hiding it, and attaches the click listener only when one
        // is given.
        retryLayout = (RelativeLayout) findViewById(R.id.ll_retry);
        hideRetryView();
        if (listener != null) {
            retryLayout.setOnClickListener(listener);
        }
    }

    /**
     * 初始化连接失败布局
     */
    public void initConnectFailView() {
        // Binds the connection-failure layout and queues it hidden until showConnectFailView runs.
        connectFailLayout = (RelativeLayout) findViewById(R.id.ll_connectfail);
        hideConnectFailView();
    }

    /**
     * Disconnects before dropping the service, then resets the paging state so the next load
     * starts at page 0 with local records. The header removal is posted, not immediate.
     */
    protected void release() {

        offlineService();
        chatService = null;
        firstMessageId = 0L;
        lastScrollPosition = 0;
        pageIndex = 0;
        hasLocalRecordsPending = true;
        localRecords = null;
        nextLocalRecords = null;
        isStopped = true;
        if (chatAdapter != null) {
            chatAdapter.clear();
        }
        removeHeader();
        ToastUtils.cancel();
    }

    /**
     * Does nothing when no service was created.
     */
    public void offlineService() {
        if (chatService != null) {
            FloatLog.info("BaseChatView", "offline ");
            chatService.disconnect();
        }
    }

    /**
     * toastDuration is passed as the duration argument of the toast call.
     */
    public void showToastMessage(String message) {
        ToastUtils.show(context, message, toastDuration);
    }

    public void showToastResId(int resId) {
        String string = context.getResources().getString(resId);
        ToastUtils.show(context, string, toastDuration);
    }

    /**
     * Posts showConnectFailView, which posts again, so the layout changes two handler passes
     * later.
     */
    public void showConnectFailWithText(final String connectingState) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                showConnectFailView();
            }
        });
    }

    public void showConnectingState(String connectingState) {
        retryingLayout = (RelativeLayout) findViewById(R.id.ll_retrying);
        if (NetworkUtilPlugin.checkNetWork()) {
            // On the main thread the animation start that showRetrying posts runs after this
            // method returns, by which time the gear images below are bound.
            showRetrying();
        } else {
            hideRetryingView();
        }
        gearBigImage = (ImageView) findViewById(R.id.gearbig);
        gearLittleImage = (ImageView) findViewById(R.id.gearlittle);
        connectText = (TextView) findViewById(R.id.tv_connect);
        connectText.setText(connectingState);
    }

    public void initGearBigAnimation() {
        // The mode value 1 is Animation.RELATIVE_TO_SELF, so the gear turns about its own center.
        // It makes one full turn every 600 ms, repeats without end (-1 is INFINITE) and keeps an
        // even speed.
        gearBigAnimation = new RotateAnimation(0F, 360F, 1, 0.5F, 1, 0.5F);
        gearBigAnimation.setDuration(600L);
        gearBigAnimation.setRepeatCount(-1);
        gearBigAnimation.setInterpolator(new LinearInterpolator());
    }

    public void initGearLittleAnimation() {
        // Runs from 359 to 0 degrees, so the small gear turns the other way at the same rate.
        gearLittleAnimation = new RotateAnimation(359F, 0F, 1, 0.5F, 1, 0.5F);
        gearLittleAnimation.setDuration(600L);
        gearLittleAnimation.setRepeatCount(-1);
        gearLittleAnimation.setInterpolator(new LinearInterpolator());

    }

    /**
     * The page just read from the database. release sets it to null, so the next getLocalRecords
     * reads by offset again.
     */
    private ArrayList<DbModelPlugin> localRecords;
    /**
     * The page read ahead for the following call to getLocalRecords, which takes it as
     * localRecords.
     */
    private ArrayList<DbModelPlugin> nextLocalRecords;
    /**
     * Set from the required "dialogType" param in readArguments.
     */
    public int dialogType;

    /**
     * Loads the next older page on the main thread through the handler. A firstMessageId of -1
     * means no history is left, so the pull header is removed instead.
     */
    public void getNextPage() {
        if (-1 == firstMessageId) {
            removeHeader();
            return;
        }
        uiHandler.sendEmptyMessage(2);
    }

    /**
     * Returns the row count minus the header row, floored at 0. For example, 13 rows give offset
     * 12, so the query skips the 12 messages already shown; an empty list or no list gives 0.
     */
    private int getOffset() {
        int offset = listView != null ? listView.getCount() - 1 : 0;
        return offset >= 0 ? offset : 0;
    }

    /**
     * 加载本地消息数据
     */
    private synchronized void getLocalRecords() {
        // Reads one page of stored messages into pendingMessages and decides when to switch to
        // server history. It runs on the main thread, from handler message 2, which getNextPage
        // sends.
        boolean isNetwork = NetworkUtilPlugin.checkNetWork();
        // In server mode a page is fetched only when the network is up and the service is
        // connected; the header is hidden either way.
        if (hasLocalRecordsPending == false) {
            if (isNetwork && chatService != null && chatService.isConnected()) {
                getOnlineMsgs();
                FloatLog.info("BaseChatView", "has no LocalRecord   getOnlineMsgs");
            }
            hideHeader();
            return;
        }
        //避免本地储存和列表重复加载
        int historyImMessageCount = DbUtilPlugin.getHistoryImMessageCount(orderNo);
        // With no stored rows for this order, loading goes straight to server history.
        if (historyImMessageCount == 0) {
            fetchOnlineMessages();
            FloatLog.info("BaseChatView", "getLocalRecords -historyImMessageCount is 0-");
            hideHeader();
            return;
        }
        // Goes online when the stored count equals the row count minus the header row. For
        // example, 13 list rows and 12 stored messages skip the local read.
        if (listView != null && historyImMessageCount != 0 && historyImMessageCount == listView.getCount() - 1) {
            fetchOnlineMessages();

            FloatLog.info("BaseChatView", "getLocalRecords -historyImMessageCount=listviewcount");
            hideHeader();
            return;
        }
        // The first read uses the current offset; later reads take the page read ahead on the
        // previous call.
        if (localRecords == null) {
            //localRecords is null
            int offset = getOffset();

            localRecords = DbUtilPlugin.getHistoryImMessagesWithOffset(orderNo, pageSize, offset);

            FloatLog.info("BaseChatView", "getLocalRecords -offset" + offset + "--page--" + pageIndex);

        } else {
            ArrayList<DbModelPlugin> historyImMessages = nextLocalRecords;
            localRecords = historyImMessages;
            // A null or empty read-ahead page leaves localRecords empty, which falls through to
            // the server branch below.
            if (CollectionUtil.isNotEmpty(historyImMessages)) {
                FloatLog.info("BaseChatView", "非首次查本地记录---" + historyImMessages + "--page--" + pageIndex);
            } else {
                FloatLog.info("BaseChatView", "非首次查本地记录---historyImMessages  is null or zero");
            }
        }
        if (localRecords != null && localRecords.size() > 0) {
            pageIndex++;
            hasLocalRecordsPending = true;
            ListIterator<DbModelPlugin> listIterator = localRecords.listIterator();
            FloatLog.info("BaseChatView", "--has LocalRecords-firstMessageId-" + firstMessageId);
            while (listIterator.hasNext()) {
                DbModelPlugin next = listIterator.next();

                IMMessagePlugin imMessage = DbUtilPlugin.dbModelToImMessage(next, true);
                // Rows the adapter already holds, as judged by the items list's contains, are not
                // queued again.
                if (!chatAdapter.items.contains(imMessage)) {
                    pendingMessages.add(imMessage);

                    FloatLog.info("BaseChatView", "--tempList.add(imMessage)--msgid--" + imMessage.getMessageId() + "_" + imMessage.getMsgTime() + "--msg--" + imMessage.getText());
                }
            }
            if (pendingMessages != null && pendingMessages.size() > 0) {
                // Reversed before queuing, so index 0 is the row the query returned last.
                Collections.reverse(pendingMessages);
                // On the first page the cursor comes from that row. A connected service then
                // checks the newest server message, which may switch loading to the server.
                if (pageIndex == 1) {
                    firstMessageId = pendingMessages.get(0).getMessageId();
                    FloatLog.info("BaseChatView", "--has LocalRecords-page=1firstMessageId-" + firstMessageId);
                    if (isNetwork && chatService != null && chatService.isConnected()) {
                        getFirstMsgOnline();
                    }
                } else {
                    // Reads ahead at the current offset plus one page, e.g. 13 rows give 12 + 6 =
                    // 18. The offset is taken before message 1 adds this page to the list.
                    int offset = getOffset();

                    offset += pageSize;
                    nextLocalRecords = DbUtilPlugin.getHistoryImMessagesWithOffset(orderNo, pageSize, offset);

                    if (nextLocalRecords != null && nextLocalRecords.size() > 0) {
                        // A non-empty read-ahead page counts as another page, and its first row
                        // becomes the cursor.
                        pageIndex++;

                        firstMessageId = DbUtilPlugin.dbModelToImMessage(nextLocalRecords.get(0), false).getMessageId();

                        FloatLog.info("BaseChatView", "--has nextlocalPage-page" + pageIndex + "firstMessageId-" + firstMessageId);
                    } else {
                        // With no rows left locally, the oldest queued message becomes the cursor,
                        // and a connected service moves loading to the server.
                        IMMessagePlugin imMessagePlugin = pendingMessages.get(0);
                        if (imMessagePlugin == null) {
                            return;
                        }
                        firstMessageId = imMessagePlugin.getMessageId();
                        FloatLog.info("BaseChatView", "--has no nextlocalPage-page" + pageIndex + "firstMessageId-" + firstMessageId);
                        if (isNetwork && chatService != null && chatService.isConnected()) {
                            fetchOnlineMessages();
                        }
                    }
                }

                // The flush runs on the main thread through the handler.
                uiHandler.sendEmptyMessage(1);

            }
        } else {
            // No local page at all: the header is hidden and a connected service asks the server
            // instead.
            hideHeader();
            if (isNetwork && chatService != null && chatService.isConnected()) {
                fetchOnlineMessages();
            }
        }
    }

    /**
     * 获取所有的图片消息用于图片展示列表
     */
    public ArrayList<IMMessagePlugin> getPhotoMessages() {
        // Rebuilds the shared field on each call and returns that same list, so callers see any
        // later rebuild.
        photoMessages.clear();
        ArrayList<DbModelPlugin> localOrderMess = DbUtilPlugin.getAllHistoryPics(orderNo);
        if (localOrderMess != null && localOrderMess.size() > 0) {
            for (int i = 0; i < localOrderMess.size(); i++) {
                DbModelPlugin next = localOrderMess.get(i);
                IMMessagePlugin imMessage = DbUtilPlugin.dbModelToImMessage(next, false);
                photoMessages.add(imMessage);
            }
        }
        return photoMessages;
    }

    /**
     * 先查询最新一条记录看是否有未加载到本地记录
     */
    private void getFirstMsgOnline() {
        FloatLog.info("BaseChatView", "getFirstMsgOnline ");
        if (chatService != null) {

            // Keeps the earliest start time if another request is already running.
            if (requestStartTime == 0L) {
                requestStartTime = System.currentTimeMillis();
            }
            // Asks for one message with cursor 0, to compare it with what is stored locally.
            chatService.fetchHistory(0L, 1, new HistoryCallback() {
                @Override
                public void onSuccess(final String response) {
                    // Handled on the main thread, where the paging state is also changed by
                    // getLocalRecords.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleFirstMsgSuccess(response);
                        }
                    });
                }

                @Override
                public void onFailure(final String statusCode) {

                    // A failure is only logged; local paging carries on unchanged.
                    FloatLog.info("BaseChatView", "getFirstMsgOnline -onFailure--statusCode--" + statusCode);
                }

                private void handleFirstMsgSuccess(String response) {
                    FloatLog.info("BaseChatView", "getFirstMsgOnline -onSuccess");

                    requestStartTime = 0L;
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }

                    Gson gson = new Gson();
                    GetHistoryMessageResponsePlugin message = gson.fromJson(response,
                            GetHistoryMessageResponsePlugin.class);
                    if (message != null) {
                        HistoryMessagePlugin[] events = message.getEvents();
                        if (events != null && events.length > 0) {
                            HistoryMessagePlugin history = events[0];
                            IMMessagePlugin imMessage = convertToIMMessage(history, dialogId);
                            long messageId = imMessage.getMessageId();
                            FloatLog.info("BaseChatView", "getFirstMsgOnline -msgid-" + messageId + "-msg-" + imMessage.getText());
                            IMMessagePlugin model = DbUtilPlugin.getImMessageById(orderNo, messageId);
                            // The message is not stored, so the local pages are out of date.
                            // Paging is reset to server mode from cursor 0. With pageIndex at 0,
                            // the next success counts as page 1 and clears the adapter.
                            if (model == null) {
                                pageIndex = 0;
                                hasLocalRecordsPending = false;
                                nextLocalRecords = null;
                                firstMessageId = 0L;
                                getOnlineMsgs();
                                FloatLog.info("BaseChatView", "getFirstMsgOnline -has new msg requestonlinemsg");

                            } else {
                                FloatLog.info("BaseChatView", "getFirstMsgOnline -has no new msg quit");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 本地缓存记录已全部加载完所以直接在线加载聊天记录
     */
    private void fetchOnlineMessages() {
        // Turns off local mode so later pulls skip the database, then fetches a server page.
        hasLocalRecordsPending = false;
        FloatLog.info("BaseChatView", "has no LocalRecord   getOnlineMsgs" + firstMessageId);
        getOnlineMsgs();
    }

    private void getOnlineMsgs() {
        // Stops once an earlier response has marked the history as exhausted.
        if (firstMessageId == -1) {
            FloatLog.info("BaseChatView", "getOnlineMsgs onSuccess--NOMOREMSG--");
            return;
        }
        if (requestStartTime == 0L) {
            requestStartTime = System.currentTimeMillis();
        }
        FloatLog.info("BaseChatView", "getOnlineMsgs --page--" + pageIndex);
        if (chatService == null) return;
        // Asks for up to pageSize messages starting at the current cursor.
        chatService.fetchHistory(firstMessageId, pageSize, new HistoryCallback() {
            @Override
            public void onSuccess(final String response) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleOnlineMsgs(response);
                    }
                });
            }

            @Override
            public void onFailure(final String obj) {
                // Failure goes through message 3, which shows a toast with the error text and
                // hides the header.
                Message msg = uiHandler.obtainMessage();
                msg.what = 3;
                msg.obj = obj;
                uiHandler.sendMessage(msg);
                FloatLog.info("BaseChatView", "getOnlineMsgs onFailure,getlocalrecord" + obj);

            }

            private void handleOnlineMsgs(String response) {

                requestStartTime = 0L;
                pageIndex++;
                // The first online page replaces everything shown, including the adapter's photo
                // list.
                if (pageIndex == 1) {
                    chatAdapter.items.clear();
                    chatAdapter.notifyDataSetChanged();
                    chatAdapter.photoStrings.clear();
                }
                FloatLog.info("BaseChatView", "getOnlineMsgs onSuccess--page--" + pageIndex);
                // An empty response means no older history. The -1 cursor is saved for this order,
                // and later calls stop at the check above.
                if (TextUtils.isEmpty(response)) {
                    FloatLog.info("BaseChatView", "No more history messages.");
                    //save zero-pointed messageid
                    firstMessageId = -1L;
                    UtilityPlugin.setFirstMsgId(context, firstMessageId, orderNo);
                    FloatLog.info("BaseChatView", "getOnlineMsgs onSuccess--null == objects--");
                    return;
                }
                Gson gson = new Gson();
                GetHistoryMessageResponsePlugin objects = gson.fromJson(response, GetHistoryMessageResponsePlugin.class);
                if (objects != null) {
                    // nextId is the cursor for the next older page and is saved for this order.
                    // When it is -1 the events in this same response are still added below.
                    firstMessageId = objects.getNextId();
                    FloatLog.info("BaseChatView", "Receive history message:firstMessageId--" + firstMessageId);
                    UtilityPlugin.setFirstMsgId(context, firstMessageId, orderNo);
                    // Message 0 removes the pull header, since no older page exists.
                    if (firstMessageId == -1) {
                        uiHandler.sendEmptyMessage(0);
                        FloatLog.info("BaseChatView", "getOnlineMsgs onSuccess--NOMOREMSG--");
                    }
                    ArrayList<String> hisphotos = new ArrayList<String>();
                    FloatLog.info("BaseChatView", "basechat historyresponse---" + objects.toString());
                    HistoryMessagePlugin[] events = objects.getEvents();

                    if (events != null && events.length > 0) {
                        for (HistoryMessagePlugin history : events) {
                            try {
                                IMMessagePlugin imMessage;
                                imMessage = convertToIMMessage(history, dialogId);

                                FloatLog.info("BaseChatView", "Receive message:" + imMessage.getMessageId() + "--text--" + imMessage.getText());
                                String belongId = imMessage.getBelongId();
                                // Messages sent by the logged-in user are marked as sent.
                                if (UtilityPlugin.getLoginUid(context).equals(belongId)) {
                                    imMessage.setStatus(IMMessageStatusEnum.STATUS_SEND_SUCCESS.getCode());
                                }

                                if (!chatAdapter.items.contains(imMessage)) {
                                    int msgType = imMessage.getMsgType();
                                    if (msgType == IMMessageContentType.TYPE_HTML.getCode()) {
                                        FloatLog.info("BaseChatView", "insertImMsg--html--" + imMessage.getHtml());
                                    }
                                    String text = imMessage.getText();
                                    // Text is encrypted only for the database insert and restored
                                    // right after, so the list shows plain text.
                                    if (msgType == IMMessageContentType.TYPE_TEXT.getCode()) {
                                        String encrypt = AESEncryptor.encrypt(getContext(), text);
                                        FloatLog.info("BaseChatView", "insertImMsg--text encrypt--" + text);
                                        imMessage.setText(encrypt);
                                    }
                                    DbUtilPlugin.insertImMsg(imMessage);
                                    imMessage.setText(text);
                                    FloatLog.info("BaseChatView", "insertImMsg--text noencrypt--" + text);
                                    // Origin URLs of image messages are collected once each for
                                    // the adapter's photo list.
                                    if (msgType == IMMessageContentType.TYPE_IMAGE.getCode()) {
                                        String origin = imMessage.getOrigin();
                                        if (!hisphotos.contains(origin)) {
                                            hisphotos.add(origin);
                                            FloatLog.debug("BaseChatView", "gethis photo " + imMessage.getMessageId());
                                        }
                                    }
                                    pendingMessages.add(imMessage);
                                }
                            } catch (Exception e) {
                                FloatLog.error(getContext(), "BaseChatView", "MessagePlugin content exception ", e);
                            }
                        }
                        // If the first page ends on a message already stored, older rows may still
                        // be in the database, so the next pull reads locally again.
                        if (pageIndex == 1) {
                            if (pendingMessages != null && pendingMessages.size() > 0) {
                                long lastMessageId = pendingMessages.get(pendingMessages.size() - 1).getMessageId();
                                IMMessagePlugin model = DbUtilPlugin.getImMessageById(orderNo, lastMessageId);
                                if (model != null) {
                                    hasLocalRecordsPending = true;
                                }
                            }

                        }
                        if (pendingMessages != null && pendingMessages.size() > 0) {
                            // Reversed before the flush; message 1 adds them to the list and hides
                            // the header. The photo URLs are reversed the same way before being
                            // added.
                            Collections.reverse(pendingMessages);
                            uiHandler.sendEmptyMessage(1);
                            if (hisphotos.size() > 0) {
                                Collections.reverse(hisphotos);
                                chatAdapter.addPhotos(hisphotos);
                                FloatLog.debug("BaseChatView", "gethis revertphoto ");
                            }
                        }
                    } else if (firstMessageId != -1) {
                        // An empty page with more history left still removes the header.
                        uiHandler.sendEmptyMessage(0);
                    }
                }
            }
        });

    }

    /**
     * The chat listener callbacks only log; incoming messages are not added to the list here.
     */
    @Override
    public void onReceiveMessage(String message) {
        FloatLog.info("BaseChatView", "onReceiveMessage");
    }

    @Override
    public void onFailure(String error) {

        FloatLog.info("BaseChatView", "ChatService onFailure" + error);
    }

    @Override
    public void onSuccess() {
        FloatLog.info("BaseChatView", "onsuccess");
    }

    /**
     * Needs initListView first, since listView is used without a null check.
     */
    private void requestListFocus() {
        listView.setFocusable(true);
        listView.requestFocus();
        listView.setFocusableInTouchMode(true);
    }
}
