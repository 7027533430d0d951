/*
 * Shows one order's chat history in a pull-to-refresh list and loads older messages either from a
 * local database or from the chat server. Scrolling to the top calls checkListUpdate, which starts
 * getNextPage on a worker thread. getMsgRecords then chooses local rows or a server request, based
 * on hasLocalRecord, page and the stored message count. Both sources convert results into
 * IMMessage objects, stage them in tempList and send WHAT_UPDATELIST to the main-thread handler,
 * which hands them to the adapter and re-checks the scroll position. The cursor firstMessageId,
 * the page counter and hasLocalRecord are shared by all these paths, and the value -1 in
 * firstMessageId stops further paging.
 */
package com.gallafen.mall.imnative.activity;

import app.login.LoginUtil;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.afinal.db.sqlite.DbModel;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.AESEncryptor;
import com.gallafen.mall.common.ui.Mylistview;
import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshListView;
import com.gallafen.mall.imnative.ImException;
import com.gallafen.mall.imnative.bean.IMImageMessage;
import com.gallafen.mall.imnative.bean.IMMessage;
import com.gallafen.mall.imnative.bean.request.Authorise;
import com.gallafen.mall.imnative.bean.response.GetHistoryMessageResponse;
import com.gallafen.mall.imnative.bean.response.HistoryMessage;
import com.gallafen.mall.imnative.enums.IMMessageContentType;
import com.gallafen.mall.imnative.enums.IMMessageStatusEnum;
import com.gallafen.mall.imnative.enums.IMUserTypeEnum;

import com.r2.diablo.arch.componnent.gundamx.core.BundleWrapper;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.gallafen.base.common.NetworkUtils;
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor;
import app.util.ToastUtils;
import lib.mall.im.R;
import im.chat.adapter.MessageChatAdapter;
import app.im.listener.ChatListener;
import app.im.listener.ResponseCallback;
import app.im.chat.ChatService;
import com.gallafen.common.imageloader.ImageHelper;
import com.gallafen.mall.common.utils.common.Utility;
import app.push.db.PushDatabase;
import app.domain.DomainUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Serves as its own ChatListener when connect() logs in, so login results arrive at the onFailure,
 * onSuccess and onReceiveMessage overrides below.
 */
public class BaseChatFragment extends BaseBizRootViewFragment implements ChatListener {

    public static final String TAG = "BaseChatActivity";

    //动画间隔
    public static final int ANIDURATION = 600;
    /**
     * Loading-indicator row inflated in onInitView; showHeader and hideHeader toggle it while a
     * page loads, and removeHeader detaches it once history ends.
     */
    public View im_list_header;
    public Mylistview listView;
    /**
     * Page size: each local query and each server history request asks for 6 messages.
     */
    public int pageCount = 6;
    /**
     * Counts loaded pages. getLocalRecords and the online success path each add one, and while it
     * is 0 getMsgRecords first asks the server for its newest message.
     */
    public int page = 0;
    public PullToRefreshListView pullToRefreshView;
    public static final int WHAT_NOMORE = 0;
    public static final int WHAT_UPDATELIST = 1;
    public static final int WHAT_GETLOCALRECORD = 2;
    public static final int WHAT_LOADFAILED = 3;
    public static final int WHAT_SYSBUSY = 4;
    /**
     * Marker for the end of history. Once firstMessageId holds it, checkListUpdate, getNextPage
     * and getOnlineMsgs stop loading.
     */
    public static final long NOMOREMSG = -1L;
    /**
     * Paging cursor passed to requestHistory. It is 0 before the first request, then becomes the
     * server's next id or the id of the last local row read.
     */
    public Long firstMessageId = 0l;

    public int connectcount;
    /**
     * Replaced in onInitView by a handler that reacts to the WHAT_ codes; messages sent before
     * that reach this plain Handler, which does nothing with them.
     */
    public Handler handler = new Handler();

    public List<IMMessage> msgList;

    public String userId;
    public String dialogId;

    public ChatService service;

    public boolean createChat;
    public String orderNo;
    public int dialogType;

    public RotateAnimation mClockWiseRotateAnimation;
    public RotateAnimation mAntiClockWiseRotateAnimation;
    public ImageView mGearbig;
    public ImageView mGearLittle;
    public TextView mTv_connect;
    public RelativeLayout mLl_connectfail;
    public RelativeLayout ll_retry;
    public RelativeLayout mLl_retrying;
    public String mQqNo;
    public int  createChatCount;
    public MessageChatAdapter mAdapter;
    /**
     * Filled only by getPhotoMessages, which clears and refills it on each call.
     */
    public ArrayList<IMMessage> photoMessages = new ArrayList<IMMessage>();
    /**
     * Staging list for one loaded page. getLocalRecords or the online success path fills it, and
     * flushTempList empties it on the main thread.
     */
    public ArrayList<IMMessage>  tempList = new ArrayList<>();
    public boolean isConnect;
    public boolean isFirst;
    public String menuMore;
    public String url;
    public boolean isHistory;
    public EditText et_chat;
    /**
     * Selects the source in getMsgRecords: true reads the database, false asks the server.
     * getFirstMsgOnline sets it, and getOnlineMsgs sets it again for each message it checks.
     */
    public boolean hasLocalRecord = true;
    /**
     * Start time of a pending history request; it is set only when zero and is reset to 0 when a
     * reply succeeds.
     */
    public long loadingtime = 0;

    @Override
    public int getContentLayout() {
        // Uses the same layout id that onInitView inflates as the list header.
        return R.layout.im_list_header;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoMessages.clear();
        BundleWrapper params = getBundleWrapper();
        // All arguments are optional, so without a bundle the ids stay null. userId must be set
        // before getOnlineMsgs receives messages, because it calls equals on it.
        if (params != null) {
            orderNo = params.getString("orderNo");
            dialogId = params.getString("dialogId");
            dialogType = params.getInt("dialogType", 0);
            userId = params.getString("userId");
            url = params.getString("url");
            menuMore = params.getString("menumore");
        }

        // Built with whatever dialogId was read, possibly null; connect() later replaces this
        // instance with a new one.
        service = new ChatService(getActivity(), dialogId);

    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onInitView(View view) {
        LogUtil.d(TAG,"service is null:"+(service==null));
        msgList = new ArrayList<IMMessage>();
        im_list_header = LayoutInflater.from(getContext()).inflate(R.layout.im_list_header,null);
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // The server reported no older messages, so the refresh ends and the loading
                    // header is detached from the list.
                    case WHAT_NOMORE:
                        pullToRefreshView.onPullDownRefreshComplete();
                        ToastUtils.showToast(R.string.nomoremsg);
                        removeHeader();
                        break;
                    // A page has been staged: hand it to the adapter, then post checkListUpdate.
                    // If the list still shows its first row, the next page loads straight away,
                    // which chains paging until the top is filled.
                    case WHAT_UPDATELIST:
                        if(flushTempList()){
                            pullToRefreshView.onPullDownRefreshComplete();
                        }
                        hideHeader();
                        handler.post(()->checkListUpdate());
                        break;
                    case WHAT_GETLOCALRECORD:
                        getMsgRecords();
                        break;
                    case WHAT_LOADFAILED:
                        // obj carries the status code string set by getOnlineMsgs' failure
                        // callback, and it is appended to the toast text.
                        String statusCode = (String) msg.obj;
                        pullToRefreshView.onPullDownRefreshComplete();
                        ToastUtils.showToastText(getString(R.string.loadfailed) + statusCode);
                        hideHeader();

                        break;
                    case WHAT_SYSBUSY:
                        ToastUtils.showToast(R.string.sysbusy);
                        pullToRefreshView.onPullDownRefreshComplete();
                        hideHeader();

                        break;
                }
            }

            // Locks the fragment, the same monitor that the synchronized loaders hold, while the
            // page is handed over. Returns true only when something was added; with 6 staged
            // messages it selects position 5 and then empties tempList.
            public Boolean flushTempList() {
                synchronized (BaseChatFragment.this) {
                if (tempList != null && tempList.size() > 0) {
                    LogUtil.d(TAG, "templist:"+ Arrays.toString(tempList.toArray()));
                    LogUtil.d(TAG, "msgList:"+ Arrays.toString(msgList.toArray()));
                    mAdapter.addAll(tempList);
                    if (listView != null && listView.getCount() > 0) {
                        int toSelection = tempList.size();
                        listView.setSelection(toSelection - 1);
                        LogUtil.d(TAG, "scrolltotemplist:"+tempList.size()+"----");
                    }
                    tempList.clear();
                    return true;
                }
                return false;
                }
            }
        };
    }

    private void dealWithNomormsg() {
        // Besides ending the refresh, this turns pull-to-refresh off, so no further pull can be
        // started.
        pullToRefreshView.onPullDownRefreshComplete();
        pullToRefreshView.setPullRefreshEnabled(false);
        ToastUtils.showToast(R.string.nomoremsg);
    }

    public void initListVIew() {
        // Must run after the view exists. If listView1 is not found, listView stays null and no
        // scroll or touch handlers are set.
        pullToRefreshView = (PullToRefreshListView)findViewById(R.id.listView1);
        if (pullToRefreshView != null) {
            // Both built-in loaders stay off, so paging is driven only by the scroll listener set
            // below.
            pullToRefreshView.setScrollLoadEnabled(false);
            listView = (Mylistview) pullToRefreshView.getRefreshableView();
            pullToRefreshView.setPullRefreshEnabled(false);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        // 当不滚动时
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            // 判断滚动到顶部
                            checkListUpdate();
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            LogUtil.d(TAG,"onScrollStateChanged----SCROLL_STATE_TOUCH_SCROLL");
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            LogUtil.d(TAG,"onScrollStateChanged----SCROLL_STATE_FLING");
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                }
            });
            giveListViewFocus();
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    giveListViewFocus();
                    // Returning false leaves the event to the list, so scrolling still works after
                    // focus has been taken.
                    return false;
                }
            });
        }
    }

    public void checkListUpdate() {
        // Loads older messages only when row 0 (the header position) is visible and the cursor is
        // not -1. The lock is the class object, a different monitor from the synchronized instance
        // methods. listView must already be set.
        if(listView.getFirstVisiblePosition() == 0&& firstMessageId!=NOMOREMSG){
            synchronized (BaseChatFragment.class){
                showHeader();
                getNextPage();
            }
        }
    }

    /**
     * Jumps to the last row, then resets the draw count and installs a draw listener. That
     * listener re-selects the last row on each draw for which the list reports a count below 80.
     */
    public synchronized void scrollToBottom() {
        if(listView!=null&&listView.getCount()>0){
            listView.setSelection(listView.getCount()-1);
            listView.setIsontouch(false);
            listView.setDrawcount(0);
            listView.setOndrawListener(new Mylistview.OnDrawListener() {
                @Override
                public void onDraw(int drawcount) {
                    if(drawcount<80){
                        listView.setSelection(listView.getCount()-1);
                    }
                }
            });
        }
    }

    private void giveListViewFocus() {
        // Runs at setup and on every touch of the list, moving focus to the pull-to-refresh
        // container.
        pullToRefreshView.setFocusable(true);
        pullToRefreshView.requestFocus();
        pullToRefreshView.setFocusableInTouchMode(true);
    }

    public void initClickRetryView(View.OnClickListener listener) {
        // ll_retry must exist, because the click listener is set without a null check. A null
        // listener leaves the view without a click handler.
        ll_retry = (RelativeLayout) findViewById(R.id.ll_retry);
        hideRetryView();
        if(listener!=null){
            ll_retry.setOnClickListener(listener);
        }

    }

    public void hideRetryView() {
        // Every show/hide helper posts to the main thread, so ChatService callbacks or the worker
        // thread in getNextPage can call it. A view that has not been looked up yet is skipped.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if(ll_retry!=null)
                    ll_retry.setVisibility(View.GONE);
            }
        });
    }

    public void showClickRetryView(){
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if(ll_retry!=null)
                    ll_retry.setVisibility(View.VISIBLE);
            }
        });
    }

    public void initCreateChatFailView() {
        mLl_connectfail = (RelativeLayout)findViewById(R.id.ll_connectfail);
        hideFailView();
    }

    public void hideFailView() {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if(mLl_connectfail!=null)
                    mLl_connectfail.setVisibility(View.GONE);
            }
        });
    }

    public void showFailView() {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if(mLl_connectfail!=null)
                    mLl_connectfail.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hideRetringView() {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Hiding also stops both gear animations.
                if(mLl_retrying!=null) {
                    mLl_retrying.setVisibility(View.GONE);
                    stopAnimation();
                }
            }
        });
    }

    public void showRetringView() {

        // After making the layout visible it posts again through a Handler built on the main
        // thread, so runAnimation runs in a later message. initRetringView relies on this, because
        // it looks up the gear views only after calling this method.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if(mLl_retrying!=null){
                    mLl_retrying.setVisibility(View.VISIBLE);
                    android.os.Handler handler = new android.os.Handler();
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            runAnimation();
                        }
                    });
                }
            }
        });

    }

    public void stopAnimation() {
        // The null checks let this run before initRetringView has found the gears.
        if(mGearbig!=null){
            mGearbig.clearAnimation();
        }

        if(mGearLittle!=null) {
            mGearLittle.clearAnimation();
        }
    }

    public void showQQNoAndOrderNo(String qqNo_ordrNo) {
        // Only reveals the connect-fail layout. It posts showFailView, which posts once more, so
        // the view changes two main-thread messages later.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                showFailView();
            }
        });
    }

    public void runAnimation() {
        // Skips any gear whose view or animation is not set. initClockWiseRotateAnimation and
        // initAntiClockWiseRotateAnimation must therefore run before the call posted by
        // showRetringView executes.
        if(mGearbig!=null&&mClockWiseRotateAnimation!=null){
            mGearbig.startAnimation(mClockWiseRotateAnimation);
        }
        if(mGearLittle!=null&&mAntiClockWiseRotateAnimation!=null) {
            mGearLittle.startAnimation(mAntiClockWiseRotateAnimation);
        }
    }

    public void initRetringView(String orderNo) {
        // Shows the spinning retry state only when a network is available. The orderNo parameter,
        // not the field, becomes the text of tv_connect, and that view must exist because setText
        // has no null check.
        mLl_retrying = (RelativeLayout)findViewById(R.id.ll_retrying);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showRetringView();
        } else {
            hideRetringView();
        }
        mGearbig = (ImageView)findViewById(R.id.gearbig);
        mGearLittle = (ImageView)findViewById(R.id.gearlittle);
        mTv_connect = (TextView)findViewById(R.id.tv_connect);
        mTv_connect.setText(orderNo);

    }

    public void initClockWiseRotateAnimation() {
        // One full clockwise turn every 600 ms around the view's centre, repeated without end at
        // constant speed.
        mClockWiseRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mClockWiseRotateAnimation.setDuration(BaseChatFragment.ANIDURATION);
        mClockWiseRotateAnimation.setRepeatCount(Animation.INFINITE);
        mClockWiseRotateAnimation.setInterpolator(new LinearInterpolator());
    }

    public void initAntiClockWiseRotateAnimation() {
        // Turns from 359 down to 0 degrees: the opposite direction, at the same speed and with the
        // same endless repeat.
        mAntiClockWiseRotateAnimation = new RotateAnimation(359, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAntiClockWiseRotateAnimation.setDuration(BaseChatFragment.ANIDURATION);
        mAntiClockWiseRotateAnimation.setRepeatCount(Animation.INFINITE);
        mAntiClockWiseRotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the connection first, then drops the service, so callbacks and loaders that test
        // service != null do nothing afterwards.
        offline();
        service = null;
    }

    public void offline() {
        if(service!=null){
            LogUtil.d(TAG,"offline ");
            service.close();
        }
    }

    public void getNextPage() {
        // With the cursor at -1 it ends the refresh, disables pulling and removes the header
        // instead of loading. Otherwise getMsgRecords runs on a new thread, because it queries the
        // database and may wait for the fragment lock.
        if(NOMOREMSG == firstMessageId){
            dealWithNomormsg();
            removeHeader();
            return;
        }
        new Thread(new Runnable() {
            public void run() {

                getMsgRecords();
            }
        }).start();
    }

    /**
     * Decides where the next page comes from while holding the fragment lock. In server mode
     * (hasLocalRecord false) it requests online only when the network is up and the service is
     * connected, and it always hides the header. In local mode, getCount includes the header row:
     * 12 stored messages with a count of 13 mean everything local is already shown, so it switches
     * to the server.
     */
    public synchronized void getMsgRecords() {
        boolean hasNetwork = NetworkUtils.isNetworkAvailable(getActivity());
        if(!hasLocalRecord){
            if (hasNetwork&&service != null&&service.isConnected()) {
                getOnlineMsgs();
                LogUtil.d(TAG, "has no LocalRecord " + "  getOnlineMsgs");
            }
            hideHeader();
            return;
        }
        /*如果是本地记录小于消息条数，则从本地拿；否则从服务器拉取*/
        int imMessageCounts = PushDatabase.getHistoryImMessageCount(orderNo);

        if (imMessageCounts != 0&&listView!=null && imMessageCounts == listView.getCount()-1) {
            hasnoLocalRecord();
            LogUtil.d(TAG, "getMsgRecords -historyImMessageCount=listviewcount");
            hideHeader();
            return;
        }
        // With no stored messages it goes to the server. With stored messages, page 0 first asks
        // the server for its newest message to check whether the database is current, and later
        // pages read the database.
        if (imMessageCounts == 0) {
            hasnoLocalRecord();
            LogUtil.d(TAG, "getMsgRecords -historyImMessageCount is 0-");
            hideHeader();
        } else if (page == 0){
            getFirstMsgOnline();
        }else{
            getLocalRecords();
        }
    }

    private void getFirstMsgOnline() {
        // Requests one message from the current cursor, which is 0 on the first page, and compares
        // that message's id with the database.
        LogUtil.d(TAG, "getFirstMsgOnline ");
        if(service!=null){
            if(loadingtime == 0){
                loadingtime = System.currentTimeMillis();
            }
            service.requestHistory(firstMessageId, 1, new ResponseCallback() {
                @Override
                public void onSuccess(Object[] objects) {
                    LogUtil.d(TAG, "getFirstMsgOnline -onSuccess");
                    loadingtime = 0;
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread, so getLocalRecords and getOnlineMsgs
                            // started from here also run there. A null result, null response or
                            // empty events array ends here without loading anything and without
                            // hiding the header.
                            if(objects!=null){
                                GetHistoryMessageResponse historyResponse = ((GetHistoryMessageResponse[]) objects)[0];
                                if(historyResponse!=null){
                                    HistoryMessage[] historyMessages = historyResponse.getEvents();
                                    if(historyMessages!=null&&historyMessages.length>0){
                                        long firstMsgId = convertMsg(historyMessages[0], dialogId).getMessageId();
                                        /** 如果最新一条消息不在本地库中，则从网络拉取，否则读取本地记录 */
                                        if(PushDatabase.getImMessage(orderNo, firstMsgId)==null){
                                            // The server holds a message that is not stored yet.
                                            // The cursor is reset to 0 and pages are fetched from
                                            // the server, which stores what it receives.
                                            hasLocalRecord = false;
                                            firstMessageId = 0l;
                                            getOnlineMsgs();
                                            LogUtil.d(TAG, "getFirstMsgOnline -has new msg" + " requestonlinemsg");
                                        }else{
                                            hasLocalRecord = true;
                                            getLocalRecords();
                                            LogUtil.d(TAG, "getFirstMsgOnline -has no new msg quit");
                                        }
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String statusCode) {
                    // On failure the stored records are shown instead. This runs on the callback's
                    // thread, and loadingtime keeps its start value because only success resets
                    // it.
                    getLocalRecords();
                    LogUtil.d(TAG, "getFirstMsgOnline -onFailure--statusCode--"+statusCode+"_getLocalRecords_");
                }
            });
        }
    }

    private void hasnoLocalRecord() {
        // Switches to server mode and requests the next page at the current cursor. getOnlineMsgs
        // sends nothing when the service is absent or disconnected.
        hasLocalRecord = false;
        LogUtil.d(TAG, "has no LocalRecord " + "  getOnlineMsgs"+firstMessageId);
        getOnlineMsgs();

    }

    public void hideHeader() {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Only the visibility changes; the header stays attached to the list until
                // removeHeader.
                if(listView!=null&&im_list_header!=null)
                    im_list_header.setVisibility(View.GONE);
            }
        });
    }

    public void showHeader() {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if(listView!=null&&im_list_header!=null)
                    im_list_header.setVisibility(View.VISIBLE);
            }
        });
    }
    public void addHeader(){
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Attaches the header as the list's first row; the row counts in getMsgRecords,
                // getLocalRecords and getOffset subtract one for it.
                if(listView!=null)
                    listView.addHeaderView(im_list_header);
            }
        });
    }
    public void removeHeader(){
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Runs when no older messages remain; after removal the list count no longer
                // includes a header row.
                if(listView!=null)
                    listView.removeHeaderView(im_list_header);
            }
        });
    }

    /**
     * Reads the next block of up to pageCount stored messages and skips rows already listed. The
     * offset is the list count minus the header row, clamped to 0: with a header and 12 messages
     * the count is 13, so it reads 6 rows from offset 12. listView and mAdapter must be set.
     */
    private synchronized void getLocalRecords() {
        page++;

        int offset = listView.getCount()-1;
        if (offset == -1) {
            offset = 0;
        }
        LogUtil.d(TAG, "offset_" + offset);

        ArrayList<DbModel> localRecord = PushDatabase.getHistoryImMessagesWithOffset(orderNo, pageCount, offset);
        if (localRecord != null && localRecord.size() > 0) {
            int index = 0;
            for (DbModel dbModel :
                    localRecord) {
                IMMessage imMessage = PushDatabase.dbModelToImMessage(dbModel, true);
                if(index == localRecord.size()-1){
                    // The last row read becomes the cursor, so a later server request continues
                    // from that message.
                    firstMessageId = imMessage.getMessageId();
                }
                // Messages the adapter already holds (compared with IMMessage.equals) are left
                // out, but they still count toward the cursor above.
                if(!mAdapter.list.contains(imMessage)){
                    /**逆序添加，然后便于顺序添加*/
                    tempList.add(imMessage);
                    LogUtil.d(TAG, "--tempList.add(imMessage)--" + imMessage.getMessageId()+"_msg_"+imMessage.getText());
                }
                index++;
            }
            if(tempList!=null&&tempList.size()>0){
                try {
                    /**逆序的集合tempList，重新顺序*/
                    Collections.reverse(tempList);
                } catch (Exception e) {
                    LogUtil.d("error_" + e.getMessage());
                }
                // If every row was already listed, no update is sent and the loading header stays
                // as it was.
                handler.sendEmptyMessage(WHAT_UPDATELIST);
            }
        } else{
            // An empty read switches to server mode at the current cursor.
            hasnoLocalRecord();
            LogUtil.d(TAG, "getLocalRecords -hasnoLocalRecord");
            hideHeader();
        }


    }

    /**
     * Same offset rule as getLocalRecords: the row count minus the header, never below 0, and 0
     * when listView is null.
     */
    private int getOffset() {
        int offset=0;
        if(listView!=null){
            offset=listView.getCount()-1;
            offset=offset>=0?offset:0;
        }
        return offset;
    }

    private void getOnlineMsgs() {
        // Requests pageCount messages before the cursor from the server, stores new ones in the
        // database and stages them for the list. It returns at once when the cursor is -1. When
        // the service is absent or disconnected it sends nothing, but loadingtime is still set.
        if(NOMOREMSG == firstMessageId){
            LogUtil.d(TAG, "getOnlineMsgs onSuccess--NOMOREMSG--");
            return;
        }
        if(loadingtime == 0){
            loadingtime = System.currentTimeMillis();
        }
        LogUtil.d(TAG, "getOnlineMsgs --page--"+page);
        if(service!=null&&service.isConnected()){
            hasLocalRecord = false;
            service.requestHistory(firstMessageId, pageCount, new ResponseCallback() {
                @Override
                public void onSuccess(Object[] objects) {
                    loadingtime = 0;
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            // The page counter advances on the main thread before the reply is
                            // checked, so a reply with no data still counts as a page.
                            page++;
                            LogUtil.d(TAG, "getOnlineMsgs onSuccess--page--"+page);
                            // A null reply means the end of history, and the -1 cursor is saved
                            // for this orderNo. No WHAT_NOMORE is sent, so the refresh indicator
                            // and the header are left as they are.
                            if(objects == null){
                                LogUtil.d(TAG, "No more history messages.");
                                firstMessageId = NOMOREMSG;
                                Utility.saveNextId(getContext(), firstMessageId, orderNo);

                                LogUtil.d(TAG, "getOnlineMsgs onSuccess--null == objects--");
                                return;
                            }
                            GetHistoryMessageResponse historyResponse = ((GetHistoryMessageResponse[]) objects)[0];
                            if(historyResponse!=null){
                                // The reply's next id becomes the cursor and is saved for this
                                // orderNo, so the next request continues from it.
                                firstMessageId = historyResponse.getNextId();
                                LogUtil.d(TAG, "Receive history message:"+"firstMessageId--"+firstMessageId);
                                Utility.saveNextId(getContext(), firstMessageId, orderNo);

                                //firstMessageId为-1表示没有更多历史消息了
                                if(firstMessageId == NOMOREMSG){
                                    // The end is announced, but any events that came with this
                                    // last page are still processed below.
                                    handler.sendEmptyMessage(WHAT_NOMORE);
                                    LogUtil.d(TAG, "getOnlineMsgs onSuccess--NOMOREMSG--");
                                    if(historyResponse.getEvents()==null||historyResponse.getEvents().length==0){
                                        return;
                                    }
                                }
                                ArrayList<String> imagelist = new ArrayList<String>();
                                LogUtil.d(TAG, "basechat historyresponse---"+historyResponse.toString());
                                //获取所有的event信息
                                HistoryMessage[] historyMessages = historyResponse.getEvents();
                                if(historyMessages!=null&&historyMessages.length>0){
                                    for (HistoryMessage historyMessage :
                                            historyMessages) {
                                        IMMessage imMessage = convertMsg(historyMessage, dialogId);
                                        LogUtil.d(TAG, "Receive message:_" + imMessage + "_" + imMessage.getMessageId()+"--text--"+imMessage.getText());
                                        String belongId = imMessage.getBelongId();
                                        // Messages whose sender id equals userId are marked as
                                        // sent successfully.
                                        if(userId.equals(belongId)){
                                            imMessage.setStatus(IMMessageStatusEnum.STATUS_SEND_SUCCESS.getCode());
                                        }
                                        if(!mAdapter.list.contains(imMessage)){
                                            int msgType = imMessage.getMsgType();
                                            if(msgType == IMMessageContentType.TYPE_HTML.getCode()){
                                                LogUtil.d(TAG, "insertImMsg--html--" + imMessage.getHtml());
                                            }
                                            String text = imMessage.getText();
                                            /**文本消息加密后存入数据库
                                             */
                                            if(msgType == IMMessageContentType.TYPE_TEXT.getCode()){
                                                String encrypt = AESEncryptor.encrypt(getContext(), text);
                                                LogUtil.d(TAG, "insertImMsg--text encrypt--" + text);
                                                imMessage.setText(encrypt);
                                            }
                                            /**最新的一页可能存在重复，所以需要根据消息ID 去重
                                             *
                                             * */
                                            long messageId = imMessage.getMessageId();
                                            // hasLocalRecord follows the last message checked. If
                                            // the final message of this page is already stored,
                                            // the next getMsgRecords reads the database instead of
                                            // the server.
                                            if(PushDatabase.getImMessage(orderNo, messageId)==null){
                                                hasLocalRecord = false;
                                                PushDatabase.insertImMsg(imMessage);
                                            }else{
                                                hasLocalRecord = true;
                                            }
                                            // The database call received the encrypted text;
                                            // setting the plain text back means the message staged
                                            // for the list carries readable text.
                                            imMessage.setText(text);
                                            LogUtil.d(TAG, "insertImMsg--text noencrypt--" + text);
                                            // Each image's origin URL is collected once for the
                                            // adapter's picture list.
                                            if(msgType == IMMessageContentType.TYPE_IMAGE.getCode()){
                                                String photoUrl = imMessage.getOrigin();
                                                if(!imagelist.contains(photoUrl)){
                                                    imagelist.add(photoUrl);
                                                    LogUtil.d(TAG, "gethis photo " + imMessage.getMessageId());
                                                }
                                            }
                                            /** 插入数据*/
                                            tempList.add(imMessage);
                                        }
                                    }
                                    if(tempList!=null&&tempList.size()>0) {
                                        /** 把temlist中了的消息倒序放入集合*/
                                        Collections.reverse(tempList);
                                        // After the reversal the page goes to the handler, and the
                                        // image URLs are reversed the same way. page counts local
                                        // pages too, so addAllPhotoStrings is used only when this
                                        // reply made page equal 1.
                                        handler.sendEmptyMessage(WHAT_UPDATELIST);
                                        if(imagelist.size()>0) {
                                            Collections.reverse(imagelist);
                                            if(page!=1) {
                                                mAdapter.beAddAllPhotoStrings(imagelist);
                                                LogUtil.d("addnewphoto", "beAddAllPhotoStrings ");
                                            }else{
                                                mAdapter.addAllPhotoStrings(imagelist);
                                                LogUtil.d("addnewphoto", "addAllPhotoStrings ");
                                            }
                                        }
                                    }
                                }else{
                                    // An empty events array is announced as no more messages,
                                    // although the cursor is not set to -1.
                                    handler.sendEmptyMessage(WHAT_NOMORE);
                                }
                            }

                        }
                    });

                }

                @Override
                public void onFailure(String statusCode) {
                    //展示加载失败
                    Message message = handler.obtainMessage();
                    // A failure changes neither the cursor nor page, so the next scroll to the top
                    // repeats the same request.
                    message.what = WHAT_LOADFAILED;
                    message.obj = statusCode;
                    handler.sendMessage(message);
                    LogUtil.d(TAG, "getOnlineMsgs onFailure,getlocalrecord" + statusCode);
                }
            });
        }

    }

    /**
     * Returns the shared photoMessages list itself, so a list a caller holds is emptied and
     * refilled by the next call.
     */
    public ArrayList<IMMessage> getPhotoMessages() {
        // Refills photoMessages with the stored pictures on every call.
        photoMessages.clear();
        ArrayList<DbModel> photoRecords = PushDatabase.getAllHistoryPics(orderNo);
        if (photoRecords != null && photoRecords.size() > 0) {
            for (int i = 0; i < photoRecords.size(); i++) {
                IMMessage imMessage = PushDatabase.dbModelToImMessage(photoRecords.get(i), false);
                photoMessages.add(imMessage);
                LogUtil.e("avery", "getPhotoMessages url: " + imMessage.getOrigin());
            }
        }
        return photoMessages;
    }

    /**
     * Builds an IMMessage from a server history entry. The content is a JSON string parsed with
     * Gson, and its isHtml value becomes the message type; only the text, HTML and image types
     * fill in a body. Any exception is logged and the partly filled message is returned, so a
     * non-null object always comes back, even for a null entry.
     */
    public IMMessage convertMsg(HistoryMessage historyMessage, String dialogId) {
        IMMessage imMessage = new IMMessage();
        if(historyMessage!=null){
            try {
                imMessage.setDialogId(dialogId);
                // This local userId is the sender's id and shadows the field. It becomes belongId
                // and, parsed as a long, talkerId, so a non-numeric id throws after the message id
                // is set, leaving talkerId and the nickname unset.
                String userId = historyMessage.getSenderId().getUserId();
                imMessage.setBelongId(userId);
                String htmlStr = historyMessage.getContent();
                imMessage.setUid(LoginUtil.getLoginUserId(EnvironmentSettings.getInstance().getApplication()));
                // The server time is in seconds, and multiplying by 1000L gives milliseconds, e.g.
                // 1500 becomes 1500000; the long factor keeps the product from overflowing int.
                long createDate = historyMessage.getCreateDate()*1000L;

                LogUtil.d(TAG, "time--"+createDate+historyMessage);
                imMessage.setMsgTime(createDate);
                Gson gson = new Gson();
                com.gallafen.mall.imnative.bean.request.Message messageContent =
                        gson.fromJson(htmlStr,com.gallafen.mall.imnative.bean.request.Message.class);
                int htmlContentType = messageContent.getIsHtml();
                imMessage.setMsgType(htmlContentType);
                imMessage.setWithoutAvatar(messageContent.getWithoutAvatar());
                imMessage.setReservedData(messageContent.getReservedData());
                if(htmlContentType == IMMessageContentType.TYPE_TEXT.getCode()){//文本
                    imMessage.setText((String)messageContent.getContent());
                }else if(htmlContentType == IMMessageContentType.TYPE_HTML.getCode()){//html
                    String htmlContent = Utility.processHtml((String) messageContent.getContent());
                    LogUtil.d(TAG, "Html--"+htmlContent);
                    imMessage.setHtml(htmlContent);
                }else if(htmlContentType == IMMessageContentType.TYPE_IMAGE.getCode()){
                    // Image entries are parsed a second time as IMImageMessage, and each of the
                    // three relative paths is appended to the image domain looked up for this
                    // activity.
                    IMImageMessage imImageMessage = gson.fromJson(htmlStr,IMImageMessage.class);
                    //图片url拼接服务器url,
                    String imageHost = DomainUtil.getDomain(getActivity(), DomainType.IMAGE);
                    imMessage.setOrigin(imageHost+imImageMessage.getContent().getOrigin());
                    imMessage.setMiddle(imageHost+imImageMessage.getContent().getMiddle());
                    imMessage.setThumbnail(imageHost+imImageMessage.getContent().getThumbnail());
                }
                imMessage.setMessageId(historyMessage.getId());
                imMessage.setTalkerId(Long.parseLong(userId));
                imMessage.setTalkerNickName(historyMessage.getTalkerNickName());
            } catch (Exception exception){
                ImException imException = new ImException("Convert HistoryMessage to IMMessage exception",exception);
                LogUtil.e(LoginUtil.getLoginUserId(EnvironmentSettings.getInstance().getApplication()), imException);
            }
        }

        LogUtil.d(TAG, "IMMessage:"+ imMessage);
        return imMessage;
    }

    public synchronized void connect(){
        // Without a network it only shows a toast. Otherwise it builds a new ChatService for
        // dialogId, replacing the field, and logs in with this fragment as the listener.
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            LogUtil.i(TAG,"connect server");
            Authorise authorise = new Authorise();
            authorise.setDialogId(dialogId);
            authorise.setUserId(userId);
            authorise.setUserType(IMUserTypeEnum.TYPE_OTHER.getValue());
            service = new ChatService(getActivity(), dialogId);
            service.login(authorise,BaseChatFragment.this);
        }else{
            ToastUtils.showToast(R.string.out_of_network);
        }
    }

    /**
     * These ChatListener callbacks only log; a subclass that must react to login or incoming
     * messages has to override them.
     */
    @Override
    public void onFailure(String responseString) {
        LogUtil.d(TAG, "ChatService onFailure" + responseString);

    }
    @Override
    public void onSuccess() {
        LogUtil.d(TAG, "onsuccess");
    }


    @Override
    public void onReceiveMessage(Object[] objects) {
        LogUtil.d(TAG,"onReceiveMessage");
    }

    public void connect(ChatListener callback) {
        // Logs in on the existing service with a caller-chosen listener. Unlike connect() it
        // checks no network and creates no service, so service must be non-null, which is not the
        // case after onDestroy.
        Authorise authorise = new Authorise();
        authorise.setDialogId(dialogId);
        authorise.setUserId(userId);
        authorise.setUserType(IMUserTypeEnum.TYPE_OTHER.getValue());
        service.login(authorise,callback);

    }

    @Override
    public void onReconnecting() {

    }
}
