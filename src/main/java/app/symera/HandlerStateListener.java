/*
 * Forwards connection state changes to another ConnectionListener on a Handler's thread. Each
 * change becomes a pooled StateEvent tagged with a state code. The event is always posted, even
 * from the handler thread itself, so it runs after messages already queued. With no handler the
 * delegate is called at once. A static map pairs a listener with its relay through register and
 * getInstance.
 */
package app.symera;

import android.os.Handler;

import app.pool.ObjectFactory;
import app.pool.ObjectPool;
import app.pool.Poolable;
import client.sdk.core.engine.api.listener.connection.ConnectionListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>实现通过Handler做线程切换。</p>
 *
 */
public class HandlerStateListener implements ConnectionListener {
    public final Handler handler;
    public final ConnectionListener delegate;
    public final ObjectPool<StateEvent> taskPool;
    /**
     * Static and shared by every relay; here entries are only added or replaced, and the
     * concurrent map allows lookups from any thread.
     */
    public static final ConcurrentHashMap<ConnectionListener, HandlerStateListener> instances = new ConcurrentHashMap<>();

    public static HandlerStateListener getInstance(ConnectionListener listener) {
        return instances.get(listener);
    }

    /**
     * Registering the same listener again replaces the earlier relay.
     */
    public static void register(ConnectionListener listener, HandlerStateListener instance) {
        instances.put(listener, instance);
    }

    /**
     * @param handler  处理的handler
     * @param delegate 代理的监听器，handler为空使用
     */
    public HandlerStateListener(Handler handler, ConnectionListener delegate) {
        this.handler = handler;
        this.delegate = delegate;
        // create runs only after taskPool has been assigned, so each StateEvent can release itself
        // into this pool.
        this.taskPool = new ObjectPool<>(2, new ObjectFactory<StateEvent>() {
            @Override
            public StateEvent create() {
                return new StateEvent(taskPool, delegate);
            }
        });
    }

    /**
     * Unlike the packet relay, this never runs inline, so the delegate sees onStart only after
     * everything queued before it.
     */
    @Override
    public void onStart() {
        if (handler != null) {
            StateEvent stateEvent = taskPool.acquire();
            stateEvent.setState(StateEvent.START);
            handler.post(stateEvent);
        } else {
            delegate.onStart();
        }
    }

    @Override
    public void onStop() {
        if (handler != null) {
            StateEvent stateEvent = taskPool.acquire();
            stateEvent.setState(StateEvent.STOP);
            handler.post(stateEvent);
        } else {
            delegate.onStop();
        }
    }

    @Override
    public void onConnect() {
        if (handler != null) {
            StateEvent stateEvent = taskPool.acquire();
            stateEvent.setState(StateEvent.CONNECT);
            handler.post(stateEvent);
        } else {
            delegate.onConnect();
        }
    }

    @Override
    public void onDisconnect() {
        if (handler != null) {
            StateEvent stateEvent = taskPool.acquire();
            stateEvent.setState(StateEvent.DISCONNECT);
            handler.post(stateEvent);
        } else {
            delegate.onDisconnect();
        }
    }

    @Override
    public void onKickOff() {
        if (handler != null) {
            StateEvent stateEvent = taskPool.acquire();
            stateEvent.setState(StateEvent.KICKOFF);
            handler.post(stateEvent);
        } else {
            delegate.onKickOff();
        }
    }

    /**
     * <p>状态事件：启动、连接、下线、顶号、停机。</p>
     */
    public static class StateEvent implements Runnable, Poolable {
        /**
         * 0 is the cleared value; it matches no case in run, so a recycled event calls nothing yet
         * is still released.
         */
        public int state = 0;
        static final int START = 1;
        static final int CONNECT = 2;
        static final int DISCONNECT = 3;
        static final int KICKOFF = 4;
        static final int STOP = 5;

        public final ConnectionListener delegate;
        public final ObjectPool<StateEvent> taskPool;

        public StateEvent(ObjectPool<StateEvent> objectPool, ConnectionListener listener) {
            this.taskPool = objectPool;
            this.delegate = listener;
        }

        public void setState(int state) {
            this.state = state;
        }

        @Override
        public void recycle() {
            state = 0;
        }

        @SuppressWarnings("all")
        @Override
        public void run() {
            switch (state) {
                case START: {
                    delegate.onStart();
                    break;
                }
                case STOP: {
                    delegate.onStop();
                    break;
                }
                case CONNECT: {
                    delegate.onConnect();
                    break;
                }
                case DISCONNECT: {
                    delegate.onDisconnect();
                    break;
                }
                case KICKOFF: {
                    delegate.onKickOff();
                    break;
                }
            }
            // Release comes after the delegate returns, so an exception from the delegate skips
            // it.
            taskPool.release(this);
        }
    }

}
