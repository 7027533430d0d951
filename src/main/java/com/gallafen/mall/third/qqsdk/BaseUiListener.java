/*
 * Collapses the three QQ IUiListener callbacks into one doComplete(code, json) hook for
 * subclasses: 1 for a non-empty JSON response, 2 for error, null or empty response, 3 for cancel.
 */
package com.gallafen.mall.third.qqsdk;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class BaseUiListener implements IUiListener {

    @Override
    public void onCancel() {
        doComplete(3, null);
    }

    @Override
    public void onComplete(Object response) {
        if (null == response) {
            doComplete(2, null);
            return;
        }
        // A response that is not a JSONObject throws ClassCastException here instead of reaching
        // doComplete.
        JSONObject jsonResponse = (JSONObject) response;
        if (null != jsonResponse && jsonResponse.length() == 0) {
            doComplete(2, null);
            return;
        }
        doComplete(1, jsonResponse);
    }

    @Override
    public void onError(UiError e) {
        doComplete(2, null);
    }

    /**
     * Does nothing by default; subclasses override it to act on the outcome code.
     */
    protected void doComplete(int sucess, JSONObject jsonObject) {
    }
}
