/*
 * Sends the two requests of the change-bind check over Mtop and turns each reply into a listener
 * call. getVerifyCode sends the environment info with app set to 1 and reports whether the server
 * result equals the NEED_CAPTCHA code. doVerify sends the entered code and passes the non-empty
 * result string back as the token. Both take a server error message from the extraErrMsg field of
 * the response data and report system errors with an empty message.
 */
package com.gallafen.mall.member.ui.bindaccountverify;

import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.member.UserLoginContants;
import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.mtop.pojo.CommonResponse;
import com.gallafen.mall.mtop.pojo.account.taobao.MtopJymSendMobileVerifyRequest;
import com.gallafen.mall.mtop.pojo.account.taobao.MtopJymTaobaoTokenVerifyApplyRequest;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class ChangeBindVerifyModel implements ChangeBindVerifyContract$Model{

    public ChangeBindVerifyModel() {
    }

    @Override
    public void getVerifyCode(final String envInfo,final ChangeBindVerifyContract$IVerifyResultListener listener) {
        MtopJymSendMobileVerifyRequest tokenRequest = new MtopJymSendMobileVerifyRequest();
        tokenRequest.setApp(1L);
        tokenRequest.setEnvInfo(envInfo);
        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(tokenRequest, true);
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                CommonResponse response = (CommonResponse) baseOutDo;
                // The code is compared against the result, so a null result is safe. A null
                // response or any other result still counts as success, with needCaptcha false.
                if (response != null && UserLoginContants.LoginStatusEnum.NEED_CAPTCHA.getCode().equals(response.getResult())) {
                    listener.onSuccess(true);
                }else{
                    listener.onSuccess(false);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // Starts empty so onFail gets a non-null string when the response, its data object
                // or the field is absent. optString also gives an empty string for a missing key.
                String extraErrMsg = "";
                if (mtopResponse != null) {
                    JSONObject jsonObject = mtopResponse.getDataJsonObject();
                    if (jsonObject != null) {
                        extraErrMsg = jsonObject.optString("extraErrMsg");
                    }
                }
                listener.onFail(extraErrMsg);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // System errors carry no server message, so the listener receives an empty string.
                listener.onFail("");
            }
        });
        // Replies are parsed as CommonResponse, which is why onSuccess can cast baseOutDo to that
        // type.
        mtopBusiness.startRequest(CommonResponse.class);
    }

    @Override
    public void doVerify(String verifyCode, final ChangeBindVerifyContract$IRequestResultListener listener) {
        MtopJymTaobaoTokenVerifyApplyRequest tokenRequest = new MtopJymTaobaoTokenVerifyApplyRequest();
        // The code is sent as given; an empty or null code is not checked here.
        tokenRequest.setVerificationCode(verifyCode);
        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(tokenRequest, true);
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                CommonResponse response = (CommonResponse) baseOutDo;
                // An empty or missing result is reported as a failed verification rather than as
                // an empty token.
                if (response != null && StringUtils.isNotEmpty(response.getResult())){
                    listener.onSuccess(response.getResult());
                }else{
                    listener.onFail("验证失败");
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                String extraErrMsg = "";
                if (mtopResponse != null) {
                    JSONObject jsonObject = mtopResponse.getDataJsonObject();
                    if (jsonObject != null) {
                        extraErrMsg = jsonObject.optString("extraErrMsg");
                    }
                }
                // The same extraErrMsg extraction as in getVerifyCode, so both requests surface
                // server errors the same way.
                listener.onFail(extraErrMsg);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // As with the first request, system errors pass an empty message.
                listener.onFail("");
            }
        });
        mtopBusiness.startRequest(CommonResponse.class);
    }
}
