/*
 * Wraps the Tencent QQ SDK for login and profile lookup tied to one Activity. login opens the
 * authorization page and passes the caller's listener; the caller then hands the response JSON to
 * initOpenidAndToken, which stores token, expiry and openid on the shared Tencent object.
 * updateUserInfo reads that session and posts a QQsdkAuthResult on EventBus: code 5 with token,
 * openid and profile map on success, 4 when the profile request fails, 2 when there is no valid
 * session or token parsing throws.
 */
package com.gallafen.mall.third.qqsdk;

import android.app.Activity;
import android.text.TextUtils;

import app.common.util.JsonMapUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * describe: QQ的第三方sdk的集成
 */

public class TencentQQSdk {
    // 应用id
    public static final String QQ_SDK_APP_ID = "YOUR_QQ_APP_ID";
    public Tencent mTencent;

    public Activity mContext;

    public TencentQQSdk(Activity activity) {
        this.mContext = activity;
        this.mTencent = Tencent.createInstance(QQ_SDK_APP_ID, mContext);
    }

    /**
     * 初始化token
     *
     * @param response
     */
    public void initOpenidAndToken(JSONObject response) {
        // A missing key makes getString throw, which posts code 2; present but empty values skip
        // the update silently and post nothing.
        try {
            String token = response.getString("access_token");
            String expires = response.getString("expires_in");
            String openId = response.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
            EventBus.getDefault().post(new QQsdkAuthResult(2));
        }
    }

    /**
     * QQ登陆, 出现授权页面
     */
    public void login(IUiListener listener) {
        // mTencent is assigned in the constructor, so this guard only matters if the public field
        // is later cleared.
        if (null != mTencent) {
            mTencent.login(mContext, "all", listener);
        }
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo() {
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new BaseUiListener() {
                @Override
                public void doComplete(int sucess, JSONObject jsonObject) {
                    // Codes 2 and 3 from BaseUiListener (error and cancel) both end up as result
                    // code 4.
                    if (sucess != 1) {
                        EventBus.getDefault().post(new QQsdkAuthResult(4));
                    } else {
                        QQsdkAuthResult result = new QQsdkAuthResult(5);
                        // Token and openid are read back from mTencent at callback time, so they
                        // reflect whatever initOpenidAndToken last stored.
                        result.setAccessToken(mTencent.getAccessToken());
                        result.setOpenId(mTencent.getOpenId());
                        result.setUserInfo(JsonMapUtil.toMap(jsonObject));
                        EventBus.getDefault().post(result);
                    }
                }

            };
            UserInfo info = new UserInfo(mContext, mTencent.getQQToken());
            info.getUserInfo(listener);
        } else {
            EventBus.getDefault().post(new QQsdkAuthResult(2));
        }
    }
}
