/*
 * refreshConfig runs only when a next-request time saved under "gcmall_app_config" is due and the
 * network is up. It posts the locally held allResourceVersion to /app/Resource/syncConfig. On
 * success it saves a new next-request time and passes the parsed ConfigBean to applyConfig.
 * applyConfig sends each non-null section to a helper that keeps it through saveBean, the
 * operation service or the HttpDNS domain filter, then saves the server's allResourceVersion.
 * requestConfig asks only for the naJsUrl key and both stores and broadcasts the native chat
 * section. Clearing the preferences resets both the time and the version, so the next
 * refreshConfig call is due and sends -1.
 */
package app.config;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.bean.StatisticsRegulator;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.http.httpdns.HttpDNSClient;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.EntityUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.mall.common.bean.modules.Performance;
import com.gallafen.mall.launch.bean.ConfigParseFinishEventMsg;
import com.gallafen.mall.mainpage.bean.MainPageResourceRequestBean;
import com.gallafen.mall.mainpage.bean.bizes.BaseUrlBean;
import com.gallafen.mall.mainpage.bean.bizes.CacheTimeBean;
import com.gallafen.mall.mainpage.bean.bizes.CsimDataBean;
import com.gallafen.mall.mainpage.bean.bizes.InstallPkgBean;
import com.gallafen.mall.mainpage.bean.bizes.LoadingImageBean;
import com.gallafen.mall.mainpage.bean.keys.CacheTimeListBean;
import com.gallafen.mall.mainpage.bean.keys.ValueBean;
import com.gallafen.mall.mainpage.bean.modules.CacheBean;
import com.gallafen.mall.mainpage.bean.modules.ConfigBean;
import com.gallafen.mall.mainpage.bean.modules.DataBean;
import com.gallafen.mall.mainpage.bean.modules.DomainBean;
import com.gallafen.mall.mainpage.bean.modules.LoadingPageBean;
import com.gallafen.mall.mainpage.bean.modules.NativeChatBean;
import com.gallafen.mall.mainpage.bean.modules.StatisticBean;
import com.gallafen.operation.api.IOperationService;
import com.gallafen.arch.core.axis.Axis;

import app.common.util.SharedPreferenceUtil;
import app.domain.DomainUtil;
import com.gallafen.mall.common.BaseManager;
import com.gallafen.mall.common.cache.MyCacheUtil;
import app.stats.log.ApiErrorLog;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import net.jalvovia.callback.TypedHttpHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * Fetches the app config from the server and stores its parts locally.
 */

public class ConfigManager2 extends BaseManager {

    /** Refreshes the app config from the server when it is due. */
    public static void load() {
        // ConfigManager2 declares no fields of its own, so a fresh instance per call behaves like
        // any other instance.
        new ConfigManager2().refreshConfig();
    }

    /** Forgets the stored config state, so the next refresh asks the server again. */
    public void clearCache() {
        SharedPreferenceUtil.clearPreferences(AppContextHolder.getInstance().getContext(), "gcmall_app_config");
    }

    /**
     * Unlike refreshConfig, this ignores the next-request time, saves none, and sends module
     * 80000, biz 80001 and the single key naJsUrl instead of allResourceVersion. It returns
     * silently when offline.
     */
    public void requestConfig() {
        if (!NetworkUtil.checkNetWork(AppContextHolder.getInstance().getContext())) {

            return;
        }

        MainPageResourceRequestBean mainPageResourceRequestBean = new MainPageResourceRequestBean();
        HashMap<String,Integer> hashMap = new HashMap<>();

        mainPageResourceRequestBean.setModule(80000);
        mainPageResourceRequestBean.setBiz(80001);
        hashMap.put("naJsUrl", -1);
        mainPageResourceRequestBean.setKey(hashMap);

        // The module, biz and key map travel as POST parameters built from the bean's fields by
        // EntityUtil.entity2Map.
        final Map<String,Object> requestParams = EntityUtil.entity2Map(mainPageResourceRequestBean);

        // The TypeToken gives the handler the ConfigBean type, so handleSuccess receives the
        // response already parsed, or null when it could not be parsed.
        TypedHttpHandler handler = new TypedHttpHandler<ConfigBean>(new TypeToken<ConfigBean>() {
        }.getType()) {
            @Override
            public void handleSuccess(int status, Header[] headers, String responseString, ConfigBean configBean) {
                LogUtil.d("ConfigManagerImpl", "initConfig getConfig due request ConfigBean="
                    + (configBean != null ? configBean.toString() : null ));
                LogUtil.d("ConfigManagerImpl","“sysconfig is ="+responseString);
                // Only the native chat section is used from this response, and nothing is stored
                // or posted when the bean or that section is null.
                if (configBean != null && configBean.getNativeChat() != null) {
                    saveNativeChat(configBean.getNativeChat());
                    // Storing happens first, so the stored copy exists whether or not forwarding
                    // the URL succeeds.
                    forwardNativeChat(configBean.getNativeChat());
                }
            }

            @Override
            public void handleFailure(int status, Header[] headers, Throwable error, String responseString, ConfigBean configBean) {
                LogUtil.d("ConfigManagerImpl", "getconfig onFailure throwable=" +  error.getMessage());
                super.handleFailure(status, headers, error, responseString, configBean);
            }
        };

        String url = DomainUtil.getHttpUrl(AppContextHolder.getInstance().getContext(), DomainType.APP) + "/app/Resource/syncConfig";
        JymaoHttpClient.getJymHttpInstance().doPost(null, url, requestParams, "2", handler);

    }

    /**
     * A next-request time that was never stored reads as 0L, and isDue decides from that value
     * whether a new request may go out.
     */
    public void refreshConfig() {
        if (!MyCacheUtil.isDue((Long) SharedPreferenceUtil.getData(AppContextHolder.getInstance().getContext(),
            "gcmall_app_config", "configrequiretime",
            Long.valueOf(0)), false)) {
            LogUtil.d("ConfigManagerImpl", "getConfig  from cache is not due");
            return;
        }

        if (!NetworkUtil.checkNetWork(AppContextHolder.getInstance().getContext())) {
            return;
        }

        MainPageResourceRequestBean mainPageResourceRequestBean = new MainPageResourceRequestBean();

        HashMap<String,Integer> hashMap = new HashMap<>();
        // The version defaults to -1 when none has been saved yet, for example after the
        // preferences are cleared, and it is the only key sent.
        final Integer allResourceVersion = (Integer) SharedPreferenceUtil.getData(AppContextHolder.getInstance().getContext(),
            "gcmall_app_config", "allResourceVersion", -1);
        hashMap.put("allResourceVersion", allResourceVersion);
        mainPageResourceRequestBean.setKey(hashMap);
        final Map<String,Object> requestParams = EntityUtil.entity2Map(mainPageResourceRequestBean);

        TypedHttpHandler handler = new TypedHttpHandler<ConfigBean>(new TypeToken<ConfigBean>() {
        }.getType()) {
            @Override
            public void handleSuccess(int status, Header[] headers, String responseString, ConfigBean configBean) {
                LogUtil.d("ConfigManagerImpl", "initConfig getConfig due request ConfigBean="
                    + (configBean != null ? configBean.toString() : null ));
                LogUtil.d("ConfigManagerImpl","“sysconfig is ="+responseString);
                // The next request time is saved on every success, even when configBean is null,
                // so an unparseable body still delays the next refresh. The value 60 is handed to
                // createExpiredDateInfo.
                long nextRequestTime = MyCacheUtil.createExpiredDateInfo(60);
                SharedPreferenceUtil.saveData(AppContextHolder.getInstance().getContext(), "gcmall_app_config", "configrequiretime",
                    nextRequestTime);
                LogUtil.d("ConfigManagerImpl", "getConfig  onsuccess--" + responseString);
                // ConfigResult keeps only the bean, so the version saved later comes from the
                // response and not from allResourceVersion here.
                applyConfig(new ConfigResult(configBean, allResourceVersion));
                // A success status with a body that did not parse is still recorded as an API
                // error, with an empty error message.
                if (configBean == null) {
                    ApiErrorLog.logApiError(AppContextHolder.getInstance().getContext(),
                        "native_api_synchronize",
                        DomainUtil.getDefaultUrl(AppContextHolder.getInstance().getContext(), DomainType.APP)
                            + "/app/Resource/syncConfig", status, "", "\u540c\u6b65\u914d\u7f6e\u63a5\u53e3",
                        requestParams, responseString);
                }


            }



            @Override
            public void handleFailure(int status, Header[] headers, Throwable error, String responseString, ConfigBean configBean) {
                LogUtil.d("ConfigManagerImpl", "getconfig onFailure throwable=" +  error.getMessage());
                // A failure resets the HttpDNS filter domains to their defaults, which drops any
                // list set by applyDomainList. No next-request time is saved, so the next online
                // refreshConfig call tries again.
                HttpDNSClient.setDefaultFilterDomains();
                super.handleFailure(status, headers, error, responseString, configBean);
                ApiErrorLog.logApiError(AppContextHolder.getInstance().getContext(),
                    "native_api_synchronize",
                    DomainUtil.getDefaultUrl(AppContextHolder.getInstance().getContext(), DomainType.APP)
                        + "/app/Resource/syncConfig", status, error.getMessage(), "\u540c\u6b65\u914d\u7f6e\u63a5\u53e3",
                    requestParams, responseString);
            }
        };

        String url = DomainUtil.getHttpUrl(AppContextHolder.getInstance().getContext(), DomainType.APP) + "/app/Resource/syncConfig";
        JymaoHttpClient.getJymHttpInstance().doPost(null, url, requestParams, "2", handler);
    }

    /**
     * With a null config nothing is applied and the stored allResourceVersion stays as it was.
     */
    public void applyConfig(ConfigResult configResult) {

        ConfigBean configBean = configResult.config;
        if (null != configBean) {
            LogUtil.d("ConfigManagerImpl", "getconfig onSuccess bean=" + configBean.toString());

            CacheBean cacheBean = configBean.getCache();
            // applyCache is called without a null check because it handles null itself. The other
            // helpers are only given non-null sections.
            applyCache(cacheBean);

            DataBean dataBean = configBean.getData();
            if (null != dataBean) {
                applyCsimData(dataBean);
            }

            LoadingPageBean loadingPageBean = configBean.getLoadingPage();
            if (null != loadingPageBean) {
                applyLoadingPage(loadingPageBean);
            }

            StatisticBean statisticBean = configBean.getStatistic();
            if (null != statisticBean) {
                applyStatistic(statisticBean);
            }

            NativeChatBean nativeChat = configBean.getNativeChat();
            if (null != nativeChat) {
                saveNativeChat(nativeChat);
            }

            DomainBean domainBean = configBean.getDomain();
            if (null != domainBean && domainBean.getBase() != null) {
                applyDomainList(domainBean.getBase());
            }
            // The version is saved after all sections, so an exception in any helper above leaves
            // the old version in place.
            int allResourceVersion = configBean.getAllResourceVersion();
            SharedPreferenceUtil.saveData(AppContextHolder.getInstance().getContext(),
                "gcmall_app_config", "allResourceVersion",
                allResourceVersion);
        }
    }

    /**
     * The heart interval is saved under KEY_CSIM_HEARTINTERVAL with 1000 as its expiry argument. A
     * missing csim or heartInterval saves nothing.
     */
    public final void applyCsimData(DataBean dataBean) {
        CsimDataBean csimDataBean = dataBean.getCsim();

        if (csimDataBean != null) {
            ValueBean heartIntervalBean = csimDataBean.getHeartInterval();

            if (heartIntervalBean != null) {
                saveHeartIntervalBean(heartIntervalBean);
                LogUtil.d("ConfigManagerImpl",
                    "heartIntervalBean=" + heartIntervalBean.toString());
            }
        }
    }

    /**
     * Any null level in cache, cacheTime or cacheTimeList ends the method without saving anything.
     */
    public final void applyCache(CacheBean cacheBean) {
        if (cacheBean == null) {
            return;
        }

        CacheTimeBean cacheTimeBean = cacheBean.getCacheTime();

        if (cacheTimeBean == null) {
            return;
        }

        CacheTimeListBean cacheTimeListBean = cacheTimeBean.getCacheTimeList();

        if (cacheTimeListBean == null) {
            return;
        }
        saveCacheTimeListBean(cacheTimeListBean);
        LogUtil.d("getconfig", "saveCacheTimeListBean=" + cacheTimeListBean.toString());
    }

    /**
     * The install-package frequency and the performance statistic point are handled independently,
     * so either one may be saved without the other.
     */
    public final void applyStatistic(StatisticBean statisticBean) {
        InstallPkgBean installPkgBean = statisticBean.getInstallPkg();

        if (installPkgBean != null) {
            ValueBean uploadSoftFreqBean = installPkgBean.getUploadPkgFreq();

            if (uploadSoftFreqBean != null) {
                saveUploadSoftFreqBean(uploadSoftFreqBean);
                LogUtil.d("ConfigManagerImpl",
                    "saveUploadSoftFreqBean=" + uploadSoftFreqBean.getValue());
            }
        }

        Performance performance = statisticBean.getPerformance();

        if (null != performance && null != performance.getStatisticPoint()) {
            saveStatisticsRegulator(performance.getStatisticPoint());
            // The statistic point is saved first with the largest int expiry, then handed to
            // initStatistic.
            initStatistic(performance.getStatisticPoint());
        }
    }

    /**
     * The splash image value goes to the operation service through storeLocalSplash rather than
     * through saveBean.
     */
    public final void applyLoadingPage(LoadingPageBean loadingPageBean) {
        LoadingImageBean loadingImageBean = loadingPageBean.getLoadingImage();

        if (loadingImageBean != null) {
            ValueBean splashImgBean = loadingImageBean.getLoadingImageUrl();

            if (splashImgBean != null) {
                saveSplashImgBean(splashImgBean);
                LogUtil.d("ConfigManagerImpl",
                    "saveSplashImgBean=" + splashImgBean.toString());
            }
        }
    }

    /**
     * For a value such as "a.com,b.com" the filter becomes ["a.com", "b.com"]. Entries are not
     * trimmed, so "a.com, b.com" keeps " b.com" with its space. A null or empty value leaves the
     * current filter unchanged.
     */
    public final void applyDomainList(BaseUrlBean baseUrlBean) {
        ValueBean domainListValue = baseUrlBean.getDomainList();

        if (null == domainListValue) return;

        String domainList = domainListValue.getValue();

        if (!TextUtils.isEmpty(domainList)) {
            HttpDNSClient.setFilterDomains(domainList.split(","));
        }
    }

    /**
     * If storing throws, the error is reported and storing is tried once more. An exception from
     * that second try goes on to the caller.
     */
    public final void saveNativeChat(NativeChatBean nativeChatBean) {
        try {
            storeNativeChat(nativeChatBean);
            LogUtil.d("ConfigManagerImpl", "saveNativeChatBean=" + nativeChatBean.toString());
        } catch (Exception e) {
            LogClient.uploadStatistics(AppContextHolder.getInstance().getContext(),
                LogClient.MODULE_DEFAULT,
                    "nativeJsUrl ",
                    "saveNativeChatBean error",
                    e.getMessage(),
                    null);
            storeNativeChat(nativeChatBean);

        }
    }

    /**
     * Posts the native JS URL on the default EventBus. Any null link in the getNaChatJs,
     * getNaJsUrl and getValue chain ends in a caught exception that is reported instead of
     * posting.
     */
    private void forwardNativeChat(NativeChatBean nativeChatBean) {
        try {
            ConfigParseFinishEventMsg configParseFinishEventMsg = new ConfigParseFinishEventMsg();
            configParseFinishEventMsg.setNativaJs(nativeChatBean.getNaChatJs().getNaJsUrl().getValue());
            org.greenrobot.eventbus.EventBus.getDefault().post(configParseFinishEventMsg);
        } catch (NullPointerException e) {
            LogClient.uploadStatistics(AppContextHolder.getInstance().getContext(),
                LogClient.MODULE_DEFAULT,
                    "nativeJsUrl ",
                    "saveNativeChatBean error",
                    e.getMessage(),
                    null);
        } catch (RuntimeException e) {
            LogClient.uploadStatistics(AppContextHolder.getInstance().getContext(),
                LogClient.MODULE_DEFAULT,
                    "nativeJsUrl ",
                    "saveNativeChatBean error",
                    e.getMessage(),
                    null);
        }
    }

    /**
     * The native chat bean is saved under "restorekey_config_nativechat" with 60 as its expiry
     * argument, and a null bean is ignored.
     */
    public final void storeNativeChat(NativeChatBean nativeChatBean) {
        if (nativeChatBean == null) {
            return;
        }
        int expireTime = 60;

        saveBean(AppContextHolder.getInstance().getContext(), "restorekey_config_nativechat", nativeChatBean, expireTime);
    }

    /**
     * This uses the same 60 expiry argument as the native chat and cache time entries, under its
     * own key.
     */
    public final void storeUploadSoftFreq(ValueBean uploadSoftFreqBean) {
        if (uploadSoftFreqBean == null) {
            return;
        }
        int expireTime = 60;
        saveBean(AppContextHolder.getInstance().getContext(),
            "restorekey_config_uploadsoftfreq", uploadSoftFreqBean, expireTime);
    }

    /**
     * Only the bean's string value is passed on, and the service obtained through Axis keeps it,
     * not this class.
     */
    public final void storeLocalSplash(ValueBean splashImgBean) {
        if (splashImgBean == null) {
            return;
        }

        Axis.getService(IOperationService.class).setLocalSplashInfo(splashImgBean.getValue());
    }

    /**
     * The cache time list is saved under "restorekey_cache_time", and a null list is ignored.
     */
    private void storeCacheTime(CacheTimeListBean cacheTimeListBean) {
        if (cacheTimeListBean == null) {
            return;
        }
        int expireTime = 60;
        saveBean(AppContextHolder.getInstance().getContext(),
            "restorekey_cache_time", cacheTimeListBean, expireTime);
    }

    public final void initStatistic(StatisticsRegulator statisticsRegulator) {
        LogUtil.d(" initStatisticConfig");
    }


    /**
     * Carries the parsed bean from the success handler into applyConfig.
     */
    public static class ConfigResult {
        public ConfigBean config;

        public ConfigResult(ConfigBean configBean, int gjdqVersionCode) {
            config = configBean;

        }

    }

    private void saveCacheTimeListBean(CacheTimeListBean cacheTimeListBean) {
        storeCacheTime(cacheTimeListBean);
    }

    private void saveUploadSoftFreqBean(ValueBean uploadSoftFreqBean) {
        storeUploadSoftFreq(uploadSoftFreqBean);
    }

    private void saveSplashImgBean(ValueBean splashImgBean) {
        storeLocalSplash(splashImgBean);
    }

    private void saveStatisticsRegulator(StatisticsRegulator statisticPoint) {
        // Integer.MAX_VALUE is the largest expiry argument an int allows, unlike the 60 used for
        // the other config entries.
        saveBean(AppContextHolder.getInstance().getContext(), "KEY_STATISTICS_REGULATOR", statisticPoint, Integer.MAX_VALUE);

    }

    private void saveHeartIntervalBean(ValueBean heartIntervalBean) {
        // The heart interval is saved with 1000 as its expiry argument, a different value from the
        // 60 used for the other entries.
        saveBean(AppContextHolder.getInstance().getContext(), "KEY_CSIM_HEARTINTERVAL", heartIntervalBean, 1000);

    }


}
