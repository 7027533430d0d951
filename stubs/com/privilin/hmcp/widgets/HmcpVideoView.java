/* Stand-in for the cloud-play SDK (hmcp, not served): the video view of a cloud instance, a plain
   FrameLayout that decodes no stream. It keeps the connection state the subclasses read and write,
   and reports to the HmcpPlayerListener that hosts it (the activity whose context it was made with). */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmcpPlayerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.privilin.ijk.media.player.IMediaPlayer;

public abstract class HmcpVideoView extends FrameLayout implements HmcpRequestManager.OnHmcpSaasRequestListener {
    protected HmcpPlayerListener mListener;
    protected HmcpRequest mRequestManager;
    protected WebSocketManager mWebSocketManager;
    protected IMediaPlayer.OnPreparedListener mPreparedListener;
    protected UserInfo mUserInfo;
    protected HashMap<String, String> mMetaInfos;
    protected List<TipsInfo> mTipsInfo;
    protected List<ResolutionInfo> mResolutionList = new ArrayList<>();
    protected ScreenOrientation mOrientation = ScreenOrientation.LANDSCAPE;
    protected String mToken;
    protected String mCloudId;
    protected String mAppName;
    protected String mVideoUrl;
    protected String mAudioUrl;
    protected String mVInputUrl;
    protected String currenteResolutionID;
    protected int mFPSPeriod;
    protected int mBandWidthPeriod;
    protected int mBandWidthPeak;
    protected int mDecodeTimePeriod;
    protected int curConnectState;
    /** 0 while not playing, 1 once the instance's stream is ready. */
    protected int mPlayerState;
    protected boolean mIsFirstGetCloudService;
    protected boolean isNeedShowSwitchSuccess;

    public HmcpVideoView(Context context) {
        this(context, null);
    }

    public HmcpVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HmcpVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context instanceof HmcpPlayerListener) {
            mListener = (HmcpPlayerListener) context;
        }
    }

    protected abstract void rePlay();

    public abstract void release();

    protected abstract void sendKeyboardEvent(String type, int keycode);

    public abstract void onRestart(int index);

    /** Sends a status message (JSON from StatusCallbackUtil) to the listener. */
    protected void UiMessageSend(String statusJson) {
        if (mListener != null) {
            mListener.HmcpPlayerStatusCallback(statusJson);
        }
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        if (mRequestManager != null) {
            mRequestManager.setUserInfo(userInfo);
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    /** The player error listener belongs to a decoder, which the stand-in does not have. */
    protected void setErrorListener() {
    }

    /** The stand-in keeps no reconnection watchdog: the service is never reached. */
    protected void createTimer(String reason) {
    }

    protected void resetState() {
        curConnectState = 0;
        mPlayerState = 0;
    }

    protected void disconnectInput() {
        if (mWebSocketManager != null) {
            mWebSocketManager.disconnect(WebSocketManager.WebSocketType.TYPE_INSTANCE);
        }
    }

    /** The resolution with the given id, else the one with the given name, else the first. */
    protected ResolutionInfo getResolution(List<ResolutionInfo> resolutions, String id, String name) {
        for (ResolutionInfo r : resolutions) {
            if (id != null && id.equals(r.id)) return r;
        }
        for (ResolutionInfo r : resolutions) {
            if (name != null && name.equals(r.name)) return r;
        }
        return resolutions.get(0);
    }

    protected void setResolutionList(List<ResolutionInfo> resolutions, String currentId, boolean notify) {
        mResolutionList = new ArrayList<>(resolutions);
        currenteResolutionID = currentId;
    }

    public void onSwitchResolution(int level, ResolutionInfo resolution, int bitRate) {
        if (resolution != null && mRequestManager != null) {
            mRequestManager.switchResolution(resolution.id, mToken);
        }
    }

    /** The instance's stream is ready: the view counts as playing and tells its listeners. */
    public void onGetCloudServiceSuccess(String cloudId, boolean firstTime, String resolutionId) {
        mCloudId = cloudId;
        if (!TextUtils.isEmpty(resolutionId)) {
            currenteResolutionID = resolutionId;
        }
        mPlayerState = 1;
        if (mPreparedListener != null) {
            mPreparedListener.onPrepared(null);
        }
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onReceiveMetaInfos(int color, HashMap<String, String> metaInfos, List<TipsInfo> tips, List<ResolutionInfo> resolutions, String extra) {
        mMetaInfos = metaInfos;
        mTipsInfo = tips;
    }

    /** Network latency of the stream in ms; -1 while nothing is measured (no stream here). */
    public long getVideoLatency() {
        return -1;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        release();
        if (mWebSocketManager != null) {
            mWebSocketManager.disconnect(WebSocketManager.WebSocketType.TYPE_ACCESS);
            mWebSocketManager.disconnect(WebSocketManager.WebSocketType.TYPE_INSTANCE);
        }
    }
}
