/* Stand-in for the cloud-play SDK (hmcp, not served): the socket links to a cloud instance. */
package com.privilin.hmcp.business;

public interface IWebSocket {
    void connect(WebSocketManager.WebSocketType type, String url);

    void disconnect(WebSocketManager.WebSocketType type);

    boolean isConnect(WebSocketManager.WebSocketType type);

    void sendTextMessage(WebSocketManager.WebSocketType type, String text);
}
