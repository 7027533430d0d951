package app.im.listener;

/**
 * Told by the chat connection about its state and the messages pushed to it.
 */
public interface ChatListener {
    /** The chat is authorised and connected. */
    void onSuccess();

    void onFailure(String code);

    /** Messages the server pushed, oldest first. */
    void onReceiveMessage(Object[] messages);

    void onReconnecting();
}
