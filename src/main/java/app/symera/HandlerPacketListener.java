/*
 * Relays send results to another PacketSendListener on a Handler's thread. Each result is stored
 * in a pooled PacketEvent. Called off that thread, the event is posted; on that thread it runs at
 * once. Without a handler the delegate is called directly.
 */
package app.symera;

import android.os.Handler;

import cn.selberix.ucc.core.export.entity.Packet;

import app.channel.listener.PacketSendListener;
import app.pool.ObjectFactory;
import app.pool.ObjectPool;
import app.pool.Poolable;

/**
 * <p>通过Handler切换线程回调发送结果。</p>
 *
 */
public class HandlerPacketListener implements PacketSendListener {
    public final Handler handler;
    public final PacketSendListener delegate;
    public final ObjectPool<PacketEvent> taskPool;

    public HandlerPacketListener(Handler handler, PacketSendListener listener) {
        this.handler = handler;
        this.delegate = listener;
        // The factory reads taskPool only when it creates an event, by which time the constructor
        // has assigned it, so each event can release itself into this pool.
        this.taskPool = new ObjectPool<>(2, new ObjectFactory<PacketEvent>() {
            @Override
            public PacketEvent create() {
                return new PacketEvent(taskPool, delegate);
            }
        });
    }

    @Override
    public void onSendSuccess(Packet packet) {
        if (handler == null) {
            delegate.onSendSuccess(packet);
            return;
        }
        PacketEvent task = taskPool.acquire();
        task.initSuccess(packet);
        // The looper's thread is checked instead of always posting, so a result raised on the
        // handler thread is delivered inline.
        if (!Thread.currentThread().equals(handler.getLooper().getThread())) {
            handler.post(task);
        } else {
            task.run();
        }
    }

    @SuppressWarnings("all")
    @Override
    public void onSendFail(Packet packet, int code, String msg) {
        if (handler == null) {
            delegate.onSendFail(packet, code, msg);
            return;
        }
        PacketEvent task = taskPool.acquire();
        task.initFail(packet, code, msg);
        if (!Thread.currentThread().equals(handler.getLooper().getThread())) {
            handler.post(task);
        } else {
            task.run();
        }
    }

    /**
     * One reusable result. Its fields are volatile because they are written on the calling thread
     * and read when the handler runs the event.
     */
    public static class PacketEvent implements Runnable, Poolable {
        public final ObjectPool<PacketEvent> pool;
        public final PacketSendListener delegate;
        public volatile int code;
        public volatile Packet packet;
        public volatile String message;
        public volatile boolean success;

        public PacketEvent(ObjectPool<PacketEvent> pool, PacketSendListener delegate) {
            this.success = false;
            this.pool = pool;
            this.delegate = delegate;
        }

        public PacketEvent initFail(Packet packet, int code, String message) {
            this.code = code;
            this.message = message;
            this.packet = packet;
            this.success = false;
            return this;
        }

        public PacketEvent initSuccess(Packet packet) {
            this.code = 0;
            this.message = "";
            this.packet = packet;
            this.success = true;
            return this;
        }

        @Override
        public void recycle() {
            this.packet = null;
            this.code = 0;
            this.message = "";
            this.success = false;
        }

        /**
         * Delivers the stored result, then releases itself. It must not be used after run, as the
         * pool may hand it out again.
         */
        @Override
        public void run() {
            if (success) {
                delegate.onSendSuccess(packet);
            } else {
                delegate.onSendFail(packet, code, message);
            }
            pool.release(this);
        }
    }
}
