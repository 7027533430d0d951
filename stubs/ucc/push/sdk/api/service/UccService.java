/* Stand-in for the ucc long-link push SDK's client (not served). It keeps the topics' receive listeners and the
 * connection listeners. There is no long-link server here, so no data arrives: connect() starts the link, and with
 * no server to reach the link drops again, which the connection listeners are told; a packet can't be sent. */
package ucc.push.sdk.api.service;

import cn.gardero.im.core.callback.IDataCallback;
import cn.selberix.ucc.core.export.entity.Packet;
import client.sdk.core.engine.api.listener.connection.ConnectionListener;
import client.sdk.core.engine.api.listener.receive.ReceiveListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class UccService {
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final Map<String, ReceiveListener> receiveListeners = new ConcurrentHashMap<>();
    private boolean started;

    UccService() {
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void connect() {
        if (started) {
            return;
        }
        started = true;
        for (ConnectionListener listener : connectionListeners) {
            listener.onStart();
        }
        for (ConnectionListener listener : connectionListeners) {
            listener.onDisconnect();
        }
    }

    public void disconnect() {
        if (!started) {
            return;
        }
        started = false;
        for (ConnectionListener listener : connectionListeners) {
            listener.onStop();
        }
    }

    public void shutdown() {
        disconnect();
        receiveListeners.clear();
        connectionListeners.clear();
    }

    public void registerReceiveListener(String topic, ReceiveListener listener) {
        receiveListeners.put(topic, listener);
    }

    public void unregisterReceiveListener(String topic) {
        receiveListeners.remove(topic);
    }

    /** With no link up, a packet can't be sent: the callback, if any, is told so. */
    public void sendPacket(Packet packet, IDataCallback<Packet> callback) {
        if (callback != null) {
            callback.onError(-1, "no long link to " + packet.topic);
        }
    }
}
