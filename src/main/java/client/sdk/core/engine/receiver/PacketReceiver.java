/*
 * Tracks requests awaiting a response, times them out, and routes incoming JSON messages to
 * per-topic listeners or to the waiting request's callbacks. send stores a pooled PendingRequest
 * under the packet's session id. dispatch decodes each message and either hands data and requests
 * to the ReceiveListener for its topic, or completes the matching PendingRequest in
 * handleResponse. Delayed messages on the config's handler thread check for expiry, and onStop and
 * onFailure fail pending entries. pendingRequests is guarded by lock, while callbacks run after
 * the lock is released.
 */
package client.sdk.core.engine.receiver;

import android.os.Handler;
import android.os.Message;

import cn.selberix.ucc.core.export.entity.Packet;
import cn.selberix.ucc.tools.stat.RecyclableMapImp;

import client.sdk.core.collection.SortedPacketMap;
import client.sdk.core.engine.ErrorCodes;
import client.sdk.core.engine.api.callback.ResponseCallback;
import client.sdk.core.engine.api.listener.connection.ConnectionListener;
import client.sdk.core.engine.api.listener.receive.ReceiveListener;
import client.sdk.core.engine.api.support.SessionChecker;
import client.sdk.core.engine.channel.Channel;
import client.sdk.core.engine.channel.event.ConnectionEventSource;
import client.sdk.core.util.config.ReceiverConfig;
import com.r2.diablo.arch.library.base.log.Logger;
import app.pool.ObjectFactory;
import app.pool.ObjectPool;
import cn.selberix.ucc.tools.stat.StatReporter;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class PacketReceiver implements ConnectionEventSource, Handler.Callback, ResponseCallback, ConnectionListener {
    /**
     * One listener per topic, so registering again replaces it; it is read during dispatch without
     * taking lock.
     */
    public final ConcurrentHashMap<String, ReceiveListener> listeners = new ConcurrentHashMap<>();
    public final SortedPacketMap<String, PendingRequest> pendingRequests = new SortedPacketMap<>();
    public final ReentrantLock lock = new ReentrantLock();
    public final Handler handler;
    public final ReceiverConfig config;
    public final StatReporter reporter;
    public final SessionChecker sessionChecker;
    /**
     * handleMessage, onStop, onFailure and handleResponse release each PendingRequest they finish
     * back into this pool.
     */
    public final ObjectPool<PendingRequest> requestPool = new ObjectPool<>(8, new ObjectFactory<PendingRequest>() {
        @Override
        public PendingRequest create() {
            return new PendingRequest();
        }
    });

    public PacketReceiver(ReceiverConfig config, Channel channel, StatReporter reporter, SessionChecker sessionChecker) {
        this.config = config;
        this.reporter = reporter;
        this.sessionChecker = sessionChecker;
        // Timeout messages run on the config's handler thread, with handleMessage as their
        // callback.
        this.handler = new Handler(config.handlerThread.getLooper(), this);
        channel.registerEventSource((ConnectionEventSource) this);
        channel.registerConnectionListener((ConnectionListener) this);
    }

    public boolean send(Packet req, ResponseCallback callback) {
        // A null packet fails with code 4000 and is never stored.
        if (req == null) {
            if (callback != null) {
                callback.onFailure(req, 4000, config.getErrorMessage(ErrorCodes.null_packet));
            }
            return false;
        }
        lock.lock();
        try {
            // A second send with the same session id adds its callback to the existing entry and
            // returns false, so one response or timeout notifies both callers.
            if (pendingRequests.containsKey(req.getSessionId())) {
                PendingRequest preReq = pendingRequests.get(req.getSessionId());

                preReq.addCallback(callback);

                return false;
            }
            PendingRequest receivedRequest = requestPool.acquire();
            receivedRequest.bind(req, callback);
            // 添加至待接收
            pendingRequests.put(req.getSessionId(), receivedRequest);
            // The timer starts only when the map goes from empty to one entry; after that,
            // handleMessage reschedules itself while entries remain.
            if (pendingRequests.size() == 1) {
                handler.sendEmptyMessageDelayed(6001, config.waitRspTimeout);
            }
        } finally {
            lock.unlock();
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        PendingRequest expectReq = null;
        lock.lock();
        try {
            // Each tick examines only the first entry. If the session checker says it has not
            // expired, it is put back; otherwise it is failed below. With three expired entries,
            // clearing them takes three ticks of waitRspTimeout each.
            if (pendingRequests.isEmpty()) {
                return true;
            }
            Map.Entry<String, PendingRequest> first = pendingRequests.firstEntry();
            String key = first.getKey();
            pendingRequests.remove(key);
            expectReq = first.getValue();
            // 确认收包结果
            if (!sessionChecker.isExpired(expectReq.packet)) {
                pendingRequests.put(first.getKey(), first.getValue());
                expectReq = null;
            }
            if (!pendingRequests.isEmpty()) {
                handler.sendEmptyMessageDelayed(6001, config.waitRspTimeout);
            }
        } finally {
            lock.unlock();
        }

        // 超时清理,置入回调
        if (expectReq != null) {
            expectReq.fail(expectReq.packet, 3003, config.getErrorMessage(ErrorCodes.wait_rsp_timeout));
            requestPool.release(expectReq);
        }
        return true;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // The map is read and cleared under the lock, and the failure callbacks with code 2000 run
        // after it is released.
        List<PendingRequest> callbacks;
        // 打断pending
        lock.lock();
        try {
            callbacks = pendingRequests.values();
            pendingRequests.clear();
        } finally {
            lock.unlock();
        }

        for (PendingRequest callback : callbacks) {
            if (callback != null) {
                callback.fail(callback.packet, 2000, config.getErrorMessage(ErrorCodes.state_unavailable));
                requestPool.release(callback);
            } else {
                Logger.warn("[ucc]PacketReceiver", "缺少rsp对应的回调");
            }
        }
    }

    @Override
    public void onConnect() {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onKickOff() {

    }

    @Override
    public void onSuccess(Packet req, Packet rsp){

    }

    /**
     * Removes the entry for the request's session id and passes the same code and message to its
     * callbacks; an unknown id is only logged.
     */
    @Override
    public void onFailure(Packet req, int code, String message) {
        PendingRequest expectReq;
        lock.lock();
        try {
            expectReq = pendingRequests.remove(req.getSessionId());
        } finally {
            lock.unlock();
        }

        if (expectReq != null) {
            expectReq.fail(req, code, message);

            requestPool.release(expectReq);
        } else {
            Logger.warn("[ucc]PacketReceiver", "缺少rsp对应的回调");
        }
    }

    @Override
    public void dispatch(byte[] bytes) {
        // Expects a UTF-8 JSON object with topic, type, sessionId and content. optString turns
        // missing fields into empty strings, so a message without a type lands in the default
        // branch. content is re-encoded with the platform default charset before it reaches
        // listeners.
        String data = new String(bytes, Charset.forName("UTF-8"));
        try {
            JSONObject json = new JSONObject(data);
            String topic = json.optString("topic");
            String type = json.optString("type");
            String sessionId = json.optString("sessionId");
            String content = json.optString("content");

            switch (type) {
                case "data":
                    dispatchData(topic, content.getBytes());
                    break;
                case "req":
                    dispatchRequest(topic, sessionId, content.getBytes());
                    break;
                case "resp":
                    handleResponse(topic, sessionId, content);
                    break;
                default:
                    Logger.warn("[ucc]PacketReceiver", "未知的数据类型 data = %s", data);
                    break;
            }
        } catch (Exception e) {
            reporter.report("ucc", "unknown_cmd", RecyclableMapImp.obtain().put2("message", e + ""));
            Logger.warn("[ucc]PacketReceiver", e.getMessage());
        }

    }

    /**
     * A content of {"code":0,"msg":"ok"} becomes a response packet with code 0 and msg "ok";
     * missing fields give 0 and an empty string. The entry is removed under the lock, so only one
     * of a response and a timeout can take it.
     */
    public final void handleResponse(String topic, String sessionId, String content) throws JSONException {
        PendingRequest expectReq = null;
        lock.lock();
        try {
            expectReq = pendingRequests.remove(sessionId);
        } finally {
            lock.unlock();
        }
        if (expectReq != null) {
            JSONObject jsonObject = new JSONObject(content);
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");

            Packet rsp = Packet.obtainRsp(topic, sessionId, code, msg);
            expectReq.complete(expectReq.packet, rsp);

            requestPool.release(expectReq);
        } else {
            Logger.warn("[ucc]PacketReceiver", "缺少rsp对应的回调");
        }
    }

    /**
     * Data for a topic with no listener is dropped silently.
     */
    public final void dispatchData(String topic, byte[] bytes) {
        ReceiveListener listener = listeners.get(topic);
        if (listener != null) {
            listener.onReceiveData(bytes);
        }
    }

    public final void dispatchRequest(String topic, String sessionId, byte[] bytes) {
        ReceiveListener listener = listeners.get(topic);
        if (listener != null) {
            listener.onReceiveReq(sessionId, bytes);
        }
    }

    /**
     * Drops listeners and pending entries without calling their callbacks or returning them to the
     * pool.
     */
    public void clear() {
        listeners.clear();
        pendingRequests.clear();
    }

    public void registerListener(String topic, ReceiveListener listener) {
        Logger.info("[ucc]PacketReceiver", "registerOnReceiveListener() topic = %s", topic);
        reporter.report("ucc", "register_topic", RecyclableMapImp.obtain().put2("k1", topic));
        listeners.put(topic, listener);
    }

    public void unregisterListener(String topic) {
        Logger.info("[ucc]PacketReceiver", "unRegisterOnReceiveListener() topic = %s", topic);
        reporter.report("ucc", "unregister_topic", RecyclableMapImp.obtain().put2("k1", topic));
        listeners.remove(topic);
    }
}
