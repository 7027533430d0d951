package cn.selberix.ieu.rnrp;

/**
 * Result of a real-name query: whether it succeeded, its code and message, and its data (on
 * failure some callers put the error code there).
 */
public interface QueryDataCallback {

    void onResponse(boolean success, int code, String msg, String data);
}
