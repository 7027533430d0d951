package cn.selberix.ieu.rnrp.jsbridge;

/**
 * Outcome of an internal step (syncing a verification result): code "SUCCESS" or an error code,
 * with its message.
 */
public interface IInternalCallback {

    void onDataCallback(String code, String message);
}
