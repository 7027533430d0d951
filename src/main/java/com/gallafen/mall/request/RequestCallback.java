package com.gallafen.mall.request;

import android.text.TextUtils;

import com.gallafen.mall.mtop.BaseMtopIRemoteListener;

import app.util.ToastUtils;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Listener of one community request: success through onSuccess; system errors (level 1) and
 * business errors (level 2) through handleFailure, which by default shows the answer's message.
 */
public abstract class RequestCallback extends BaseMtopIRemoteListener {
    /** null: toast as the constructor says; else toast only when true. */
    private Boolean showErrorToast;

    public RequestCallback() {
        super();
    }

    public RequestCallback(boolean toast, boolean silent) {
        super(toast, silent);
    }

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    @Override
    public void onFail(int what, MtopResponse mtopResponse, Object context, int type) {
        handleFailure(what, mtopResponse, context, type);
    }

    public void handleFailure(int source, MtopResponse response, Object errorResult, int level) {
        if (showErrorToast == null) {
            super.onFail(source, response, errorResult, level);
        } else if (showErrorToast && response != null && !TextUtils.isEmpty(response.getRetMsg())) {
            ToastUtils.showToast(response.getRetMsg());
        }
    }
}
