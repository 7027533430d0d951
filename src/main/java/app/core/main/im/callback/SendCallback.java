package app.core.main.im.callback;

import app.im.listener.ResponseCallback;

/**
 * How sending a chat message ended: the chat service's response callback, under the name the native
 * chat page's send callbacks use.
 */
public interface SendCallback extends ResponseCallback {
}
