package com.taobao.taolive.sdk.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.taolive.sdk.abtest.IABTestAdapter;
import com.taobao.taolive.sdk.adapter.cache.ITLiveCacheAdapter;
import com.taobao.taolive.sdk.adapter.config.ILiveConfig;
import com.taobao.taolive.sdk.adapter.functionswitch.AliLiveDefaultFunctionSwitch;
import com.taobao.taolive.sdk.adapter.functionswitch.IAliLiveFunctionSwitch;
import com.taobao.taolive.sdk.adapter.global.IApplication;
import com.taobao.taolive.sdk.adapter.imageload.ITLiveImageLoader;
import com.taobao.taolive.sdk.adapter.log.ITLogAdapter;
import com.taobao.taolive.sdk.adapter.login.ILoginAdapter;
import com.taobao.taolive.sdk.adapter.message.IAccsAdapter;
import com.taobao.taolive.sdk.adapter.message.IMsgServiceFactory;
import com.taobao.taolive.sdk.adapter.message.ITLiveMsgService;
import com.taobao.taolive.sdk.adapter.nav.INavAdapter;
import com.taobao.taolive.sdk.adapter.network.IDownloadAdapter;
import com.taobao.taolive.sdk.adapter.network.INetworkAdapter;
import com.taobao.taolive.sdk.adapter.share.IShareAdapter;
import com.taobao.taolive.sdk.adapter.subscribe.ISubScribeAdapter;
import com.taobao.taolive.sdk.adapter.upload.IUploadAdapter;
import com.taobao.taolive.sdk.adapter.ut.IAppMonitor;
import com.taobao.taolive.sdk.adapter.ut.IUTAdapter;
import com.taobao.taolive.sdk.device.IDeviceInfo;
import com.taobao.taolive.sdk.net.DefaultDownloadAdapter;
import com.taobao.taolive.sdk.ui.media.IMediaPlayer;
import com.taobao.taolive.sdk.ui.media.IMediaPlayerCreator;
import com.taobao.taolive.sdk.utils.AndroidUtils;
import com.taobao.taolive.sdk.utils.ITimestampSynchronizer;
import com.taobao.taolive.sdk.utils.IUTDevice;

import java.util.Map;

/**
 * 注意：所有的接入都放这里
 */
public final class TLiveAdapter {

    public static TLiveAdapter mInstance = null;
    public IAppMonitor appMonitor;// 监控
    public IApplication sApplicationAdapter;// 业务全局变量

    public ITimestampSynchronizer sTimestampSynchronizer;// 时间服务

    public IUTAdapter sUTAdapter = null;// UT业务标
    public IUTDevice sUTDeviceAdapter;// UtDid
    public IDeviceInfo mDeviceInfo;// DeviceInfo
    public ITLiveImageLoader imageLoader;// 图片加载库
    public IShareAdapter iShareAdapter;// 分享
    public ISubScribeAdapter subscribeAdapter;// 消息订阅事件
    public IMediaPlayerCreator mediaPlayerCreator;// 创建播放器
    public IMediaPlayer mediaPlayer;// 一些播放接口
    public IAccsAdapter mIAccsAdapter;// 变量传递，全网推，专网推
    public IMsgServiceFactory liveMsgServiceFactory;// 创建消息通道的基础类，需要实现
    public ITLiveMsgService liveMsgService;// 消息通道
    public ITLiveMsgService powerMsgAdapter;// PowsMsg通道
    public ILoginAdapter iLoginAdapter;// 登录接口
    public INetworkAdapter networkAdapter;// 网络请求
    public INavAdapter navAdapter;// 路由
    public IUploadAdapter uploadAdapter;// 上传图片
    public IDownloadAdapter iDownloadAdapter;// 下载图片
    public ITLiveCacheAdapter cacheAdapter;// Live内部缓存
    public ITLogAdapter itLogAdapter;// 日志打印
    public ILiveConfig liveConfig;// 配置工具
    public IAliLiveFunctionSwitch aliLiveFunctionSwitch;
    public IABTestAdapter abTestAdapter; //ABTest

    /**
     * Created on the first call and kept after that; the constructor is public, so an object made
     * with new is separate from this shared one.
     */
    public static synchronized TLiveAdapter getInstance() {
        if (mInstance == null) {
            synchronized (TLiveAdapter.class) {
                mInstance = new TLiveAdapter();
            }
        }
        return mInstance;
    }

    /**
     * A default switch is installed so that isSupportFunction has a map to read before the host
     * app sets its own.
     */
    public TLiveAdapter() {
        aliLiveFunctionSwitch = new AliLiveDefaultFunctionSwitch();
    }


    public IAliLiveFunctionSwitch getAliLiveFunctionSwitch() {
        return aliLiveFunctionSwitch;
    }

    /**
     * Passing null is accepted; isSupportFunction then reports every feature as supported.
     */
    public void setAliLiveFunctionSwitch(IAliLiveFunctionSwitch switchAdapter) {
        this.aliLiveFunctionSwitch = switchAdapter;
    }


    //ab测
    public void setAbTestAdapter(IABTestAdapter abTestAdapter) {
        this.abTestAdapter = abTestAdapter;
    }

    /**
     * If nothing was set, a do-nothing adapter is stored and returned, so this getter never
     * returns null: activate gives null and both activateServer calls do nothing.
     */
    public IABTestAdapter getAbTestAdapter() {
        if (abTestAdapter == null) {
            abTestAdapter = new IABTestAdapter() {
                @Override
                public String activate(String s, String s1, String s2, String s3) {
                    return null;
                }

                @Override
                public void activateServer(String s, Object o) {
                }

                @Override
                public void activateServer(String s, Map<String, Object> map, Object o) {
                }
            };
        }
        return abTestAdapter;
    }

    /**
     * 判断是否支持某个功能
     */
    public boolean isSupportFunction(String function) {
        // A feature counts as supported unless it is listed: an empty name, a missing switch, a
        // missing map or an absent key all return true. This reads the switch of the shared
        // instance, not of this object. With the default switch, "isTBLiveAPP" gives false and any
        // other name gives true.
        if (TextUtils.isEmpty(function) || TLiveAdapter.getInstance().getAliLiveFunctionSwitch() == null || TLiveAdapter.getInstance().getAliLiveFunctionSwitch().getFunctionMap() == null || !TLiveAdapter.getInstance().getAliLiveFunctionSwitch().getFunctionMap().containsKey(function)) {
            return true;
        }
        // Only an explicit entry in the map can turn a feature off.
        return TLiveAdapter.getInstance().getAliLiveFunctionSwitch().getFunctionMap().get(function);
    }


    /**
     * 自定义Application
     */
    public void setApplicationAdapter(IApplication iApplication) {
        sApplicationAdapter = iApplication;
    }


    public IApplication getApplicationAdapter() {
        return sApplicationAdapter;
    }


    public void setIAccsAdapter(IAccsAdapter iAccsAdapter) {
        mIAccsAdapter = iAccsAdapter;
    }

    public IAccsAdapter getIAccsAdapter() {
        return mIAccsAdapter;
    }

    /**
     * 对time参数做修正
     *
     * @param iSynchronizer time
     */
    public void setTimestampSynchronizer(ITimestampSynchronizer iSynchronizer) {
        sTimestampSynchronizer = iSynchronizer;
    }

    /**
     * 获取时间服务
     *
     * @return ITimestampSynchronizer
     */
    public ITimestampSynchronizer getTimestampSynchronizer() {
        return sTimestampSynchronizer;
    }

    public void setCacheAdapter(ITLiveCacheAdapter cacheAdapter) {
        this.cacheAdapter = cacheAdapter;
    }

    public ITLiveCacheAdapter getCacheAdapter() {
        return cacheAdapter;
    }


    /**
     * 设置UT后台
     *
     * @param newAdapter newAdapter
     */
    public void setUTAdapter(IUTAdapter newAdapter) {
        sUTAdapter = newAdapter;
    }


    public IUTAdapter getUTAdapter() {
        return sUTAdapter;
    }

    /**
     * 设置applog did
     *
     * @param utdid uttid
     */
    public void setUTDeviceAdapter(IUTDevice utdid) {
        sUTDeviceAdapter = utdid;
    }

    public IUTDevice getUTDeviceAdapter() {
        return sUTDeviceAdapter;
    }


    public void setDeviceInfo(IDeviceInfo iDeviceInfo) {
        mDeviceInfo = iDeviceInfo;
    }

    public IDeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    /**
     * 设置UT监控后台
     *
     * @param newAdapter newAdapter
     */
    public void setAppMonitor(IAppMonitor newAdapter) {
        appMonitor = newAdapter;
    }


    public IAppMonitor getAppMonitor() {
        return appMonitor;
    }


    public void setImageLoader(ITLiveImageLoader imgLoader) {
        imageLoader = imgLoader;
    }

    public ITLiveImageLoader getImageLoader() {
        return imageLoader;
    }


    public void setShareAdapter(IShareAdapter shareAdapter) {
        iShareAdapter = shareAdapter;
    }

    public IShareAdapter getShareAdapter() {
        return iShareAdapter;
    }

    public void setSubscribeAdapter(ISubScribeAdapter subScribeAdapter) {
        subscribeAdapter = subScribeAdapter;
    }

    public ISubScribeAdapter getSubscribeAdapter() {
        return subscribeAdapter;
    }


    public void setMediaPlayerCreator(IMediaPlayerCreator mediaPlayerCreator) {
        this.mediaPlayerCreator = mediaPlayerCreator;
    }

    public IMediaPlayerCreator getMediaPlayerCreator() {
        return mediaPlayerCreator;
    }

    public void setMediaPlayer(IMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }


    /**
     * This stores only the factory. The service built from it is cached on the first
     * getLiveMsgService call, so a factory set after that call has no effect.
     */
    public void setLiveMsgService(IMsgServiceFactory msgServiceFactory) {
        liveMsgServiceFactory = msgServiceFactory;
    }

    /**
     * The factory must be set before the first call; the service it builds is then kept and
     * returned on every later call.
     */
    public ITLiveMsgService getLiveMsgService() {
        if(liveMsgService == null){
            liveMsgService = liveMsgServiceFactory.constructor();
        }
        return liveMsgService;
    }

    public void setPowerMsgAdapter(ITLiveMsgService msgAdapter) {
        powerMsgAdapter = msgAdapter;
    }

    public ITLiveMsgService getPowerMsgAdapter() {
        return powerMsgAdapter;
    }


    public void setLoginAdapter(ILoginAdapter iLoginAdapter) {
        this.iLoginAdapter = iLoginAdapter;
    }

    public ILoginAdapter getLoginAdapter() {
        return iLoginAdapter;
    }

    public void setNetworkAdapter(INetworkAdapter iNetworkAdapter) {
        networkAdapter = iNetworkAdapter;
    }

    public INetworkAdapter getNetworkAdapter() {
        return networkAdapter;
    }

    public void setNavAdapter(INavAdapter navAdapter) {
        this.navAdapter = navAdapter;
    }

    public INavAdapter getNavAdapter() {
        return navAdapter;
    }

    public void setUploadAdapter(IUploadAdapter uploadAdapter) {
        this.uploadAdapter = uploadAdapter;
    }

    public IUploadAdapter getUploadAdapter() {
        return uploadAdapter;
    }

    public void setDownloadAdapter(IDownloadAdapter downloadAdapter) {
        this.iDownloadAdapter = downloadAdapter;
    }

    /**
     * Falls back to a DefaultDownloadAdapter, created once and kept, when the host app has not set
     * one.
     */
    public IDownloadAdapter getDownloadAdapter() {
        if (iDownloadAdapter == null) {
            iDownloadAdapter = new DefaultDownloadAdapter();
        }
        return iDownloadAdapter;
    }

    public void setLiveConfig(ILiveConfig liveConfig) {
        this.liveConfig = liveConfig;
    }

    public ILiveConfig getLiveConfig() {
        return liveConfig;
    }

    public void setTLogAdapter(ITLogAdapter tLogAdapter) {
        this.itLogAdapter = tLogAdapter;
    }

    /**
     * If no log adapter was set, a fallback that writes to the Android log is created once and
     * kept.
     */
    public ITLogAdapter getTLogAdapter() {
        if (itLogAdapter == null) {
            itLogAdapter = new ITLogAdapter() {

                @Override
                public void logv(String key, Object obj) {
                    // Verbose, info, debug and warning output appear only when the application
                    // adapter is set and the app is a debug build; the check runs on every call,
                    // so output starts once the application adapter is set.
                    if (getApplicationAdapter() != null && AndroidUtils.isApkInDebug(getApplicationAdapter().getApplication())) {
                        // Each object is turned into JSON text before logging, so any value can be
                        // passed, not just strings.
                        Log.v(key, JSON.toJSONString(obj));
                    }
                }

                @Override
                public void logi(String key, Object obj) {
                    if (getApplicationAdapter() != null && AndroidUtils.isApkInDebug(getApplicationAdapter().getApplication())) {
                        Log.i(key, JSON.toJSONString(obj));
                    }
                }

                @Override
                public void logd(String key, Object obj) {
                    if (getApplicationAdapter() != null && AndroidUtils.isApkInDebug(getApplicationAdapter().getApplication())) {
                        Log.d(key, JSON.toJSONString(obj));
                    }

                }

                @Override
                public void logw(String key, Object obj) {
                    if (getApplicationAdapter() != null && AndroidUtils.isApkInDebug(getApplicationAdapter().getApplication())) {
                        Log.w(key, JSON.toJSONString(obj));
                    }

                }

                @Override
                public void loge(String key, Object obj) {
                    // Errors are logged in every build, with no application adapter needed.
                    Log.e(key, JSON.toJSONString(obj), null);
                }
            };
        }
        return itLogAdapter;
    }

    public static void main(String[] args) {
    }

}
