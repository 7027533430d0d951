/*
 * Holds one outstanding request packet and the callbacks waiting for its answer, and is reused
 * through the pool. Callbacks live in callback alone or, once a second one is added, all in
 * callbacks, and complete and fail use whichever holds them.
 */
package client.sdk.core.engine.receiver;

import cn.selberix.ucc.core.export.entity.Packet;

import client.sdk.core.engine.api.callback.ResponseCallback;
import app.pool.Poolable;

import java.util.ArrayList;
import java.util.List;

public class PendingRequest implements Poolable {
    public Packet packet;
    public ResponseCallback callback;
    public List<ResponseCallback> callbacks;

    @Override
    public void recycle() {
        callback = null;
        callbacks = null;
        packet = null;
    }

    public PendingRequest bind(Packet packet, ResponseCallback callback){
        this.callback = callback;
        this.packet = packet;
        return this;
    }

    /**
     * bind(p, A) followed by addCallback(B) leaves callbacks = [A, B] and callback null; a null
     * first callback is not copied.
     */
    public void addCallback(ResponseCallback cb){
        if(callbacks != null){
            callbacks.add(cb);
        }else {
            callbacks = new ArrayList<>(2);
            if(callback != null){
                callbacks.add(callback);
                callback = null;
            }

            callbacks.add(cb);
        }
    }

    public void complete(Packet req, Packet rsp){
        if(callback != null){
            callback.onSuccess(req, rsp);
        }else if (callbacks != null) {
            for (ResponseCallback cb : callbacks) {
                cb.onSuccess(req, rsp);
            }
        }
    }

    public void fail(Packet req, int code, String reason){
        if(callback != null){
            callback.onFailure(req, code, reason);
        }else if (callbacks != null) {
            for (ResponseCallback cb : callbacks) {
                cb.onFailure(req, code, reason);
            }
        }
    }
}
