/*
 * Keeps one TCP session to the IM server for a single dialog. authorise opens the socket and
 * connectServer retries it; once setupConnection holds the channel, it sends the authorise request
 * and routes incoming chunks to handlePacket. Outgoing requests are signed, framed by packData as
 * a 12-byte header plus JSON, and written by writeData on one send thread, with the caller's
 * ResponseCallback stored under the package id. Incoming bytes are reassembled by handlePacket,
 * verified by handleData, and either matched to those callbacks by dispatchMessage or pushed to
 * the ChatListener. The authorising flag, lastPackageId, callbacks and the receive-buffer fields
 * are shared by all these paths.
 */
package app.im.chat;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.base.common.Md5Util;
import com.gallafen.commonlibrary.utils.NetworkUtil;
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
import com.gallafen.mall.imnative.enums.IMClientOperation;
import com.gallafen.mall.imnative.enums.IMMessageContentType;
import com.gallafen.mall.imnative.enums.IMMessageStatuCode;
import com.gallafen.mall.imnative.enums.IMMessageStatusEnum;
import com.gallafen.mall.imnative.enums.IMMessageType;
import com.gallafen.mall.imnative.enums.IMNetworkErrorCode;
import com.gallafen.mall.imnative.enums.IMOfflineCode;
import com.gallafen.mall.imnative.enums.IMServerOperation;
import com.gallafen.mall.mainpage.bean.keys.ValueBean;
import com.koushikdutta.async.AsyncServer;

import com.google.gson.Gson;
import com.gallafen.mall.common.utils.common.DataConvertUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import app.domain.DefaultDomains;
import app.domain.DomainUtil;
import com.gallafen.mall.common.cache.CacheStore;
import app.im.listener.ChatListener;
import app.im.listener.ResponseCallback;
import com.koushikdutta.async.AsyncSocket;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 聊天服务
 */
public class ChatService {
    //上下文
    public Context context;

    //对话id
    public String dialogId;

    //连接对象
    public com.koushikdutta.async.AsyncNetworkSocket socketClient;
    /**
     * Filled from AsyncServer.getDefault() by authorise on first use; ConnectTask calls
     * connectSocket on it, so it must be set before a ConnectTask runs.
     */
    public AsyncServer asyncServer;

    //认证请求的业务对象(连接建立后使用)
    public Authorise authorise;

    //监听
    public ChatListener listener;
    //回调列表 key:String类型的packageId;value:相应的ResponseCallback
    public Map<String, ResponseCallback> callbacks = new ConcurrentHashMap<>();
    /**
     * When true, connect, authorise, send and history calls store a start time in timeRecords, and
     * the matching completion code logs the elapsed milliseconds.
     */
    public Boolean debugMode = false;
    //时间点记录[key => hash{time:xxx,msg:aaaa}]
    public Map<String, Map<String, String>> timeRecords = new HashMap<>();

    //重连次数
    public int reconnectCount;

    //用于定时发送心跳包
    public Handler mainHandler = new Handler(Looper.getMainLooper());// 定时发心跳包 使用handler
    public Runnable heartBeatTask; // 定时发心跳包 使用该任务向服务器发送

    //用于全局解析数据包
    public final Gson jsonParser = new Gson();

    //接收缓存
    public byte[] receiveBuffer = null;
    //预期字节总数
    public int totalBytesLength = 0;
    //已读字节数
    public int readBytesLength = 0;
    //归属操作字段
    public short operationCode = 0;
    /**
     * Id of the most recent request framed by packData. It starts at 0, so the first request
     * carries 1. writeData reads it to key callbacks, and log lines print it plus one as the id
     * the next request will get.
     */
    public Short lastPackageId = 0;
    //数据包序号
    public short packageId = 0;
    /**
     * Written into the top 8 bits of the 4-byte reserved header field, so version 1 gives 1 << 24,
     * that is 16777216.
     */
    public byte protocolVersion = 1;
    //为true时才可以发起认证，认证开始时置为false
    public Boolean authorising = true;
    //IM发送数据的本地线程
    public ExecutorService sendExecutor = Executors.newSingleThreadExecutor();

    /**
     * Network state when authorise started. When the last connect attempt fails, the current state
     * is appended, so "true" becomes "truefalse" if the network dropped in between; both strings
     * go into the uploaded failure statistics.
     */
    public String networkStatus = "";
    /**
     * Network type when authorise started; on final connect failure a dash and the current type
     * are appended, giving a before-and-after pair.
     */
    public String networkType = "";

    public ChatService(Context context, String dialogId) {
        this.context = context;
        this.lastPackageId = 0;
        this.dialogId = dialogId;
    }

    /**
     * Callers add one to this value to predict the id of the next framed request, which holds only
     * if no other request is framed in between.
     */
    public Short getLastPackageId() {
        //FIXME 待验证是否需要同步
        synchronized(lastPackageId) {
            return lastPackageId;
        }

    }

    public void setLastPackageId(Short lastPackageId) {
        synchronized (this.lastPackageId) {
            this.lastPackageId = lastPackageId;
        }
    }

    /**
     * Keys are the decimal string of the package id, so id 7 is stored under "7". writeData adds
     * entries, and the response handlers look them up by the echoed id.
     */
    public Map<String, ResponseCallback> getCallbacks() {
        //FIXME 待验证是否需要同步
        synchronized(callbacks) {
            return callbacks;
        }
    }

    /**
     * True means a new authorise may start. authorise sets it false, and it stays false through a
     * successful session until a connect timeout or failure, a rejected authorise, closeConnection
     * or a server disconnect sets it back.
     */
    public Boolean isAuthorising() {
        //FIXME 待验证是否需要同步
        synchronized(authorising) {
            return authorising;
        }
    }

    public void setAuthorising(Boolean authorising) {
        //FIXME 待验证是否需要同步
        synchronized (this.authorising) {
            this.authorising = authorising;
        }
    }

    /**
     * 建立连接
     */
    public void authorise(Authorise authorise, ChatListener listener) {
        //校验网络
        if (!NetworkUtil.checkNetWork(AppContextHolder.getInstance().getContext())) {
            // A missing network is reported at once, before any state changes, so a later call can
            // still start.
            LogUtil.d("ChatService", "Authorise error,network is disconnect.");
            listener.onFailure(IMNetworkErrorCode.NETWORK_NON.getValue());
            return;
        }

        //预防并发建立链接
        if(!isAuthorising()) {
            // A call while a session is connecting or established is refused with AUTHOR_ING, and
            // the flag is left alone so the running attempt continues.
            LogUtil.e("ChatService", "已经认证或正在认证");
            listener.onFailure(IMNetworkErrorCode.AUTHOR_ING.getValue());
            return;
        }

        // Cleared before any asynchronous work, so a concurrent call reaching the check above is
        // refused.
        setAuthorising(false);
        this.listener = listener;


        if (asyncServer == null) {
            asyncServer = AsyncServer.getDefault();
        }
        if (asyncServer == null) {
            LogUtil.d("ChatService", "Authorise failed,server is null.");
            setAuthorising(true);
            this.listener.onFailure(IMNetworkErrorCode.NETWORK_CONNECT_UNKONW_ERROR.getValue());
            LogUtil.e(context, new ImException("Authorise failed,server is null"));
            return;
        }

        //每次都启动一个新的链接
        if (socketClient != null) {
            // The previous socket is closed and dropped, so socketClient == null means "not yet
            // connected" for the connect timeout in connectServer.
            try {
                socketClient.close();
            } catch (Exception e) {
                LogUtil.e(e);
            }
            socketClient = null;
        }

        this.networkStatus = "";
        this.networkType = "";
        networkStatus = String.valueOf(NetworkUtil.checkNetWork(AppContextHolder.getInstance().getContext()));
        networkType = NetworkUtil.getNetWorkType(AppContextHolder.getInstance().getContext());

        //设置认证请求并连接
        this.authorise = authorise;

        // Host and port are looked up on every call. The authorise stored just above is what
        // setupConnection sends and what handleServerDisconnect reuses to reconnect.
        String host = DomainUtil.getDomain(AppContextHolder.getInstance().getContext(), DomainType.IMHOST);
        int port = DomainUtil.getImPort();
        LogUtil.d("ChatService", host+",port="+port);
        //每次connect都重置次数
        this.resetReconnectCount();
        // Returns at once; the outcome arrives later through ConnectResultHandler, the connect
        // timeout or the listener.
        connectServer(host, port);
    }

    public final void resetReconnectCount() {
        reconnectCount = 0;
    }

    /**
     * Starts one connect attempt and counts it. The failure callback retries while reconnectCount
     * is at most 3, so attempts run with counts 1, 2, 3 and 4. If the fourth fails, the code goes
     * to the listener and connect-failure statistics are uploaded, so one authorise makes at most
     * four attempts.
     */
    public final void connectServer(final String host, final int port) {
        int retryNumber = 3;//重连次数
        // Reached only if this is called again after all attempts are used; it returns without
        // telling the listener.
        if (reconnectCount > retryNumber) {
            return;
        }
        reconnectCount++;
        final ConnectFailureCallback callback = new ConnectFailureCallback() {
            @Override
            public void onFailure(String code, Throwable e) {
                // onReconnecting runs after the next attempt has already been started.
                if (reconnectCount <= 3) {
                    LogUtil.d("ChatService", reconnectCount + "");
                    connectServer(host, port);
                    listener.onReconnecting();
                } else {
                    // On final failure the last attempt's code is reported, and both network
                    // strings get their current values appended for the upload.
                    listener.onFailure(code);
                    String errMsg = e != null ? e.getMessage() : "";
                    networkStatus += String.valueOf(NetworkUtil.checkNetWork(AppContextHolder.getInstance().getContext()));
                    networkType += "-" + NetworkUtil.getNetWorkType(AppContextHolder.getInstance().getContext());
                    // 输出错误预警
                    LogClient.uploadStatistics(AppContextHolder.getInstance().getContext(), LogClient.MODULE_DEFAULT, "im_connect_fail_net_change", networkStatus, networkType, errMsg);
                }
            }
        };

        Looper mainLooper = Looper.getMainLooper();
        final Handler handler = new Handler(mainLooper);
        final Runnable timeoutTask = new  Runnable(){//超时仍未建立连接时按连接超时处理
            @Override
            public void run(){
                // socketClient is set only by setupConnection, and authorise cleared it
                // beforehand. So null after 10 seconds means no channel was delivered, and the
                // failure takes the same retry path as a connect error.
                if(socketClient == null){
                    LogUtil.d("ChatService", "");
                    setAuthorising(true);
                    callback.onFailure(IMNetworkErrorCode.NETWORK_CONNECT_TIMEOUT.getValue(), null);//走我们的连接超时业务逻辑
                }
            }
        };

        // The catch below covers only posting the timeout and starting the thread; errors in the
        // connect itself arrive through ConnectResultHandler.
        try {
            //规定10秒后无连接即连接超时
            handler.postDelayed(timeoutTask, 10000);
            LogUtil.d("ChatService", "Start connect im server");

            //记录连接时间
            if (this.debugMode) {
                Map<String,String> para = new HashMap<>();
                para.put("time", "" + Long.toString(System.currentTimeMillis()));
                timeRecords.put("connect", para);
            }


            // ConnectTask carries this attempt's handler and timeoutTask, so its result handler
            // can cancel the timeout.
            Thread connectThread = new Thread(new ConnectTask(this,host,port,callback,handler,timeoutTask));
            connectThread.start();


        } catch (Exception e) {
            LogUtil.e("ChatService", "Connect exception: " + e.getMessage());
            // The timeout is removed after the callback, so it cannot report this attempt a second
            // time.
            callback.onFailure(IMNetworkErrorCode.CONNECT_EXCEPTION.getValue(), e);
            handler.removeCallbacks(timeoutTask);
        }
    }

    //连接成功初始化
    public final void setupConnection(final Authorise authorise, AsyncSocket channel, final ConnectFailureCallback callback) {
        // Any exception here, including the cast of the channel to AsyncNetworkSocket, becomes
        // AUTHOR_EXCEPTION on the connect failure callback, which retries while attempts remain.
        try {
            this.socketClient = (com.koushikdutta.async.AsyncNetworkSocket) channel;
            this.socketClient.setDataCallback(new com.koushikdutta.async.callback.DataCallback() {
                @Override
                public void onDataAvailable(DataEmitter socketSession, ByteBufferList dataPacket) {
                    LogUtil.d("ChatService", "onDataAvailable");
                    ChatService.this.handlePacket(dataPacket);
                }
            });
            this.socketClient.setClosedCallback(new com.koushikdutta.async.callback.CompletedCallback() {
                @Override
                public void onCompleted(Exception e) {
                }
            });
            this.socketClient.setEndCallback(new com.koushikdutta.async.callback.CompletedCallback() {
                @Override
                public void onCompleted(Exception e) {
                }
            });
            this.socketClient.setWriteableCallback(new com.koushikdutta.async.callback.WritableCallback() {
                @Override
                public void onWriteable() {
                    LogUtil.d("ChatService", "Write able call back");
                }
            });

            LogUtil.d("ChatService", "Authorise request, packageId is " + (getLastPackageId()+1));

            //记录连接时间
            if (this.debugMode) {
                Map<String,String> para = new HashMap<>();
                para.put("time", "" + Long.toString(System.currentTimeMillis()));
                timeRecords.put("authorise", para);
            }


            // onSuccess is empty because handleAuthoriseResponse reacts to the reply directly.
            // This callback exists so that a send failure or the 5-second timeout in writeData
            // becomes AUTHOR_EXCEPTION and starts a reconnect attempt.
            ResponseCallback callBack = new ResponseCallback() {
                @Override
                public void onSuccess(Object[] objs) {
                }

                @Override
                public void onFailure(String code) {
                    callback.onFailure(IMNetworkErrorCode.AUTHOR_EXCEPTION.getValue(),null);
                }
            };
            sendRequest(authorise, IMClientOperation.OPERATION_AUTHORISE_REQUEST, callBack);
        } catch (Exception e) {
            LogUtil.d("ChatService", "Connect success exception " + e);
            callback.onFailure(IMNetworkErrorCode.AUTHOR_EXCEPTION.getValue(),e);
        }
    }

    /**
     * Wraps the object in a signed IMRequestBody, frames it with a new package id and queues the
     * write. A null body still yields a signed envelope without data set, which the heartbeat
     * uses. The method is synchronized, so framing and the id increment happen one request at a
     * time.
     */
    public final synchronized void sendRequest(Object body, IMClientOperation operation, ResponseCallback callback) {
        IMRequestBody imBody;
        if (body == null) {
            imBody = new IMRequestBody();
            imBody.setSign(signRequest(imBody));
        } else {
            imBody = buildRequestBody(body);
        }
        // packData assigns the id here on the calling thread, while writeData stores the callback
        // later on the send thread.
        writeData(packData(imBody, operation), callback, operation.getCode());
    }

    /**
     * 构造RequestBody
     * 包含打包和签名
     */
    public final IMRequestBody buildRequestBody(Object body) {
        // Returns null for a null body or empty JSON.
        if (body == null) {
            LogUtil.d("ChatService", "package body error, object is null.");
            return null;
        }
        String json = jsonParser.toJson(body);
        if (StringUtils.isNullOrEmpty(json)) {
            LogUtil.d("ChatService", "package body error, json is null or empty.");
            return null;
        }
        LogUtil.d("ChatService", "Request json: " + json);
        // The request is stored as a JSON string inside the envelope's data field, so the packet
        // carries JSON nested in JSON.
        IMRequestBody imBody = new IMRequestBody();
        imBody.setData(json);
        // Signing must follow setData because signRequest reads getData().
        imBody.setSign(signRequest(imBody));
        return imBody;
    }

    /**
     * Writes run on the single send thread, so they leave in submission order and never on the
     * caller's thread. A non-null callback is stored under the package id, and a 5-second timer
     * then reports STATUS_SEND_TIMEOUT unless a response handler has removed the entry first. A
     * null callback means no tracking.
     */
    public void writeData(final ByteBufferList dataPacket, final ResponseCallback callback, final int operation) {
        sendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (dataPacket.isEmpty()) {
                    LogUtil.d("ChatService", "IM send data is empty.");
                    if (callback != null) {
                        callback.onFailure(IMNetworkErrorCode.WRITE_DATA_ERROR_PARAM.getValue());
                        LogUtil.e(context, new ImException("IM send data is empty."));
                    }
                    return;
                }
                // Checked again on the send thread, because the socket may have closed since the
                // caller's check.
                Boolean checkRet = checkConnection(callback, operation);
                if (!checkRet) {
                    return;
                }

                // Read when the task runs, not when the request was framed, so it equals the id
                // packData gave this packet only if no later request was framed before this task
                // ran.
                final short packageId = getLastPackageId();

                if (callback != null) {
                    getCallbacks().put(String.valueOf(packageId), callback);
                    LogUtil.d("ChatService","Write data,set callBack:" + String.valueOf(callback) + "packageId:" + packageId);
                }
                try {
                    socketClient.write(dataPacket);
                    final Timer timer = new Timer();//实例化Timer类
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            // Handlers remove the entry once they process the answer, so this
                            // finds it only for requests still unanswered after 5000 ms; the entry
                            // is left in the map.
                            ResponseCallback resBack = getCallbacks().get(String.valueOf(packageId));
                            if (resBack != null) {
                                resBack.onFailure(IMMessageStatusEnum.STATUS_SEND_TIMEOUT.getCode() + "");
                                LogUtil.i("ChatService", "Send message timeout,packageId:" + packageId);
                            }
                        }
                    };
                    timer.schedule(task, 5000);//五秒之后
                } catch (Exception e) {
                    // A failing write skips the timer, so a registered callback hears neither a
                    // response nor a timeout from this path.
                    ImException imException = new ImException("writeData eror", e);
                    LogUtil.e(context, imException);
                }
            }
        });

    }

    /**
     * Returns false and reports NETWORK_UNCONNECT to the callback when there is no socket, it is
     * closed, or isOpen throws. With a null callback, the caller only gets false.
     */
    public final Boolean checkConnection(ResponseCallback callback, int operation) {
        Boolean flag = true;
        try {
            if (socketClient == null || (socketClient != null && !socketClient.isOpen())) {
                if (callback != null) {
                    callback.onFailure(IMNetworkErrorCode.NETWORK_UNCONNECT.getValue());
                    LogUtil.e(context, new ImException("write data im no connect server"));
                }
                return false;
            }
        } catch (Exception ex) {
            if(callback != null) {
                callback.onFailure(IMNetworkErrorCode.NETWORK_UNCONNECT.getValue());
            }
            flag = false;
        }
        return flag;
    }

    /**
     * MD5 over clientId, data, timestamp and the default domain, joined as strings in that order.
     * handleData recomputes it for incoming server requests and compares it with their sign field.
     */
    public final String signRequest(IMRequestBody imBody) {
        String domain = DefaultDomains.getDomain();
        String sign = Md5Util.MD5(imBody.getClientId().toString() + imBody.getData() + imBody.getTimestamp().toString() + domain);
        return sign;
    }

    /**
     * Same scheme over data, description, status, timestamp and domain; it signs sendResponse
     * bodies and checks incoming responses in handleData.
     */
    public final String signResponse(IMResponseBody imBody) {
        String domain = DefaultDomains.getDomain();
        String sign = Md5Util.MD5(imBody.getData() + imBody.getDescription() + imBody.getStatus() + imBody.getTimestamp().toString() + domain);
        return sign;
    }

    /**
     * 打包
     */
    public synchronized ByteBufferList packData(Object body, IMClientOperation operation) {
        // Packet layout: bytes 0-1 operation code, 2-3 package id, 4-7 reserved, 8-11 body length,
        // then the JSON. A 40-byte JSON body gives a 52-byte packet whose length field is 40. A
        // null body or empty JSON returns null without advancing the id.
        if (body == null) {
            LogUtil.d("ChatService", "package send data error, body is null.");
            return null;
        }
        String json = jsonParser.toJson(body);
        if (StringUtils.isNullOrEmpty(json)) {
            LogUtil.d("ChatService", "package send data error, json is null.");
            return null;
        }
        int head = 0;
        // Sizes use json.getBytes(), the encoded byte count, so the array size and the length
        // field agree even for multi-byte characters.
        byte[] resp = new byte[12 + json.getBytes().length]; // 2+2+4+4字节包头+内容
        // 操作字段
        byte[] opCodeBytes = DataConvertUtil.toBytes(operation.getCode());
        System.arraycopy(opCodeBytes, 0, resp, head, 2);
        // 包序
        short newPackageIdPara = (short)(getLastPackageId() + 1);
        // Ids run from 1 to 32767. Adding one to 32767 wraps the short to -32768, which is reset
        // to 0 here, so the id after 32767 is 0 and the next one is 1.
        if (newPackageIdPara < 0) {
            newPackageIdPara = 0;// 防溢出，最大包序码32767
        }
        // Stored before the bytes are built, so writeData and the log lines see this as the
        // current id.
        setLastPackageId(newPackageIdPara);
        byte[] packageIdBytes = DataConvertUtil.toBytes(newPackageIdPara);
        System.arraycopy(packageIdBytes, 0, resp, head + 2, 2);
        // 保留字节，前8个bit为协议版本，后24bit为保留字段
        byte[] reserved = DataConvertUtil.toBytes((0 | this.protocolVersion)<<24);
        System.arraycopy(reserved, 0, resp, head + 4, 4);
        // body长度，包括空格
        byte[] bytesLen = DataConvertUtil.toBytes(json.getBytes().length);
        // The length field counts only the body; handlePacket adds 12 to find where the packet
        // ends.
        System.arraycopy(bytesLen, 0, resp, head + 8, 4);
        // body json
        System.arraycopy(json.getBytes(), 0, resp, head + 12, json.getBytes().length);

        return new ByteBufferList(resp);
    }

    /**
     * 收到服务器数据，包解析
     */
    public final void handlePacket(final ByteBufferList dataPacket) {
        // Reassembles packets from chunks of any size. readBytesLength 0 means nothing is pending.
        // A value from 1 to 12 means receiveBuffer holds exactly that many header bytes. Above 12,
        // receiveBuffer was sized 12 + totalBytesLength and its first readBytesLength bytes are
        // filled. An empty chunk drops pending data, closes the connection and reports
        // RECEIVE_ERROR_DATA.
        if (dataPacket.isEmpty()) {
            LogUtil.d("ChatService","Receive data is empty.");
            receiveBuffer = null;
            readBytesLength = 0;
            closeConnection();
            listener.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
            // 接收数据为空
            LogUtil.e(context, new ImException("Receive data is empty."));
            return;
        }
        byte[] packageBytes = dataPacket.getAllByteArray();
        int length = packageBytes.length;
        if(readBytesLength == 0) {
            receiveBuffer = null;
            // With nothing pending, a chunk shorter than a header closes the connection; short
            // tails left by earlier chunks are kept instead, further down.
            if(length < 12){
                LogUtil.d("ChatService","Receive data error, package head is bad.");
                //错误数据，断开连接，重连
                receiveBuffer = null;
                readBytesLength = 0;
                closeConnection();
                listener.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                // 数据的包头不完整
                LogUtil.e(context, new ImException("im_data_head_bad, length = " + length));
                return;
            }
            try {
                // A 12-byte chunk is logged but not rejected: the loop is skipped and the bytes
                // stay pending as a header, joined with the next chunk.
                if (length == 12) { // [包头]  没有包体
                    LogUtil.e(context, new ImException("im_data_head_bad,length equals packageHead, length = " + length));
                }
                // Each pass reads the body length from bytes 8-11 of the front packet. Example: a
                // 50-byte chunk whose header says 20 handles 32 bytes and leaves 18. If the next
                // header says 6, then 6 == 18 - 12, so that packet is handled too and the loop
                // ends.
                while (length > 12) {
                    byte[] tmpBytes = new byte[4];
                    // 提取目前body的长度，长度的byte数组从第8开始
                    System.arraycopy(packageBytes, 8, tmpBytes, 0, 4);
                    // body长度
                    this.totalBytesLength = DataConvertUtil.toInt(tmpBytes);
                    // 错误数据包,包长度为负数
                    if (totalBytesLength < 0) {
                        LogUtil.d("ChatService", "Data size is negative.size:" + totalBytesLength);
                        LogUtil.e(context, new ImException("Data size is negative.size: " + totalBytesLength));
                        receiveBuffer = null;
                        readBytesLength = 0;
                        totalBytesLength = 0;
                        closeConnection();
                        listener.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                        return;
                    }
                    // body长度 < 剩余数据
                    if (totalBytesLength < length - 12) {
                        // The chunk holds more than one packet: the first 12 + body bytes are
                        // handled, and the rest is copied out for the next pass.
                        byte[] packageDataBuffer = new byte[12 + totalBytesLength];
                        System.arraycopy(packageBytes, 0, packageDataBuffer, 0, 12 + totalBytesLength);
                        // 处理目前收到并合并过的数据
                        this.handleData(packageDataBuffer);
                        // 收包还未结束,目前packageBytes还剩余剩余的数
                        length -= totalBytesLength + 12;
                        byte[] tmpPackageBytes = new byte[length];
                        System.arraycopy(packageBytes, totalBytesLength + 12, tmpPackageBytes, 0, length);
                        packageBytes = tmpPackageBytes;
                        // 重新走调整后的逻辑
                        continue;
                    }
                    // body长度 == 剩余数据
                    if (totalBytesLength == length - 12) {
                        // 处理目前收到并合并过的数据
                        this.handleData(packageBytes);
                        length = 0;
                        continue;
                    }
                    // 错误数据包,包总长度太大
                    if (totalBytesLength > 100000) {
                        // Runs only for packets that extend past the chunk, which bounds what gets
                        // buffered: a body above 100000 bytes resets the state and closes the
                        // connection.
                        LogUtil.d("ChatService", "Data is big.size:" + totalBytesLength);
                        receiveBuffer = null;
                        readBytesLength = 0;
                        totalBytesLength = 0;
                        closeConnection();
                        listener.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                        LogUtil.e(context, new ImException("Data is big.size: " + totalBytesLength));
                        return;
                    }
                    // Partial packet: the buffer is sized for the whole packet and the chunk fills
                    // its start. Example: a 40-byte chunk announcing 100 body bytes allocates 112
                    // and leaves readBytesLength at 40.
                    receiveBuffer = new byte[12 + totalBytesLength];
                    System.arraycopy(packageBytes, 0, receiveBuffer, 0, length);
                    //液面完结,修改读取定位
                    readBytesLength += length;
                    return;
                }
                // 剩余不足一个完整包头的数据，留待下次拼接
                if (length > 0) {
                    // A tail of 1 to 12 bytes after the last whole packet is kept as a header
                    // fragment. packageBytes was reallocated to exactly that length, so the buffer
                    // holds nothing else.
                    receiveBuffer = packageBytes;
                    readBytesLength = length;
                }
            } catch (Exception e) {
                receiveBuffer = null;
                readBytesLength = 0;
                totalBytesLength = 0;
                closeConnection();
                listener.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                //unpack data error
                LogUtil.e(context, new ImException("unPackage data error ", e));
            }

        } else {
            // The header fragment is joined with the new chunk. While the result is 12 bytes or
            // fewer it stays pending; otherwise the state is cleared and the merged bytes are
            // parsed again as a fresh chunk.
            if (readBytesLength <= 12) {
                // 上次只收到包头片段，先与本次数据拼接
                byte[] merged = new byte[readBytesLength + length];
                System.arraycopy(receiveBuffer, 0, merged, 0, readBytesLength);
                System.arraycopy(packageBytes, 0, merged, readBytesLength, length);
                if (merged.length <= 12) {
                    receiveBuffer = merged;
                    readBytesLength = merged.length;
                    return;
                }
                receiveBuffer = null;
                readBytesLength = 0;
                handlePacket(new ByteBufferList(merged));
                return;
            }
            // This chunk still does not finish the packet, so it is appended. Example: total 100
            // with 40 held and 30 new gives 100 > 58, leaving 70 held.
            if(totalBytesLength > readBytesLength + length - 12) {
                System.arraycopy(packageBytes, 0, receiveBuffer, readBytesLength, length);
                readBytesLength += length;
                return;
            }

            LogUtil.i("ChatService", "Unpackage data, TotalBytesLength:" + totalBytesLength + " readBytesLength:" + readBytesLength + " buffLength:" + length);
            // Bytes of this chunk that finish the packet. Example: total 100 with 70 held needs
            // 100 - 70 + 12 = 42 more, so a 50-byte chunk leaves 8 bytes over.
            int usedLength = totalBytesLength - readBytesLength + 12;
            System.arraycopy(packageBytes, 0, receiveBuffer, readBytesLength, usedLength);
            //液面完结,修改读取定位
            readBytesLength = 0;
            // State is cleared before handleData, so a recursive handlePacket call for the rest
            // starts with nothing pending.
            byte[] data = receiveBuffer;
            receiveBuffer = null;
            try {
                handleData(data);
                // 处理本次数据中剩余的后续包
                if (length > usedLength) {
                    // In the 8-byte example the rest is kept as a header fragment; a rest longer
                    // than 12 is parsed recursively as a fresh chunk.
                    byte[] rest = new byte[length - usedLength];
                    System.arraycopy(packageBytes, usedLength, rest, 0, rest.length);
                    if (rest.length <= 12) {
                        receiveBuffer = rest;
                        readBytesLength = rest.length;
                    } else {
                        handlePacket(new ByteBufferList(rest));
                    }
                }
            } catch (Exception e) {
                //其他错误是未知错误
                LogUtil.e(context, new ImException("unPackageReceiveData_Handle data exception", e));
                closeConnection();
                listener.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
            }
        }



    }

    /**
     * 处理数据包，根据操作code分流，并回调完成ResponseCallback接口
     */
    public final void handleData(byte[] packageBytes) {
        // Parses one whole packet: the code comes from bytes 0-1, the id from 2-3, and the body
        // from byte 12 on, decoded with the platform default charset. A negative code is a reply
        // checked with signResponse, a positive one a server request checked with signRequest, and
        // 0 is invalid. An empty body, bad JSON, a missing or mismatched sign, or any exception
        // closes the connection with RECEIVE_ERROR_DATA.
        try {
            byte[] operationCodeByte = new byte[2];
            System.arraycopy(packageBytes, 0, operationCodeByte, 0, 2);
            // operationCode and packageId are fields, so they keep the last received packet's
            // values after this call.
            operationCode = DataConvertUtil.toShort(operationCodeByte);

            byte[] packageIdByte = new byte[2];
            System.arraycopy(packageBytes, 2, packageIdByte, 0, 2);
            packageId = DataConvertUtil.toShort(packageIdByte);

            LogUtil.d("ChatService", "Receive data.OperationCode is " + operationCode + " packageId is " + packageId);

            byte[] bodyByte = new byte[packageBytes.length - 12];
            System.arraycopy(packageBytes, 12, bodyByte, 0, packageBytes.length - 12);
            String body = new String(bodyByte);
            LogUtil.i("ChatService", "Receive data:" + body);

            if (StringUtils.isNullOrEmpty(body)) {
                LogUtil.e(context, new ImException("Handle data error, body json is bad."));//body json 有问题
                closeConnection();
                listener.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                return;
            }
            if (operationCode == 0) {
                //操作码错误
                LogUtil.e(context, new ImException("Handle data error, operation code is 0."));
                closeConnection();
                listener.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                return;
            }
            if (operationCode < 0) {
                // 分发,客户端收到服务器的响应处理
                IMResponseBody imResponseBody = jsonParser.fromJson(body, IMResponseBody.class);
                if (imResponseBody == null) {
                    //数据对象错误
                    LogUtil.e(context, new ImException("Handle data error, body object is bad."));
                    closeConnection();
                    listener.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                    return;
                }
                LogUtil.d("ChatService", "Response body " + imResponseBody);
                // An empty sign is refused here; a null sign throws and reaches the catch below
                // with the same result.
                if (imResponseBody.getSign().isEmpty() || !imResponseBody.getSign().equals(signResponse(imResponseBody))) {
                    //校验错误
                    LogUtil.e(context, new ImException("Handle data error, sign is error." + "OperationCode" + operationCode + " sign1:" + imResponseBody.getSign() + " sign2:" + signResponse(imResponseBody)));
                    closeConnection();
                    listener.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                    return;
                }
            } else if (operationCode > 0) {//客户端收到服务器的请求处理
                IMRequestBody imRequestBody = jsonParser.fromJson(body, IMRequestBody.class);
                if (imRequestBody == null) {
                    //数据对象错误
                    LogUtil.e(context, new ImException("Handle data error, body object is bad."));
                    closeConnection();
                    listener.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                    return;
                }
                LogUtil.d("ChatService", "Request body " + imRequestBody);
                if (imRequestBody.getSign().isEmpty() || !imRequestBody.getSign().equals(signRequest(imRequestBody))) {
                    //校验错误
                    LogUtil.e(context, new ImException("Handle data error, sign is error." + operationCode + " sign1:" + imRequestBody.getSign() + " sign2:" + signRequest(imRequestBody)));
                    closeConnection();
                    listener.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
                    return;
                }
            }
            dispatchMessage(body, operationCode, packageId);
        } catch (Exception e) {
            //其他错误是未知错误
            LogUtil.e(context, new ImException("handleDate_Handle data exception", e));
            closeConnection();
            listener.onFailure(IMNetworkErrorCode.RECEIVE_ERROR_DATA.getValue());
        }
    }

    /**
     * 分发
     */
    public final void dispatchMessage(String body, short operationCode, short packageId) {
        // Routes a verified packet by operation code. Replies are matched to callbacks through the
        // echoed package id, heartbeat replies are only logged, and an offline reply calls
        // onSuccess(null) on its callback. Server requests are either pushed messages or a
        // disconnect; other codes are ignored.
        if (operationCode < 0) {
            IMResponseBody imResponseBody = jsonParser.fromJson(body, IMResponseBody.class);
            if (IMClientOperation.OPERATION_AUTHORISE_RESPONSE.getCode() == operationCode) {
                LogUtil.d("ChatService", "Authorise response,packageId is " + packageId);
                handleAuthoriseResponse(imResponseBody, packageId);
            } else if (IMClientOperation.OPERATION_HEART_BEAT_RESPONSE.getCode() == operationCode) {
                LogUtil.d("ChatService", "Heart beat response,packageId is " + packageId);
            } else if (IMClientOperation.OPERATION_SEND_MESSAGE_RESPONSE.getCode() == operationCode) {
                LogUtil.d("ChatService", "Send message response,packageId is " + packageId);
                handleSendMessageResponse(imResponseBody, packageId);
            } else if (IMClientOperation.OPERATION_GET_HISTORY_MESSAGE_RESPONSE.getCode() == operationCode) {
                LogUtil.d("ChatService", "Get history message response,packageId is " + packageId);
                handleGetHistoryResponse(imResponseBody, packageId);
            } else if (IMClientOperation.OPERATION_SEND_MESSAGE_RESPONSE.getCode() == operationCode) {
                LogUtil.d("ChatService", "Wati message response,packageId is " + packageId);
                handleWaitMessageResponse(imResponseBody, packageId);
                //服务器接收等待消息的回应
            } else if (IMClientOperation.OPERATION_OFFLINE_RESPONSE.getCode() == operationCode) {
                LogUtil.d("ChatService", "offline message response,packageId is " + packageId);
                ResponseCallback resBack = getCallbacks().get(String.valueOf(packageId));
                if (resBack != null) {
                    resBack.onSuccess(null);
                }
            }
        } else {
            // 收到服务器的下行通知 直接处理
            IMRequestBody imRequestBody = jsonParser.fromJson(body, IMRequestBody.class);
            //服务器主动通知客户端
            if (IMServerOperation.OPERATION_SEND_MESSAGE_REQUEST.getCode() == operationCode) {//服务器推送消息
                handleServerMessage(imRequestBody, packageId);
            } else if (IMServerOperation.OPERATION_DISCONNECT_REQUEST.getCode() == operationCode) {//服务器主动断开
                // The acknowledgement echoes the server's package id, carries no data, and is
                // queued before handleServerDisconnect closes the socket.
                sendResponse(IMServerOperation.OPERATION_DISCONNECT_RESPONSE.getCode(), packageId, null);
                handleServerDisconnect(imRequestBody);
            }
        }
    }

    /**
     * Answers a server request. The response is signed with signResponse and framed like packData,
     * but it echoes the server's id, so lastPackageId does not advance. It is written with no
     * callback, so no timeout applies. If data fails to serialize or serializes empty, nothing is
     * sent.
     */
    public final void sendResponse(short operation, short pkgId, Object data) {

        IMResponseBody imResponseBody = new IMResponseBody();
        if (data != null) {
            String resData;
            try {
                resData = jsonParser.toJson(data);
            } catch (Exception e) {
                LogUtil.e("ChatService", "Response to server json error ");
                return;
            }
            if (StringUtils.isNullOrEmpty(resData)) {
                LogUtil.d("ChatService", "Response data is empty.");
                return;
            }
            imResponseBody.setData(resData);
        }
        imResponseBody.setSign(signResponse(imResponseBody));
        String body = jsonParser.toJson(imResponseBody);
        if (StringUtils.isNullOrEmpty(body)) {
            LogUtil.d("ChatService", "Response send data error, json is null.");
            return;
        }
        LogUtil.d("ChatService", "Response to server body " + body);
        int head = 0;
        byte[] resp = new byte[12 + body.getBytes().length]; // 2+2+4+4字节包头+内容
        // 操作字段
        byte[] opCodeBytes = DataConvertUtil.toBytes(operation);
        System.arraycopy(opCodeBytes, 0, resp, head, 2);
        // 包序
        byte[] packageIdBytes = DataConvertUtil.toBytes(pkgId);
        System.arraycopy(packageIdBytes, 0, resp, head + 2, 2);
        // 保留字节，前8个bit为协议版本，后24bit为保留字段
        byte[] reserved = DataConvertUtil.toBytes((0 | this.protocolVersion) << 24);
        System.arraycopy(reserved, 0, resp, head + 4, 4);
        // body长度，包括空格
        byte[] bytesLen = DataConvertUtil.toBytes(body.getBytes().length);
        System.arraycopy(bytesLen, 0, resp, head + 8, 4);
        // body json
        System.arraycopy(body.getBytes(), 0, resp, head + 12, body.getBytes().length);
        writeData(new ByteBufferList(resp), null, operation);
    }

    /**
     * lastReceivedId is the nextId of the pushed batch, sent under the push's package id.
     */
    public final void sendReceiveAck(Long lastReceivedId, short packageId) {
        ReceiveMessageResponse resData = new ReceiveMessageResponse();
        resData.setLastReceivedId(lastReceivedId);
        this.sendResponse(IMServerOperation.OPERATION_SEND_MESSAGE_RESPONSE.getCode(), packageId, resData);
    }

    /**
     * 收到服务器推送消息
     */
    public final void handleServerMessage(IMRequestBody imRequestBody, short packageId) {
        // Pushes use the same shape as a history reply. The acknowledgement is queued before the
        // listener gets the events. Parse or listener errors are only logged and leave the
        // connection open.
        LogUtil.d("ChatService", "Receive server send message");
        try {
            GetHistoryMessageResponse response = jsonParser.fromJson(imRequestBody.getData(), GetHistoryMessageResponse.class);
            if (response != null) {
                this.sendReceiveAck(response.getNextId(), packageId);
                listener.onReceiveMessage(response.getEvents());
            } else {
                LogUtil.d("ChatService", "Receive server send message error.");
            }
        } catch (Exception e) {
            LogUtil.e(context, new ImException("Receive message request object error.", e));
        }
    }

    /**
     * 服务器断开 响应并重连
     */
    public final void handleServerDisconnect(IMRequestBody imRequestBody) {
        // Closes the socket and re-arms the authorising flag first, so the authorise call below is
        // not refused. A duplicate-login code is reported and ends the session. Any other code is
        // reported and followed by a new authorise with the stored request and listener. A null
        // Offline reports null, and a null code throws into the catch, which only logs.
        LogUtil.d("ChatService", "Server disconnect");
        closeConnection();
        setAuthorising(true);
        try {
            Offline offline = jsonParser.fromJson(imRequestBody.getData(), Offline.class);
            if (offline != null) {
                String offlineCode = offline.getOfflineCode();
                String duplicateLoginCode = IMOfflineCode.CODE_DUPLICATE_LOGIN.getValue();
                if (offlineCode.equals(duplicateLoginCode)) {
                    LogUtil.e("ChatService", "");
                    listener.onFailure(duplicateLoginCode);
                    // 用户在其他地方登录
                    LogUtil.e(context, new ImException("disConnectByServer be_clicked_away"));
                } else {
                    listener.onFailure(offlineCode);
                    // authorise closes the old socket reference again and nulls it, since
                    // closeConnection leaves it in place.
                    authorise(authorise, listener);
                }
            } else {
                listener.onFailure(null);
            }
        } catch (Exception e) {
            LogUtil.e(context, new ImException("Server disconnect error.", e));
        }
    }

    /**
     * The callback only confirms that a request with this id is pending; without one, the reply is
     * ignored. Removing it stops writeData's 5-second timer from reporting the authorise as
     * failed.
     */
    public final void handleAuthoriseResponse(IMResponseBody imResponseBody, short packageId) {
        ResponseCallback resBack = getCallbacks().get(String.valueOf(packageId));
        if (resBack == null) {
            LogUtil.e("ChatService", "Can not found authorise call back.packageId:" + packageId);
            // 找不到认证请求回调方法
            return;
        }
        getCallbacks().remove(String.valueOf(packageId));
        if(this.debugMode) {
            long nowTime = System.currentTimeMillis();
            Map<String, String> para = timeRecords.get("authorise");
            if (para != null) {
                long sendTime = Long.parseLong(para.get("time"));
                LogUtil.i("ChatService", "Authorise cost time:" + (nowTime - sendTime));
            }
        }
        // On success the wait-message request goes out first, then the listener is told, then
        // heartbeats start. On failure the flag is reset so authorise can be retried, and the
        // server's status goes to the listener.
        if (imResponseBody.getStatus().equals(IMMessageStatuCode.STATU_SUCCESS.getValue())) {
            //第一次认证发送等待消息请求
            sendWaitMessage();
            listener.onSuccess();

            // Runs on the main looper. The first beat is posted with delay 0, and each run posts
            // itself again after loadHeartBeatInterval milliseconds. If sending or loading the
            // interval throws, the catch logs it and the task is not posted again, so the loop
            // stops.
            heartBeatTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        //客户端主动发起的心跳请求，回调只打印日志
                        ChatService.this.sendHeartBeat( new ResponseCallback(){
                            @Override
                            public void onSuccess(Object[] objects) {
                                LogUtil.i("ChatService", "heartBeat: onSuccess");
                            }

                            @Override
                            public void onFailure(String code) {
                                LogUtil.i("ChatService", "heartBeat: onFailure");
                            }
                        });
                        // 保证在线程中定时发送心跳包
                        mainHandler.postDelayed(heartBeatTask, ChatService.this.loadHeartBeatInterval());
                    } catch (Exception e) {
                        LogUtil.e(context, new ImException("heartBeat error", e));
                    }
                }
            };
            // 心跳包
            mainHandler.postDelayed(heartBeatTask, 0);
            try {
                IntentFilter mFilter = new IntentFilter();
                mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            } catch (Exception e) {
                LogUtil.e(context, new ImException("", e));
            }
        } else {
            setAuthorising(true);
            listener.onFailure(imResponseBody.getStatus());
        }
    }

    /**
     * Sends a bodiless request with no registered callback, so no timeout applies and the reply is
     * only logged in dispatchMessage.
     */
    public final void sendHeartBeat(ResponseCallback callBack) {
        LogUtil.d("ChatService", "Heart beat request. packageId is " + (getLastPackageId()+1));
        sendRequest(null, IMClientOperation.OPERATION_HEART_BEAT_REQUEST, null);
    }

    /**
     * 向服务器发送等待消息
     */
    public final void sendWaitMessage() {
        LogUtil.d("ChatService", "Wait message request. packageId is " + (getLastPackageId()+1));
        WaitMessage waitMessage = new WaitMessage();
        waitMessage.setDialogId(this.dialogId);
        sendRequest(waitMessage, IMClientOperation.OPERATION_WAIT_MESSAGE_REQUEST, null);
    }

    public final void handleWaitMessageResponse(IMResponseBody imResponseBody, short packageId) {
        if (imResponseBody.getStatus().equals(IMMessageStatuCode.STATU_SUCCESS.getValue())) {
            LogUtil.d("ChatService", "Wait message result success.");
        } else {
            LogUtil.d("ChatService", "Wait message result failed.");
        }
    }

    /**
     * Reads the interval in seconds from the cache and returns milliseconds. A missing or empty
     * value, or one of 0 or less, gives 15000; "20" gives 20000. A non-numeric value makes
     * Integer.parseInt throw.
     */
    public final int loadHeartBeatInterval() {
        ValueBean valueBean = CacheStore.get("KEY_CSIM_HEARTINTERVAL", ValueBean.class, true);
        int result = 15000;
        if(null == valueBean || TextUtils.isEmpty(valueBean.getValue())) return result;
        result = Integer.parseInt(valueBean.getValue());
        return result>0 ? result * 1000 : 15000;
    }

    /**
     * 发送一条消息
     */
    public void sendMessageRequest(SendMessage sendMessage, ResponseCallback callback) {
        // Checks the connection on the caller's thread, so a missing socket fails the callback
        // before any package id is used; writeData checks again later.
        LogUtil.d("ChatService", "Send message request.packageId:" + (getLastPackageId()+1));
        Boolean checkRet = checkConnection(callback, IMClientOperation.OPERATION_SEND_MESSAGE_REQUEST.getCode());
        if (!checkRet) {
            return;
        }
        this.sendRequest(sendMessage, IMClientOperation.OPERATION_SEND_MESSAGE_REQUEST, callback);
    }

    /**
     * Builds a chat SendMessage for this dialog. The inner Message holds the text for text
     * messages, or an IMImage with origin, middle and thumbnail for any other type, and is
     * serialized into the content string. A null message fails the callback with
     * WRITE_DATA_ERROR_PARAM. An exception while building is only logged, and the callback hears
     * nothing.
     */
    public void sendMessage(IMMessage message, ResponseCallback callback) {
        if (message == null) {
            LogUtil.e(context, new ImException("Message content is empty."));
            callback.onFailure(IMNetworkErrorCode.WRITE_DATA_ERROR_PARAM.getValue());
            return;
        }
        Boolean checkRet = checkConnection(callback, IMClientOperation.OPERATION_SEND_MESSAGE_REQUEST.getCode());
        if (!checkRet) {
            return;
        }
        try {

            // The time is stored under lastPackageId + 1, the id packData is expected to give this
            // request, so handleSendMessageResponse can find it by the echoed id.
            if (this.debugMode) {
                Map<String,String> para = new HashMap<>();
                para.put("time", "" + Long.toString(System.currentTimeMillis()));
                para.put("msg", "");
                //记录发送的消息结构
                timeRecords.put("" + (getLastPackageId()+1), para);
            }

            SendMessage sendMessage = new SendMessage();
            sendMessage.setMessageType(IMMessageType.TYPE_CHAT.getValue());
            sendMessage.setDialogId(this.dialogId);
            Message messageContent = new Message();
            messageContent.setIsHtml(message.getMsgType());
            if (message.getMsgType() == IMMessageContentType.TYPE_TEXT.getCode().intValue()) {//文字消息
                messageContent.setContent(message.getText());
            } else {//图片消息
                IMImage image = new IMImage();
                image.setOrigin(message.getOrigin());
                image.setMiddle(message.getMiddle());
                image.setThumbnail(message.getThumbnail());
                messageContent.setContent(image);
            }
            Gson jsonParser = new Gson();
            String content = jsonParser.toJson(messageContent);
            sendMessage.setContent(content);
            sendMessageRequest(sendMessage, callback);
        } catch (Exception e) {
            LogUtil.e(context, new ImException("Send text message exception ", e));
        }
    }

    /**
     * 获取历史消息
     */
    public void getHistoryMessage(GetHistoryMessage getHistoryMessage, ResponseCallback callback) {
        // Same early connection check as sendMessageRequest; the callback then waits for
        // handleGetHistoryResponse.
        LogUtil.d("ChatService", "Get history message request.packageId:" + (getLastPackageId()+1));
        Boolean checkRet = checkConnection(callback, IMClientOperation.OPERATION_GET_HISTORY_MESSAGE_REQUEST.getCode());
        if (!checkRet) {
            return;
        }
        this.sendRequest(getHistoryMessage, IMClientOperation.OPERATION_GET_HISTORY_MESSAGE_REQUEST, callback);
    }

    /**
     * Builds the history request for this dialog from firstReceivedId and limit as given; in debug
     * mode the time is stored under the expected package id.
     */
    public void requestHistory(Long firstReceivedId, int limit, ResponseCallback callBack) {
        if(this.debugMode) {
            Map<String,String> para = new HashMap<>();
            para.put("time", "" + Long.toString(System.currentTimeMillis()));
            //记录发送的消息结构
            timeRecords.put("" + (getLastPackageId()+1), para);
        }
        GetHistoryMessage getHistoryMessage = new GetHistoryMessage();
        getHistoryMessage.setDialogId(dialogId);
        getHistoryMessage.setFirstReceivedId(firstReceivedId);
        getHistoryMessage.setLimit(limit);
        this.getHistoryMessage(getHistoryMessage, callBack);
    }

    /**
     * On success the data is parsed into a SendMessageResponse and passed as a one-element array,
     * or null if parsing yields null. A non-success status goes to onFailure. The entry is removed
     * at the end even when parsing throws, so the write timeout cannot fire for it.
     */
    public final void handleSendMessageResponse(IMResponseBody imResponseBody, short packageId) {
        ResponseCallback resBack = getCallbacks().get(String.valueOf(packageId));
        if (resBack == null) {
            LogUtil.e(context, new ImException("Can not found send message call back.packageId:" + packageId));
            return;
        }
        if(this.debugMode) {
            Map<String, String> para = timeRecords.get("" + packageId);
            if (para != null) {
                String msgText = para.get("msg");
                long sendTime = Long.parseLong(para.get("time"));
                LogUtil.i("ChatService", "Send message -- " + msgText + "--- cost time:" +  (System.currentTimeMillis() - sendTime));
                timeRecords.remove("" + packageId);
            }
        }
        if (imResponseBody.getStatus().equals(IMMessageStatuCode.STATU_SUCCESS.getValue())) {
            try {
                SendMessageResponse response = jsonParser.fromJson(imResponseBody.getData(), SendMessageResponse.class);
                if (response != null) {
                    resBack.onSuccess(new SendMessageResponse[]{response});
                } else {
                    resBack.onSuccess(null);
                }
            } catch (Exception e) {
                LogUtil.e(context, new ImException("Send message response object error.", e));
            }
        } else {
            resBack.onFailure(imResponseBody.getStatus());
        }
        // 处理完成后清除回调方法
        getCallbacks().remove(String.valueOf(packageId));
        LogUtil.d("ChatService", "Send message result, remove callBack packageId:" + packageId);
    }

    /**
     * 处理获取历史消息的响应
     */
    public final void handleGetHistoryResponse(IMResponseBody imResponseBody, short packageId) {
        // Same flow as handleSendMessageResponse, with the data parsed as a
        // GetHistoryMessageResponse.
        ResponseCallback resBack = getCallbacks().get(String.valueOf(packageId));
        if (resBack == null) {
            LogUtil.e("ChatService", "Can not found get history message call back.packageId:" + packageId);
            return;
        }
        if(this.debugMode) {
            Map<String, String> para = timeRecords.get("" + packageId);
            if (para != null) {
                long sendTime = Long.parseLong(para.get("time"));
                LogUtil.i("ChatService", "Get history message cost time:" +  (System.currentTimeMillis() - sendTime));
                timeRecords.remove("" + packageId);
            }
        }
        if (imResponseBody.getStatus().equals(IMMessageStatuCode.STATU_SUCCESS.getValue())) {
            try {

                GetHistoryMessageResponse response = jsonParser.fromJson(imResponseBody.getData(), GetHistoryMessageResponse.class);
                if (response != null) {
                    resBack.onSuccess(new GetHistoryMessageResponse[]{response});
                } else {
                    resBack.onSuccess(null);
                }
            } catch (Exception e) {
                LogUtil.e(context, new ImException("Get history message response object error.", e));
            }
        } else {
            resBack.onFailure(imResponseBody.getStatus());
        }
        // 处理完成后清除回调方法
        getCallbacks().remove(String.valueOf(packageId));
        LogUtil.d("ChatService", "Get history message result, remove callBack, packageId:" + packageId);
    }

    /**
     * 客户端断开连接
     */
    public final void closeConnection() {
        // Stops heartbeats and closes the socket but keeps socketClient, the callbacks, context
        // and the stored authorise, so authorise can start again. Used on protocol errors and
        // server disconnects.
        setAuthorising(true);
        try {
            //移除其handler
            if (mainHandler != null && heartBeatTask != null) {
                mainHandler.removeCallbacks(heartBeatTask);
            }
            //网络断开
            if (socketClient != null) {
                socketClient.close();
            }
        } catch (Exception e) {
            LogUtil.e(context, new ImException("disconnect error", e));
        }
    }

    /**
     * 客户端主动断开连接
     */
    public final void clearSessionState() {
        // Full teardown after going offline: it also drops the socket reference, the context and
        // every pending callback, and sets authorising back to true.
        try {
            //移除其handler
            if (mainHandler != null && heartBeatTask != null) {
                mainHandler.removeCallbacks(heartBeatTask);
            }
            //网络断开
            if (socketClient != null) {
                socketClient.close();
                socketClient = null;
            }
            this.context = null;
            getCallbacks().clear();
            this.authorising = true;
        } catch (Exception e) {
            LogUtil.e(context, new ImException("offline error", e));
        }
    }

    /** The form the chat fragments call: logs in as authorise does. */
    public void login(Authorise authorise, ChatListener listener) {
        authorise(authorise, listener);
    }

    /** The form the chat fragments call: goes offline as disconnect does. */
    public void close() {
        disconnect();
    }

    /**
     * Sends the offline request and tears the session down either way. onSuccess comes from the
     * offline reply; onFailure comes from a missing connection or the 5-second timeout.
     */
    public void disconnect() {
        LogUtil.d("ChatService", "Client disconnect request.");
        Offline offline = new Offline();
        sendRequest(offline, IMClientOperation.OPERATION_OFFLINE_REQUEST, new ResponseCallback() {
            @Override
            public void onSuccess(Object[] objects) {
                LogUtil.d("ChatService", "Client disconnect offline.  onSuccess");
                clearSessionState();
            }

            @Override
            public void onFailure(String code) {
                LogUtil.d("ChatService", "Client disconnect offline. onFailure " + code);
                clearSessionState();
            }
        });
    }


    /**
     * closeConnection keeps the reference, so a closed session still reads false through isOpen.
     */
    public boolean isConnected() {
        if (socketClient != null) {
            return socketClient.isOpen();
        } else {
            return false;
        }
    }



}
