/*
 * Each request method builds a body holding the access key id and a token, sets its URL on the
 * shared VolleyManager and posts it. The callback then checks for a null result and for code 0
 * before it picks onSuccess or ResponseListenerFail. A successful query stores the access URL and
 * signature and allows the access connection. A successful configure merges the response lists
 * into one meta map, which decides whether analytics starts, and successful refreshes and
 * resolution switches restart the stream through the video view. getCloudService sends status 2 to
 * a resolution switch with the stored resolution id and token, and status 1 to a normal access
 * report.
 */
package com.privilin.hmcp.business;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.AndroidInfo;
import com.privilin.hmcp.beans.BaseResult;
import com.privilin.hmcp.beans.CloudPhoneInfo;
import com.privilin.hmcp.beans.CommonMeta;
import com.privilin.hmcp.beans.ConfigureResult;
import com.privilin.hmcp.beans.ConnectResult;
import com.privilin.hmcp.beans.PhoneIdResult;
import com.privilin.hmcp.beans.ResolutionSwitchInfo;
import com.privilin.hmcp.beans.SwitchInfo;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.listeners.OnVolleyListener;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.CryptoUtils;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.TimeUtil;
import com.privilin.hmcp.widgets.CloudPhoneVideoView;

import java.util.HashMap;
import java.util.List;

/**
 * Posts cloud-phone lifecycle calls for mCloudId and reports each outcome to mResponseListener
 * under the action name. Every action has its own analytics events: query records 13002 on
 * request, 13005 on success and 13006 on failure.
 */
public class HmcpRequest extends HmcpRequestManager {
    private static final String TAG = "CloudPhoneRequestManager";
    public static final String CONNECT_API = "connect";
    public static final String DISCONNECT_API = "disconnect";
    public static final String CONFITURE_API = "configure";
    public static final String QUERY_API = "query";
    public static final String RELEASE_API = "release";
    public static final String RERESH_API = "refresh";
    public static final String ACCESS_CONNECTED_NORMAL = "access_connected_normal";
    public static final String RESOLUTION_API = "resolution";

    private String countlyUrl;
    private String countlyAppKey;

    public HmcpRequest(final Context context, final OnHmcpSaasRequestListener hmcpSaasRequestListener, final IWebSocket manager) {
        super(context, hmcpSaasRequestListener, manager);
    }

    @Override
    public void requestData(Bundle args) {

    }

    @Override
    protected void initData(IWebSocket manager) {
        // The device id is copied into CountlyUtil so that analytics events carry the same id.
        mVolleyManager = new VolleyManager(mContext);
        mVolleyManager.setResponseFlag(true);
        mDeviceId = "31234567";
        CountlyUtil.mDeviceID = mDeviceId;
    }

    public HmcpRequest(final Context context, final OnHmcpSaasRequestListener hmcpSaasRequestListener, final OnInitCallBackListener onInitCallBackListener) {
        super(context, hmcpSaasRequestListener, onInitCallBackListener);
    }

    @Override
    public String getCloudId() {
        return mCloudId;
    }

    @Override
    public void getDeviceId() {

    }

    /**
     * Must run before any request. It sets the listener and video view the callbacks use, and it
     * reads the "token" and "phoneId" bundle keys.
     */
    public void init(Bundle bundle, CloudPhoneVideoView deviceVideoView, ResponseListener responseListener) {
        mResponseListener = responseListener;
        mVideoView = deviceVideoView;
        mSaasListener = deviceVideoView;
        mCToken = bundle.getString("token");
        mCloudId = bundle.getString("phoneId");
        mWebSocketManager = mVideoView.getWebSocketManager();
        AndroidInfo info = new AndroidInfo(mContext);
        // Each init starts a new analytics session: a fresh transid and a sequence counter reset
        // to 0.
        CountlyUtil.mTransid = CryptoUtils.md5(info.androidId + System.currentTimeMillis());
        CountlyUtil.mCloudID = mCloudId;
        CountlyUtil.mSEQ = 0;
        ConfigUtil.updateNetInfo(mContext);
    }

    private PhoneIdResult mPhoneInfo;

    public void getCloudPoneInfo(String token) {
        CloudPhoneInfo cloudPhoneInfo = new CloudPhoneInfo();
        cloudPhoneInfo.accessKeyId = mAccessKeyId;
        cloudPhoneInfo.token = token;
        final Bundle args = new Bundle();
        LogUtils.d(TAG, "getCloudPoneInfo---request--->" + mCloudId);
        TimeUtil.CloudPoneInfoRequst = System.currentTimeMillis();

        // The URL is set on the shared VolleyManager right before each post, so every request
        // builds and sets its own URL.
        String url = "https://saas-rel.cloudphone.example/phone//" + mCloudId;
        CountlyUtil.recordEvent("13002");
        mVolleyManager.setURL(url);
        mVolleyManager.postRequest(cloudPhoneInfo, PhoneIdResult.class, new OnVolleyListener() {
            @Override
            public void onSuccess(BaseResult result) {
                if (result != null) {
                    TimeUtil.CloudPoneInfoRespone = System.currentTimeMillis();
                    mPhoneInfo = (PhoneIdResult) result;
                    LogUtils.d(TAG, "getCloudPoneInfo---respone--->" + mPhoneInfo.toString());
                    // accessUrl, signature and isAllowConnect2Access are set before the success
                    // callback, so the listener can already connect to access.
                    if (mPhoneInfo.code == 0) {
                        mAccessURL = mPhoneInfo.accessUrl;
                        mSignature = mPhoneInfo.signature;
                        isAllowConnect2Access = true;
                        args.putString("videoUrl", mPhoneInfo.videoUrl);
                        args.putString("audioUrl", mPhoneInfo.audioUrl);
                        args.putString("inputUrl", mPhoneInfo.inputUrl);
                        args.putString("accessUrl", mPhoneInfo.accessUrl);
                        args.putInt("phoneType", mPhoneInfo.phoneType);
                        CountlyUtil.recordEvent("13005");
                        mResponseListener.onSuccess(args, QUERY_API);
                    } else {
                        LogUtils.e(TAG, "getCloudPoneInfo---respone--->" + mPhoneInfo.msg);
                        ResponseListenerFail(mPhoneInfo.msg, QUERY_API);
                    }
                } else {
                    LogUtils.e(TAG, "getCloudPoneInfo---respone--->" + " result = null");
                    ResponseListenerFail(mContext.getResources().getString(R.string.privilin_hmcp_network_no_data), QUERY_API);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                LogUtils.d(TAG, "getCloudPoneInfo---error--->" + errorMsg);
                ResponseListenerFail(errorMsg, QUERY_API);
            }
        });
    }

    public void switchResolution(String rid, String token) {
        ResolutionSwitchInfo resolutionSwitchInfo = new ResolutionSwitchInfo();
        resolutionSwitchInfo.accessKeyId = mAccessKeyId;
        resolutionSwitchInfo.token = token;
        resolutionSwitchInfo.resolution = rid;
        LogUtils.d(TAG, "switchResolution---request--->" + mCloudId);
        // rid is captured by the callback. On success the video view is told the new resolution
        // before the listener hears of it.
        String url = "https://saas-rel.cloudphone.example/phone//" + mCloudId + "/" + RESOLUTION_API;
        CountlyUtil.recordEvent("13014");
        mVolleyManager.setURL(url);
        mVolleyManager.postRequest(resolutionSwitchInfo, ConnectResult.class, new OnVolleyListener() {
            @Override
            public void onSuccess(BaseResult result) {
                if (result != null) {
                    ConnectResult rusult = (ConnectResult) result;
                    LogUtils.d(TAG, "switchResolution---respone--->" + rusult.toString());
                    if (rusult.code == 0) {
                        mVideoView.onGetCloudServiceSuccess(mCloudId, false, rid);
                        mResponseListener.onSuccess(null, RESOLUTION_API);
                        CountlyUtil.recordEvent("13015");
                    } else {
                        ResponseListenerFail(rusult.msg, RESOLUTION_API);
                    }
                } else {
                    LogUtils.d(TAG, "switchResolution---respone--->" + " result = null");
                    ResponseListenerFail(mContext.getResources().getString(R.string.privilin_hmcp_network_no_data), RESOLUTION_API);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                LogUtils.d(TAG, "switchResolution---error--->" + errorMsg);
                ResponseListenerFail(errorMsg, RESOLUTION_API);
            }
        });
    }


    @Override
    public void getConfigure(String token) {
        // dis2Access runs before the configure request is posted.
        dis2Access();

        final CloudPhoneInfo cloudPhoneInfo = new CloudPhoneInfo();
        cloudPhoneInfo.accessKeyId = mAccessKeyId;
        cloudPhoneInfo.token = token;
        LogUtils.d(TAG, "getConfigure---request--->" + mCloudId);
        TimeUtil.ConfigRequst = System.currentTimeMillis();
        String addUrl = "https://saas-rel.cloudphone.example/phone//" + mCloudId + "/" + CONFITURE_API;
        CountlyUtil.recordEvent("12084");
        mVolleyManager.setURL(addUrl);
        mVolleyManager.postRequest(cloudPhoneInfo, ConfigureResult.class, new OnVolleyListener() {
            @Override
            public void onSuccess(BaseResult result) {
                if (result != null) {
                    ConfigureResult configResult = (ConfigureResult) result;
                    TimeUtil.ConfigRespone = System.currentTimeMillis();
                    if (configResult.code == 0) {
                        List<CommonMeta> setDataInfo = configResult.setDataInfo;
                        List<CommonMeta> interactiveTalkInfo = configResult.interactiveTalkInfo;
                        List<SwitchInfo> switchInfo = configResult.switchInfo;
                        HashMap<String, String> configMetaInfos = null;
                        // interactiveTalkInfo is appended to the response's setDataInfo list.
                        // Later puts win: a switch name overrides a meta key of the same name. If
                        // either list is null, no map is built and the switches are dropped as
                        // well.
                        if (setDataInfo != null && interactiveTalkInfo != null) {
                            setDataInfo.addAll(interactiveTalkInfo);
                            configMetaInfos = new HashMap<>();
                            for (CommonMeta info : setDataInfo) {
                                configMetaInfos.put(info.k, info.v);
                            }
                            if (switchInfo != null) {
                                for (SwitchInfo info : switchInfo) {
                                    configMetaInfos.put(info.name, info.enable);
                                }
                            }
                        }
                        // countlyUrl and countlyAppKey keep values from an earlier configure call
                        // when a key is absent.
                        if (configMetaInfos != null && configMetaInfos.containsKey("data_point_url")) {
                            countlyUrl = configMetaInfos.get("data_point_url");
                        }
                        if (configMetaInfos != null && configMetaInfos.containsKey("data_point_appkey")) {
                            countlyAppKey = configMetaInfos.get("data_point_appkey");
                        }
                        // Analytics only starts when both the URL and the app key are set.
                        // Otherwise its cache is closed.
                        if (TextUtils.isEmpty(countlyUrl) || TextUtils.isEmpty(countlyAppKey)) {
                            CountlyUtil.closeCache();
                        } else {
                            CountlyUtil.init(mContext, countlyUrl, countlyAppKey);
                        }
                        mVideoView.setResolutionList(configResult.resolutionInfo);
                        if (mSaasListener != null) {
                            mSaasListener.onReceiveMetaInfos(-16711936, configMetaInfos, configResult.tipsInfo, configResult.resolutionInfo, null);
                        }
                        CountlyUtil.recordEvent("12080");
                        mResponseListener.onSuccess(null, CONFITURE_API);
                    } else {
                        LogUtils.d(TAG, "getConfigure---respone--->" + configResult.msg);
                        ResponseListenerFail(configResult.msg, CONFITURE_API);
                    }
                } else {
                    LogUtils.d(TAG, "getConfigure---respone--->" + " result = null");
                    ResponseListenerFail(mContext.getResources().getString(R.string.privilin_hmcp_network_no_data), CONFITURE_API);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                LogUtils.d(TAG, "getConfigure---error--->" + errorMsg);
                ResponseListenerFail(errorMsg, CONFITURE_API);
            }
        });
    }

    @Override
    public void getCloudService(int code, int status) {
        LogUtils.d(TAG, "getCloudService---confirm" + code + "--opType--->" + status);
        if (TextUtils.isEmpty(mCloudId)) {
            return;
        }

        if (status == 2) {
            switchResolution(mResolutionID, mCToken);
        } else if (status == 1) {
            mResponseListener.onSuccess(null, ACCESS_CONNECTED_NORMAL);
        }
    }

    @Override
    protected void notifySaasListenerResponse(int requestCode, String errorMsg) {
        // Request code 1 is reported as a normal access connection and timestamped. Every other
        // code keeps the base-class handling.
        if (requestCode == 1) {
            TimeUtil.Access = System.currentTimeMillis();
            mResponseListener.onSuccess(null, ACCESS_CONNECTED_NORMAL);
        } else {
            super.notifySaasListenerResponse(requestCode, errorMsg);
        }

    }

    @Override
    public void stopCloudService() {
        // Disconnect is only posted when a cloud id is known.
        if (!TextUtils.isEmpty(mCloudId)) {
            notifySaasStatus(DISCONNECT_API, mCToken);
        } else {
            LogUtils.d(TAG, "timeframe--stopCloudService--request-->" + "mCloudId isEmpty");
        }
    }

    /**
     * actionAPI is final because the callback uses it to pick the events and name the result.
     * Release records no analytics event.
     */
    public void notifySaasStatus(final String actionAPI, String token) {
        CloudPhoneInfo cloudPhoneInfo = new CloudPhoneInfo();
        cloudPhoneInfo.accessKeyId = mAccessKeyId;
        cloudPhoneInfo.token = token;
        LogUtils.d(TAG, "notifyConnectResult---request--->" + mCloudId);
        String url = "https://saas-rel.cloudphone.example/phone//" + mCloudId + "/" + actionAPI;
        if (CONNECT_API.equals(actionAPI)) {
            CountlyUtil.recordEvent("13003");
        } else if (DISCONNECT_API.equals(actionAPI)) {
            CountlyUtil.recordEvent("13011");
        } else if (RERESH_API.equals(actionAPI)) {
            CountlyUtil.recordEvent("13004");
        } else if (RELEASE_API.equals(actionAPI)) {
        }
        mVolleyManager.setURL(url);
        mVolleyManager.postRequest(cloudPhoneInfo, ConnectResult.class, new OnVolleyListener() {
            @Override
            public void onSuccess(BaseResult result) {
                if (result != null) {
                    ConnectResult rusult = (ConnectResult) result;
                    LogUtils.d(TAG, "notifyConnectResult" + "---respone--->" + rusult.toString() + actionAPI);
                    if (rusult.code == 0) {
                        if (CONNECT_API.equals(actionAPI)) {
                            CountlyUtil.recordEvent("13007");
                        } else if (DISCONNECT_API.equals(actionAPI)) {
                            CountlyUtil.recordEvent("13012");
                        } else if (RERESH_API.equals(actionAPI)) {
                            // A successful refresh restarts the stream through the video view with
                            // an empty resolution id.
                            mVideoView.onGetCloudServiceSuccess(mCloudId, false, "");
                            CountlyUtil.recordEvent("13009");
                        } else if (RELEASE_API.equals(actionAPI)) {
                        }
                        mResponseListener.onSuccess(null, actionAPI);
                    } else {
                        ResponseListenerFail(rusult.msg, actionAPI);
                    }
                } else {
                    LogUtils.d(TAG, "notifyConnectResult" + "---respone--->" + " result = null");
                    ResponseListenerFail(mContext.getResources().getString(R.string.privilin_hmcp_network_no_data), actionAPI);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                LogUtils.d(TAG, "notifyConnectResult---error--->" + errorMsg);
                ResponseListenerFail(errorMsg, actionAPI);
            }
        });
    }

    /**
     * The listener is told first and the failure event is recorded after it. Configure failures
     * record 12081 and resolution failures 13016. Release and unknown actions record nothing.
     */
    private void ResponseListenerFail(String errorMsg, String actionAPI) {
        mResponseListener.onFail(errorMsg, actionAPI);
        if (CONFITURE_API.equals(actionAPI)) {
            CountlyUtil.recordEvent("12081", errorMsg);
        } else if (QUERY_API.equals(actionAPI)) {
            CountlyUtil.recordEvent("13006", errorMsg);
        } else if (CONNECT_API.equals(actionAPI)) {
            CountlyUtil.recordEvent("13008", errorMsg);
        } else if (DISCONNECT_API.equals(actionAPI)) {
            CountlyUtil.recordEvent("13013", errorMsg);
        } else if (RERESH_API.equals(actionAPI)) {
            CountlyUtil.recordEvent("13010", errorMsg);
        } else if (RELEASE_API.equals(actionAPI)) {
        } else if (RESOLUTION_API.equals(actionAPI)) {
            CountlyUtil.recordEvent("13016", errorMsg);
        }
    }


    public interface ResponseListener {
        void onSuccess(Bundle bundle, String actionAPI);

        void onFail(String errorMsg, String actionAPI);
    }

    private ResponseListener mResponseListener;
    private CloudPhoneVideoView mVideoView;


}
