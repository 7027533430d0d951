/*
 * Per-topic sink: PacketReceiver passes it request payloads with their session id, or plain data
 * payloads.
 */
package client.sdk.core.engine.api.listener.receive;

public interface ReceiveListener {
    void onReceiveReq(String sessionId, byte[] data);

    void onReceiveData(byte[] data);
}
