/*
 * Sends a verification result, made of biz content and a sign, to the backend as an Mtop request.
 * When the server answers with result "true", the app sends a broadcast with the refresh-userinfo
 * action so that receivers can reload user info. Every other outcome is dropped without a
 * callback.
 */
package com.gallafen.mall.user;

import android.content.Intent;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.mtop.pojo.CommonResponse;
import com.gallafen.mall.mtop.pojo.cert.MtopJymCreditZhimaVerifyResultRequest;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class ZhimaAuthModel {

    public static void uploadAuthResult(String bizContent, String sign) {
        MtopJymCreditZhimaVerifyResultRequest resultRequest = new MtopJymCreditZhimaVerifyResultRequest();
        resultRequest.setBizContent(bizContent);
        resultRequest.setSign(sign);
        MtopBusiness business = MtopManager.getMtopBusiness(resultRequest, true);
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The cast relies on the output class being CommonResponse, which is the class
                // given to startRequest below.
                CommonResponse response = (CommonResponse) baseOutDo;
                LogUtil.d("ZhimaAuthModel", "uploadAuthResult:" + (response != null ? response.getResult() : null));
                // Only the exact string "true" triggers the broadcast; any other value, or a null
                // response, does nothing beyond the log line.
                if (response != null && "true".equals(response.getResult())) {
                    Intent intent = new Intent("com.jymao.action.refresh.userinfo");
                    JymApplication.getInstance().sendBroadcast(intent);
                }
            }

            // Errors and system errors are ignored, so the caller gets no signal that the upload
            // failed.
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {

            }
        });
        // The listener is attached before startRequest so that the response reaches it.
        business.startRequest(CommonResponse.class);
    }
}
