/* Stand-in for the cloud-play SDK (hmcp, not served): the base of the service request managers. It
   keeps the connection data and opens the access link once a query has allowed it. */
package com.privilin.hmcp.business;

import android.content.Context;
import android.os.Bundle;

import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.listeners.OnInitCallBackListener;

import java.util.HashMap;
import java.util.List;

public abstract class HmcpRequestManager {
    public interface OnHmcpSaasRequestListener {
        void onReceiveMetaInfos(int color, HashMap<String, String> metaInfos, List<TipsInfo> tips, List<ResolutionInfo> resolutions, String extra);
    }

    protected final Context mContext;
    protected OnHmcpSaasRequestListener mSaasListener;
    protected OnInitCallBackListener mInitCallBack;
    protected IWebSocket mWebSocketManager;
    protected VolleyManager mVolleyManager;
    protected UserInfo mUserInfo;
    protected String mDeviceId;
    protected String mCloudId;
    protected String mAccessKeyId;
    protected String mCToken;
    protected String mAccessURL;
    protected String mSignature;
    protected String mResolutionID;
    protected boolean isAllowConnect2Access;

    public HmcpRequestManager(Context context, OnHmcpSaasRequestListener saasListener, IWebSocket manager) {
        mContext = context;
        mSaasListener = saasListener;
        mWebSocketManager = manager;
        initData(manager);
    }

    public HmcpRequestManager(Context context, OnHmcpSaasRequestListener saasListener, OnInitCallBackListener initCallBack) {
        mContext = context;
        mSaasListener = saasListener;
        mInitCallBack = initCallBack;
        initData(null);
    }

    public abstract void requestData(Bundle args);

    protected abstract void initData(IWebSocket manager);

    public abstract String getCloudId();

    public abstract void getDeviceId();

    public abstract void getConfigure(String token);

    public abstract void getCloudService(int code, int status);

    public abstract void stopCloudService();

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    /** Opens the access link named by the last query; code 1 reports it open, anything else a failure. */
    public void connect2Access(int index) {
        if (!isAllowConnect2Access || mWebSocketManager == null) {
            return;
        }
        mWebSocketManager.connect(WebSocketManager.WebSocketType.TYPE_ACCESS, mAccessURL);
        if (mWebSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_ACCESS)) {
            notifySaasListenerResponse(1, null);
        } else {
            notifySaasListenerResponse(VolleyManager.SERVICE_UNAVAILABLE, "service unavailable");
        }
    }

    protected void dis2Access() {
        if (mWebSocketManager != null) {
            mWebSocketManager.disconnect(WebSocketManager.WebSocketType.TYPE_ACCESS);
        }
    }

    /** A failed access link is reported to the init callback. */
    protected void notifySaasListenerResponse(int requestCode, String errorMsg) {
        if (mInitCallBack != null) {
            mInitCallBack.fail(errorMsg);
        }
    }
}
