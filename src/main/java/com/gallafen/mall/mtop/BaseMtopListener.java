/*
 * Shared failure handling for request callbacks, reporting each error to the user as a toast.
 * onFail picks the message from the response's return code, the caller's type and the response
 * data. Subclasses steer it through the two protected flags, both false until a subclass sets
 * them.
 */
package com.gallafen.mall.mtop;

import android.content.Intent;
import android.text.TextUtils;

import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.PageRouter;
import com.gallafen.mall.R;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 功能描述: 基础网络请求回调
 *
 */

public abstract class BaseMtopListener {
    protected boolean mIsNeedToHandleLoginError;
    protected boolean mIsAutoJumpLoginPage;

    public void onFail(int code, MtopResponse response, Object handler, int type) {
        if (response != null) {
            String retCode = response.getRetCode();
            // With mIsNeedToHandleLoginError false, these two session codes skip this branch and
            // are shown like any other error in the last branch.
            if (mIsNeedToHandleLoginError && ("FAIL_SYS_SESSION_EXPIRED".equals(retCode) || "FAIL_BIZ_NO_PRIVILEGE".equals(retCode))) {
                ToastUtil.showToast(JymApplication.getInstance(), "登录态失效，请重新登录");
                // The login page is started from the application context, which is why
                // FLAG_ACTIVITY_NEW_TASK is added.
                if (mIsAutoJumpLoginPage) {
                    // 跳转到登录页面
                    JymApplication.getInstance().startActivity(new Intent(JymApplication.getInstance(), PageRouter.getLOGIN()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }else if("ANDROID_SYS_NETWORK_ERROR".equals(retCode)){
                ToastUtil.showToast(JymApplication.getInstance(), "网络缓慢，请求失败，请重新尝试");
            }
            else {
                // Type 1 shows the server's message, or the system error string when it is empty;
                // other types show extraErrMsg from the response data via handleOnError.
                if (type == 1) {
                    ToastUtil.showToast(JymApplication.getInstance(), !TextUtils.isEmpty(response.getRetMsg()) ? response.getRetMsg() : JymApplication.getInstance().getString(R.string.mtop_system_error));
                } else {
                    handleOnError(response.getDataJsonObject());
                }
            }
        } else {
            // Without a response, type 1 gets the system error string and any other type gets the
            // generic request error string.
            if (type == 1) {
                ToastUtil.showToast(JymApplication.getInstance(), JymApplication.getInstance().getString(R.string.mtop_system_error));
            } else {
                ToastUtil.showToast(JymApplication.getInstance(), JymApplication.getInstance().getString(R.string.mtop_error));
            }
        }
    }

    public static void handleOnError(JSONObject data) {
        String mtopErrorStr;
        mtopErrorStr = JymApplication.getInstance().getString(R.string.mtop_error);
        if (data != null) {
            String errorResID = data.optString("extraErrMsg");
            if (!TextUtils.isEmpty(errorResID)) {
                mtopErrorStr = errorResID;
            }
        }
        ToastUtil.showToast(JymApplication.getInstance(), mtopErrorStr);
    }
    /**
     * optString gives an empty string for a missing key, so a null object, a missing key or an
     * empty value all return the fixed fallback text.
     */
    public static String getExtraErrMsg(JSONObject data){
        String msg  = "";
        if (data != null) {
            String errorResID = data.optString("extraErrMsg");
            if (!TextUtils.isEmpty(errorResID)) {
                msg = errorResID;
            }
        }
        return msg.isEmpty()?"请求异常":msg;
    }


}
