/*
 * Shows a cloud phone's video stream and relays session status and key input through an
 * HmcpRequest. connect() reads the token, phone id, metric periods and orientation from a Bundle,
 * builds the request manager, requests configuration and phone info, and reports "connect". In
 * onSuccess, a "query" result stores stream URLs via playDirectly and opens the access link, while
 * "access_connected_normal" and "connect" each set a flag; refresh is reported once both are set,
 * and disconnect and rePlay clear both flags. Home, menu, back and volume keys go out as
 * "keyDown:code" or "keyUp:code" text on the instance WebSocket whenever a WebSocket manager
 * exists.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.StatusCallbackUtil;
import com.privilin.hmcp.utils.TimeUtil;

import java.util.HashMap;
import java.util.List;

import tv.privilin.ijk.media.player.IMediaPlayer;

/**
 * 显示视频view
 */
public class CloudPhoneVideoView extends HmcpVideoView implements HmcpRequest.ResponseListener, IMediaPlayer.OnPreparedListener {
    public static final String PACKAGE_NAME = "packageName";
    public static final String SCREEN_ORITENTION = "screenOritention";
    public static final String CLOUD_PHONE_NAME = "com.privilin.cloudphone";

    public static final String TOKEN = "token";
    public static final String ACCESS_URL = "accessUrl";
    public static final String INPUT_URL = "inputUrl";
    public static final String VIDEO_URL = "videoUrl";
    public static final String AUDIO_URL = "audioUrl";
    public static final String PHONE_TYPE = "phoneType";
    public static final String ACCESS_KEY_ID = "accessKeyId";
    public static final String PHONE_ID = "phoneId";
    protected int mPhoneType;
    private OnInitCallBackListener mCallBack;
    private String mExtraId;
    private String mPhoneId;
    private final String KEYBOARD_DOWN = "keyDown";
    private final String KEYBOARD_UP = "keyUp";
    private final int KEY_MAP_HOME = 36;
    private final int KEY_MAP_MENU = 16777301;
    private final int KEY_MAP_BACK = 158;

    private final int KEY_MAP_VOLUME_UP = 115;
    private final int KEY_MAP_VOLUME_DOWN = 114;
    private static final String TAG = "CloudPhoneVideoView";
    private boolean connect = false;
    private boolean access = false;
    protected int CLOUD_PHONE_TYPE_PHONE = 1;
    protected int CLOUD_PHONE_TYPE_GUA_JI = 2;

    public CloudPhoneVideoView(Context context) {
        super(context);
        init();
    }

    public CloudPhoneVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CloudPhoneVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void sendRefresh() {
        if (access && connect) {
            refresh();
        }
    }

    /**
     * 设置链接信息
     *
     * @param bundle
     */
    public void connect(Context context, Bundle bundle, OnInitCallBackListener callBackListener) {
        mCallBack = callBackListener;
        this.mToken = bundle.getString(TOKEN);
        this.mPhoneId = bundle.getString(PHONE_ID);
        mExtraId = bundle.getString("extraId");
        mFPSPeriod = bundle.getInt("fpsPeriod");
        mBandWidthPeriod = bundle.getInt("bandWidthPeriod");
        mBandWidthPeak = bundle.getInt("bandWidthPeak");
        mDecodeTimePeriod = bundle.getInt("decodeTimePeriod");
        CountlyUtil.mExtraId = mExtraId;
        ScreenOrientation screenOrientation = (ScreenOrientation) bundle.get(SCREEN_ORITENTION);
        if (screenOrientation != null) {
            mOrientation = screenOrientation;
        }
        /*
         * 生成请求管理类
         */
        mRequestManager = new HmcpRequest(context, null, callBackListener);
        mRequestManager.init(bundle, this, this);
        setManager(mRequestManager);
        //打开本地缓存
        CountlyUtil.openCache();
        CountlyUtil.recordEvent("10012");
        mRequestManager.getConfigure(mToken);
        mRequestManager.getCloudPoneInfo(mToken);
        mRequestManager.notifySaasStatus("connect", mToken);
    }

    public void disconnect() {
        access = false;
        connect = false;
        CountlyUtil.recordEvent("12053", "0");
        if (mRequestManager != null) {
            mRequestManager.notifySaasStatus("disconnect", mToken);
        }
    }

    public String getErrorInfo() {
        String value = "";
        if (mMetaInfos != null) {
            value = mMetaInfos.get("prompt_hmcp_error");
        }
        return value;
    }

    public IWebSocket getWebSocketManager() {
        if (mWebSocketManager == null) {
            mWebSocketManager = new WebSocketManager(getContext());
        }
        return mWebSocketManager;
    }

    public void init() {
        LogUtils.d(TAG, "===init===");
        //设置播放状态
        Constants.PLAY_PREPARE = true;
        mIsFirstGetCloudService = true;
    }

    public void onButtonClick(int id) {
        int keyCode = 0;
        if (id == 3) {
            keyCode = KEY_MAP_HOME;
        } else if (id == 82) {
            keyCode = KEY_MAP_MENU;
        } else if (id == 4) {
            keyCode = KEY_MAP_BACK;
        }
        sendKeyboardEvent(KEYBOARD_DOWN, keyCode);
        sendKeyboardEvent(KEYBOARD_UP, keyCode);
    }

    /**
     * 错误回调方法
     */
    @Override
    public void onFail(String error, String type) {
        LogUtils.e(TAG, type + ", fail: " + error);
        mCallBack.fail(error);
        if (null != mListener) {
            UiMessageSend(StatusCallbackUtil.getCallbackData(100, error));
        } else {
            LogUtils.e(TAG, type + "listener!=null: " + error);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UiMessageSend(StatusCallbackUtil.getCallbackData(101, ""));
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {// 音量键事件
                sendKeyboardEvent(KEYBOARD_DOWN, KEY_MAP_VOLUME_UP);
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                sendKeyboardEvent(KEYBOARD_DOWN, KEY_MAP_VOLUME_DOWN);
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {// 音量键事件
                sendKeyboardEvent(KEYBOARD_UP, KEY_MAP_VOLUME_UP);
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                sendKeyboardEvent(KEYBOARD_UP, KEY_MAP_VOLUME_DOWN);
            }
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        LogUtils.i(TAG, "===onPause====");
        super.onPause();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        LogUtils.i(TAG, "player prepared");
    }

    @Override
    public void onRestart(int index) {
        LogUtils.i(TAG, "===cloudphoneonRestart====" + mToken);

        curConnectState = 0;
        mRequestManager.getCloudPoneInfo(mToken);
        mRequestManager.notifySaasStatus("connect", mToken);
    }

    @Override
    public void onSuccess(Bundle mBundle, String type) {

        if ("configure".equals(type)) {

        } else if ("query".equals(type)) {
            mCallBack.success();
            mBundle.putString(PACKAGE_NAME, CLOUD_PHONE_NAME);
            mBundle.putSerializable(SCREEN_ORITENTION, mOrientation);
            mPhoneType = mBundle.getInt(PHONE_TYPE);
            mBundle.putString(TOKEN, mToken);
            setOnPreparedListener(this);
            playDirectly(mBundle);
            if (mRequestManager != null) {
                mRequestManager.connect2Access(0);
            }

        } else if ("access_connected_normal".equals(type)) {
            access = true;
            sendRefresh();
        } else if ("connect".equals(type)) {
            connect = true;
            sendRefresh();
        } else if ("disconnect".equals(type)) {

        } else if ("refresh".equals(type)) {

        } else if ("release".equals(type)) {

        } else if ("resolution".equals(type)) {

        }
    }

    /**
     * 从bundle读取连接信息并保存播放参数
     */
    public void playDirectly(Bundle mBundle) {
        LogUtils.i(TAG, "===playDirectly====");
        this.mVideoUrl = mBundle.getString(VIDEO_URL);//获取videoUrl
        this.mAudioUrl = mBundle.getString(AUDIO_URL);//获取audioUrl
        this.mVInputUrl = mBundle.getString(INPUT_URL);//获取inputUrl
        this.mOrientation = (ScreenOrientation) mBundle.get(SCREEN_ORITENTION);
        this.mAppName = mBundle.getString(PACKAGE_NAME);
        this.mToken = mBundle.getString(TOKEN);
        setErrorListener();
        this.mCloudId = mBundle.getString(PHONE_ID);
    }


    @Override
    protected void rePlay() {
        if (TextUtils.isEmpty(this.mAppName)) {
            LogUtils.e(TAG, "===rePlay mAppName==null ==");
            return;
        }
        if (null != mWebSocketManager) {
            LogUtils.e(TAG, "===rePlay mWebSocketManager====" +
                    mWebSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_ACCESS) + ":" +
                    mWebSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_INSTANCE));

            resetState();
            access = false;
            connect = false;
            //重置播放状态
            mPlayerState = 0;
            //重置
            isNeedShowSwitchSuccess = false;
            disconnectInput();
            createTimer("CloudPhone rePlay()");

            CountlyUtil.mSEQ++;
            mRequestManager.getCloudPoneInfo(mToken);
            mRequestManager.notifySaasStatus("connect", mToken);

        }

    }

    public void refresh() {
        TimeUtil.RefreshRequst = System.currentTimeMillis();
        if (mRequestManager != null) {
            mRequestManager.notifySaasStatus("refresh", mToken);
        }
    }

    @Override
    public void release() {
        if (mRequestManager != null) {
            mRequestManager.notifySaasStatus("release", mToken);
        }
    }

    public void reportAccessConnected() {
        TimeUtil.ConnectRequst = System.currentTimeMillis();
        if (mRequestManager != null) {
            mRequestManager.notifySaasStatus("connect", mToken);
        }
    }

    @Override
    protected void sendKeyboardEvent(String type, int keycode) {
        if (null != mWebSocketManager) {
            String s = type + ":" + keycode;
            LogUtils.d(TAG, "sendKeyboardEvent---" + s);
            mWebSocketManager.sendTextMessage(WebSocketManager.WebSocketType.TYPE_INSTANCE, s);
        }
    }

    public void setManager(HmcpRequest mRequestManager) {
        this.mRequestManager = mRequestManager;
        this.mRequestManager.setUserInfo(mUserInfo);
    }

    public void setMetaInfos(HashMap<String, String> metaInfos) {
        mMetaInfos = metaInfos;
    }

    public void setResolutionList(List<ResolutionInfo> mResolutionList) {
        if (mResolutionList == null || mResolutionList.size() == 0) {
            return;
        }
        HmcpManager.getInstance().setResolutionDatas(-16711936, mResolutionList);
        ResolutionInfo r = getResolution(mResolutionList, null, null);
        currenteResolutionID = r.id;
        setResolutionList(mResolutionList, currenteResolutionID, false);
    }

    public void setTipsInfo(List<TipsInfo> mTips) {
        mTipsInfo = mTips;
    }

    public void switchResolution(String id) {
        if (mRequestManager != null) {
            mRequestManager.switchResolution(id, mToken);
        }
    }

}
