/*
 * Runs a chat screen for one dialog: it authorises a ChatService connection, pages message history
 * into a pull-to-refresh list, and shows or hides overlays for retrying, connection failure and
 * click-to-retry. History comes from two sources sharing one cursor, firstMessageId: the push
 * database keyed by orderNo, and online history requests through the service. Each batch is staged
 * in tempList, reversed to oldest-first, and handed to the UI thread with a WHAT_UPDATELIST
 * message, which prepends it to the adapter and, if the list is still at its top row, loads the
 * next page. History loading reads listView, pullToRefreshView and mAdapter, which onCreate does
 * not set, so initListVIew and an adapter assignment need to run before the first load.
 */
package com.gallafen.mall.imnative.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.afinal.db.sqlite.DbModel;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.AESEncryptor;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.ui.Mylistview;
import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshListView;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.imnative.ImException;
import com.gallafen.mall.imnative.bean.IMImageMessage;
import com.gallafen.mall.imnative.bean.IMMessage;
import com.gallafen.mall.imnative.bean.request.Authorise;
import com.gallafen.mall.imnative.bean.response.GetHistoryMessageResponse;
import com.gallafen.mall.imnative.bean.response.HistoryMessage;
import com.gallafen.mall.imnative.enums.IMMessageContentType;
import com.gallafen.mall.imnative.enums.IMMessageStatusEnum;
import com.gallafen.mall.imnative.enums.IMUserTypeEnum;

import com.google.gson.Gson;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.gallafen.mall.res.LayoutIds;
import app.res2.StringRes;
import app.res2.ViewIds;
import app.domain.DomainUtil;
import com.gallafen.base.common.ListUtil;
import im.chat.adapter.MessageChatAdapter;
import app.im.listener.ChatListener;
import app.im.listener.ResponseCallback;
import app.im.chat.ChatService;
import app.login.LoginUtil;
import app.push.db.PushDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Passes itself as the ChatListener to authorise in connect(), so onSuccess, onFailure,
 * onReconnecting and onReceiveMessage get the service's authorisation and message callbacks.
 */
public class BaseChatActivity extends BaseActivity implements ChatListener {
    public static final String TAG = "BaseChatActivity";
    /**
     * Same 600 value as the per-turn duration set on both gear rotation animations.
     */
    public static final int ANIDURATION = 600;
    /**
     * Page size for both sources: the row limit of the database query and the count sent with each
     * online history request.
     */
    public int pageCount = 6;
    /**
     * Pages loaded so far. At 0, getMsgRecords first checks the newest server message through
     * getFirstMsgOnline. getOnlineMsgs increments it before it picks addAllPhotos (page 1) or
     * prependPhotos (later pages).
     */
    public int page = 0;

    public ChatService service;
    public String userId;
    public String dialogId;
    public int dialogType;
    public String orderNo;
    public String url;
    public String menuMore;
    /**
     * Only written to the log in flushTempList; the displayed messages live in mAdapter.dataList.
     */
    public List<IMMessage> msgList;

    public ArrayList<IMMessage> photoMessages = new ArrayList<>();
    /**
     * Staging buffer for one batch. It is filled on a loader thread or the UI thread and emptied
     * by flushTempList under the activity lock, so a batch is prepended once and then cleared.
     */
    public ArrayList<IMMessage> tempList = new ArrayList<>();
    /**
     * Paging cursor shared by local and online loading. It starts at 0, becomes the oldest loaded
     * id from the database or the server's nextId, and reaches NOMOREMSG (-1) when history ends,
     * which stops further requests.
     */
    public Long firstMessageId = 0L;
    /**
     * Chooses the history source in getMsgRecords. Online loading updates it per message, so after
     * a batch it reflects whether the last inserted message was already stored.
     */
    public boolean hasLocalRecord = true;
    public boolean isConnect;
    public boolean isHistory;
    public boolean isFirst;
    public boolean createChat;
    public String mQqNo;
    public Mylistview listView;// 消息列表
    public PullToRefreshListView pullToRefreshView;// 下拉刷新
    public EditText et_chat;
    public Handler handler;
    public MessageChatAdapter mAdapter;
    public int connectcount;
    public int createChatCount;
    public RotateAnimation mAntiClockWiseRotateAnimation;//定义逆时针旋转动画
    public RotateAnimation mClockWiseRotateAnimation;//定义顺时针旋转动画
    public RelativeLayout mLl_retrying,mLl_connectfail,ll_retry;
    public View im_list_header;
    public ImageView mGearbig,mGearLittle;
    public TextView mTv_connect;

    /**
     * Posts to the UI thread so it can be called from loader or callback threads; hiding the
     * overlay also stops both gear animations.
     */
    public void hideRetringView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mLl_retrying!=null) {
                    mLl_retrying.setVisibility(View.GONE);
                    stopAnimation();
                }
            }
        });
    }

    public void showRetringView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mLl_retrying!=null) {
                    mLl_retrying.setVisibility(View.VISIBLE);
                    // The Handler is built inside the UI-thread runnable, so it is bound to the
                    // main looper. Posting delays runAnimation until the current runnable is done;
                    // when initRetringView calls this on the UI thread, the gear views are found
                    // first and then animated.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            runAnimation();
                        }
                    });
                }
            }
        });

    }
    public void hideFailView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mLl_connectfail!=null) {
                    mLl_connectfail.setVisibility(View.GONE);
                }
            }
        });
    }

    public void showFailView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mLl_connectfail!=null) {
                    mLl_connectfail.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The info argument is not read; the call only shows the connection-failure overlay.
     */
    public void showQQNoAndOrderNo(String info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFailView();
            }
        });
    }

    public void hideHeader(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both checks are needed because the header is inflated in onCreate while listView
                // is set later in initListVIew.
                if(listView!=null&&im_list_header!=null) {
                    im_list_header.setVisibility(View.GONE);
                }
            }
        });

    }

    public void showHeader(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(listView!=null&&im_list_header!=null) {
                    im_list_header.setVisibility(View.VISIBLE);
                }
            }
        });

    }
    public void showClickRetryView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(ll_retry!=null) {
                    ll_retry.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void hideRetryView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(ll_retry!=null) {
                    ll_retry.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void onCreate(Bundle savedInstanceState) {
        // The photo list is emptied before the intent is read, so a new screen does not start with
        // pictures from an earlier dialog.
        super.onCreate(savedInstanceState);
        //清空图片记录
        photoMessages.clear();

        Intent intent = getIntent();
        // With no intent, every extra stays null or 0, and the ChatService below is created with a
        // null dialogId.
        if (intent != null) {
            orderNo = intent.getStringExtra("orderNo");
            dialogId = intent.getStringExtra("dialogId");
            dialogType = intent.getIntExtra("dialogType", 0);
            userId = intent.getStringExtra("userId");
            url = intent.getStringExtra("url");
            menuMore = intent.getStringExtra("menumore");
        }

        // Creates a first service so the loaders' null checks pass; connect() replaces it with a
        // new instance before authorising.
        service = new ChatService(this, dialogId);
        LogUtil.d(TAG,"service is null:"+(service==null));
        msgList = new ArrayList<>();
        // The header is inflated once. addHeader and removeHeader then work on the same view
        // instance.
        im_list_header = LayoutInflater.from(context).inflate(LayoutIds.im_list_header, null);
        // 消息处理
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String loadFailedInfo;
                switch (msg.what) {
                case WHAT_UPDATELIST:
                    // The refresh indicator is finished only when a batch was actually prepended;
                    // an empty tempList leaves it as it is.
                    if(flushTempList()) {
                        //把温暖提示取消
                        pullToRefreshView.onPullDownRefreshComplete();
                    }
                    //加载成功后隐藏提示
                    hideHeader();
                    // Posting defers the top-of-list check until the prepend and setSelection have
                    // been applied. If the first visible row is still 0, the next page loads,
                    // which chains loads until the list is scrolled away from its top.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            checkListUpdate();
                        }
                    });
                    break;
                case WHAT_NOMORE:
                    pullToRefreshView.onPullDownRefreshComplete();
                    toast(StringRes.nomoremsg);
                    removeHeader();
                    break;
                case WHAT_LOADFAILED:
                    // The sender puts the status code string in obj, and it is appended to the
                    // load-failed text.
                    loadFailedInfo = (String) msg.obj;
                    pullToRefreshView.onPullDownRefreshComplete();
                    toast(getString(StringRes.loadfailed)+loadFailedInfo);
                    hideHeader();

                    break;
                case WHAT_SYSBUSY:
                    toast(StringRes.sysbusy);
                    pullToRefreshView.onPullDownRefreshComplete();
                    hideHeader();
                    break;
                case WHAT_GETLOCALRECORD:


                    // Runs the loader on the UI thread, unlike getNextPage, which starts a worker
                    // thread.
                    getMsgRecords();
                    break;

                }
            }

            // Locks the activity, the same lock getMsgRecords holds while filling tempList.
            public synchronized Boolean flushTempList() {
                // Takes the activity monitor, the same lock held by the synchronized loader
                // methods getMsgRecords and getLocalRecords, so a batch is not drained while it is
                // being filled there.
                synchronized (BaseChatActivity.this) {
                if (tempList != null && tempList.size() > 0) {
                    LogUtil.d(TAG, "templist:" + Arrays.toString(tempList.toArray()));
                    LogUtil.d(TAG, "msgList:" + Arrays.toString(msgList.toArray()));
                    mAdapter.prependMessages(tempList);
                    // 滚动到顶部到刷新要定位位置
                    if (listView != null && listView.getCount() > 0) {
                        int currentListViewLength = tempList.size();
                        // Selects the last prepended row so the view stays near the join with the
                        // old messages; for example, 6 prepended messages select index 5.
                        listView.setSelection(currentListViewLength - 1);
                        LogUtil.d(TAG, "scrolltotemplist:" + tempList.size() + "----");
                    }
                    // Clearing after the prepend keeps the next WHAT_UPDATELIST from prepending
                    // the same messages again.
                    tempList.clear();
                    return true;
                }
                return false;
                }
            }



        };
    }

    /**
     * 链接服务器
     */
    public synchronized void connect() {


        // Without network, no service is created and only a toast is shown; with network, a new
        // ChatService replaces the previous one and this activity receives the authorisation
        // result.
        if (NetworkUtil.checkNetWork(context)) {
            LogUtil.i(TAG, "connect server");
            Authorise authorise = new Authorise();
            authorise.setDialogId(dialogId);
            authorise.setUserId(userId);
            authorise.setUserType(IMUserTypeEnum.TYPE_OTHER.getValue());
            service = new ChatService(this, dialogId);
            service.authorise(authorise, this);
        } else {
            // 提示无法连上网络，请检查网络连接

            toast(StringRes.out_of_network);
        }
    }

    /**
     * 公有的连接聊天服务
     */
    public void connect(ChatListener listener) {
        // Authorises through the current service instead of creating one, and reports to the given
        // listener in place of this activity.
        Authorise authorise = new Authorise();
        authorise.setDialogId(dialogId);
        authorise.setUserId(userId);
        authorise.setUserType(IMUserTypeEnum.TYPE_OTHER.getValue());
        service.authorise(authorise, listener);

    }





    /**
     * 离线断开
     */
    public void offline() {
        if (service != null) {
            LogUtil.d(TAG,"offline ");
            service.disconnect();

        }
    }

    /**
     * 授权成功
     */
    @Override
    public void onSuccess() {
        LogUtil.d(TAG,"onsuccess");
    }

    @Override
    public void onReconnecting() {
    }

    @Override
    public void onDestroy() {
        // Disconnects and then drops the service. Later loader calls check service for null and
        // stop sending history requests.
        super.onDestroy();

        offline();
        service = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onFailure(String statusCode) {// 授权失败
        LogUtil.d(TAG,"ChatService onFailure"+statusCode);
    }

    @Override
    public void onReceiveMessage(Object[] msg) { // 收到消息 暂无实现
        LogUtil.d(TAG,"onReceiveMessage");

    }

    /**
     * 拉到第一条时是否更新列表
     */
    private void checkListUpdate() {
        //滚动到第一条就自动加载
        if (listView.getFirstVisiblePosition() == 0&&firstMessageId!=NOMOREMSG) {
            // Locks the class object, not the instance monitor used by getMsgRecords.
            synchronized (BaseChatActivity.class) {
                showHeader();
                getNextPage();
            }
        }
    }
    /**
     * 获取下一页数据
     */
    public void getNextPage() {
        // Once the cursor is exhausted, pull-to-refresh is disabled and the header removed instead
        // of loading again.
        if(NOMOREMSG==firstMessageId){
            dealWithNomormsg();
            removeHeader();
        }else{
            // Database queries in getMsgRecords run on a new worker thread; the results return to
            // the UI through handler messages.
            new Thread(new Runnable() {
                @Override
                public void run() {
                   getMsgRecords();

                }
            }).start();
        }
    }

    private void dealWithNomormsg(){
        pullToRefreshView.onPullDownRefreshComplete();
        pullToRefreshView.setPullRefreshEnabled(false);
        toast(StringRes.nomoremsg);
    }

    public static final long NOMOREMSG = -1l;
    public long loadingtime = 0;
    private synchronized void getMsgRecords() {
        boolean isNetworkConnected = NetworkUtil.checkNetWork(context);
        // With no local record, history is requested online only while the network is up and the
        // service is connected; otherwise nothing loads and only the header is hidden.
        if (false==hasLocalRecord) {//没有本地记录则联网拉历史消息
            if (isNetworkConnected&&service!=null&&service.isConnected()) {
                getOnlineMsgs();
                LogUtil.d(TAG, "has no LocalRecord   getOnlineMsgs");
            }
            hideHeader();
        } else {// 有本地记录则本地拉取
            //取手机保存的数量
            int historyImMessageCount = PushDatabase.getHistoryImMessageCount(orderNo);
            // A database count of 0 switches the screen to online loading for good, through
            // hasnoLocalRecord.
            if(historyImMessageCount==0){
                hasnoLocalRecord();
                LogUtil.d(TAG, "getMsgRecords -historyImMessageCount is 0-");
                hideHeader();
                return;
            }
            //如果有本地记录listview的记录跟数据库指定的一样则说明已经全部存入本地了
            if(listView!=null&&historyImMessageCount!=0&&historyImMessageCount==(listView.getCount()-1)){
                hasnoLocalRecord();
                LogUtil.d(TAG, "getMsgRecords -historyImMessageCount=listviewcount");
                hideHeader();
                return;
            }

            // On the first page, getFirstMsgOnline checks whether the server has messages the
            // database lacks before local records are read.
            if (page==0) {
                getFirstMsgOnline();
            }else{
                getLocalRecords();
            }



        }

    }

    /**
     * Offset is the list count minus one, with a floor of 0; for example, 7 rows give 6 and an
     * empty or missing list gives 0.
     */
    private int  getOffset(){

        int offset = 0;
        if(null!=listView){
            int lastIndex = listView.getCount() - 1;
            offset = lastIndex<0?0:lastIndex;
        }else{
            offset=0;
        }

        return offset;
    }


    private synchronized void getLocalRecords() {
        // The page counter goes up before the query, even when the query returns nothing.
        page++;
        int lastIndex = listView.getCount() - 1;
        int offset = lastIndex == -1 ? 0 : lastIndex;
        LogUtil.d(TAG,"offset_"+offset);
        int i = 0;
        // Reads up to pageCount stored rows for this order, skipping offset rows, with offset
        // computed the same way as in getOffset.
        ArrayList<DbModel> dbModels = PushDatabase.getHistoryImMessagesWithOffset(orderNo, pageCount, offset);
        if (ListUtil.isNotEmpty(dbModels)) {
            for (DbModel dbModel : dbModels) {
                IMMessage imMessage = PushDatabase.dbModelToImMessage(dbModel,true);
                //记录查询到数据库查出的最旧一条的消息id下次拉取以此id为开始
                if (i == dbModels.size() - 1) {
                    firstMessageId = imMessage.getMessageId();
                }
                //防止插入已经显示的数据
                if(!mAdapter.dataList.contains(imMessage)){
                    tempList.add(imMessage);
                    LogUtil.d(TAG,"--tempList.add(imMessage)--"+imMessage.getMessageId()+"_msg_"+imMessage.getText());
                }

                i = i + 1;
            }
            if (ListUtil.isNotEmpty(tempList)) {
                try {
                    // Reversing puts the batch oldest-first, so prepending it keeps chronological
                    // order at the top of the list.
                    Collections.reverse(tempList);
                }catch(Exception e){
                    LogUtil.d("error_" + e.getMessage());
                }

                // Sent from the worker thread; the handler drains tempList on the UI thread.
                handler.sendEmptyMessage(WHAT_UPDATELIST);

            }
        } else {//数据库中没有查询到说明本地没有
            // An empty query means the database is used up at this offset, so loading moves online
            // and the header is hidden.
            hasnoLocalRecord();
            LogUtil.d(TAG, "getLocalRecords -hasnoLocalRecord");
            hideHeader();
        }
    }

    /**
     * Marks the local store as used up and requests the next online page at the current cursor.
     */
    private void hasnoLocalRecord() {
        hasLocalRecord = false;
        LogUtil.d(TAG, "has no LocalRecord   getOnlineMsgs"+firstMessageId.longValue());
        getOnlineMsgs();
    }

    /**
     * Refills photoMessages with the stored pictures on every call.
     */
    public ArrayList<IMMessage> getPhotoMessages() {
        // Rebuilds the list from the database on each call, so entries from an earlier call are
        // dropped rather than duplicated.
        photoMessages.clear();

        ArrayList<DbModel> allHistoryPic = PushDatabase.getAllHistoryPics(orderNo);
        if (allHistoryPic != null && allHistoryPic.size() > 0) {
            for (int i = 0; i < allHistoryPic.size(); i++) {
                // Passes false where getLocalRecords passes true to the same converter.
                IMMessage imMessage = PushDatabase.dbModelToImMessage(allHistoryPic.get(i),false);
                photoMessages.add(imMessage);
                LogUtil.e("robin","getPhotoMessages url: "+(imMessage.getOrigin()));
            }
        }

        return photoMessages;
    }

    private void getFirstMsgOnline() {
        LogUtil.d(TAG, "getFirstMsgOnline ");
        if (null != service) {
            // Records the start time only when no request is pending; a successful response resets
            // it to 0.
            if (loadingtime == 0) {
                loadingtime = (long) System.currentTimeMillis();
            }
            // Asks for one message from the current cursor, which is 0 on the first page, only to
            // compare the server's newest message with the database.
            service.requestHistory(firstMessageId, 1, new ResponseCallback() {
                @Override
                public void onSuccess(final Object[] objects) {
                    LogUtil.d(TAG, "getFirstMsgOnline -onSuccess");
                    loadingtime = 0l;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != objects) {
                                GetHistoryMessageResponse historyMessageResponse = ((GetHistoryMessageResponse[]) objects)[0];
                                if (null != historyMessageResponse) {
                                    HistoryMessage[] events = historyMessageResponse.getEvents();

                                    // An empty or missing event list ends this path without
                                    // loading anything further.
                                    if (null != events && events.length > 0) {
                                        long msgId=convertMsg(events[0],dialogId).getMessageId();
                                        // When the newest server message is not stored locally,
                                        // the cursor resets to 0 and the full history is requested
                                        // online. When it is stored, local records are read
                                        // instead.
                                        if(null==PushDatabase.getImMessage(orderNo, msgId)){
                                            hasLocalRecord = false;
                                            firstMessageId=0l;
                                            getOnlineMsgs();
                                            LogUtil.d(TAG, "getFirstMsgOnline -has new msg requestonlinemsg");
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
                    // On failure the screen falls back to local records. This runs on the
                    // callback's thread and takes the activity lock through getLocalRecords.
                    getLocalRecords();
                    LogUtil.d(TAG, "getFirstMsgOnline -onFailure--statusCode--" + statusCode + "_getLocalRecords_");
                }
            });
        }


    }

    private void getOnlineMsgs() {
        // An exhausted cursor returns before a request is made or loadingtime is touched.
        if(-1l==firstMessageId){
            LogUtil.d(TAG, "getOnlineMsgs onSuccess--NOMOREMSG--");
            return;
        }
        if (loadingtime == 0) {
            loadingtime = (long) System.currentTimeMillis();
        }
        LogUtil.d(TAG, "getOnlineMsgs --page--" + page);
        // Requests are made only over a connected service. Marking hasLocalRecord false first
        // keeps later pages on the online path.
        if (null != service&&service.isConnected()) {
            hasLocalRecord = false;
            service.requestHistory(firstMessageId, pageCount, new ResponseCallback() {
               @Override
               public void onSuccess(final Object[] objects) {
                   loadingtime=0l;
                   runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           // Runs on the UI thread, so page, the cursor and tempList change there;
                           // the page number is raised before the photo branch below reads it.
                           page++;
                           LogUtil.d(TAG, "getOnlineMsgs onSuccess--page--" + page);
                           if (null == objects) {
                               LogUtil.d(TAG, "No more history messages.");
                               // A null result is treated as the end of history. The cursor is set
                               // to -1 and stored through Utility.saveNextId for this order.
                               firstMessageId=-1L;
                               Utility.saveNextId(context, firstMessageId,orderNo);

                               LogUtil.d(TAG, "getOnlineMsgs onSuccess--null == objects--");
                           } else {
                               GetHistoryMessageResponse historyMessageResponse = ((GetHistoryMessageResponse[]) objects)[0];
                               if (null != historyMessageResponse) {
                                   // The server's nextId becomes the cursor for the following
                                   // request and is saved per order.
                                   firstMessageId = historyMessageResponse.getNextId();
                                   LogUtil.d(TAG, "Receive history message:firstMessageId--" + firstMessageId);
                                   Utility.saveNextId(context, firstMessageId,orderNo);

                                   // A next id of -1 ends the history; the events in that
                                   // response are still added to the list below.
                                   if (firstMessageId == -1) {
                                       handler.sendEmptyMessage(WHAT_NOMORE);
                                       LogUtil.d(TAG, "getOnlineMsgs onSuccess--NOMOREMSG--");
                                   }
                                   ArrayList<String> oldPhotoStrs = new ArrayList<>();
                                   LogUtil.d(TAG, "basechat historyresponse---" + historyMessageResponse.toString());
                                   HistoryMessage[] events = historyMessageResponse.getEvents();

                                   if (null != events && events.length > 0) {

                                       for (HistoryMessage event : events) {
                                           IMMessage imMessage = convertMsg(event,dialogId);

                                           LogUtil.d(TAG, "Receive message:_" + imMessage+"_"+imMessage.getMessageId()+"--text--"+imMessage.getText());

                                           String actualUserId = imMessage.getBelongId();

                                           // Messages whose sender id equals this user's id are
                                           // marked as sent successfully, so they show no pending
                                           // state.
                                           if (userId.equals(actualUserId)) {
                                               /**
                                                * 这里处理自己发送的信息
                                                */
                                               imMessage.setStatus(IMMessageStatusEnum.STATUS_SEND_SUCCESS.getCode());
                                           }

                                           //如果该记录已经存在则不再显示
                                           if (mAdapter.dataList.contains(imMessage)) {
                                               continue;
                                           } else {

                                               /**
                                                * 先从网络拿下来的消息如果没有存到本地则先存本地
                                                */
                                               int msgType = imMessage.getMsgType();
                                               if(msgType== IMMessageContentType.TYPE_HTML.getCode()){
                                                   LogUtil.d(TAG, "insertImMsg--html--" + imMessage.getHtml());
                                               }
                                               String text = imMessage.getText();
                                               if(msgType== IMMessageContentType.TYPE_TEXT.getCode()){
                                                   // Only text messages are encrypted before storage.
                                                   // The plain text is restored on the object after the
                                                   // insert so the list shows readable text.
                                                   String encrypt = AESEncryptor.encrypt(BaseChatActivity.this, text);
                                                   LogUtil.d(TAG, "insertImMsg--text encrypt--" + text);
                                                   imMessage.setText(encrypt);
                                               }
                                               long messageId = imMessage.getMessageId();
                                               // A message is inserted only when its id is missing
                                               // for this order; the flag tracks whether the last
                                               // message was new.
                                               if (PushDatabase.getImMessage(orderNo, messageId)==null){
                                                   hasLocalRecord = false;
                                                   PushDatabase.insertImMsg(imMessage);
                                               }else{
                                                   hasLocalRecord = true;
                                               }
                                               imMessage.setText(text);
                                               LogUtil.d(TAG, "insertImMsg--text noencrypt--" + text);

                                               if(msgType==IMMessageContentType.TYPE_IMAGE.getCode()){
                                                   String imgOrig = imMessage.getOrigin();
                                                   // Collects each distinct original image URL once per
                                                   // response, in server order, for the adapter's photo
                                                   // cache.
                                                   if (!oldPhotoStrs.contains(imgOrig)) {
                                                       oldPhotoStrs.add(imgOrig);
                                                       LogUtil.d(TAG, "gethis photo "+imMessage.getMessageId());
                                                   }
                                               }
                                               tempList.add(imMessage);
                                           }

                                       }
                                       if (null != tempList && tempList.size() > 0) {

                                               // The batch is reversed to oldest-first before it is
                                               // prepended; photo URLs are reversed as well to keep
                                               // the same order.
                                               Collections.reverse(tempList);
                                               handler.sendEmptyMessage(WHAT_UPDATELIST);
                                               if(oldPhotoStrs.size()>0){
                                                   // 服务端返回的图片反转  加载到photo手机缓存中
                                                   Collections.reverse(oldPhotoStrs);
                                                   // 把加载到的photo灌入缓存中记得要放在更新之后
                                                   if(page!=1){
                                                       mAdapter.prependPhotos(oldPhotoStrs);
                                                       LogUtil.d("addnewphoto", "beAddAllPhotoStrings ");
                                                   }else{
                                                       mAdapter.addAllPhotos(oldPhotoStrs);
                                                       LogUtil.d("addnewphoto", "addAllPhotoStrings ");
                                                   }
                                               }
                                           }


                                   } else if (firstMessageId != NOMOREMSG) {// 没有更多数据
                                       handler.sendEmptyMessage(WHAT_NOMORE);

                                   }
                               }
                           }
                       }
                   });
               }

               @Override
               public void onFailure(final String statusCode) {
                   // The status code travels in obj, and the handler appends it to the load-failed
                   // toast.
                   Message msg = handler.obtainMessage();
                   msg.what = WHAT_LOADFAILED;
                   msg.obj = statusCode;
                   handler.sendMessage(msg);
                   LogUtil.d(TAG, "getOnlineMsgs onFailure,getlocalrecord"+statusCode );
               }
           });
        }

    }

    /**
     * A null event gives an empty IMMessage. Any exception during parsing is logged and the
     * message is returned with only the fields set before the failure.
     */
    public IMMessage convertMsg(HistoryMessage event,String dialogId) {
        IMMessage convertMessage = new IMMessage() ;
        if(null!=event){
            try {
                convertMessage.setDialogId(dialogId);
                String senderId = event.getSenderId().getUserId();
                convertMessage.setBelongId(senderId);
                String json = event.getContent();

                convertMessage.setUid(LoginUtil.getLoginUserId(AppContextHolder.getInstance().getContext()));
                // The server gives creation time in seconds and the code converts it to
                // milliseconds; for example, 90 becomes 90000.
                long msgTime = event.getCreateDate() * 1000l;
                LogUtil.d(TAG,"time--"+msgTime+event);
                convertMessage.setMsgTime(msgTime);
                Gson jp = new Gson();
                com.gallafen.mall.imnative.bean.request.Message message = jp.fromJson(json, com.gallafen.mall.imnative.bean.request.Message.class);
                // The isHtml field of the parsed content carries the content type code, which
                // selects the text, HTML or image branch below.
                int type = message.getIsHtml();
                convertMessage.setMsgType(type);
                convertMessage.setWithoutAvatar(message.getWithoutAvatar());
                convertMessage.setReservedData(message.getReservedData());
                if (type == IMMessageContentType.TYPE_TEXT.getCode()) {
                    convertMessage.setText((String) message.getContent());
                } else if (type == IMMessageContentType.TYPE_HTML.getCode()) {
                    String value=(String) message.getContent();
                    String html = Utility.processHtml(value);
                    LogUtil.d(TAG,"Html--"+html);
                    convertMessage.setHtml(html);
                } else if (type == IMMessageContentType.TYPE_IMAGE.getCode()) {
                    Gson jp2 = new Gson();
                    // Image content is parsed again from the same JSON as an IMImageMessage, and
                    // each size's path is prefixed with the image domain.
                    IMImageMessage imageMessage = jp2.fromJson(json, IMImageMessage.class);
                    String imageDomain = DomainUtil.getDomain(context, DomainType.IMAGE);
                    convertMessage.setOrigin(imageDomain + imageMessage.getContent().getOrigin());
                    convertMessage.setMiddle(imageDomain + imageMessage.getContent().getMiddle());
                    convertMessage.setThumbnail(imageDomain + imageMessage.getContent().getThumbnail()
                    );
                }
                // The message id is set before the sender id is parsed. A non-numeric sender id
                // throws at parseLong, but the id is still set for the duplicate and storage
                // checks.
                convertMessage.setMessageId(event.getId());
                convertMessage.setTalkerId(Long.parseLong(senderId));
                convertMessage.setTalkerNickName(event.getTalkerNickName());
            } catch (Exception e) {
                ImException ex = new ImException("Convert HistoryMessage to IMMessage exception", e);
                LogUtil.e(AppContextHolder.getInstance().getContext(), ex);
            }
        }

        LogUtil.d(TAG,"IMMessage:" + convertMessage);
        return convertMessage;
    }


    /**
     * Selects the last row and resets the list's touch flag and draw counter. The draw listener
     * then re-selects the last row while the reported draw value is below 80, keeping the view
     * pinned to the bottom as rows lay out.
     */
    public synchronized void scrollToBottom() {
        if (listView != null && listView.getCount() > 0) {
            int pos = listView.getCount() - 1;
            listView.setSelection(pos);
            listView.setIsontouch(false);
            listView.setDrawcount(0);

            listView.setOndrawListener(new Mylistview.OnDrawListener() {
                @Override
                public void isOndraw(int draw) {
                    if (draw < 80) {
                        listView.setSelection(listView.getCount() - 1);
                    }
                }

            });
        }
    }

    /**
     * Message codes for the handler in onCreate; WHAT_LOADFAILED expects a status string in obj.
     */
    public static final int WHAT_NOMORE = 0; // 没有更多数据消息类型标示
    public static final int WHAT_UPDATELIST = 1; // 更新listview消息类型标示
    public static final int WHAT_GETLOCALRECORD = 2; // 本地拉取标记

    public static final int WHAT_LOADFAILED = 3; // 加载失败
    public static final int WHAT_SYSBUSY = 4; // 系统繁忙

    /**
     * Gives focus to the refresh container when the list is shown and on each touch of the list.
     */
    private void giveListViewFocus() {
        pullToRefreshView.setFocusable(true);
        pullToRefreshView.requestFocus();
        pullToRefreshView.setFocusableInTouchMode(true);
    }

    public void initListVIew() {
        pullToRefreshView = (PullToRefreshListView) findViewById(ViewIds.listView1);
        if (pullToRefreshView != null) {
            // Both pull directions are off; older history loads instead when scrolling stops with
            // the first row visible, through checkListUpdate.
            pullToRefreshView.setScrollLoadEnabled(false);// 禁用上拉刷新
            listView = (Mylistview) pullToRefreshView.getRefreshableView();
            pullToRefreshView.setPullRefreshEnabled(false);// 设置是否可以下拉刷新
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://滚动停止

                            checkListUpdate();
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://触摸滚动
                            LogUtil.d("BaseChatActivity","onScrollStateChanged----SCROLL_STATE_TOUCH_SCROLL");
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING://惯性滑动
                            LogUtil.d("BaseChatActivity","onScrollStateChanged----SCROLL_STATE_FLING");
                            break;
                    }
                }

            });
            giveListViewFocus();
            // 整个区域都可以相应点击获取焦点
            listView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    giveListViewFocus();
                    // Returning false leaves the touch unconsumed, so the list still scrolls and
                    // clicks as usual after taking focus.
                    return false;
                }
            });
        }
    }

    public void initAntiClockWiseRotateAnimation() {
        // Rotates from 359 to 0 degrees around the view's center, which turns the small gear
        // opposite to the big one. Each turn lasts 600 ms, it repeats without end, and the linear
        // interpolator keeps the speed constant.
        mAntiClockWiseRotateAnimation = new RotateAnimation(359, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mAntiClockWiseRotateAnimation.setDuration(600);
        mAntiClockWiseRotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        mAntiClockWiseRotateAnimation.setInterpolator(new LinearInterpolator());
    }

    public void initClockWiseRotateAnimation() {
        // Turns 0 to 360 degrees around the view's center for the big gear, with the same 600 ms
        // linear, endlessly repeating timing.
        mClockWiseRotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mClockWiseRotateAnimation.setDuration(600);
        mClockWiseRotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        mClockWiseRotateAnimation.setInterpolator(new LinearInterpolator());
    }
    public void initRetringView(String connectMessage) {
        mLl_retrying = (RelativeLayout) findViewById(ViewIds.ll_retrying);


        // The retrying overlay is shown only while a network is available; without one it stays
        // hidden and the gears stop.
        if(NetworkUtil.checkNetWork(context)){
            showRetringView();
        }else{
            hideRetringView();
        }

        mGearbig = (ImageView)findViewById(ViewIds.gearbig);
        mGearLittle = (ImageView)findViewById(ViewIds.gearlittle);

        mTv_connect = (TextView)findViewById(ViewIds.tv_connect);
        // The connecting message is shown in the overlay's text view as soon as the view is found.
        mTv_connect.setText(connectMessage);
    }
    public void initCreateChatFailView() {
        mLl_connectfail = (RelativeLayout) findViewById(ViewIds.ll_connectfail);
        // The failure overlay starts hidden; showFailView or showQQNoAndOrderNo shows it later.
        hideFailView();
    }

    public void initClickRetryView(View.OnClickListener listener) {
        ll_retry = (RelativeLayout) findViewById(ViewIds.ll_retry);
        hideRetryView();
        // A null listener leaves the retry view with no click listener set here, while it still
        // starts hidden.
        if(null!=listener){
            ll_retry.setOnClickListener(listener);
        }

    }

    public void runAnimation() {
        // Each gear is animated only when both its view and its animation exist, so calls before
        // the init methods start nothing.
        if (null != mGearbig && null != mClockWiseRotateAnimation) {
            mGearbig.startAnimation(mClockWiseRotateAnimation);
        }
        if (null != mGearLittle && null != mAntiClockWiseRotateAnimation) {
            mGearLittle.startAnimation(mAntiClockWiseRotateAnimation);
        }
    }

    public void stopAnimation() {
        if (null != mGearbig) {
            mGearbig.clearAnimation();
        }
        if (null != mGearLittle) {
            mGearLittle.clearAnimation();
        }
    }


    public void removeHeader() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(listView!=null) {
                    // Removes the same header instance that onCreate inflated; runs on the UI
                    // thread because it is also called from handler and loader paths.
                    listView.removeHeaderView(im_list_header);
                }
            }
        });

    }

    public void addHeader() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(listView!=null) {
                    // Adds back the header instance that showHeader and hideHeader toggle, on the
                    // UI thread.
                    listView.addHeaderView(im_list_header);
                }
            }
        });
    }
}
