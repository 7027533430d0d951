/*
 * Runs on a new thread started by connectServer, asking the ChatService's reactor to connect to
 * host and port. It hands the result to a ConnectResultHandler along with the failure callback,
 * handler and timeout task that handler uses.
 */
package app.im.chat;

import android.os.Handler;

import java.net.InetSocketAddress;

public class ConnectTask implements Runnable{
    public final ChatService chatService;
    public final String host;
    public final int port;
    public final ConnectFailureCallback callback;
    public final Handler handler;
    public final Runnable timeoutTask;

    public ConnectTask(ChatService chatService, String host, int port, ConnectFailureCallback callback, Handler handler, Runnable timeoutTask) {
        this.chatService = chatService;
        this.host = host;
        this.port = port;
        this.callback = callback;
        this.handler = handler;
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void run() {
        chatService.asyncServer.connectSocket(new InetSocketAddress(host, port), new ConnectResultHandler(this));
    }
}
