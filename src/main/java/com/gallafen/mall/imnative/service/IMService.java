/*
 * Keeps one TCP connection to an IM server, authorises over it, then sends chat, history,
 * heartbeat and offline requests and turns server frames back into callbacks. Every message
 * travels as a 12-byte header (operation code, package id, version word, body length) followed by
 * a JSON body that carries an MD5 sign. Outgoing frames are built by packageSendData or
 * responseToServer and queued through writeData onto a single writer thread. Incoming bytes go
 * from the socket's data callback to unPackageReceiveData, which splits or joins them into whole
 * frames for handleDate to verify and handleResponseBody to route. Requests and responses are
 * matched by package id through mCallBacks. authorise has to be called first, since every other
 * request fails with an unconnected code until its connect stores networkSocket.
 */
package com.gallafen.mall.imnative.service;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.base.common.Md5Util;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.cache.MyCacheUtil;
import com.gallafen.mall.common.config.ConfigUtil;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.utils.common.DataConvertUtil;
import com.gallafen.mall.common.utils.common.ParamUtil;
import com.gallafen.mall.imnative.ImException;
import com.gallafen.mall.imnative.bean.IMImage;
import com.gallafen.mall.imnative.bean.IMMessage;
import com.gallafen.mall.imnative.bean.request.Authorise;
import com.gallafen.mall.imnative.bean.request.GetHistoryMessage;
import com.gallafen.mall.imnative.bean.request.IMRequestBody;
import com.gallafen.mall.imnative.bean.request.Message;
import com.gallafen.mall.imnative.bean.request.Offline;
import com.gallafen.mall.imnative.bean.request.SendMessage;
import com.gallafen.mall.imnative.bean.request.WaitMessage;
import com.gallafen.mall.imnative.bean.response.GetHistoryMessageResponse;
import com.gallafen.mall.imnative.bean.response.IMResponseBody;
import com.gallafen.mall.imnative.bean.response.ReceiveMessageResponse;
import com.gallafen.mall.imnative.bean.response.SendMessageResponse;
import com.gallafen.mall.imnative.callback.IMAuthoriseCallBack;
import com.gallafen.mall.imnative.callback.IMCallBack;
import com.gallafen.mall.imnative.enums.IMClientOperation;
import com.gallafen.mall.imnative.enums.IMMessageContentType;
import com.gallafen.mall.imnative.enums.IMMessageStatuCode;
import com.gallafen.mall.imnative.enums.IMMessageStatusEnum;
import com.gallafen.mall.imnative.enums.IMMessageType;
import com.gallafen.mall.imnative.enums.IMNetworkErrorCode;
import com.gallafen.mall.imnative.enums.IMOfflineCode;
import com.gallafen.mall.imnative.enums.IMServerOperation;
import com.gallafen.mall.mainpage.bean.keys.ValueBean;
import com.koushikdutta.async.AsyncNetworkSocket;
import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncSocket;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.ConnectCallback;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.callback.WritableCallback;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One instance serves one dialog: dialogId is stamped into wait, send and history requests, and
 * the authorise arguments are kept so that a server-side disconnect can authorise again with them.
 */
public class IMService {

    /**
     * Attempts made by the current connect cycle. authorise resets it to 0 and connect refuses
     * once it is past 3, so one cycle makes at most four attempts.
     */
    private int reconnectCount;
    /**
     * Main-looper handler that runs the heartbeat loop; disconnect and clear remove heartRunnable
     * from it.
     */
    private Handler heartHandle;
    /**
     * Network availability history for statistics. authorise resets it to the current value, and a
     * final connect failure appends "-" and the new value, giving for example "true-false".
     */
    private String netAbleChange;

    /**
     * Turns on timing logs: start times go into timeLog, and the matching response logs the
     * elapsed milliseconds.
     */
    Boolean beOpenTimeLog = false;
    /**
     * Network type history, built the same way as netAbleChange and uploaded with it after the
     * last failed connect attempt.
     */
    private String netTypeChange;
    /**
     * Context passed to error logging; clear sets it to null.
     */
    private Context activity;

    /**
     * Pending request callbacks keyed by the decimal string of the package id the request was sent
     * with; response handlers look them up with the id echoed back in the frame.
     */
    private Map<String, IMCallBack> mCallBacks = new ConcurrentHashMap<String, IMCallBack>();
    private String dialogId;
    private AsyncServer server;
    /**
     * Set only after a connect succeeds; the connect timeout, canWriteData and isConnect all treat
     * null as not connected.
     */
    private AsyncNetworkSocket networkSocket;
    /**
     * Kept from the latest authorise call so that disConnectByServer can run authorise again with
     * the same arguments.
     */
    private Authorise authorise;
    /**
     * Receives connection results, reconnect notices, pushed messages and every receive or
     * disconnect error, so authorise must have set it before any data arrives.
     */
    private IMAuthoriseCallBack authoriseCallBack;
    /**
     * Self-rescheduling heartbeat task, created on a successful authorise response.
     */
    private Runnable heartRunnable;
    /**
     * Last package id given out. It starts at 0, so the first frame carries 1, and the +1 seen in
     * request logs predicts the id the next packageSendData will assign.
     */
    private Short mPackageId;
    final Gson gson = new Gson();

    /**
     * Reassembly buffer for a frame split over several reads. It holds either a header fragment of
     * at most 12 bytes or a full-size frame array that is being filled.
     */
    private byte[] bytes;

    /**
     * Body length read from the header of the frame being reassembled, not counting the 12 header
     * bytes.
     */
    private int totalBytesLength = 0;
    /**
     * Bytes of the pending frame already held in bytes, header included; 0 means the next read
     * starts a new frame.
     */
    private int readedBytesLength = 0;

    /**
     * Operation code and package id of the frame handleDate parsed last.
     */
    private short operationCode = 0;
    private short receivePackageId = 0;

    /**
     * Protocol version written into the top byte of header bytes 4..7.
     */
    private byte protocloVersion = 1;
    /**
     * Gate for authorise: true means a new authorise may start. It goes false when one starts and
     * back to true on connect failure, timeout, rejected authorisation, disconnect or clear.
     */
    private Boolean mCanAuthroise = true;
    /**
     * Start times for the timing logs, keyed by "connect", "authorise" or a package id string;
     * written only when beOpenTimeLog is true.
     */
    private Map<String, Map<String, String>> timeLog = new HashMap<String, Map<String, String>>();

    /**
     * Creates the service idle, with no socket, the id counter at 0 and an empty network history;
     * nothing connects until authorise is called.
     */
    public IMService(Context activity, String dialogId) {
        this.heartHandle = new Handler(Looper.getMainLooper());
        this.activity = activity;
        this.mPackageId = 0;
        this.dialogId = dialogId;
        netAbleChange = "";
        netTypeChange = "";
    }
    
    /**
     * Returns the last id given out, not the next one; callers add 1 to predict the next.
     */
    public Short getmPackageId() {
        synchronized (mPackageId) {
            return mPackageId;
        }
    }

    /**
     * Only packageSendData calls this, and it does so inside synchronized(this).
     */
    public void setmPackageId(Short mPackageId) {
        synchronized (this.mPackageId) {
            this.mPackageId = mPackageId;
        }
    }
    
    /**
     * Returns the shared map itself, so callers put, get and remove entries on it directly.
     */
    public Map<String, IMCallBack> getmCallBacks() {
        synchronized (mCallBacks) {
            return mCallBacks;
        }
    }
    
    public Boolean getmCanAuthroise() {
        synchronized (mCanAuthroise) {
            return mCanAuthroise;
        }
    }

    public void setmCanAuthroise(Boolean mCanAuthroise) {
        synchronized (this.mCanAuthroise) {
            this.mCanAuthroise = mCanAuthroise;
        }
    }
    
    /**
     * Single worker thread, so frames queued by writeData reach the socket one at a time, in the
     * order they were queued.
     */
    private ExecutorService mFixedThreadPool = Executors.newSingleThreadExecutor();

    /**
     * IM授权
     */
    public void authorise(final Authorise authorise, final IMAuthoriseCallBack authoriseCallBack) {
        // Starts a fresh connection and authorisation. It fails fast when the device has no
        // network or another authorise is in progress; otherwise it closes any old socket, records
        // the network state, resolves host and port and hands off to connect. The result arrives
        // later through authoriseCallBack: onSuccess after the server accepts, onReconnecting for
        // each retry, or onFailure with an error code.
        if (!NetworkUtil.checkNetWork(JymApplication.getInstance())) {
            LogUtil.d("ChatService", "Authorise error,network is disconnect.");
            authoriseCallBack.onFailure(IMNetworkErrorCode.NETWORK_NON.getValue());
            return;
        }

        if (!getmCanAuthroise()) {
            LogUtil.e("ChatService", "已经认证或正在认证");
            authoriseCallBack.onFailure(IMNetworkErrorCode.AUTHOR_ING.getValue());
            return;
        }
        // The gate closes before any async work, so a second call made in the meantime is rejected
        // with AUTHOR_ING.
        setmCanAuthroise(false);

        this.authoriseCallBack = authoriseCallBack;

        // AsyncServer.getDefault() supplies the shared event loop that connectSocket runs on.
        if (server == null) {
            server = AsyncServer.getDefault();
        }
        if (server == null) {
            LogUtil.d("ChatService", "Authorise failed,server is null.");
            setmCanAuthroise(true);
            this.authoriseCallBack.onFailure(IMNetworkErrorCode.NETWORK_CONNECT_UNKONW_ERROR.getValue());
            LogUtil.e(activity, new ImException("Authorise failed,server is null"));
            return;
        }

        // 重新认证时也会走到这里，先关闭旧的连接
        if (networkSocket != null) {
            try {
                networkSocket.close();
            } catch (Exception e) {
                LogUtil.e(e);
            }
            // Cleared so that the connect timeout, which tests for null, waits for the new socket
            // instead of seeing the old one.
            networkSocket = null;
        }
        // 重置并记录当前网络状态
        netAbleChange = "";
        netTypeChange = "";
        netAbleChange = String.valueOf(NetworkUtil.checkNetWork(JymApplication.getInstance()));
        netTypeChange = NetworkUtil.getNetWorkType(JymApplication.getInstance());
        this.authorise = authorise;
        final String ip = DomainsUtil.getDomain(JymApplication.getInstance(), DomainType.IMHOST);
        final int port = DomainsUtil.getIMServerPort();
        LogUtil.d("ChatService", "ip=" + ip + ",port=" + port);
        // Each authorise gets a full budget of connect attempts.
        clearConnectTimes();
        connect(ip, port);

    }

    private void clearConnectTimes(){
        reconnectCount = 0;
    }

    /**
     * Makes one connect attempt and arms a 10-second timeout. Retries go through the
     * IMConnectCallback built here: while reconnectCount is 3 or less, a failure calls connect
     * again and reports onReconnecting. With the count at 1, 2 and 3 this gives attempts 2, 3 and
     * 4, and a failure on attempt 4 (count 4) reports onFailure and uploads the network-change
     * statistics.
     */
    private void connect(final String ip, final int port){
        if(reconnectCount > 3){
            return;
        }
        reconnectCount ++;
        final IMConnectCallback imConnectCallback = new IMConnectCallback() {
            @Override
            public void onConnectFail(String statusCode, Throwable e) {
                if(reconnectCount <= 3){
                    LogUtil.d("ChatService", "重连" + reconnectCount + "  次");
                    connect(ip, port);
                    authoriseCallBack.onReconnecting();
                }else {
                    authoriseCallBack.onFailure(statusCode);

                    // Stays empty when the failure came from the timeout, which passes no
                    // exception.
                    String eInfo = "";
                    if(e != null) {
                        eInfo = e.getMessage();
                    }
                    netAbleChange += "-";
                    netAbleChange += String.valueOf(NetworkUtil.checkNetWork(JymApplication.getInstance()));
                    netTypeChange += "-";
                    netTypeChange += NetworkUtil.getNetWorkType(JymApplication.getInstance());
                    LogClient.uploadStatistics(JymApplication.getInstance(), LogClient.MODULE_DEFAULT, "im_connect_fail_net_change", netAbleChange, netTypeChange, eInfo);
                }


            }
        };
        // 连接超时处理
        final Looper mainLooper = Looper.getMainLooper();
        // The timeout runs on the main looper. It acts only when no socket has been stored after
        // 10000 ms; it then reopens the authorise gate and feeds the timeout code into the same
        // retry path.
        final Handler handle = new Handler(mainLooper);
        final Runnable runnable = new Runnable() {
            public void run() {
                if (networkSocket == null) {
                    LogUtil.d("ChatService", "连接超时");
                    setmCanAuthroise(true);
                    imConnectCallback.onConnectFail(IMNetworkErrorCode.NETWORK_CONNECT_TIMEOUT.getValue(), null);
                }
            }
        };

        try {
            handle.postDelayed(runnable, 10000);

            LogUtil.d("ChatService", "Start connect im server");
            if (beOpenTimeLog) {
                Map<String, String> logTime = new HashMap<String, String>();
                logTime.put("time", "" + Long.toString(System.currentTimeMillis()));
                timeLog.put("connect", logTime);
            }

            // connectSocket is started from a new thread so the caller returns at once; the
            // outcome comes back through the ConnectCallback.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    server.connectSocket(new InetSocketAddress(ip, port), new ConnectCallback() {
                        @Override
                        public void onConnectCompleted(Exception ex, AsyncSocket socket) {
                            // Success needs both a null exception and a socket object; either one
                            // missing is treated as a connect exception.
                            if (ex == null && socket != null) {
                                LogUtil.d("ChatService", "Connect success.");
                                if (beOpenTimeLog) {
                                    long endTime = System.currentTimeMillis();
                                    Map<String, String> times = timeLog.get("connect");
                                    if (times != null) {
                                        long lastTime = Long.parseLong(times.get("time"));
                                        LogUtil.i("ChatService", "Connect cost time:" + (endTime - lastTime));
                                    }

                                }
                                // Storing the socket here is what keeps the pending timeout from
                                // acting if it still runs.
                                connectSuccessCallBack(authorise, socket, imConnectCallback);
                            } else {
                                if (ex != null) {
                                    LogUtil.e("ChatService", "Connect exception: " + ex.getMessage());
                                    imConnectCallback.onConnectFail(IMNetworkErrorCode.CONNECT_EXCEPTION.getValue(), ex);
                                } else {
                                    imConnectCallback.onConnectFail(IMNetworkErrorCode.CONNECT_EXCEPTION.getValue(), null);
                                }
                                setmCanAuthroise(true);
                            }
                            // Removes a timeout that has not yet run, in both branches, so an
                            // answered attempt is not reported again as a timeout after 10 s.
                            handle.removeCallbacks(runnable);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            LogUtil.e("ChatService", "Connect exception: " + e.getMessage());
            imConnectCallback.onConnectFail(IMNetworkErrorCode.CONNECT_EXCEPTION.getValue(), e);
            handle.removeCallbacks(runnable);
        }
    }

    /**
     * Wires the connected socket's callbacks and sends the authorise request as the first frame.
     * The cast requires the socket to be an AsyncNetworkSocket; a failed cast or any other
     * exception here goes to the retry path with AUTHOR_EXCEPTION.
     */
    private void connectSuccessCallBack(Authorise authorise, AsyncSocket socket, final IMConnectCallback callback) {
        try {
            this.networkSocket = (AsyncNetworkSocket) socket;

            // Every incoming chunk goes to the reassembler, because chunk boundaries need not
            // match frame boundaries.
            this.networkSocket.setDataCallback(new DataCallback() {
                public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
                    LogUtil.d("ChatService", "onDataAvailable");
                    unPackageReceiveData(bb);
                }
            });

            this.networkSocket.setClosedCallback(new CompletedCallback() {
                @Override
                public void onCompleted(Exception ex) {
                }
            });

            this.networkSocket.setEndCallback(new CompletedCallback() {
                @Override
                public void onCompleted(Exception ex) {
                }
            });

            this.networkSocket.setWriteableCallback(new WritableCallback() {
                @Override
                public void onWriteable() {
                    // 发送数据完成
                    LogUtil.d("ChatService", "Write able call back");
                }
            });

            // 认证
            LogUtil.d("ChatService", "Authorise request, packageId is " + (getmPackageId() + 1));
            if (beOpenTimeLog) {
                Map<String, String> logTime = new HashMap<String, String>();
                logTime.put("time", "" + Long.toString(System.currentTimeMillis()));
                timeLog.put("authorise", logTime);
            }
            // Only onFailure acts. writeData calls it when the frame can't be sent, and the 5 s
            // timer calls it when no response has removed this callback yet; it reuses the connect
            // retry path. Success is handled by authoriseResult instead.
            IMCallBack authoriseBack = new IMCallBack() {
                public void onSuccess(Object[] objects) {

                }

                public void onFailure(String errCode) {
                    // 认证失败
                    callback.onConnectFail(IMNetworkErrorCode.AUTHOR_EXCEPTION.getValue(), null);
                }
            };

            // The authorise frame takes the next id, which matches the getmPackageId() + 1 in the
            // log above.
            sendRequest(authorise, IMClientOperation.OPERATION_AUTHORISE_REQUEST, authoriseBack);
        } catch (Exception e) {
            LogUtil.d("ChatService", "Connect success exception " + e);
            callback.onConnectFail(IMNetworkErrorCode.AUTHOR_EXCEPTION.getValue(), e);
        }
    }

    /**
     * Builds the signed body, frames it and queues it. synchronized keeps packageSendData's id
     * increment and writeData's read of that id paired for each request.
     */
    private synchronized void sendRequest(final Object body, IMClientOperation operationCode, final IMCallBack callBack) {
        IMRequestBody requestBody = null;
        if(body == null){//为了发心跳
            requestBody = new IMRequestBody();
            requestBody.setSign(sign(requestBody));
        }else{
            requestBody = packageRequestBody(body);
        }
        writeData(packageSendData(requestBody, operationCode), callBack,  operationCode.getCode());
    }

    /**
     * Serialises the request object with Gson into the data field and then signs; the sign is set
     * after the data because sign reads it. A null object or empty JSON gives null.
     */
    private IMRequestBody packageRequestBody(Object object) {
        if(object == null){
            LogUtil.d("ChatService", "package body error, object is null.");
            return null;
        }

        String dataJson = gson.toJson(object);
        if(ParamUtil.isNullOrEmpty(dataJson)){
            LogUtil.d("ChatService", "package body error, json is null or empty.");
            return null;
        }
        LogUtil.d("ChatService", "Request json: " + dataJson);
        IMRequestBody requestBody = new IMRequestBody();
        requestBody.setData(dataJson);
        requestBody.setSign(sign(requestBody));
        return requestBody;
    }

    /**
     * Queues a framed packet for the writer thread and returns at once. On that thread it rejects
     * an empty list, checks the socket, registers callBack under the packet's id, writes, and then
     * arms a 5 s timer that sends STATUS_SEND_TIMEOUT to the callback if it is still registered. A
     * null callBack registers nothing, so its failures are only logged or ignored.
     */
    public void writeData(final ByteBufferList list, final IMCallBack callBack, final int operationCode) {
        // The id packageSendData just gave this packet, read before another request advances it.
        final short packageId = getmPackageId();
        mFixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Precondition: list is non-null, since isEmpty is called on it directly.
                if (list.isEmpty()) {
                    LogUtil.d("ChatService", "IM send data is empty.");
                    if(callBack != null ){
                        callBack.onFailure(IMNetworkErrorCode.WRITE_DATA_ERROR_PARAM.getValue());
                        LogUtil.e(activity, new ImException("IM send data is empty."));
                    }
                    return;
                }

                // 检查网络
                if(!canWriteData(callBack, operationCode)){
                    return;
                }

                // 保存回调
                if (callBack != null) {
                    // Registered before the write, so a fast response always finds its callback.
                    getmCallBacks().put("" + packageId, callBack);
                    LogUtil.d("ChatService", "Write data,set callBack:" + callBack + "packageId:" + packageId);
                }

                try {
                    networkSocket.write(list);
                    // 启动定时任务，超时处理
                    final Timer timer = new Timer();
                    // Each packet gets its own Timer, which the task cancels once it has run. It
                    // checks only whether a callback is still in the map; authoriseResult,
                    // sendMessageResult and getHistoryMessageResult remove theirs on response.
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            IMCallBack callBackTask = getmCallBacks().get("" + packageId);
                            if(callBackTask != null){
                                callBackTask.onFailure(IMMessageStatusEnum.STATUS_SEND_TIMEOUT.getCode() + "");
                                LogUtil.i("ChatService", "Send message timeout,packageId:" + packageId);
                            }
                        }
                    };
                    timer.schedule(task, 5000);
                } catch (Exception e) {
                    ImException imException = new ImException("writeData eror", e);
                    LogUtil.e(activity, imException);
                }
            }
        });
    }

    /**
     * Returns true only when a socket exists and reports open; otherwise it sends
     * NETWORK_UNCONNECT to callBack if there is one. operationCode is not read.
     */
    private Boolean canWriteData(IMCallBack callBack, int operationCode) {
        try {
            if (networkSocket == null || ((networkSocket != null) && (!networkSocket.isOpen()))) {
                if (callBack != null) {
                    callBack.onFailure(IMNetworkErrorCode.NETWORK_UNCONNECT.getValue());
                    LogUtil.e(activity, new ImException("write data im no connect server"));
                }
                return false;
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onFailure(IMNetworkErrorCode.NETWORK_UNCONNECT.getValue());
            }
            return false;
        }
        return true;
    }

    /**
     * MD5 over clientId, data, timestamp and the server key, concatenated in that order. clientId
     * and timestamp are dereferenced, so a body without them throws, and a null data field is
     * concatenated as the text "null".
     */
    private String sign(IMRequestBody requestBody) {
        String key = ConfigUtil.getIMServerKey();
        String string = requestBody.getClientId().toString() + requestBody.getData() + requestBody.getTimestamp().toString() + key;
        return Md5Util.MD5(string);
    }

    /**
     * Same scheme for responses, over data, description, status, timestamp and key. handleDate
     * compares this with the sign the server sent, and responseToServer signs replies with it.
     */
    private String sign(IMResponseBody IMResponseBody) {
        String key = ConfigUtil.getIMServerKey();
        String string = IMResponseBody.getData() + IMResponseBody.getDescription() + IMResponseBody.getStatus() + IMResponseBody.getTimestamp().toString() + key;
        return Md5Util.MD5(string);
    }

    /**
     * Frames a body as 12 header bytes plus its JSON bytes and takes the next package id. For
     * example, a body that serialises to 2 bytes gives a 14-byte array: operation code at 0..1, id
     * at 2..3, version word at 4..7, length 2 at 8..11 and the JSON at 12..13. Returns null for a
     * null body or empty JSON.
     */
    public ByteBufferList packageSendData(Object packageBody, IMClientOperation operationCode) {
        synchronized (this) {
            // 包体
            if (packageBody == null) {
                LogUtil.d("ChatService", "package send data error, body is null.");
                return null;
            }

            String dataJsonStr = gson.toJson(packageBody);
            if (ParamUtil.isNullOrEmpty(dataJsonStr)) {
                LogUtil.d("ChatService", "package send data error, json is null.");
                return null;
            }

            // Sized from getBytes().length, the encoded byte count, which can exceed the string
            // length for non-ASCII text.
            byte[] allbyTes = new byte[12 + dataJsonStr.getBytes().length];
            // operationCode short类型 2个字节
            byte[] opear = DataConvertUtil.short2Byte(operationCode.getCode());
            System.arraycopy(opear, 0, allbyTes, 0, 2);

            // packageId short类型 2个字节，自增，溢出为负数时从0开始
            short packageId = (short) (getmPackageId() + 1);
            // Wraps after 32767: (short)(32767 + 1) is -32768, which becomes 0, so ids run
            // 1..32767, then 0, 1 and onward.
            if (packageId < 0) {
                packageId = 0;
            }
            setmPackageId(packageId);
            byte[] packId = DataConvertUtil.short2Byte(packageId);
            System.arraycopy(packId, 0, allbyTes, 2, 2);

            // 协议版本号、预留字段 int 4个字节，最高字节为协议版本号，其余预留
            byte reserved1 = 0x00;
            // With version 1 this gives 1 shifted left by 24, which is 0x01000000: the version
            // sits in the top byte and the three low bytes stay 0.
            int intInfo = reserved1 | protocloVersion;
            intInfo = intInfo << 24;
            byte[] protocloInfo = DataConvertUtil.int2Byte(intInfo);
            System.arraycopy(protocloInfo, 0, allbyTes, 4, 4);

            // 包体长度 int 4个字节
            byte[] blebyte = DataConvertUtil.int2Byte(dataJsonStr.getBytes().length);
            // The length field counts body bytes only; the receiver adds 12 for the header.
            System.arraycopy(blebyte, 0, allbyTes, 8, 4);

            // 包体
            byte[] bodyBytes = null;
            bodyBytes = dataJsonStr.getBytes();
            System.arraycopy(bodyBytes, 0, allbyTes, 12, bodyBytes.length);

            return new ByteBufferList(allbyTes);
        }
    }

    // 粘包设计，分包组包
    private void unPackageReceiveData(ByteBufferList bb) {
        // Turns arbitrary socket chunks into whole frames, carrying partial data between calls in
        // bytes, readedBytesLength and totalBytesLength. A chunk that starts fresh is scanned
        // frame by frame; a chunk that continues a pending frame completes a header, extends the
        // body, or finishes the frame and reprocesses the rest. An empty chunk, like a bad header,
        // an oversize length or a handling exception, resets that state, disconnects and reports
        // RECEIVE_ERROR_DATA.
        if (bb.isEmpty()) {
            LogUtil.d("ChatService", "Receive data is empty.");
            this.bytes = null;
            this.readedBytesLength = 0;
            disconnect();
            authoriseCallBack.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
            LogUtil.e(activity, new ImException("Receive data is empty."));
            return;
        }
        byte[] value = bb.getAllByteArray();
        int buffLength = value.length;
        // 若已读的长度是0，证明是新数据。
        if (this.readedBytesLength == 0) {
            // Fresh start: any leftover buffer from an earlier frame is dropped.
            this.bytes = null;
            // A fresh chunk shorter than a header is rejected outright; header fragments are kept
            // only when they follow complete frames.
            if (buffLength < 12) {
                LogUtil.d("ChatService", "Receive data error, package head is bad.");
                this.bytes = null;
                this.readedBytesLength = 0;
                disconnect();
                authoriseCallBack.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                LogUtil.e(activity, new ImException("im_data_head_bad, length = " + buffLength));
                return;
            }

            try {
                // Exactly 12 bytes is only logged; the loop below skips it, and the bytes are kept
                // as a header fragment for the next chunk.
                if (buffLength == 12) {
                    LogUtil.e(activity, new ImException("im_data_head_bad,length equals packageHead, length = " + buffLength));
                }
                // 循环处理逻辑
                while (buffLength > 12) {
                    // The length comes from bytes 8..11 of whichever frame currently starts value.
                    byte[] totalByte = new byte[4];
                    System.arraycopy(value, 8, totalByte, 0, 4);//包头包长部分，目的是取出完成包的总长度
                    totalBytesLength = DataConvertUtil.byte2Int(totalByte);

                    // 若total小于buffLength.说明value中包含多了1+个包。
                    if (totalBytesLength < buffLength - 12) {
                        // More than one frame: a 40-byte chunk whose first header says 10 hands
                        // its first 22 bytes to handleDate and loops again on the remaining 18.
                        byte[] buff = new byte[totalBytesLength + 12];
                        System.arraycopy(value, 0, buff, 0, 12 + totalBytesLength);
                        handleDate(buff);
                        // value减少区域
                        byte[] tempByte = new byte[buffLength - totalBytesLength - 12];
                        System.arraycopy(value, 12 + totalBytesLength, tempByte, 0, buffLength - totalBytesLength - 12);
                        value = tempByte;
                        buffLength = value.length;
                    } else if (totalBytesLength == buffLength -12) {
                        // Exact fit: with 18 bytes left and a length of 6, the whole remainder is
                        // one frame and the loop ends with buffLength at 0.
                        handleDate(value);
                        value = null;
                        buffLength = 0;
                    } else {
                        // 若total大于buffLength.则需要粘包处理
                        // 但是首先要判断total数值是否错误,total超过100000的判断为错，
                        // 此时断开连接并返回。
                        if (totalBytesLength > 100000) {
                            // Lengths above 100000 are treated as a corrupt header rather than
                            // buffered.
                            LogUtil.d("ChatService", "Data is big.size:" + totalBytesLength);
                            this.bytes = null;
                            this.readedBytesLength = 0;
                            totalBytesLength = 0;
                            disconnect();
                            authoriseCallBack.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                            LogUtil.e(activity, new ImException("Data is big.size: " + totalBytesLength));
                            return;
                        }
                        // Allocates the full frame size so the continuation branch can copy
                        // straight into it; bytes was cleared above, so this always allocates.
                        if(this.bytes == null){
                            this.bytes = new byte[totalBytesLength + 12];
                        }
                        System.arraycopy(value, 0, this.bytes, 0, buffLength);
                        this.readedBytesLength = buffLength;
                        return;
                    }
                }
                // 剩余不足一个完整包头的数据，留待下次拼接
                if (buffLength > 0) {
                    // Reached with 1 to 12 bytes left, a header fragment that the next chunk will
                    // be merged with.
                    this.bytes = value;
                    this.readedBytesLength = buffLength;
                }
            } catch (Exception e) {
                this.bytes = null;
                this.readedBytesLength = 0;
                totalBytesLength = 0;
                disconnect();
                authoriseCallBack.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                LogUtil.e(activity, new ImException("unPackage data error ", e));
                return;
            }

        } else {
            // 此时走的是数据补齐逻辑
            if (this.readedBytesLength <= 12) {
                // 上次只收到包头片段，先与本次数据拼接
                byte[] merged = new byte[this.readedBytesLength + buffLength];
                // A readedBytesLength of 12 or less means bytes holds a header fragment, not a
                // sized frame. Joining it with the new chunk and restarting as a fresh chunk lets
                // the normal path read the length.
                System.arraycopy(this.bytes, 0, merged, 0, this.readedBytesLength);
                System.arraycopy(value, 0, merged, this.readedBytesLength, buffLength);
                // Still no further than a header: 5 stored bytes plus a 4-byte chunk give 9, which
                // is stored to wait for more.
                if (merged.length <= 12) {
                    this.bytes = merged;
                    this.readedBytesLength = merged.length;
                    return;
                }
                this.bytes = null;
                this.readedBytesLength = 0;
                unPackageReceiveData(new ByteBufferList(merged));
                return;
            }
            // Body still incomplete: with totalBytesLength 100 and readedBytesLength 40, a 30-byte
            // chunk brings the body to only 58 bytes, so the chunk is appended and
            // readedBytesLength becomes 70.
            if (this.totalBytesLength > this.readedBytesLength + buffLength - 12) {
                System.arraycopy(value, 0, this.bytes, this.readedBytesLength, buffLength);
                this.readedBytesLength += buffLength;
                return;
            }

            // 根据已读长度，算出差值。补齐包体，然后并把value修改
            LogUtil.i("ChatService", "Unpackage data, TotalBytesLength:" + totalBytesLength + " readBytesLength:" + this.readedBytesLength + " buffLength:" + buffLength);
            // Bytes of this chunk that finish the frame. Continuing the example, 100 - 70 + 12 =
            // 42, which fills the 112-byte frame; any bytes after those 42 belong to the frames
            // that follow.
            int usedLength = totalBytesLength - this.readedBytesLength + 12;
            System.arraycopy(value, 0, this.bytes, this.readedBytesLength, usedLength);
            // 包体组装完成，重置为0
            this.readedBytesLength = 0;
            // State is reset before handleDate, so a nested disconnect or exception leaves no half
            // frame behind.
            byte[] data = this.bytes;

            this.bytes = null;
            // 交给业务方处理
            try {
                handleDate(data);
                // 处理本次数据中剩余的后续包
                if (buffLength > usedLength) {
                    // A leftover of 12 bytes or fewer is kept as a header fragment; a longer one
                    // goes back through this method as a new chunk, which can recurse over several
                    // frames.
                    byte[] rest = new byte[buffLength - usedLength];
                    System.arraycopy(value, usedLength, rest, 0, rest.length);
                    if (rest.length <= 12) {
                        this.bytes = rest;
                        this.readedBytesLength = rest.length;
                    } else {
                        unPackageReceiveData(new ByteBufferList(rest));
                    }
                }
            } catch (Exception e) {
                LogUtil.e(activity, new ImException("unPackageReceiveData_Handle data exception", e));
                disconnect();
                authoriseCallBack.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
            }
        }
    }

    /**
     * Parses one whole frame: the operation code and package id from the header, then the body as
     * a string. A negative code is a response and is checked as an IMResponseBody; a positive code
     * is a server push and is checked as an IMRequestBody. In both cases the recomputed sign must
     * equal the one received. An empty body, code 0, an unparsable body, a sign mismatch or any
     * exception disconnects and reports RECEIVE_ERROR_DATA.
     */
    private void handleDate(byte[] data) {
        try {
            byte[] buffer = new byte[2];
            System.arraycopy(data, 0, buffer, 0, 2);
            operationCode = DataConvertUtil.byte2Short(buffer);
            System.arraycopy(data, 2, buffer, 0, 2);
            receivePackageId = DataConvertUtil.byte2Short(buffer);

            LogUtil.d("ChatService", "Receive data.OperationCode is " + operationCode + " packageId is " + receivePackageId);

            // The body is everything after the header, and its length comes from the array size,
            // which the reassembler set to 12 plus the header's length field.
            int bodyLength = data.length - 12;
            byte[] dataBuffer = new byte[bodyLength];
            System.arraycopy(data, 12, dataBuffer, 0, bodyLength);
            // Decoded in the platform charset, matching the getBytes() used when frames are built.
            String bodyResult = new String(dataBuffer);

            LogUtil.i("ChatService", "Receive data:" + bodyResult);

            if (ParamUtil.isNullOrEmpty(bodyResult)) {
                LogUtil.e(activity, new ImException("Handle data error, body json is bad."));
                disconnect();
                authoriseCallBack.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                return;
            }

            if (operationCode == 0) {
                LogUtil.e(activity, new ImException("Handle data error, operation code is 0."));
                disconnect();
                authoriseCallBack.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                return;
            }
            if(operationCode < 0) {
                //Responsebody数据验签
                IMResponseBody body = gson.fromJson(bodyResult, IMResponseBody.class);
                if(body != null){
                    LogUtil.d("ChatService", "Response body " + body);
                    // getSign() is dereferenced, so a body without a sign throws and ends in the
                    // catch below with the same outcome.
                    if(body.getSign().isEmpty() || (!body.getSign().equals(sign(body)))){
                        LogUtil.e(activity, new ImException("Handle data error, sign is error." + "OperationCode" + operationCode + " sign1:"+body.getSign()+" sign2:"+sign(body)));
                        disconnect();
                        authoriseCallBack.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                        return;
                    }
                } else {
                    LogUtil.e(activity, new ImException("Handle data error, body object is bad."));
                    disconnect();
                    authoriseCallBack.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                    return;
                }
            } else if(operationCode > 0){
                //Requestbody数据验签 服务端的主动push的接口验签；
                IMRequestBody body = gson.fromJson(bodyResult, IMRequestBody.class);
                if(body != null){
                    LogUtil.d("ChatService", "Request body " + body);
                    if(body.getSign().isEmpty() || (!body.getSign().equals(sign(body)))){
                        LogUtil.e(activity, new ImException("Handle data error, sign is error." + operationCode + " sign1:"+body.getSign()+" sign2:"+sign(body)));
                        disconnect();
                        authoriseCallBack.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                        return;
                    }
                } else {
                    LogUtil.e(activity, new ImException("Handle data error, body object is bad."));
                    disconnect();
                    authoriseCallBack.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                    return;
                }

            }

            // Only frames that passed every check get here; the body string is parsed again by
            // type inside handleResponseBody.
            handleResponseBody(bodyResult, operationCode, receivePackageId);
        } catch (Exception e) {
            LogUtil.e(activity, new ImException("handleDate_Handle data exception", e));
            disconnect();
            authoriseCallBack.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
        }
    }

    // 消息处理
    private void handleResponseBody(String bodyResult, short operationCode, short packageId) {

        // Negative codes are server responses to this client's requests and go to the handler for
        // that request type, along with the echoed package id. Other codes are server-initiated
        // requests: a pushed message and a disconnect order are handled, and anything else is
        // ignored.
        if (operationCode < 0) {// 服务端对客户端请求的响应 or 服务端的消息
            // 读取响应
            IMResponseBody result = gson.fromJson(bodyResult, IMResponseBody.class);
            if (IMClientOperation.OPERATION_AUTHORISE_RESPONSE.getCode() == operationCode) {// 授权的响应
                LogUtil.d("ChatService", "Authorise response,packageId is " + packageId);
                authoriseResult(result, packageId);
            } else if (IMClientOperation.OPERATION_HEART_BEAT_RESPONSE.getCode() == operationCode) {// 心跳的响应
                // 不处理
                LogUtil.d("ChatService", "Heart beat response,packageId is " + packageId);
            } else if (IMClientOperation.OPERATION_SEND_MESSAGE_RESPONSE.getCode() == operationCode) {// 发送消息的响应
                LogUtil.d("ChatService", "Send message response,packageId is " + packageId);
                sendMessageResult(result, packageId);
            } else if (IMClientOperation.OPERATION_GET_HISTORY_MESSAGE_RESPONSE.getCode() == operationCode) {// 获取历史消息的响应
                LogUtil.d("ChatService", "Get history message response,packageId is " + packageId);
                getHistoryMessageResult(result, packageId);
            } else if (IMClientOperation.OPERATION_SEND_MESSAGE_RESPONSE.getCode() == operationCode) {// 等待消息的响应
                LogUtil.d("ChatService", "Wati message response,packageId is " + packageId);
                waitMessageResult(result, packageId);
            } else if (IMClientOperation.OPERATION_OFFLINE_RESPONSE.getCode() == operationCode) {
                LogUtil.d("ChatService", "offline message response,packageId is " + packageId);
                // Offline completion only fires the callback; the entry stays in mCallBacks until
                // clear empties it.
                IMCallBack callBack = getmCallBacks().get("" + packageId);
                if (callBack != null) {
                    callBack.onSuccess(null);
                }

            }
        } else {
            // 服务端主动推送
            IMRequestBody requestBody = gson.fromJson(bodyResult, IMRequestBody.class);

            if (IMServerOperation.OPERATION_SEND_MESSAGE_REQUEST.getCode() == operationCode) {
                receiveIMMesage(requestBody, packageId);
            } else if (IMServerOperation.OPERATION_DISCONNECT_REQUEST.getCode() == operationCode) {
                // The reply echoes the server's package id, not a new local one.
                responseToServer(IMServerOperation.OPERATION_DISCONNECT_RESPONSE.getCode(), packageId, null);
                disConnectByServer(requestBody);
            }
        }
    }

    // 响应服务端请求，不校验返回结果
    private void responseToServer(short operationCode, short packageId, Object object) {
        // Builds and queues a reply to a server-initiated request. It mirrors packageSendData's
        // framing but uses the server's package id instead of taking a new one, so the local id
        // counter does not move. No callback is passed, so nothing is registered for the reply.
        // With a null object the reply has no data, only the sign.
        IMResponseBody response = new IMResponseBody();
        if (object != null) {
            String dataJson = null;
            try {
                dataJson = gson.toJson(object);
            } catch (Exception e) {
                LogUtil.e("ChatService", "Response to server json error ");
                return;
            }
            // 包体
            if (ParamUtil.isNullOrEmpty(dataJson)) {
                LogUtil.d("ChatService", "Response data is empty.");
                return;
            }
            response.setData(dataJson);
        }
        // Signed after the data is set, because sign reads the data field.
        response.setSign(sign(response));
        String result = gson.toJson(response);
        if (ParamUtil.isNullOrEmpty(result)) {
            LogUtil.d("ChatService", "Response send data error, json is null.");
            return;
        }
        LogUtil.d("ChatService", "Response to server body " + result);

        byte[] allbyTes = new byte[12 + result.getBytes().length];
        // operationCode short类型 2个字节
        byte[] opear = DataConvertUtil.short2Byte(operationCode);
        System.arraycopy(opear, 0, allbyTes, 0, 2);

        // packageId short类型 2个字节
        byte[] packId = DataConvertUtil.short2Byte(packageId);
        System.arraycopy(packId, 0, allbyTes, 2, 2);

        // 协议版本号、预留字段 int 4个字节，最高字节为协议版本号，其余预留
        byte reserved1 = 0x00;
        int intInfo = reserved1 | protocloVersion;
        intInfo = intInfo << 24;
        byte[] protocloInfo = DataConvertUtil.int2Byte(intInfo);
        System.arraycopy(protocloInfo, 0, allbyTes, 4, 4);

        // 包体长度 int 4个字节
        byte[] blebyte = DataConvertUtil.int2Byte(result.getBytes().length);
        System.arraycopy(blebyte, 0, allbyTes, 8, 4);

        // 包体
        byte[] bodyBytes = null;
        bodyBytes = result.getBytes();
        System.arraycopy(bodyBytes, 0, allbyTes, 12, bodyBytes.length);

        writeData(new ByteBufferList(allbyTes), null, operationCode);
    }

    /**
     * Acknowledges a pushed batch by reporting the last received id back under the push's package
     * id.
     */
    private void responseReceiveMessage(Long receivedId, short packageId) {
        ReceiveMessageResponse receiveMessageResponse = new ReceiveMessageResponse();
        receiveMessageResponse.setLastReceivedId(receivedId);

        responseToServer(IMServerOperation.OPERATION_SEND_MESSAGE_RESPONSE.getCode(), packageId, receiveMessageResponse);
    }

    /**
     * The push's data field has the same shape as a history response: nextId is acknowledged to
     * the server first, then the events go to onReceiveMessage. Parse errors are only logged, so a
     * bad push gets no acknowledgement.
     */
    private void receiveIMMesage(IMRequestBody responseBody, short packageId) {
        LogUtil.d("ChatService", "Receive server send message");
        try {
            GetHistoryMessageResponse message = gson.fromJson(responseBody.getData(), GetHistoryMessageResponse.class);
            if (message != null) {
                responseReceiveMessage(message.getNextId(), packageId);
                authoriseCallBack.onReceiveMessage(message.getEvents());
            } else {
                LogUtil.d("ChatService", "Receive server send message error.");
            }
        } catch (Exception e) {
            LogUtil.e(activity, new ImException("Receive message request object error.", e));
        }
    }

    /**
     * Handles a server order to disconnect. The socket is closed and the gate reopened first, and
     * then the offline code decides what follows: a duplicate-login code is reported without
     * reconnecting, any other code is reported and a full authorise is started again with the
     * stored arguments, and a missing Offline object reports null.
     */
    private void disConnectByServer(IMRequestBody body) {
        LogUtil.d("ChatService", "Server disconnect");
        disconnect();
        setmCanAuthroise(true);
        try {
            Offline offline = gson.fromJson(body.getData(), Offline.class);
            if (offline != null) {
                String offlineCode = offline.getOfflineCode();
                // offlineCode is dereferenced, so an Offline without a code throws and is only
                // logged by the catch.
                if (offlineCode.equals(IMOfflineCode.CODE_DUPLICATE_LOGIN.getValue())) {
                    LogUtil.e("ChatService", "被踢下线");
                    authoriseCallBack.onFailure(IMOfflineCode.CODE_DUPLICATE_LOGIN.getValue());
                    LogUtil.e(activity, new ImException("disConnectByServer be_clicked_away"));
                } else {
                    // Reporting comes before re-authorising, and the gate was reopened above, so
                    // the new authorise is not rejected as already in progress.
                    authoriseCallBack.onFailure(offlineCode);
                    // 重新认证。
                    authorise(authorise, authoriseCallBack);
                }
            } else {
                authoriseCallBack.onFailure(null);
            }
        } catch (Exception e) {
            LogUtil.e(activity, new ImException("Server disconnect error.", e));
        }

    }

    /**
     * Completes authorisation. The callback registered for the authorise frame is removed first,
     * so its 5 s timer finds nothing to fail. A success status sends the wait-message request,
     * reports onSuccess and starts the heartbeat; any other status reopens the gate and reports
     * the status as the failure code.
     */
    private void authoriseResult(IMResponseBody authoriseResult, short packageId) {

        // Without a registered callback the response is ignored and nothing is reported.
        IMCallBack callBack = getmCallBacks().get("" + packageId);
        if (callBack == null) {
            LogUtil.e("ChatService", "Can not found authorise call back.packageId:" + packageId);
            return;
        }

        getmCallBacks().remove("" + packageId);

        if (beOpenTimeLog) {
            long endTime = System.currentTimeMillis();
            Map<String, String> times = timeLog.get("authorise");
            if (times != null) {
                long lastTime = Long.parseLong(times.get("time"));
                LogUtil.i("ChatService", "Authorise cost time:" + (endTime - lastTime));
            }

        }

        if (authoriseResult.getStatus().equals(IMMessageStatuCode.STATU_SUCCESS.getValue())) {
            // 等待消息
            waitMessage();
            // waitMessage has already queued its frame, so the wait request goes out ahead of
            // anything the success handler sends.
            authoriseCallBack.onSuccess();
            // 启动心跳
            heartRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        heartBeat(new IMCallBack() {
                            @Override
                            public void onSuccess(Object[] objects) {
                                LogUtil.i("ChatService", "heartBeat: onSuccess");
                            }

                            @Override
                            public void onFailure(String errorCode) {
                                LogUtil.i("ChatService", "heartBeat: onFailure");
                            }
                        });
                        // Reschedules itself after each beat, so beats repeat every
                        // getHeartInterval() ms until disconnect or clear removes the runnable. An
                        // exception here, including one from getHeartInterval, skips the repost
                        // and ends the loop.
                        heartHandle.postDelayed(heartRunnable, getHeartInterval());// 毫秒
                    } catch (Exception e1) {
                        LogUtil.e(activity, new ImException("heartBeat error", e1));
                    }
                }
            };
            // A delay of 0 sends the first heartbeat as soon as the main looper runs it.
            heartHandle.postDelayed(heartRunnable, 0);

            try {
                IntentFilter mFilter = new IntentFilter();
                mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");


            } catch (Exception e) {
                LogUtil.e(activity, new ImException("监听网络状态异常", e));
            }
        } else {
            setmCanAuthroise(true);
            authoriseCallBack.onFailure(authoriseResult.getStatus());
        }
    }

    /**
     * Reads the interval in seconds from the cache key KEY_CSIM_HEARTINTERVAL, so "30" gives 30000
     * ms. A missing, empty or non-positive value falls back to 15000 ms, and a non-numeric value
     * makes parseInt throw.
     */
    private int getHeartInterval(){
        ValueBean valueBean = MyCacheUtil.getBeanFromCache("KEY_CSIM_HEARTINTERVAL", ValueBean.class, true);
        if(valueBean != null && !TextUtils.isEmpty(valueBean.getValue())){
            int interval = Integer.parseInt(valueBean.getValue());
            if(interval > 0){
                // 缓存中的间隔单位为秒
               return interval * 1000;
            }
        }
        return 15 * 1000;
    }

    // 等待消息
    private void waitMessage() {
        // Asks the server to deliver messages for this dialog. It is sent with no callback, so its
        // result is not tracked by package id.
        LogUtil.d("ChatService", "Wait message request. packageId is " + (getmPackageId() + 1));
        WaitMessage request = new WaitMessage();
        request.setDialogId(dialogId);
        sendRequest(request, IMClientOperation.OPERATION_WAIT_MESSAGE_REQUEST, null);
    }

    /**
     * Only logs the outcome; nothing is reported to callbacks.
     */
    private void waitMessageResult(IMResponseBody authoriseResult, short packageId) {
        if (authoriseResult.getStatus().equals(IMMessageStatuCode.STATU_SUCCESS.getValue())) {
            LogUtil.d("ChatService", "Wait message result success.");
        } else {
            LogUtil.d("ChatService", "Wait message result failed.");
        }
    }

    // 发送消息
    public void sendMessage(SendMessage message, IMCallBack callBack) {
        // Checks the socket up front, so a disconnected client fails at once with
        // NETWORK_UNCONNECT instead of after queuing.
        LogUtil.d("ChatService", "Send message request.packageId:" + (getmPackageId() + 1));
        if(!canWriteData(callBack, IMClientOperation.OPERATION_SEND_MESSAGE_REQUEST.getCode())){
            return;
        }
        sendRequest(message, IMClientOperation.OPERATION_SEND_MESSAGE_REQUEST, callBack);
    }

    /**
     * Wraps a UI message into a chat-type SendMessage for this dialog. A text message carries its
     * text as content, and every other type carries an IMImage built from the origin, middle and
     * thumbnail values. The Message is serialised to JSON and stored as a string, so that JSON is
     * encoded again when the outer request is serialised.
     */
    public void sendMessage(IMMessage imMessage, IMCallBack callBack) {
        if (imMessage == null) {
            LogUtil.e(activity, new ImException("Message content is empty."));
            // callBack is used directly here, so it must be non-null when the message is null.
            callBack.onFailure(IMNetworkErrorCode.WRITE_DATA_ERROR_PARAM.getValue());
            return;
        }
        if(!canWriteData(callBack, IMClientOperation.OPERATION_SEND_MESSAGE_REQUEST.getCode())){
            return;
        }
        try {
            if (beOpenTimeLog) {
                Map<String, String> logTime = new HashMap<String, String>();
                logTime.put("time", "" + Long.toString(System.currentTimeMillis()));
                logTime.put("msg", "");
                // Keyed by the id the next frame should get; it matches only if no other request
                // takes an id before this one is framed.
                timeLog.put("" + (getmPackageId() + 1), logTime);
            }
            SendMessage message = new SendMessage();
            message.setMessageType(IMMessageType.TYPE_CHAT.getValue());
            message.setDialogId(dialogId);
            Message dataMessage = new Message();
            dataMessage.setIsHtml(imMessage.getMsgType());
            // getCode() returns a boxed value, hence intValue() for the comparison.
            if(imMessage.getMsgType() == IMMessageContentType.TYPE_TEXT.getCode().intValue()){
                dataMessage.setContent(imMessage.getText());
            } else {
                IMImage content = new IMImage();
                content.setOrigin(imMessage.getOrigin());
                content.setMiddle(imMessage.getMiddle());
                content.setThumbnail(imMessage.getThumbnail());
                dataMessage.setContent(content);
            }
            message.setContent((new Gson()).toJson(dataMessage));
            sendMessage(message, callBack);
        } catch (Exception e) {
            LogUtil.e(activity, new ImException("Send text message exception ", e));
        }

    }

    /**
     * Delivers the send result to the callback registered under the echoed id. Success passes the
     * parsed SendMessageResponse as a one-element array, or null when the data parses to nothing;
     * a parse exception is logged and the callback is not called. Other statuses go to onFailure,
     * and the entry is then removed in every case except the early return.
     */
    private void sendMessageResult(IMResponseBody sendMessageResult, short packageId) {
        IMCallBack callBack = getmCallBacks().get("" + packageId);
        if (callBack == null) {
            LogUtil.e(activity, new ImException("Can not found send message call back.packageId:" + packageId));
            return;
        }

        if (beOpenTimeLog) {
            Map<String, String> logTime = timeLog.get("" + packageId);
            if (logTime != null) {
                String msg = logTime.get("msg");
                long lastTime = Long.parseLong(logTime.get("time"));
                long currTime = System.currentTimeMillis();
                LogUtil.i("ChatService", "Send message -- " + msg + "--- cost time:" + (currTime - lastTime));
                timeLog.remove("" + packageId);
            }
        }

        if (sendMessageResult.getStatus().equals(IMMessageStatuCode.STATU_SUCCESS.getValue())) {
            try {
                SendMessageResponse messageResp = gson.fromJson(sendMessageResult.getData(), SendMessageResponse.class);
                if (messageResp != null) {
                    callBack.onSuccess(new SendMessageResponse[]{messageResp});
                } else {
                    callBack.onSuccess(null);
                }
            } catch (Exception e) {
                LogUtil.e(activity, new ImException("Send message response object error.", e));
            }

        } else {
            callBack.onFailure(sendMessageResult.getStatus());
        }
        getmCallBacks().remove("" + packageId);
        LogUtil.d("ChatService", "Send message result, remove callBack packageId:" + packageId);
    }

    // 获取历史消息
    public void getHistoryMessage(GetHistoryMessage message, IMCallBack callBack) {
        // Same up-front socket check as sendMessage; the result comes back through
        // getHistoryMessageResult.
        LogUtil.d("ChatService", "Get history message request.packageId:" + (getmPackageId() + 1));
        if(!canWriteData(callBack, IMClientOperation.OPERATION_GET_HISTORY_MESSAGE_REQUEST.getCode())){
            return;
        }
        sendRequest(message, IMClientOperation.OPERATION_GET_HISTORY_MESSAGE_REQUEST, callBack);
    }

    /**
     * Builds a history request for this dialog from firstReceivedId and limit, timing it under the
     * id the next frame should get.
     */
    public void getHistoryMessage(Long firstReceivedId, int limit, IMCallBack callBack) {
        if (beOpenTimeLog) {
            Map<String, String> logTime = new HashMap<String, String>();
            logTime.put("time", "" + Long.toString(System.currentTimeMillis()));
            timeLog.put("" + (getmPackageId() + 1), logTime);
        }
        GetHistoryMessage message = new GetHistoryMessage();
        message.setDialogId(dialogId);
        message.setFirstReceivedId(firstReceivedId);
        message.setLimit(limit);
        getHistoryMessage(message, callBack);
    }

    /**
     * Same pattern as sendMessageResult: success passes a one-element GetHistoryMessageResponse
     * array or null, other statuses go to onFailure, and the entry is removed afterwards.
     */
    private void getHistoryMessageResult(IMResponseBody authoriseResult, short packageId) {
        IMCallBack callBack = getmCallBacks().get("" + packageId);
        if (callBack == null) {
            LogUtil.e("ChatService", "Can not found get history message call back.packageId:" + packageId);
            return;
        }
        if (beOpenTimeLog) {
            Map<String, String> logTime = timeLog.get("" + packageId);
            if (logTime != null) {
                long lastTime = Long.parseLong(logTime.get("time"));
                long currTime = System.currentTimeMillis();
                LogUtil.i("ChatService", "Get history message cost time:" + (currTime - lastTime));
                timeLog.remove("" + packageId);
            }
        }

        if (authoriseResult.getStatus().equals(IMMessageStatuCode.STATU_SUCCESS.getValue())) {
            try {
                GetHistoryMessageResponse result = gson.fromJson(authoriseResult.getData(), GetHistoryMessageResponse.class);
                if (result != null) {
                    callBack.onSuccess(new GetHistoryMessageResponse[]{result});
                } else {
                    callBack.onSuccess(null);
                }
            } catch (Exception e) {
                LogUtil.e(activity, new ImException("Get history message response object error.", e));
            }
        } else {
            callBack.onFailure(authoriseResult.getStatus());
        }
        getmCallBacks().remove("" + packageId);
        LogUtil.d("ChatService", "Get history message result, remove callBack, packageId:" + packageId);
    }

    // 心跳请求
    private void heartBeat(final IMCallBack callBack) {
        // Sends an empty signed body as the heartbeat. The callBack argument is not passed on, and
        // the server's heartbeat response is only logged.
        LogUtil.d("ChatService", "Heart beat request. packageId is " + (getmPackageId() + 1));
        sendRequest(null, IMClientOperation.OPERATION_HEART_BEAT_REQUEST, null);
    }

    /**
     * Tells the server the client is leaving, then tears down with clear on either outcome:
     * onSuccess when the offline response arrives, or onFailure when the write is refused or its 5
     * s timer runs.
     */
    public void offline() {
        LogUtil.d("ChatService", "Client disconnect request.");
        sendRequest(new Offline(), IMClientOperation.OPERATION_OFFLINE_REQUEST, new IMCallBack() {
            @Override
            public void onSuccess(Object[] objects) {
                LogUtil.d("ChatService", "Client disconnect offline.  onSuccess");
                clear();
            }

            @Override
            public void onFailure(String errorCode) {
                LogUtil.d("ChatService", "Client disconnect offline. onFailure " + errorCode);
                clear();
            }
        });
    }

    /**
     * Full teardown: stops the heartbeat, closes and drops the socket, drops the context, clears
     * every pending callback and reopens the authorise gate. Unlike disconnect, it leaves nothing
     * for a later response to reach.
     */
    private void clear() {
        try {
            if (heartHandle != null && heartRunnable != null) {
                heartHandle.removeCallbacks(heartRunnable);
            }
            if (this.networkSocket != null) {
                this.networkSocket.close();
                this.networkSocket = null;
            }
            this.activity = null;
            getmCallBacks().clear();
            mCanAuthroise = true;
        } catch (Exception e) {
            LogUtil.e(activity, new ImException("offline error", e));
        }
    }

    /**
     * Closes the connection but keeps the socket reference, pending callbacks and context, so
     * isConnect and canWriteData then see a closed socket. The gate is reopened first so that the
     * next authorise can start.
     */
    private void disconnect() {
        setmCanAuthroise(true);
        try {
            if (heartHandle != null && heartRunnable != null) {
                heartHandle.removeCallbacks(heartRunnable);
            }
            if (this.networkSocket != null) {
                this.networkSocket.close();
            }
        } catch (Exception e) {
            LogUtil.e(activity, new ImException("disconnect error", e));
        }
    }

    /**
     * True only while a socket exists and reports open.
     */
    public boolean isConnect() {
        if (this.networkSocket != null) {
            return this.networkSocket.isOpen();
        }
        return false;
    }

}
