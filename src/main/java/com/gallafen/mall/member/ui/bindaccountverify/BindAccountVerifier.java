package com.gallafen.mall.member.ui.bindaccountverify;

import com.gallafen.arch.netadapter.chain.ChainCallback;
import com.gallafen.arch.netadapter.retrofit.base.Response;
import com.gallafen.common.mtop.ApiServiceManager;
import com.gallafen.mall.member.bind.BindTaobaoApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for the token a Taobao account binding goes on with (the phone's verification
 * code, when one was typed); the callback hears of it on the main thread.
 */
public class BindAccountVerifier {

    public void verify(BindVerifyCallback callback) {
        verify(null, callback);
    }

    public void verify(String verificationCode, final BindVerifyCallback callback) {
        Map<String, String> data = new HashMap<>();
        if (verificationCode != null) {
            data.put("verificationCode", verificationCode);
        }
        ApiServiceManager.INSTANCE.getService(BindTaobaoApi.class).taobaoTokenVerifyApplyRequest(data)
                .enqueue(new ChainCallback<String>() {
                    @Override
                    public void onFinish(Response<String> response) {
                        if (response.isSuccess() && response.getData() != null) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFail(response.getMessage());
                        }
                    }
                });
    }
}
