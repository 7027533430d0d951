/*
 * Extends the shared share screen with two behaviours: answering a pending JavaScript share
 * request and creating a share password. callbackName and pendingCallback are public statics that
 * must be set before a share. onPlatformShare reports each platform result to statistics, answers
 * that pending callback once, then clears it. createSharePassword sends an Mtop request with the
 * share title and target URL. copyPassword then decodes the returned password, saves it to
 * preferences and the clipboard, and tells the listener.
 */
package com.gallafen.mall.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.gallafen.commonlibrary.jsbridge.JSNativeResult;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import app.jsbridge.share.JsCallback;
import com.gallafen.mall.common.stat.PageTracker;
import com.gallafen.mall.utils.NewPreferencesUtils;
import com.gallafen.mall.network.MtopCallback;
import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.mtop.pojo.CommonResponse;
import com.gallafen.mall.mtop.pojo.share.CreateSharePwdBean;
import com.gallafen.mall.mtop.pojo.share.MtopSharePasswordCreateRequest;
import com.gallafen.mall.share.ShareActivity;
import com.gallafen.share.api.ShareBean;
import com.gallafen.mall.share.ShareListener;

import java.util.HashMap;
import java.util.Map;

import com.taobao.tao.remotebusiness.MtopBusiness;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MyShareActivity extends ShareActivity {
    @Override
    public void onPlatformShare(String platform, int result) {
        LogClient.uploadStatistics(JymApplication.getAppContext(), LogClient.MODULE_DEFAULT, "share_button_click", "" + platform, "", "" + result);
        LogUtil.d("shareClick", "platform_" + platform + "_reslut_" + result);

        // 此次分享由 js 发出，且不是复制链接，则回调 js
        if (pendingCallback != null && !TextUtils.isEmpty(callbackName)
                && !"CopyUrl".equals(platform)) {
            LogUtil.d("shareClick", "callBack = " + callbackName);
            JSNativeResult callbackResult = new JSNativeResult();
            // Only a result of 1 counts as success, and any other value reports false.
            callbackResult.setSuccess(result == 1);
            Map res = new HashMap();
            res.put("platform", platform);
            callbackResult.setData(res);
            pendingCallback.callBack(callbackName, callbackResult);
            // Both statics are cleared so the same request is never answered twice.
            pendingCallback = null;
            callbackName = null;
        }
        PageTracker.trackPage(MyShareActivity.class.getSimpleName(), "");
    }

    @Override
    public void createSharePassword(ShareBean data, final ShareListener callback) {
        // Without a target URL, the user only sees a failure toast and the listener is never
        // called.
        if (data == null || ObjectUtils.isEmptyStr(data.getTargetUrl())) {
            ToastUtil.showToast(MyShareActivity.this, MyShareActivity.this.getResources().getString(R.string.str_create_pwd_fail));
            return;
        }
        MtopSharePasswordCreateRequest mtopSharePasswordCreateRequest = new MtopSharePasswordCreateRequest();
        mtopSharePasswordCreateRequest.setBizScene("common");
        mtopSharePasswordCreateRequest.setTitle(data.getTitle());
        mtopSharePasswordCreateRequest.setTargetUrl(data.getTargetUrl());

        MtopBusiness mtopCall = MtopManager.getMtopBusiness(mtopSharePasswordCreateRequest, false);
        mtopCall.registerListener(new MtopCallback() {
            @Override
            public void onSuccess(int id, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The cast relies on startRequest being given CommonResponse.class.
                CommonResponse responseData = (CommonResponse) baseOutDo;
                if (responseData == null || !StringUtils.isNotEmpty(responseData.getResult())) {
                    ToastUtil.showToast(MyShareActivity.this, MyShareActivity.this.getResources().getString(R.string.str_create_pwd_fail));
                    return;
                }
                // The result string holds JSON that maps onto CreateSharePwdBean.
                CreateSharePwdBean createSharePwdBean = new com.google.gson.Gson().fromJson(responseData.getResult(), CreateSharePwdBean.class);
                copyPassword(createSharePwdBean, callback);
            }
        });
        mtopCall.startRequest(CommonResponse.class);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void copyPassword(CreateSharePwdBean data, ShareListener callback) {
        if (data == null || ObjectUtils.isEmptyStr(data.getContent())) {
            ToastUtil.showToast(MyShareActivity.this, MyShareActivity.this.getResources().getString(R.string.str_create_pwd_fail));
            return;
        }
        LogUtil.d("james", "copyPassword content:" + data.getContent());
        // The content is also saved in preferences under key_copy_pwd, before it is copied to the
        // clipboard.
        NewPreferencesUtils.putString("key_copy_pwd", data.getContent());
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", data.getContent());
        clipboardManager.setPrimaryClip(clip);
        // The listener is told only after a successful copy, with "kouling" as the platform tag.
        callback.onComplete("kouling", null);
    }

    /**
     * Static so that whoever opens this screen can leave a JS callback to be answered after the
     * share.
     */
    public static String callbackName;
    public static JsCallback pendingCallback;
}
