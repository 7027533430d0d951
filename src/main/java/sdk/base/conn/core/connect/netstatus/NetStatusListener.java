package sdk.base.conn.core.connect.netstatus;

/**
 * Told when the device's network comes up or goes down.
 */
public interface NetStatusListener {

    void onConnected();

    void onDisconnected();
}
