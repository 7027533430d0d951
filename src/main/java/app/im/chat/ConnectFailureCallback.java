package app.im.chat;

/** Told by ChatService's connect task when the socket could not be opened (code of IMNetworkErrorCode). */
public interface ConnectFailureCallback {

    void onFailure(String code, Throwable e);
}
