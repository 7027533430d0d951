/*
 * Connection lifecycle callbacks; PacketReceiver registers for them on its channel and acts only
 * on onStop.
 */
package client.sdk.core.engine.api.listener.connection;

public interface ConnectionListener {
    void onStart();

    void onStop();

    void onConnect();

    void onDisconnect();

    void onKickOff();
}
