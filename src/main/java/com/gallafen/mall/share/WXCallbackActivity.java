/*
 * Receives WeChat's reply to a share. The WeChat api built in onCreate parses each intent that
 * arrives, at creation or through onNewIntent, and calls back onResp. Only send-message replies
 * become a result code for reportShareResult, and every reply then closes the screen.
 */
package com.gallafen.mall.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat answers a share through: it hands the intent to the WeChat api and reports the outcome of a
 * share (1 shared, 2 cancelled, 0 failed) to reportShareResult, then closes.
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before handleIntent, which closes the screen while wxApi is null.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent handed to this screen.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // An intent the api does not handle gets no callback, so the screen closes here instead.
        if (wxApi == null || !wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other reply types report nothing but still close the screen.
        if (resp != null && resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            int resultCode;
            // For example, ERR_USER_CANCEL gives RESULT_CANCEL, and any code other than OK or
            // cancel gives RESULT_FAIL.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                resultCode = ShareActivity.RESULT_SUCCESS;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                resultCode = ShareActivity.RESULT_CANCEL;
            } else {
                resultCode = ShareActivity.RESULT_FAIL;
            }
            // Every result is reported under the session platform name.
            reportShareResult(ShareContants.PlatForms.NAME_WXSceneSession, resultCode);
        }
        finish();
    }

    /** The outcome of a WeChat share: 1 shared, 2 cancelled, 0 failed. */
    public void reportShareResult(String platform, int resultCode) {
    }
}
