/*
 * Loads the mall home page's resources from the app backend, keeps them in a local cache and hands
 * results to the screen through EventBus. The resources are the full page config, banner images,
 * notice text, business entrances, the activity picture, recommended goods and insurance claim
 * messages. Each public load method reads its cache asynchronously through CacheHandler and, on a
 * miss, falls back to a private request method. That method builds a MainPageResourceRequestBean,
 * sends it with HttpUtil, saves the parsed part under a fixed "restorekey_config_*" key with a
 * lifetime from the server's cache-time list, and posts either the bean or a matching fail
 * message. Most resource handlers also send the finish-resource broadcast on both success and
 * failure, and the full-page request copies any ssids Set-Cookie header into the session stores.
 */
package com.gallafen.mall.mainpage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.cookie.CookieDbUtil;
import com.gallafen.commonlibrary.cookie.CookieDto;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.EntityUtil;
import com.gallafen.commonlibrary.utils.FileUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.StringRegular;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.BaseManager;
import com.gallafen.mall.common.FileDirUtil;
import com.gallafen.mall.common.cache.ICacheCallback;
import com.gallafen.mall.common.cache.CacheHandler;
import com.gallafen.mall.common.cache.MyCacheUtil;
import app.domain.DomainUrlUtils;
import com.gallafen.mall.common.http.HttpUtil;
import com.gallafen.mall.common.http.handler.JsonResponseHandler;
import com.gallafen.mall.common.report.ApiErrorUtil;
import com.gallafen.base.common.CollectionUtil;
import com.gallafen.mall.common.utils.common.CookieUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.game.bean.GameBeanForMainPage;
import com.gallafen.mall.game.bean.GameWithGoodsListBean;
import com.gallafen.mall.login.util.LoginUtils;
import com.gallafen.mall.mainpage.bean.BannerDataFailMsg;
import com.gallafen.mall.mainpage.bean.BizEntranceDataFailMsg;
import com.gallafen.mall.mainpage.bean.InsuranceOrderDataFailMsg;
import com.gallafen.mall.mainpage.bean.InsuranceOrderInfo;
import com.gallafen.mall.mainpage.bean.MainPageResourceFailEventMsg;
import com.gallafen.mall.mainpage.bean.MainPageResourceRequestBean;
import com.gallafen.mall.mainpage.bean.MainPageResourceResponseBean;
import com.gallafen.mall.mainpage.bean.NoteDataFailEventMsg;
import com.gallafen.mall.mainpage.bean.RecomGoodsTotalInfo;
import com.gallafen.mall.mainpage.bean.RecommendGoodsDataFailMsg;
import com.gallafen.mall.mainpage.bean.bizes.BannerBean;
import com.gallafen.mall.mainpage.bean.bizes.BizEntrance;
import com.gallafen.mall.mainpage.bean.bizes.NoteBean;
import com.gallafen.mall.mainpage.bean.bizes.PictureBean;
import com.gallafen.mall.mainpage.bean.keys.BannerImageBean;
import com.gallafen.mall.mainpage.bean.keys.BannerImagesBean;
import com.gallafen.mall.mainpage.bean.keys.BizEntranceGoodType;
import com.gallafen.mall.mainpage.bean.keys.BizEntranceGoodsType;
import com.gallafen.mall.mainpage.bean.keys.CacheListBean;
import com.gallafen.mall.mainpage.bean.keys.CacheTimeListBean;
import com.gallafen.mall.mainpage.bean.keys.NoteMsgContentBean;
import com.gallafen.mall.mainpage.bean.modules.MainPageBean;
import com.gallafen.mall.mainpage.enums.MainPageResouceType;
import com.gallafen.mall.member.session.SsidsManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * Every cache write goes through saveCache with a key, a bean and a lifetime, and every lifetime
 * comes from getCacheTimeList through the *CacheTime helpers below. Cache keys are shared between
 * the save, load and version methods, so a key renamed in one place must be renamed in all of
 * them.
 */
public class MainPageResourceManagerImpl extends BaseManager implements MainPageResourceManager {

    /**
     * Log tag for most messages here; a few calls log under "gamelisttag" or pass only a message.
     */
    private static final String TAG = "MainPageResourceManagerImpl";

    /**
     * A null bean writes nothing and preloads nothing. Only the BannerImagesBean part is cached,
     * and it is the same entry that bannerImageVersion and loadBannerImage read back later.
     */
    private void saveBanner(BannerBean bannerBean, Context context) {
        if (bannerBean == null) {
            return;
        }

        //缓存bannerimages，且将imageBean里面的图片缓存
        final BannerImagesBean bannerImageBean =bannerBean.getBannerImage();
        if (bannerImageBean != null) {
            // The cache is written before the preload loop, so the stored version is already in
            // place when the next banner request reads it.
            saveCache(context, "restorekey_config_bannerimage", bannerImageBean, bannerCacheTime(context));
            List<BannerImageBean> values= bannerImageBean.getValues();

            // Null entries and entries with an empty URL are skipped; every other URL is handed to
            // ImageLoader.preloadImage as a plain Object.
            for (BannerImageBean imageBean : values) {
                if (imageBean != null && !StringUtils.isEmpty(imageBean.getImageUrl())) {
                    LogUtil.d(TAG, "saveAndPreLoadBanner: banner url=" +imageBean.getImageUrl());
                    ImageLoader.preloadImage(context, (Object) imageBean.getImageUrl());
                }
            }
        }
    }

    /**
     * Returns the version of the banner images now cached, or -1 when nothing is cached. Only the
     * unexpired read (flag false) is used. requestBannerResource sends this value under the
     * BANNERIMAGE key.
     */
    private int bannerImageVersion() {
        BannerImagesBean bannerImagesBean = loadBannerImageCache(false);
        if (bannerImagesBean == null) {
            return -1;
        }
        // The version is held as a string and parsed here; for example, a cached version "7"
        // yields 7.
        return Integer.valueOf(bannerImagesBean.getVersion());
    }

    /**
     * The flag is passed unchanged as the third argument of MyCacheUtil.getBeanFromCache, under
     * the same key that saveBanner writes.
     */
    private BannerImagesBean loadBannerImageCache(boolean isExpired) {
        return MyCacheUtil.getBeanFromCache("restorekey_config_bannerimage", BannerImagesBean.class, isExpired);
    }

    /**
     * Walks CacheTimeListBean, then CacheListBean, then its banner field, and falls back to the
     * default when any level is missing. A banner value of 0 counts as unset: a value of 300
     * yields 300, while 0 or a missing list yields 120.
     */
    private int bannerCacheTime(Context context) {
        int time = 120; // 服务器未返回缓存时长时使用默认值
        CacheTimeListBean timelistBean = getCacheTimeList();
        if (timelistBean == null) {
            return time;
        }
        CacheListBean cacheListBean = timelistBean.getCacheList();
        if (cacheListBean == null) {
            return time;
        }
        int banner = cacheListBean.getBanner();
        // Only a non-zero server value replaces the default, so the server cannot set a lifetime
        // of 0 this way.
        if (banner != 0) {
            return banner;
        }
        return time;
    }

    /**
     * Same lookup as bannerCacheTime, but it reads the message field. saveNote uses the result as
     * the notice cache lifetime, with 0 or a missing list giving 120.
     */
    private int messageCacheTime(){

        int time = 120; // 服务器未返回缓存时长时使用默认值
        CacheTimeListBean timelistBean = getCacheTimeList();
        if (timelistBean == null) {
            return time;
        }
        CacheListBean cacheListBean = timelistBean.getCacheList();
        if (cacheListBean == null) {
            return time;
        }
        int message = cacheListBean.getMessage();
        if (message != 0) {
            return message;
        }
        return time;

    }


    /**
     * Synchronous read of the cached notice content. It passes false as the flag, which matches
     * how loadNoteMsg reads the same key.
     */
    private NoteMsgContentBean loadNoteMsgContent() {
        return MyCacheUtil.getBeanFromCache("restorekey_config_note", NoteMsgContentBean.class, false);
    }

    //获取公告后将其保存到缓存
    private void saveNote(NoteBean noteBean, Context context) {
        // A null NoteBean or a null message content writes nothing. Only the NoteMsgContentBean is
        // cached, so loadNoteMsg later has to wrap it back into a NoteBean.
        if (noteBean == null) {
            return;
        }
        NoteMsgContentBean noteMsgContentBean =noteBean.getMsgContent();
        if (noteMsgContentBean != null) {
            saveCache(context, "restorekey_config_note", noteMsgContentBean, messageCacheTime());
        }
    }

    /**
     * Gives the version sent with the notice request: -1 for a null context or an empty cache,
     * otherwise the cached version string parsed as an int.
     */
    private int noteMsgVersion(Context context){
        if (context == null) {
            return -1;
        }
        NoteMsgContentBean noteMsgContentBean = loadNoteMsgContent();
        if (noteMsgContentBean == null) {
            return  -1;
        }
        return Integer.valueOf(noteMsgContentBean.getVersion());

    }

    /**
     * Same lookup pattern, but it reads the goodsType field. saveBizEntrance uses it for the
     * business-entrance cache lifetime, so that field governs the entrance entry.
     */
    private int goodsTypeCacheTime(Context context) {
        int time = 120; // 服务器未返回缓存时长时使用默认值
        CacheTimeListBean timelistBean = getCacheTimeList();
        if (timelistBean == null) {
            return time;
        }
        CacheListBean cacheListBean = timelistBean.getCacheList();
        if (cacheListBean == null) {
            return time;
        }
        int goodsType = cacheListBean.getGoodsType();
        if (goodsType != 0) {
            return goodsType;
        }
        return time;
    }
    /**
     * 从缓存读取首页推荐商品
     */
    public RecomGoodsTotalInfo loadRecomGoodsFromCache(boolean isExpired) {
         // The key is the recommended-goods prefix followed by the current uid, so each logged-in
         // user has a separate entry. saveRecomGoods builds the same key, and both read the uid
         // from the application context.
         RecomGoodsTotalInfo recomGoodsTotalInfo= MyCacheUtil.getBeanFromCache("restorekey_config_recomgoods"+ LoginUtils.getUid(JymApplication.getContext()), RecomGoodsTotalInfo.class, isExpired);
        if(recomGoodsTotalInfo!=null){
            LogUtil.d(TAG, "load goods data from cache_RecomGoodsTotalInfo="+recomGoodsTotalInfo.toString());

        }
        return recomGoodsTotalInfo;
    }

    //加载缓存，缓存为空时重新获取
    @Override
    public void loadInsuranceOrder() {
        // The cache is read with the flag false. A hit posts the InsuranceOrderInfo directly. A
        // miss calls requestInsuranceOrderInfos, which posts the same type after a successful
        // fetch, so subscribers get one event type from either path.
        CacheHandler.getCacheAsync("restorekey_config_insurance_order", InsuranceOrderInfo.class, false, new ICacheCallback<InsuranceOrderInfo>() {
            @Override
            public void onResult(InsuranceOrderInfo insuranceOrderTotalInfo) {
                if (insuranceOrderTotalInfo != null) {
                    LogUtil.d(TAG, "load insurance order data from cache_InsuranceOrderTotalInfo="+insuranceOrderTotalInfo.toString());
                    EventBus.getDefault().post(insuranceOrderTotalInfo);
                } else {
                    requestInsuranceOrderInfos();//获取一次配置
                }
            }
        });
    }

    /**
     * Same lookup pattern, but it reads the recomGoods field. It sets how long the per-user
     * recommended-goods entry lives, with 0 or a missing list giving 120.
     */
    private int recomGoodsCacheTime(Context context) {
        int time = 120; // 服务器未返回缓存时长时使用默认值
        CacheTimeListBean timelistBean = getCacheTimeList();
        if (timelistBean == null) {
            return time;
        }
        CacheListBean cacheListBean = timelistBean.getCacheList();
        if (cacheListBean == null) {
            return time;
        }
        int recomGoods = cacheListBean.getRecomGoods();
        if (recomGoods != 0) {
            return recomGoods;
        }
        return time;
    }

    /**
     * Same lookup pattern, but it reads the orderList field. saveInsuranceOrder uses it for the
     * insurance-order cache lifetime.
     */
    private int orderListCacheTime() {
        int time = 120; // 服务器未返回缓存时长时使用默认值
        CacheTimeListBean timelistBean = getCacheTimeList();
        if (timelistBean == null) {
            return time;
        }
        CacheListBean cacheListBean = timelistBean.getCacheList();
        if (cacheListBean == null) {
            return time;
        }
        int orderList = cacheListBean.getOrderList();
        if (orderList != 0) {
            return orderList;
        }
        return time;
    }

    /**
     * 获取一次性首页资源配置，
     */
    @Override
    public void requestMainPageResource() {
        // Unlike the banner, notice and entrance requests, this one sets only the module and
        // leaves biz and key unset, so no cached version goes with it.
        MainPageResourceRequestBean mainPageResourceRequestBean = new MainPageResourceRequestBean();
        mainPageResourceRequestBean.setModule(MainPageResouceType.MAINPAGE.getCode());
        // Declared final because both handler callbacks pass it to ApiErrorUtil.reportError along
        // with the raw response.
        final Map<String,Object> params = EntityUtil.entity2Map(mainPageResourceRequestBean);

        LogUtil.d(TAG, "getMainPageResource params=" + params);

        // An anonymous TypeToken subclass captures the generic response type, which
        // JsonResponseHandler uses to parse the body.
        Type type = new TypeToken<MainPageResourceResponseBean>() {
        }.getType();
        JsonResponseHandler<MainPageResourceResponseBean> jsonResponseHandler = new JsonResponseHandler<MainPageResourceResponseBean>(
                type) {
            @Override
            public void onSuccess(int statusCode,
                                  Header[] headers, String responseString, MainPageResourceResponseBean mainPageResourceResponseBean) {
                // Stays false unless at least one Set-Cookie header starting with "ssids" is seen.
                // In that case the stored ssids is cleared after the loop instead of keeping an
                // old value.
                boolean ssidsValid = false;
                for (Header header : headers) {
                    String headerName = header.getName();
                    String headerValue = header.getValue();
                    // Each matching header is fully parsed and stored. If several arrive, the last
                    // one processed is what remains in every store.
                    if ("Set-Cookie".equals(headerName) && headerValue.startsWith("ssids")) {
                        CookieDto ssidsCookie = new CookieDto();
                        // The header is split on ";" into attributes, and each attribute on "=".
                        // Only pairs with exactly two non-empty parts count. For "ssids=abc;
                        // Domain=d; HttpOnly", the value abc and domain d are taken and HttpOnly
                        // is skipped. An attribute whose value itself contains "=" splits into
                        // more than two parts and is skipped as well.
                        String[] cookiesArray = headerValue.split(";");
                        LogUtil.d("headers name = " + header.getName());
                        String ssidsValue = "";
                        String ssidsDomain = "";
                        for (int i = 0; i < cookiesArray.length; i++) {
                            try {
                                String[] pair = cookiesArray[i].split("=");
                                if (pair != null && pair.length == 2 && !TextUtils.isEmpty(pair[0]) && !TextUtils.isEmpty(pair[1])) {
                                    // Keys go through StringRegular.replaceBlank before they are
                                    // compared with "ssids", "Domain" and "Expires". Values are
                                    // used exactly as split.
                                    String cookie_key = StringRegular.replaceBlank(pair[0]);
                                    cookie_key = StringRegular.replaceBlank(cookie_key);
                                    String cookie_value = pair[1];

                                    // The name is set on the first valid pair, whichever attribute
                                    // that pair is, so even a header without an ssids pair yields
                                    // a cookie named ssids.
                                    ssidsCookie.setName("ssids");
                                    if ("ssids".equals(cookie_key)) {
                                        ssidsValue = cookie_value;
                                        ssidsCookie.setValue(ssidsValue);
                                    } else if ("Domain".equals(cookie_key)) {
                                        ssidsDomain = cookie_value;
                                        ssidsCookie.setDomain(ssidsDomain);
                                    } else if ("Expires".equals(cookie_key)) {
                                        // Expires is parsed with the Date(String) constructor. A
                                        // value it cannot parse throws, and the catch below logs
                                        // it and moves on to the next attribute.
                                        ssidsCookie.setExpiryDate(new Date(cookie_value));
                                    }
                                }
                            } catch (Exception e) {
                                // The try sits inside the loop, so one bad attribute does not stop
                                // the remaining attributes from being read.
                                LogUtil.e(e);
                            }
                        }
                        // The parsed value is stored in four places, in this order: SsidsManager
                        // in memory, CookieUtil, the cookie database and the ssids file, which
                        // gets the raw header. If no ssids pair was found, empty strings are
                        // stored.
                        SsidsManager.setSsids(ssidsValue);
                        CookieUtil.saveCookie(JymApplication.getContext(), "ssids", ssidsValue, ssidsDomain);
                        // Deleting by name before inserting leaves a single ssids row in the
                        // cookie database.
                        CookieDbUtil.delete(JymApplication.getContext(), "ssids");
                        CookieDbUtil.insertCookie(JymApplication.getContext(), ssidsCookie);
                        FileUtil.write(FileDirUtil.getSsidsFile(JymApplication.getContext()), headerValue);
                        ssidsValid = true;
                    }
                }
                // No ssids header in this response clears the in-memory value, matching what
                // onFailure does.
                if (!ssidsValid) {
                    SsidsManager.setSsids("");
                }
                //发送资源加载完成广播
                Intent intent = new Intent("com.gallafen.intent.action.finishresource");
                // The broadcast goes out before any body check, so listeners hear that loading
                // finished even when the body is null or incomplete.
                JymApplication.instance.sendBroadcast(intent);
                // A null body on an HTTP success is reported as an API error with an empty
                // message. Nothing is cached or posted in that case.
                if (mainPageResourceResponseBean == null) {
                    ApiErrorUtil.reportError(JymApplication.getContext(), "native_api_main_page_resource",
                            DomainUrlUtils.getDomainUrl(JymApplication.getContext(), DomainType.APP)
                                    + "/app/MainPage/resource", statusCode, "",
                            "首页资源配置全部获取", params, responseString);
                    return;
                }
                LogUtil.d(TAG, "resourceCallBack onSuccess mainPage=" + mainPageResourceResponseBean.toString());
                // A body without a main page returns without a report or an event.
                final MainPageBean mainPageBean = mainPageResourceResponseBean.getMainPage();
                if (mainPageBean == null) {
                    return;
                }
                // Banner, notice and picture are each saved on their own when present. None of
                // them is posted here; only the whole MainPageBean or a failure is posted below.
                final BannerBean bannerBean = mainPageBean.getBanner();
                if (bannerBean != null) {
                    saveBanner(bannerBean, JymApplication.instance);
                    LogUtil.d(TAG, "getBanner  onsuccess");
                }
                final NoteBean noteBean = mainPageBean.getNote();
                if (noteBean != null) {
                    saveNote(noteBean, JymApplication.instance);
                    LogUtil.d(TAG, "getNote  onsuccess");
                }
                final PictureBean pictureBean = mainPageBean.getPictureBean();
                if (pictureBean != null) {
                    saveActivityEntrance(pictureBean, JymApplication.getContext());
                    LogUtil.e(TAG, "getpictureBean=" + pictureBean.toString());
                }
                // The business entrance alone decides the event. The MainPageBean is posted only
                // when it has an entrance; otherwise MainPageResourceFailEventMsg is posted, even
                // though banner or notice data may already have been cached.
                final BizEntrance bizEntrance = mainPageBean.getBizEntrance();
                if (bizEntrance != null) {
                    saveBizEntrance(bizEntrance, JymApplication.instance);
                    LogUtil.d(TAG, "getBizEntrance  onsuccess");
                    EventBus.getDefault().post(mainPageBean);
                }else{
                    EventBus.getDefault().post(new MainPageResourceFailEventMsg());
                }
            }

            // On failure it sends the finish broadcast, calls the base handler, clears the ssids,
            // posts the same fail message as a missing entrance, and reports the throwable's
            // message.
            @Override
            public void onFailure(int statusCode,
                                  Header[] headers, Throwable throwable, String responseString, MainPageResourceResponseBean mainPageResourceResponseBean) {
                Intent intent = new Intent("com.gallafen.intent.action.finishresource");
                JymApplication.instance.sendBroadcast(intent);
                LogUtil.d(TAG, "resourceCallBack onFailure throwable="+throwable.getMessage());
                super.onFailure(statusCode, headers, throwable, responseString, mainPageResourceResponseBean);
                SsidsManager.setSsids("");
                EventBus.getDefault().post(new MainPageResourceFailEventMsg());
                ApiErrorUtil.reportError(JymApplication.getContext(), "native_api_main_page_resource",
                        DomainUrlUtils.getDomainUrl(JymApplication.getContext(), DomainType.APP)
                                + "/app/MainPage/resource", statusCode, throwable.getMessage(),
                        "首页资源配置全部获取", params, responseString);
            }
        };

        // The request goes to the APP domain's /app/MainPage/resource path, the same endpoint the
        // banner, notice and entrance requests use, told apart by biz and key.
        HttpUtil.request(DomainUrlUtils.getDomainUrl(JymApplication.getContext(), DomainType.APP)+ "/app/MainPage/resource", params, jsonResponseHandler);
    }

    /**
     * Asks only for the banner part: module MAINPAGE, biz BANNER, and a key map from the
     * BANNERIMAGE description to the cached version, or -1 when nothing is cached.
     */
    private void requestBannerResource(){
        MainPageResourceRequestBean mainPageResourceRequestBean = new MainPageResourceRequestBean();
        mainPageResourceRequestBean.setModule(MainPageResouceType.MAINPAGE.getCode());
        mainPageResourceRequestBean.setBiz(MainPageResouceType.BANNER.getCode());
        final  Map<String,Integer> keyBannerRequest = new HashMap<String, Integer>();
        keyBannerRequest.put(MainPageResouceType.BANNERIMAGE.getDesc(),bannerImageVersion());
        mainPageResourceRequestBean.setKey(keyBannerRequest);
        final Map<String,Object> params = EntityUtil.entity2Map(mainPageResourceRequestBean);
        Type type = new TypeToken<MainPageResourceResponseBean>() {}.getType();
        JsonResponseHandler<MainPageResourceResponseBean> jsonResponseHandler = new JsonResponseHandler<MainPageResourceResponseBean>(type) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, MainPageResourceResponseBean mainPageResourceResponseBean) {
                //发送banner广播,通知成功
                Intent intent = new Intent("com.gallafen.intent.action.finishresource");
                // As with the full request, the broadcast is sent before the body is checked.
                JymApplication.instance.sendBroadcast(intent);
                if (mainPageResourceResponseBean == null) {
                    ApiErrorUtil.reportError(JymApplication.getContext(), "native_api_main_page_resource",
                            DomainUrlUtils.getDomainUrl(JymApplication.getContext(), DomainType.APP)
                                    + "/app/MainPage/resource", statusCode, "",
                            "首页资源配置banner", params, responseString);
                    return;
                }
                LogUtil.d(TAG, "resourceCallBack onSuccess mainPage=" + mainPageResourceResponseBean.toString());
                final MainPageBean mainPageBean = mainPageResourceResponseBean.getMainPage();
                if (mainPageBean == null) {
                    return;
                }
                // On success it saves and posts the BannerBean, the same type loadBannerImage
                // posts on a cache hit. A body without a banner posts BannerDataFailMsg, while a
                // null main page posts nothing.
                final BannerBean bannerBean = mainPageBean.getBanner();
                if (bannerBean != null) {
                    saveBanner(bannerBean, JymApplication.instance);
                    LogUtil.d(TAG, "getBanner1  onsuccess");
                    EventBus.getDefault().post(bannerBean);
                }else{
                    EventBus.getDefault().post(new BannerDataFailMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, MainPageResourceResponseBean mainPageResourceResponseBean) {
                Intent intent = new Intent("com.gallafen.intent.action.finishresource");
                JymApplication.instance.sendBroadcast(intent);
                LogUtil.d(TAG, "getBanner1 onFailure throwable="+throwable.getMessage());
                super.onFailure(statusCode, headers, throwable, responseString, mainPageResourceResponseBean);
                // A transport failure posts the same BannerDataFailMsg as an empty banner, so
                // subscribers handle both the same way.
                EventBus.getDefault().post(new BannerDataFailMsg());
                ApiErrorUtil.reportError(JymApplication.getContext(), "native_api_main_page_resource",
                        DomainUrlUtils.getDomainUrl(JymApplication.getContext(), DomainType.APP)
                                + "/app/MainPage/resource", statusCode, throwable.getMessage(),
                        "首页资源配置banner", params, responseString);
            }
        };
        // If entity2Map returns null, no request is sent and no broadcast or event follows.
        if (params != null) {
            LogUtil.d(TAG, "request resource banner is expire params=" + params.toString());
            HttpUtil.request(DomainUrlUtils.getDomainUrl(JymApplication.getContext(), DomainType.APP)+ "/app/MainPage/resource", params, jsonResponseHandler);
        }
    }

    /**
     * 获取公告信息
     */
    private void requestNoteMsgResource(){
        // Asks only for the notice part: module MAINPAGE, biz NOTE, and a key map from the
        // MSGCONTENT description to the cached notice version, or -1.
        MainPageResourceRequestBean mainPageResourceRequestBean = new MainPageResourceRequestBean();
        mainPageResourceRequestBean.setModule(MainPageResouceType.MAINPAGE.getCode());
        mainPageResourceRequestBean.setBiz(MainPageResouceType.NOTE.getCode());
        final  Map<String,Integer> keyNoteRequest = new HashMap<String, Integer>();
        keyNoteRequest.put(MainPageResouceType.MSGCONTENT.getDesc(),noteMsgVersion(JymApplication.getContext()));
        mainPageResourceRequestBean.setKey(keyNoteRequest);
        final Map<String,Object> params = EntityUtil.entity2Map(mainPageResourceRequestBean);
        LogUtil.d("gamelisttag", "getNoteMsgResource");
        Type type = new TypeToken<MainPageResourceResponseBean>() {}.getType();
        JsonResponseHandler<MainPageResourceResponseBean> jsonResponseHandler = new JsonResponseHandler<MainPageResourceResponseBean>(type) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, MainPageResourceResponseBean mainPageResourceResponseBean) {
                //发送note广播,通知成功
                Intent intent = new Intent("com.gallafen.intent.action.finishresource");
                JymApplication.instance.sendBroadcast(intent);
                if (mainPageResourceResponseBean == null) {
                    ApiErrorUtil.reportError(JymApplication.getContext(), "native_api_main_page_resource",
                            DomainUrlUtils.getDomainUrl(JymApplication.getContext(), DomainType.APP)
                                    + "/app/MainPage/resource", statusCode, "",
                            "首页资源配置公告获取", params, responseString);
                    return;
                }
                LogUtil.d(TAG, "resourceCallBack onSuccess mainPage=" + mainPageResourceResponseBean.toString());
                final MainPageBean mainPageBean = mainPageResourceResponseBean.getMainPage();
                if (mainPageBean == null) {
                    return;
                }
                final NoteBean noteBean = mainPageBean.getNote();
                if (noteBean != null) {
                    saveNote(noteBean, JymApplication.instance);
                    LogUtil.d(TAG, "getNote  onsuccess");
                    // Posts the NoteBean, which matches the NoteBean that loadNoteMsg builds from
                    // cache. A body without a notice posts NoteDataFailEventMsg instead.
                    EventBus.getDefault().post(noteBean);
                }else{
                    EventBus.getDefault().post(new NoteDataFailEventMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, MainPageResourceResponseBean mainPageResourceResponseBean) {
                Intent intent = new Intent("com.gallafen.intent.action.finishresource");
                JymApplication.instance.sendBroadcast(intent);
                LogUtil.d(TAG, "resourceCallBack onFailure throwable="+throwable.getMessage());
                super.onFailure(statusCode, headers, throwable, responseString, mainPageResourceResponseBean);
                // A transport failure posts the same NoteDataFailEventMsg that an absent notice
                // does.
                EventBus.getDefault().post(new NoteDataFailEventMsg());
                ApiErrorUtil.reportError(JymApplication.getContext(), "native_api_main_page_resource",
                        DomainUrlUtils.getDomainUrl(JymApplication.getContext(), DomainType.APP)
                                + "/app/MainPage/resource", statusCode, throwable.getMessage(),
                        "首页资源配置公告获取", params, responseString);
            }
        };
        if (params != null) {
            LogUtil.d(TAG, "request resource note is expire params=" + params.toString());
            HttpUtil.request(DomainUrlUtils.getDomainUrl(JymApplication.getContext(), DomainType.APP)+ "/app/MainPage/resource", params, jsonResponseHandler);
        }
    }

    /**
     * 获取首页推荐商品
     */
    @Override
    public void requestRecomGameGoods(GameWithGoodsListBean gameListBean) {

        // Declared final so the callbacks can report it. When buildGameIdList returns null or an
        // empty list, the map stays empty and the request carries no gameIds.
        final Map<String, Object> params = new HashMap<String, Object>();

        List<GameIdBean> gameIds = buildGameIdList(gameListBean);
        LogUtil.d(TAG, "requestRecomGameGoods gameIds="+gameIds);
        if (gameIds != null && gameIds.size() > 0) {
            params.put("gameIds", gameIds);
        }
        final String domainUrl = DomainUrlUtils.getDomainUrl(JymApplication.getContext(), DomainType.APP);

        // The cache flag is true when NetworkUtil.checkNetWork reports no network and false
        // otherwise. A hit posts the cached data and returns, so no request is sent and no handler
        // runs.
        final RecomGoodsTotalInfo recomGoodsTotalInfo = loadRecomGoodsFromCache(!NetworkUtil.checkNetWork(JymApplication.getContext()));
        if (recomGoodsTotalInfo != null) {
            EventBus.getDefault().post(recomGoodsTotalInfo);
            LogUtil.d(TAG, "get recommendGoods from cache");
            return ;
        }
        Type type = new TypeToken<RecomGoodsTotalInfo>() {
        }.getType();
        JsonResponseHandler<RecomGoodsTotalInfo> jsonResponseHandler = new JsonResponseHandler<RecomGoodsTotalInfo>(
                type) {
            @Override
            public void onSuccess(int statusCode,
                                  Header[] headers, String responseString, RecomGoodsTotalInfo recomGoodsTotalInfo) {
                // The base success handling runs first. A non-null result is then cached under the
                // user's key and posted.
                super.onSuccess(statusCode, headers, responseString, recomGoodsTotalInfo);
                if (recomGoodsTotalInfo != null) {
                    LogUtil.d(TAG, "loadRecomgoods success recomGoodsTotalInfo_"+recomGoodsTotalInfo.toString());
                    saveRecomGoods(JymApplication.getContext(), recomGoodsTotalInfo);
                    EventBus.getDefault().post(recomGoodsTotalInfo);
                } else {
                    ApiErrorUtil.reportError(JymApplication.getContext(), "native_api_main_page_recommend_goods",
                            domainUrl + "/app/MainPage/recommendGoods", statusCode, "", "首页商品推荐列表", params, responseString);
                    LogUtil.d(TAG, "loadRecomgoods success recomGoodsTotalInfo_is null_removefooter");
                    // The fail code 1 marks a null body on success, and the failure path below
                    // uses 2 for a transport failure, so subscribers can tell the two apart.
                    EventBus.getDefault().post(new RecommendGoodsDataFailMsg(1));
                }

            }

            @Override
            public void onFailure(int statusCode,
                                  Header[] headers, Throwable throwable, String responseString, RecomGoodsTotalInfo recomGoodsFailureInfo) {
                super.onFailure(statusCode, headers, throwable, responseString, recomGoodsFailureInfo);
                LogUtil.d(TAG, "loadRecomgoods failed i_"+statusCode);
                EventBus.getDefault().post(new RecommendGoodsDataFailMsg(2));
                ApiErrorUtil.reportError(JymApplication.getContext(), "native_api_main_page_recommend_goods",
                        domainUrl + "/app/MainPage/recommendGoods", statusCode, throwable.getMessage(), "首页商品推荐列表", params, responseString);
            }

        };
        // Uses the domain read before the cache check, and the error reports reuse that same
        // domainUrl value.
        HttpUtil.request(domainUrl+ "/app/MainPage/recommendGoods", params, jsonResponseHandler);

    }

    /**
     * 获取保险商品成功的信息
     *
     */
    public void requestInsuranceOrderInfos() {
        // Fetches insurance claim messages with empty parameters. A non-null result is cached and
        // posted; otherwise InsuranceOrderDataFailMsg is posted with 1 for a null body or 2 for a
        // failure. Unlike the other requests, it calls no ApiErrorUtil report and sends no
        // broadcast.
        Type type = new TypeToken<InsuranceOrderInfo>() {
        }.getType();
        JsonResponseHandler<InsuranceOrderInfo> jsonResponseHandler = new JsonResponseHandler<InsuranceOrderInfo>(
                type) {

            @Override
            public void onSuccess(int statusCode,
                                  Header[] headers, String responseString, InsuranceOrderInfo insuranceOrderTotalInfo) {
                super.onSuccess(statusCode, headers, responseString, insuranceOrderTotalInfo);
                LogUtil.d(TAG, "insuranceOrderInfos: "+responseString);
                if (insuranceOrderTotalInfo != null) {
                    LogUtil.d(TAG, "fetchInsuranceOrderInfos success: "+insuranceOrderTotalInfo.toString());
                    saveInsuranceOrder(JymApplication.getContext(), insuranceOrderTotalInfo);
                    EventBus.getDefault().post(insuranceOrderTotalInfo);
                } else {
                    LogUtil.d(TAG, "fetchInsuranceOrderInfos success insuranceOrderTotalInfo_is null_removefooter");
                    EventBus.getDefault().post(new InsuranceOrderDataFailMsg(1));

                }

            }

            @Override
            public void onFailure(int statusCode,
                                  Header[] headers, Throwable throwable, String responseString, InsuranceOrderInfo insuranceOrderTotalInfo) {
                super.onFailure(statusCode, headers, throwable, responseString, insuranceOrderTotalInfo);
                LogUtil.d(TAG, "fetchInsuranceOrderInfos failed i_"+statusCode);
                EventBus.getDefault().post(new InsuranceOrderDataFailMsg(2));
            }

        };
        // The map is empty; the endpoint path alone selects what is returned.
        Map<String, Object> params = new HashMap<String, Object>();
        HttpUtil.request(DomainUrlUtils.getDomainUrl(JymApplication.getContext(), DomainType.APP)+ "/app/MainPage/insuranceClaimSuccessMsg", params, jsonResponseHandler);
    }

    /**
     * Builds the same uid-suffixed key as loadRecomGoodsFromCache. The uid comes from the
     * application context rather than the passed context, while the passed context only goes to
     * saveCache.
     */
    private void saveRecomGoods(Context context,RecomGoodsTotalInfo recomGoodsTotalInfo) {
        String userId = LoginUtils.getUid(JymApplication.getContext());
        LogUtil.d(TAG, "uid_"+userId);
        saveCache(context, "restorekey_config_recomgoods" + userId, recomGoodsTotalInfo, recomGoodsCacheTime(context));

    }

    /**
     * Unlike the recommended goods, the insurance entry uses one shared key with no uid, and its
     * lifetime comes from orderListCacheTime.
     */
    private void saveInsuranceOrder(Context context,InsuranceOrderInfo insuranceOrderTotalInfo) {
        saveCache(context, "restorekey_config_insurance_order", insuranceOrderTotalInfo, orderListCacheTime());
    }

    /**
     * Returns null for a null bean or an empty game list; otherwise it returns one GameIdBean per
     * game, in list order. For games with ids 5 and 9, the result is [5, 9] wrapped as two beans.
     */
    private List<GameIdBean> buildGameIdList(GameWithGoodsListBean gameListBean){
        List<GameIdBean> gameIds = null;
        if (gameListBean != null) {
            final List<GameBeanForMainPage> gameList = gameListBean.getGameList();
            if (CollectionUtil.isNotEmpty(gameList)) {
                gameIds = new ArrayList<GameIdBean>();
                for (GameBeanForMainPage gameBeanForMainPage : gameList) {
                    final int gameId = gameBeanForMainPage.getGameId();
                    GameIdBean gameIdBean = new GameIdBean();
                    gameIdBean.setGameId(gameId);
                    gameIds.add(gameIdBean);
                }
            }
        }
        return gameIds;
    }
    /**
     * Wraps a single game id; a list of these becomes the gameIds request parameter.
     */
    private static class GameIdBean {
        private int gameId;
        public int getGameId() {
            return gameId;
        }
        public void setGameId(int gameId) {
            this.gameId = gameId;
        }
    }

    //加载缓存，缓存为空时重新获取
    @Override
    public void loadBizEntrance() {
        // The cache flag is true when no network is detected. A hit posts the BizEntrance; a miss
        // asks the server for the entrance part.
        CacheHandler.getCacheAsync("restorekey_config_bizentrance", BizEntrance.class, !NetworkUtil.checkNetWork(JymApplication.instance), new ICacheCallback<BizEntrance>() {


            @Override
            public void onResult(BizEntrance bizEntrance) {
                if (bizEntrance != null) {
                    EventBus.getDefault().post(bizEntrance);
                } else {
                    requestBizEntranceResource();//获取一次配置
                }
            }
        });
    }

    //获取业务入口资源
    private void requestBizEntranceResource(){
        // Sends module MAINPAGE and biz BIZENTRANCE with an empty key map, so no cached version
        // goes with this request, unlike banner and notice.
        LogUtil.d("gamelisttag", "getBizEntranceResouce");
        MainPageResourceRequestBean mainPageResourceRequestBean = new MainPageResourceRequestBean();
        mainPageResourceRequestBean.setModule(MainPageResouceType.MAINPAGE.getCode());
        mainPageResourceRequestBean.setBiz(MainPageResouceType.BIZENTRANCE.getCode());
        final  Map<String,Integer> keyBannerRequest = new HashMap<String, Integer>();
        mainPageResourceRequestBean.setKey(keyBannerRequest);
        final Map<String,Object> params = EntityUtil.entity2Map(mainPageResourceRequestBean);
        Type type = new TypeToken<MainPageResourceResponseBean>() {
        }.getType();
        JsonResponseHandler<MainPageResourceResponseBean> jsonResponseHandler = new JsonResponseHandler<MainPageResourceResponseBean>(
                type) {
            @Override
            public void onSuccess(int statusCode,
                                  Header[] headers, String responseString, MainPageResourceResponseBean mainPageResourceResponseBean) {
                //发送bizentrance广播,通知成功
                Intent intent = new Intent("com.gallafen.intent.action.finishresource");
                JymApplication.instance.sendBroadcast(intent);
                // Here a null body returns without a report or an event, while a null main page is
                // the case that gets reported.
                if (mainPageResourceResponseBean == null) {
                    return;
                }
                LogUtil.d(TAG, "resourceCallBack onSuccess mainPage=" + mainPageResourceResponseBean.toString());
                final MainPageBean mainPageBean = mainPageResourceResponseBean.getMainPage();
                if (mainPageBean == null) {
                    ApiErrorUtil.reportError(JymApplication.getContext(), "native_api_main_page_resource",
                            DomainUrlUtils.getDomainUrl(JymApplication.getContext(), DomainType.APP)
                                    + "/app/MainPage/resource", statusCode, "",
                            "首页资源配置业务入口", params, responseString);
                    return;
                }
                //没有业务入口时发送失败消息
                if (mainPageBean.getHasBizEntrance() != null && !mainPageBean.getHasBizEntrance()) {
                    EventBus.getDefault().post(new BizEntranceDataFailMsg());
                    return;
                }
                final BizEntrance bizEntrance = mainPageBean.getBizEntrance();
                if (bizEntrance != null) {
                    // The entrance is cached before it is posted, so a later loadBizEntrance can
                    // serve it from cache.
                    saveBizEntrance(bizEntrance, JymApplication.instance);
                    LogUtil.d(TAG, "getBizEntrance  onsuccess");
                    EventBus.getDefault().post(bizEntrance);
                }
            }

            @Override
            public void onFailure(int statusCode,
                                  Header[] headers, Throwable throwable, String responseString, MainPageResourceResponseBean mainPageResourceResponseBean) {
                Intent intent = new Intent("com.gallafen.intent.action.finishresource");
                JymApplication.instance.sendBroadcast(intent);
                LogUtil.d(TAG, "resourceCallBack onFailure throwable="+throwable.getMessage());
                super.onFailure(statusCode, headers, throwable, responseString, mainPageResourceResponseBean);
                // A transport failure posts the same BizEntranceDataFailMsg as an explicit absence
                // and also reports the error.
                EventBus.getDefault().post(new BizEntranceDataFailMsg());
                ApiErrorUtil.reportError(JymApplication.getContext(), "native_api_main_page_resource",
                        DomainUrlUtils.getDomainUrl(JymApplication.getContext(), DomainType.APP)
                                + "/app/MainPage/resource", statusCode, throwable.getMessage(),
                        "首页资源配置业务入口", params, responseString);
            }

        };
        if (params != null) {
            LogUtil.d(TAG, "request resource bizEntrance is expire params=" + params.toString());
            HttpUtil.request(DomainUrlUtils.getDomainUrl(JymApplication.getContext(), DomainType.APP)+ "/app/MainPage/resource", params, jsonResponseHandler);
        }
    }

    //保存
    private void saveBizEntrance(BizEntrance bizEntrance, Context context) {
        // A null entrance writes nothing. Otherwise the whole BizEntrance is cached with the
        // goodsType lifetime before its images are preloaded.
        if (bizEntrance == null) {
            return;
        }
        saveCache(context, "restorekey_config_bizentrance", bizEntrance, goodsTypeCacheTime(context));

        //预加载图片
        final BizEntranceGoodsType bizEnterGoodsType = bizEntrance.getBizEnterGoodsType();
        // Preloading runs only when the goods-type part is present. Null entries and empty URLs
        // are skipped, and each remaining image URL is handed to ImageLoader.
        if (bizEnterGoodsType != null) {
            final List<BizEntranceGoodType> types = bizEnterGoodsType.getValues();
            for (BizEntranceGoodType type : types) {
                if (type == null || StringUtils.isEmpty(type.getImageUrl())) {
                    continue;
                }
                ImageLoader.preloadImage(context, (Object) type.getImageUrl());
            }
        }

    }

    //加载缓存，缓存为空时重新获取
    @Override
    public void loadNoteMsg() {
        // The cache is read with the flag false. A hit wraps the content in a new NoteBean so
        // subscribers get the same type as from requestNoteMsgResource; a miss starts that
        // request.
        CacheHandler.getCacheAsync("restorekey_config_note", NoteMsgContentBean.class, false, new ICacheCallback<NoteMsgContentBean>() {
            @Override
            public void onResult(NoteMsgContentBean noteMsgContentBean) {
                if (noteMsgContentBean != null) {
                    NoteBean noteBean = new NoteBean();
                    noteBean.setMsgContent(noteMsgContentBean);
                    EventBus.getDefault().post(noteBean);
                } else {
                    requestNoteMsgResource();//获取一次配置
                }

            }
        });


    }

    //加载缓存
    @Override
    public void loadActivityEntrance() {
        // Cache only: a hit posts the PictureBean, and a miss posts nothing and sends no request.
        // This entry is filled only by requestMainPageResource.
        CacheHandler.getCacheAsync("restorekey_config_activity_entrance", PictureBean.class, false, new ICacheCallback<PictureBean>() {
            @Override
            public void onResult(PictureBean pictureBean) {
                if (pictureBean != null) {
                    EventBus.getDefault().post(pictureBean);
                }

            }
        });


    }
    /**
     * A null picture writes nothing. The lifetime is the fixed 3600 rather than a value from the
     * server's cache-time list.
     */
    private void saveActivityEntrance(PictureBean pictureBean, Context context) {
        if (pictureBean == null) {
            return;
        }
        saveCache(context, "restorekey_config_activity_entrance", pictureBean, 3600);

    }

    /**
     * Reads the banner cache with the flag false. A hit wraps the images in a new BannerBean and
     * posts it, the same type requestBannerResource posts; a miss sends that request. The
     * isConnected argument is not read.
     */
    @Override
    public void loadBannerImage(boolean isConnected) {
        CacheHandler.getCacheAsync("restorekey_config_bannerimage", BannerImagesBean.class, false, new ICacheCallback<BannerImagesBean>() {
            @Override
            public void onResult(BannerImagesBean bannerImagesBean) {
                if (bannerImagesBean != null) {
                    BannerBean bannerBean1 = new BannerBean();
                    bannerBean1.setBannerImage(bannerImagesBean);
                    EventBus.getDefault().post(bannerBean1);
                } else {
                    requestBannerResource();
                }
            }
        });
    }

}
