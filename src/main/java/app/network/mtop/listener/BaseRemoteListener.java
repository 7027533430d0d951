package app.network.mtop.listener;

import android.text.TextUtils;

import app.util.ToastUtils;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Base of the mtop listeners: a failed call shows the server's message as a toast, unless the
 * listener was made without toast or silent.
 */
public abstract class BaseRemoteListener {
    private final boolean toast;
    private final boolean silent;

    public BaseRemoteListener() {
        this(true, false);
    }

    public BaseRemoteListener(boolean silent) {
        this(true, silent);
    }

    public BaseRemoteListener(boolean toast, boolean silent) {
        this.toast = toast;
        this.silent = silent;
    }

    /**
     * @param type 1 for a system error, 2 for a business error
     */
    public void onFail(int what, MtopResponse mtopResponse, Object context, int type) {
        if (toast && !silent && mtopResponse != null && !TextUtils.isEmpty(mtopResponse.getRetMsg())) {
            ToastUtils.showToast(mtopResponse.getRetMsg());
        }
    }
}
