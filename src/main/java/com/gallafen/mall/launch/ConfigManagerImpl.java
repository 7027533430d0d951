/*
 * Syncs the app configuration from the server and stores each part of it locally.
 * fetchConfigFromServer first checks a saved next-request time, registers this object on the
 * default EventBus and posts the last stored allResourceVersion. On success it posts a private
 * ConfigFinishEventMsg, which saveConfigData receives off the main thread. saveConfigData splits
 * the ConfigBean into cache times, game data, csim, loading images, statistics, theme, native chat
 * and domains, storing each with saveBean or SharedPreferences, then saves the new version and
 * unregisters. A changed game package link starts a zip download that is unpacked and announced
 * with GamePkgDownloadFinishEventMsg.
 */
package com.gallafen.mall.launch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.bean.StatisticsRegulator;
import com.gallafen.commonlibrary.channel.ChannelUtil;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.http.httpdns.HttpDNSClient;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.AppInfoUtil;
import com.gallafen.commonlibrary.utils.Contant;
import com.gallafen.commonlibrary.utils.EntityUtil;
import com.gallafen.commonlibrary.utils.FileUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.BaseManager;
import com.gallafen.mall.common.Contants;
import com.gallafen.mall.common.bean.modules.Performance;
import com.gallafen.mall.common.cache.MyCacheUtil;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.http.AsyncHttpUtil;
import com.gallafen.mall.common.http.callback.DownloadCallBack;
import com.gallafen.mall.common.http.callback.JsonCallBack;
import com.gallafen.mall.common.log.LogManager;
import com.gallafen.mall.common.log.NativeErrorLogUtil;
import com.gallafen.mall.common.utils.common.CheckUtil;
import com.gallafen.mall.common.utils.common.ParamUtil;
import app.common.util.SharedPreferenceUtil;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.common.utils.common.ZipUtils;
import com.gallafen.mall.launch.bean.ConfigParseFinishEventMsg;
import com.gallafen.mall.launch.bean.GamePkgDownloadFinishEventMsg;
import com.gallafen.mall.mainpage.bean.MainPageResourceRequestBean;
import com.gallafen.mall.mainpage.bean.bizes.BaseUrlBean;
import com.gallafen.mall.mainpage.bean.bizes.CacheTimeBean;
import com.gallafen.mall.mainpage.bean.bizes.CsimDataBean;
import com.gallafen.mall.mainpage.bean.bizes.GameBean;
import com.gallafen.mall.mainpage.bean.bizes.InstallPkgBean;
import com.gallafen.mall.mainpage.bean.bizes.LoadingImageBean;
import com.gallafen.mall.mainpage.bean.bizes.NaviBean;
import com.gallafen.mall.mainpage.bean.bizes.SplashImagesBean;
import com.gallafen.mall.mainpage.bean.bizes.UnderLineBean;
import com.gallafen.mall.mainpage.bean.keys.CacheListBean;
import com.gallafen.mall.mainpage.bean.keys.CacheTimeListBean;
import com.gallafen.mall.mainpage.bean.keys.GameListBean;
import com.gallafen.mall.mainpage.bean.keys.HotGameMapBean;
import com.gallafen.mall.mainpage.bean.keys.ValueBean;
import com.gallafen.mall.mainpage.bean.modules.CacheBean;
import com.gallafen.mall.mainpage.bean.modules.ConfigBean;
import com.gallafen.mall.mainpage.bean.modules.DataBean;
import com.gallafen.mall.mainpage.bean.modules.DomainBean;
import com.gallafen.mall.mainpage.bean.modules.LoadingPageBean;
import com.gallafen.mall.mainpage.bean.modules.NativeChatBean;
import com.gallafen.mall.mainpage.bean.modules.StatisticBean;
import com.gallafen.mall.mainpage.bean.modules.ThemeBean;
import com.gallafen.mall.mainpage.utils.CollectionAppsInfoUtil;
import com.gallafen.mall.push.util.DbUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfigManagerImpl extends BaseManager implements IConfigManager {

    /**
     * Keys under which single config parts are stored with saveBean and read back through
     * MyCacheUtil.
     */
    private static final String KEY_CSIM_HEARTINTERVAL = "KEY_CSIM_HEARTINTERVAL";
    private static final String KEY_THEME_UNDERLINE = "restorekey_theme_underline";
    private static final String KEY_THEME_NAVI = "restorekey_theme_navi";
    private static final String KEY_GAMELIST = "restorekey_config_gamelist";
    private static final String KEY_LOADINGPIC = "restorekey_config_loadingpic";
    private static final String KEY_THEME = "restorekey_theme";
    private static final String KEY_UPLOADSOFTFREQ = "restorekey_config_uploadsoftfreq";
    private static final String KEY_GAMEPKGNAME = "restorekey_config_gamepkgname";
    private static final String KEY_NATIVE_CHAT = "restorekey_config_nativechat";
    private static final String KEY_CACHE_TIME = "restorekey_cache_time";
    private static final String KEY_STATISTICS_REGULATOR = "KEY_STATISTICS_REGULATOR";

    private static final String tag = ConfigManagerImpl.class.getSimpleName();

    public void doFirstLaunch() {
        // Everything below runs only when Utility.isFirstLoad reports a first load. The old stored
        // version and the current version code are both sent with the install log, and also with
        // the update log for upgrade packages.
        if (!Utility.isFirstLoad(JymApplication.getInstance())) return;
        String oldVersion = Utility.getOldVersion(JymApplication.getInstance());
        String newVersion = new Integer(AppInfoUtil.getVersionCode(JymApplication.getInstance())).toString();
        // 安装日志上传+升级日志上传
        LogManager.uploadInstallLog(JymApplication.getInstance(), oldVersion, newVersion);
        LogUtil.d(tag, "upgrade");
        if (ChannelUtil.isUpgradePkg(JymApplication.getInstance())) {
            LogManager.uploadUpdateLog(JymApplication.getInstance(), oldVersion, newVersion);
        }
        // 未读数查询失败且oldVersion<11时，手动清除message表
        try {
            // The && short-circuits, so oldVersion is parsed only after a negative count. A
            // non-numeric oldVersion makes parseInt throw, and the catch only logs it.
            if (DbUtil.getAllUnreadCount(JymApplication.getInstance()) < 0
                    && Integer.parseInt(oldVersion) < 11) {
                LogUtil.d(tag, "oldversion=" + oldVersion);
                DbUtil.dropTable();
            }
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), e);
        }
        // Reached even when the table check threw, so the stored old version moves to the current
        // version code.
        Utility.setOldVersion(JymApplication.getInstance(), "" + AppInfoUtil.getVersionCode(JymApplication.getInstance()));
        LogUtil.d(tag, "new version=" + newVersion + "oldversion=" + oldVersion);
    }

    @Override
    public void initGamePkg() {
        // Loads the configured game package names for the running application.
        CollectionAppsInfoUtil.initAllJymConfigGamePkgName(JymApplication.jymApplication);
    }

    @Override
    public void fetchConfigFromServer() {
        //判断更新请求时间是否到了 ，未到则不拿。
        boolean isRequire = MyCacheUtil.isDue((Long) SharedPreferenceUtil.getData(JymApplication.getInstance(), "gcmall_app_config", "configrequiretime", (long) 0 ), false);
        // With no saved time the default 0 goes to isDue. The time is moved forward only in
        // onSuccess, so after a failure the old due time stays and the next call may send again.
        if (!isRequire){
            LogUtil.d(tag, "getConfig  from cache is not due");
            return;
        }

        if(!NetworkUtil.checkNetWork(JymApplication.getInstance()))
            return;
        MainPageResourceRequestBean bean = new MainPageResourceRequestBean();
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        // -1 when no version has been stored yet. It is sent as allResourceVersion, and
        // saveConfigData replaces it once a response carries a new version.
        final Integer oldVersion = (Integer) SharedPreferenceUtil.getData(JymApplication.getInstance(), "gcmall_app_config", "allResourceVersion", -1);
        map.put("allResourceVersion", oldVersion);
        bean.setKey(map);
        Map<String, Object> reqMap = EntityUtil.entity2Map(bean);
        // onSuccess may get a null bean. The event is still posted, so saveConfigData runs and
        // unregisters, and a null bean is also reported as an API data error.
        JsonCallBack<ConfigBean> callBack = new JsonCallBack<ConfigBean>(new TypeToken<ConfigBean>(){}.getType()){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, ConfigBean bean) {
                LogUtil.d(tag, "initConfig getConfig due request ConfigBean=" + (bean != null ? bean.toString() : null));
                LogUtil.d(tag, "“sysconfig is =" + responseString);
                //记录下次请求时间
                long expiredDate = MyCacheUtil.createExpiredDateInfo(60);
                SharedPreferenceUtil.saveData(JymApplication.getInstance(), "gcmall_app_config", "configrequiretime", expiredDate);
                LogUtil.d(tag, "getConfig  onsuccess--" + responseString);
                EventBus.getDefault().post(new ConfigFinishEventMsg(bean, oldVersion));
                if(bean == null){
                    NativeErrorLogUtil.uploadApiDataError(JymApplication.getInstance(), "native_api_synchronize", DomainsUtil.getHttpAddr(JymApplication.getInstance(), DomainType.APP)+"/app/Resource/syncConfig",
                            statusCode, "", "同步配置接口", reqMap, responseString); //bean为空
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, String responseString, ConfigBean errorResponse) {
                // No event is posted on failure, so saveConfigData does not run and the
                // registration made before the request remains. The next fetch then skips
                // registering through the isRegistered check.
                LogUtil.d(tag, "getconfig onFailure throwable="+throwable.getMessage());
                //恢复默认的httpDNS过滤域名
                HttpDNSClient.setDefaultFilterDomains();
                super.onFailure(statusCode, headers, throwable, responseString, errorResponse);
                NativeErrorLogUtil.uploadApiDataError(JymApplication.getInstance(), "native_api_synchronize", DomainsUtil.getHttpAddr(JymApplication.getInstance(), DomainType.APP)+"/app/Resource/syncConfig",
                        statusCode, throwable.getMessage(), "同步配置接口",
                        reqMap, responseString);
            }
        };
        // The subscriber must be registered before the request so the event posted from onSuccess
        // is delivered. EventBus rejects registering the same subscriber twice, hence the check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        String url = DomainsUtil.getTmpHttpAddr(JymApplication.getInstance(), DomainType.APP) + "/app/Resource/syncConfig";
        JymaoHttpClient.getJymHttpInstance().doPost(null, url, reqMap, "2", callBack);
    }

    /**
     * Asks the same sync endpoint only for the native JS URL (module 80000, biz 80001, naJsUrl
     * -1). There is no due-time gate and no EventBus registration here. A reply with native chat
     * data is saved and its URL is posted in a ConfigParseFinishEventMsg.
     */
    public void fetchNativeJsFromServer(){
        if(!NetworkUtil.checkNetWork(JymApplication.getInstance()))
            return;
        MainPageResourceRequestBean bean = new MainPageResourceRequestBean();
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        bean.setModule(80000);
        bean.setBiz(80001);
        map.put("naJsUrl", -1);
        bean.setKey(map);
        HashMap<String, Object> reqMap = EntityUtil.entity2Map(bean);
        JsonCallBack<ConfigBean> callBack = new JsonCallBack<ConfigBean>(new TypeToken<ConfigBean>(){}.getType()){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, ConfigBean bean) {
                LogUtil.d(tag, "initConfig getConfig due request ConfigBean=" + (bean != null ? bean.toString() : null));
                LogUtil.d(tag, "“sysconfig is =" + responseString);
                if(bean != null && bean.getNativeChat() != null){
                    saveChatInfo(bean.getNativeChat());
                    // The getter chain throws NullPointerException if any level is missing. Both
                    // catches upload the same statistic, so the chat bean is already saved but no
                    // message is posted.
                    try {
                        ConfigParseFinishEventMsg msg = new ConfigParseFinishEventMsg();
                        msg.setNativaJs(bean.getNativeChat().getNaChatJs().getNaJsUrl().getValue());
                        EventBus.getDefault().post(msg);
                    } catch (NullPointerException e){
                        LogClient.uploadStatistics(JymApplication.jymApplication, LogClient.MODULE_DEFAULT,
                                "nativeJsUrl ", "saveNativeChatBean error", e.getMessage(), null);
                    } catch (RuntimeException e){
                        LogClient.uploadStatistics(JymApplication.jymApplication, LogClient.MODULE_DEFAULT,
                                "nativeJsUrl ", "saveNativeChatBean error", e.getMessage(), null);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, String responseString, ConfigBean errorResponse) {
                LogUtil.d(tag, "getconfig onFailure throwable="+throwable.getMessage());
                // Unlike the handler in fetchConfigFromServer, this one does no HttpDNS reset and
                // no error upload.
                super.onFailure(statusCode, headers, throwable, responseString, errorResponse);
            }
        };
        String url = DomainsUtil.getTmpHttpAddr(JymApplication.getInstance(), DomainType.APP) + "/app/Resource/syncConfig";
        JymaoHttpClient.getJymHttpInstance().doPost(null, url, reqMap, "2", callBack);
    }

    /**
     * EventBus BACKGROUND mode delivers this off the main thread, so the preference and cache
     * writes below do not block the UI. Cache times are stored first, before the game data whose
     * expiry is read back from KEY_CACHE_TIME. Unregistering at the end, even for a null bean,
     * pairs with the registration made before the request.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void saveConfigData(ConfigFinishEventMsg msg) {
        ConfigBean bean = msg.configBean;
        if (bean != null) {
            LogUtil.d(tag, "getconfig onSuccess bean=" + bean.toString());
            //1、缓存时间
            saveCacheTimeInfo(bean.getCache());
            //3、 查询data，保存gameList及csim配置
            DataBean data = bean.getData();
            if (data != null) {
                saveGameData(data);
                saveCsimData(data);
            }
            // 4.loading页配置
            LoadingPageBean loadingPageBean = bean.getLoadingPage();
            if (loadingPageBean != null) {
                saveLoadingBean(loadingPageBean);
            }
            //5.统计
            StatisticBean statistic = bean.getStatistic();
            if (statistic != null) {
                saveStatisticInfo(statistic);
            }

            //6.定制主题
            ThemeBean themebean = bean.getTheme();
            if (themebean != null) {
                saveMainpageTheme(themebean);
            }
            //7.native聊天内容
            NativeChatBean nativechatBean = bean.getNativeChat();
            if (nativechatBean != null) {
                saveChatInfo(nativechatBean);
            }
            // 8.domain
            DomainBean domainBean = bean.getDomain();
            if (domainBean != null && domainBean.getBase() != null) {
                saveDomainBase(domainBean.getBase());
            }
            //2、 保存版本号
            Integer newVersion = bean.getAllResourceVersion();
            // The version is stored after all sections. If a save above throws, the old version is
            // kept and sent on the next request.
            if (newVersion != null) {
                int version = newVersion.intValue();
                SharedPreferenceUtil.saveData(JymApplication.getInstance(), "gcmall_app_config", "allResourceVersion", version);
            }
        }
        //移除监听
        EventBus.getDefault().unregister(this);
    }

    /**
     * 保存原始域名列表到httpDns
     * @param baseUrlBean
     */
    private void saveDomainBase(BaseUrlBean baseUrlBean){
        // Splits a comma-separated value into the list given to HttpDNSClient. An empty or absent
        // value leaves the current filter domains unchanged. Example: "x,y," gives ["x","y"],
        // because split drops trailing empty strings; spaces are not trimmed.
        ValueBean valueBean = baseUrlBean.getDomainList();
        if(valueBean == null){
            return;
        }
        String domainListStr = valueBean.getValue();
        if(!TextUtils.isEmpty(domainListStr)){
            String[] domainsList = domainListStr.split(",");
            HttpDNSClient.setFilterDomains(domainsList);
        }

    }

    /**
     * saveChatInfo
     *
     * @param nativechatBean void
     */
    private void saveChatInfo(NativeChatBean nativechatBean) {
        // On an exception the failure is uploaded as a statistic and the save is tried once more.
        // An exception from that second call is not caught here.
        try {
            saveNativeChatBean(nativechatBean);
            LogUtil.d(tag, "saveNativeChatBean="+nativechatBean.toString());
        } catch (Exception e){
            LogClient.uploadStatistics(JymApplication.jymApplication, LogClient.MODULE_DEFAULT,
                    "nativeJsUrl ", "saveNativeChatBean error", e.getMessage(), null);
            saveNativeChatBean(nativechatBean);
        }
    }

    /**
     * saveNativeChatBean
     *
     * @param nativeChatBean void
     */
    private void saveNativeChatBean(NativeChatBean nativeChatBean) {
        if (nativeChatBean == null) {
            return;
        }
        // Stored under KEY_NATIVE_CHAT with an expiry of 60, like most entries in this class.
        saveBean(JymApplication.getInstance(), KEY_NATIVE_CHAT, nativeChatBean, 60);
    }

    /**
     * saveMainpageTheme
     *
     * @param themeBean void
     */
    private void saveMainpageTheme(ThemeBean themeBean) {
        boolean flag = themeBean == null;
        if (flag) {
            return;
        }
        LogUtil.d(tag, "saveMainpageTheme themeBean =" + themeBean.toString());
        themeBean.getBottommenu();
        // The whole theme, its navi part and its underline part are stored under three separate
        // keys, each with an expiry of 60.
        NaviBean navi = themeBean.getNavi();
        UnderLineBean underLine = themeBean.getUnderLine();
        //保存主题bean
        saveBean(JymApplication.getInstance(), KEY_THEME, themeBean, 60);
        //保存导航配置
        saveBean(JymApplication.getInstance(), KEY_THEME_NAVI, navi, 60);
        //保存链接配色
        saveBean(JymApplication.getInstance(), KEY_THEME_UNDERLINE, underLine, 60);
    }

    /**
     * saveStatisticInfo
     *
     * @param statisticBean void
     */
    private void saveStatisticInfo(StatisticBean statisticBean) {
        // The upload frequency and the performance statistic point are handled separately; either
        // may be missing without affecting the other.
        InstallPkgBean installPkgBean = statisticBean.getInstallPkg();
        if (installPkgBean != null) {
            ValueBean uploadSoftFreqBean = installPkgBean.getUploadPkgFreq();
            if (uploadSoftFreqBean != null) {
                saveGameUploadFrequency(uploadSoftFreqBean);
                LogUtil.d(tag, "saveUploadSoftFreqBean=" + uploadSoftFreqBean.getValue());
            }
        }
        //保存页面监控模块内容
        Performance performance = statisticBean.getPerformance();
        if (performance != null && performance.getStatisticPoint() != null) {
            // Integer.MAX_VALUE is the largest expiry the int parameter can hold, unlike the 60
            // used for most other entries.
            saveBean(JymApplication.getInstance(), KEY_STATISTICS_REGULATOR, performance.getStatisticPoint(), Integer.MAX_VALUE);
            initStatisticConfig(performance.getStatisticPoint());
        }
    }

    private void initStatisticConfig(StatisticsRegulator statisticsRegulator){
        LogUtil.d(" initStatisticConfig");
    }

    /**
     * saveGameUploadFrequency
     *
     * @param freqBean void
     */
    private void saveGameUploadFrequency(ValueBean freqBean) {
        if (freqBean == null) {
            return;
        }
        saveBean(JymApplication.getInstance(), KEY_UPLOADSOFTFREQ, freqBean, 60);
    }

    /**
     * saveLoadingBean
     *
     * @param loadingBean void
     */
    private void saveLoadingBean(LoadingPageBean loadingBean) {
        // The raw URL value is stored before being parsed, so it is saved even if parsing fails.
        // The value is read as SplashImagesBean JSON. Gson returns null for a null or empty
        // string, which skips the preloading.
        LoadingImageBean loadingImageBean = loadingBean.getLoadingImage();
        if (loadingImageBean != null) {
            ValueBean valueBean = loadingImageBean.getLoadingImageUrl();
            if (valueBean != null) {
                saveLoadingImgBean(valueBean);
                SplashImagesBean splashImagesBean = new Gson().fromJson(valueBean.getValue(), SplashImagesBean.class);
               if(splashImagesBean != null){
                    // Each image URL in the parsed list is handed to ImageLoader for preloading.
                    for(int i = 0; i < splashImagesBean.getUrls().size(); i++){
                        //预下载
                        ImageLoader.preloadImage(JymApplication.getInstance(), splashImagesBean.getUrls().get(i).getImageUrl());
                    }
               }
                LogUtil.d(tag, "saveSplashImgBean=" + valueBean.toString());
            }
        }
    }

    /**
     * saveLoadingImgBean 保存loading图片地址
     *
     * @param loadingImgBean void
     */
    private void saveLoadingImgBean(ValueBean loadingImgBean) {
        if (loadingImgBean == null) {
            return;
        }
        saveBean(JymApplication.getInstance(), KEY_LOADINGPIC, loadingImgBean, 60);
    }

    /**
     * saveGameData 保存热门游戏和所有游戏包名
     *
     * @param dataBean void
     */
    private void saveGameData(DataBean dataBean) {
        // The hot game map and the all-games package link are independent, and each is saved only
        // when present.
        GameBean gameBean = dataBean.getGame();
        if (gameBean != null) {
            HotGameMapBean hotGameMapBean = gameBean.getHotGameMap();
            if (hotGameMapBean != null) {
                saveHotGameMapBean(hotGameMapBean);
                LogUtil.d(tag, "saveHotGameMapBean=" + hotGameMapBean.toString());
            }
            ValueBean valueBean = gameBean.getAllGamePkgName();
            if (valueBean != null) {
                saveAllGamePkgLink(valueBean);
                LogUtil.d(tag, "saveAllGamePkgName=" + valueBean.toString());
            }
        }

    }

    private void saveCsimData(DataBean dataBean){
        CsimDataBean csimDataBean = dataBean.getCsim();
        if(csimDataBean != null) {
            ValueBean valueBean = csimDataBean.getHeartInterval();
            if(valueBean != null){
                // The heart interval is cached with an expiry of 1000, larger than the 60 used for
                // most entries.
                saveBean(JymApplication.getInstance(), KEY_CSIM_HEARTINTERVAL, valueBean, 1000);
                LogUtil.d(tag, "heartIntervalBean="+valueBean.toString());
            }
        }
    }

    /**
     * saveAllGamePkgLink 保存所有的游戏包数据，如果有版本更新或本地文件缺失，则拉取zip
     *
     * @param valueBean void
     */
    public void saveAllGamePkgLink(ValueBean valueBean) {
        // Compares the cached link's version, read ignoring expiry, with the incoming one.
        boolean flag = !(valueBean != null && valueBean.getValue() != null);
        if (flag) {
            return;
        }

        // A different version caches the new link with the game-list expiry and downloads the zip.
        // Example: cached 5 and incoming 6 means save and download.
        if (getAllGamePkgNameVersionFromCache() != valueBean.getVersion()) {
            int gamListmoban_time = getGameListExpireTimeFromCache();
            saveBean(JymApplication.getInstance(), KEY_GAMEPKGNAME, valueBean, gamListmoban_time);
            fetchAllGamesZipFromServer(valueBean.getValue());
        } else {
            // Same version: the download happens only when the entry "b", the name unZipFile
            // unpacks into, is missing from the config directory. The cached link is deleted
            // first. Example: cached 6, incoming 6 and the file present means nothing happens.
            boolean isFileExist = FileUtil.isFileExist(Contant.FileConfig.getSDCardConfigdir(JymApplication.getInstance()) + "b");
            if (!isFileExist) {
                MyCacheUtil
                        .deleteCache(JymApplication.getInstance(), KEY_GAMEPKGNAME);
                fetchAllGamesZipFromServer(valueBean.getValue());
            }
        }
    }

    /**
     * fetchAllGamesZipFromServer 从服务器拉取所有游戏的包名数据
     *
     * @param url void
     */
    public void fetchAllGamesZipFromServer(String url) {
        if (ParamUtil.isNullOrEmpty(url)) {
            return;
        }
        // Downloads into the config directory and unpacks under "b". The zip is deleted only when
        // unzipping succeeded.
        DownloadCallBack downloadCallBack = new DownloadCallBack() {

            @Override
            public void onSuccess(int statusCode, String fileName) {
                LogUtil.d(tag, "saveAllGamePkgName start download onSuccess");
                String path = Contant.FileConfig.getSDCardConfigdir(JymApplication.getInstance());
                boolean isSuccess = ZipUtils.unZipFile(path + fileName, path, "b");
                LogUtil.d(tag, "isSuccess unzip =" + isSuccess);
                if (isSuccess) {
                    FileUtil.deleteFileOrDir(path + fileName);
                }

                // Game package names are reloaded and the finish event is posted whatever the
                // unzip result was.
                CollectionAppsInfoUtil.initAllJymConfigGamePkgName(JymApplication.jymApplication);
                EventBus.getDefault().post(new GamePkgDownloadFinishEventMsg());

            }

            @Override
            public void onProgress(int curBytes, int totalBytes, String tag) {

            }

            @Override
            public void onFailure(int statusCode, Throwable error, String fileName) {
                LogUtil.d(tag, "saveAllGamePkgName start download onFailure");
                // On failure this only logs; no retry is scheduled here.
                if (!NetworkUtil.checkNetWork(JymApplication.getInstance())) {
                }
            }
        };
        LogUtil.d(tag, "saveAllGamePkgName start download");
        AsyncHttpUtil
                .download(url, Contant.FileConfig.getSDCardConfigdir(JymApplication.getInstance()), "", downloadCallBack);
    }

    /**
     * getAllGamePkgNameVersionFromCache 从缓存中读取保存的游戏版本号，非配置项
     *
     * @return int
     */
    private int getAllGamePkgNameVersionFromCache() {
        boolean ignoreExpire = true;
        // Reads ignoring expiry, so the version outlives the cache timeout. Returns -1 when
        // nothing is cached, so any incoming version other than -1 counts as new.
        ValueBean value = MyCacheUtil.getBeanFromCache(KEY_GAMEPKGNAME, ValueBean.class,
                ignoreExpire);
        if (value == null) {
            return -1;
        }
        return value.getVersion();
    }

    /**
     * saveHotGameMapBean 保存热点游戏列表
     *
     * @param mapBean void
     */
    private void saveHotGameMapBean(HotGameMapBean mapBean) {
        boolean gameFlag = !(mapBean != null && mapBean.getGameList() != null);
        if (gameFlag) {
            return;
        }
        // The list is moved into the "gamelist" preferences and then nulled on the bean. The map
        // cached under KEY_GAMELIST therefore holds everything except the list. This changes the
        // caller's bean.
        List<GameListBean> gameList= mapBean.getGameList();
        if(gameList != null && gameList.size()>0){
            saveGamelistToSp(JymApplication.getInstance(), gameList);
        }
        mapBean.setGameList(null);

        int gamList_moban_time = getGameListExpireTimeFromCache();
        saveBean(JymApplication.getInstance(), KEY_GAMELIST, mapBean, gamList_moban_time);
    }

    private void saveGamelistToSp(Context context,  List<GameListBean> gameList) {

        // The file is cleared and committed first, so names missing from the new list are dropped;
        // an empty list leaves the file empty.
        SharedPreferences sp = context.getSharedPreferences("gamelist", Context.MODE_PRIVATE);
        SharedPreferences.Editor clear = sp.edit();
        clear.clear();
        clear.commit();
        SharedPreferences.Editor edit = sp.edit();

        if(!CheckUtil.isNotEmpty(gameList)) {
            return;
        }

        for(GameListBean gameBean : gameList){
            String key = gameBean.getGameName();
            String value = gameBean.getGameId();
            LogUtil.i( key + "-----"+ value);
            try {
                // Each id is parsed as an int. Id "12" stores 12, while an id like "x" throws and
                // that name is skipped. A repeated name keeps the last id put.
                edit.putInt(key, Integer.parseInt(value));
            }catch (NumberFormatException ne){
                continue;
            }
        }
        // commit writes synchronously. The only path here comes from saveConfigData, which runs
        // off the main thread.
        edit.commit();
    }

    /**
     * getGameListExpireTimeFromCache 从缓存中读取游戏列表的超时时间
     *
     * @return int
     */
    private int getGameListExpireTimeFromCache() {
        // Reads ignoring expiry and falls back to 120 when the cache-time list or its cache list
        // is missing. A stored value of 0 also means the default, so 0 gives 120 and 30 gives 30.
        int GAMELIST_TIEMOUT = 120;
        CacheTimeListBean cacheTimeListBean = MyCacheUtil.getBeanFromCache(
                KEY_CACHE_TIME, CacheTimeListBean.class, true);
        if (cacheTimeListBean == null) {
            return GAMELIST_TIEMOUT;
        }
        CacheListBean cacheListBean = cacheTimeListBean.getCacheList();
        if (cacheListBean == null) {
            return GAMELIST_TIEMOUT;
        }
        int gamelistTimeout = cacheListBean.getGameList();
        if (gamelistTimeout != 0) {
            GAMELIST_TIEMOUT = gamelistTimeout;
        }
        return GAMELIST_TIEMOUT;
    }

    /**
     * saveCacheTimeInfo 保存各种缓存的超时时间
     *
     * @param cacheBean void
     */
    private void saveCacheTimeInfo(CacheBean cacheBean) {
        // Only a complete cache, cacheTime and cacheTimeList chain is stored; a gap at any level
        // stores nothing.
        if (cacheBean != null) {
            CacheTimeBean cacheTimeBean = cacheBean.getCacheTime();
            if (cacheTimeBean != null) {
                CacheTimeListBean cacheTimeListBean = cacheTimeBean.getCacheTimeList();
                if (cacheTimeListBean != null) {
                    saveBean(JymApplication.getInstance(), KEY_CACHE_TIME,
                            cacheTimeListBean, 60);
                    LogUtil.d("getconfig", "saveCacheTimeListBean=" + cacheTimeListBean
                            .toString());
                }
            }
        }
    }

    /**
     * 事件bus的事件
     */
    private static class ConfigFinishEventMsg {
        /**
         * The bean is null when the response could not be parsed, which saveConfigData checks. The
         * class is private and only built in fetchConfigFromServer's onSuccess, so that is the
         * only source of these events.
         */
        ConfigBean configBean;
        public ConfigFinishEventMsg(ConfigBean configBean, int oldVersion) {
            this.configBean = configBean;
        }
    }

}
