package cn.selberix.ieu.rnrp;

/**
 * Hears one real-name / real-person verification: onStart when it begins, onFinish once with its
 * outcome (success flag and the result's code, message and data).
 */
public interface OnRNRPStateChangeListener {

    void onStart();

    void onFinish(boolean success, RespInfo respInfo);
}
