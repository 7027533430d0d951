/*
 * Loads the main-page game list and the seller game list, from cache or from the server, and
 * publishes the results on the default EventBus. fetchGameListFromServer posts the page number,
 * the recorded browse info and, on page 1 only, the local installed-game changes. After a
 * non-empty reply it saves the list, resets GameRunTime, applies those same local changes to the
 * local records, and posts the bean. The seller list is read from the async cache first and
 * fetched only on a miss. Both lists are cached with the expiry that getGameListExpireTime works
 * out.
 */
package com.gallafen.mall.game;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.common.stat.BizLogBuilder;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.cookie.SsidsUtil;
import com.gallafen.commonlibrary.http.BaseResponse;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.BaseManager;
import com.gallafen.mall.common.JymDbTableUtil;
import com.gallafen.mall.common.cache.CacheHandler;
import com.gallafen.mall.common.cache.ICacheCallback;
import com.gallafen.mall.common.cache.MyCacheUtil;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.log.GameRunTime;
import com.gallafen.mall.common.log.LogManager;
import com.gallafen.mall.common.log.NativeErrorLogUtil;
import com.gallafen.mall.common.log.enums.StatisticsLogActionEnum;
import com.gallafen.mall.common.utils.common.CheckUtil;
import app.common.util.SharedPreferenceUtil;
import com.gallafen.mall.game.bean.GameForSeller;
import com.gallafen.mall.game.bean.GameListAppsInfo;
import com.gallafen.mall.game.bean.GameListErrorEventMsg;
import com.gallafen.mall.game.bean.GameWithGoodsListBean;
import com.gallafen.mall.mainpage.CheckedGameInfo;
import com.gallafen.mall.mainpage.bean.keys.CacheListBean;
import com.gallafen.mall.mainpage.bean.keys.CacheTimeListBean;
import com.gallafen.mall.mainpage.utils.CollectionAppsInfoUtil;
import com.gallafen.mall.member.UserLoginUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 游戏管理类
 */
public class GameManagerImpl extends BaseManager implements IGameManager {

    /**
     * 当没网络时，强制读取缓存
     */
    @Override
    public GameWithGoodsListBean getGameListFromCache() {
        // The last argument is true only when there is no network, so the cached list is forced
        // when offline.
        GameWithGoodsListBean bean = MyCacheUtil.getBeanFromCache("restorekey_config_gamelist", GameWithGoodsListBean.class, !NetworkUtil.checkNetWork(JymApplication.getInstance()));
        LogUtil.d("GameManagerImpl", "getGameList cache is useful");
        return bean;

    }

    @Override
    public void fetchGameListFromServer(final int page) {
        // Taken here so the upload-time statistic covers the whole request, including collecting
        // local apps and waiting for the reply.
        final long startRequestGameTime = System.currentTimeMillis();
        String url = DomainsUtil.getHttpAddr(JymApplication.getInstance(), DomainType.APP) + "/app/MainPage/gameList";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        long startTime = System.currentTimeMillis();
        final List<GameListAppsInfo> localAppsInfo;
        // Page 1 is the refresh; later pages send no appsInfo, and localAppsInfo stays null so the
        // success callback has nothing to apply.
        if (page == 1) {// 只有刷新的时候才上传本地列表
            localAppsInfo = CollectionAppsInfoUtil.getAllGameChangeInfo(JymApplication.getInstance());
            // Cost of collecting local game changes in milliseconds, saved as the
            // COLLECTION_LOCAL_GAME main-page action.
            String time = String.valueOf((System.currentTimeMillis() - startTime));
            LogUtil.d("getAllGameChangeInfo", "cost:" + (System.currentTimeMillis() - startTime));
            LogManager.saveMainpageAction(JymApplication.getInstance(), StatisticsLogActionEnum.COLLECTION_LOCAL_GAME.getDesc(), time, null, null);
            LogUtil.d("gamelisttag", "localuploadgamelist:" + Arrays.toString(localAppsInfo.toArray()));
            params.put("appsInfo", localAppsInfo);
        } else {
            localAppsInfo = null;
        }
        // May be null when neither the cache nor SharedPreferences holds a browse record; it is
        // sent as the checkedGameInfo parameter either way.
        CheckedGameInfo checkedGameInfo = getBrowseGameInfo();
        LogUtil.d("checkedgameinfo_" + checkedGameInfo);
        params.put("checkedGameInfo", checkedGameInfo);
        JymHttpHandler<GameWithGoodsListBean> httpHandler = new JymHttpHandler<GameWithGoodsListBean>(new TypeToken<GameWithGoodsListBean>() {
        }.getType()) {
            // Three outcomes: a non-empty list is saved, applied and posted as the bean; an empty
            // list or a null bean posts GameListErrorEventMsg and uploads an API data error with
            // the request url and params.
            @Override
            public void onSuc(int code, Header[] headers, GameWithGoodsListBean bean, String rawData, String rawErrorMsg) {
                //拉取游戏列表成功,置空游戏详情的缓存
                deleteBrowseGameInfo();
                if (bean != null) {
                    if (CheckUtil.isNotEmpty(bean.getGameList())) {
                        // The list is saved before the local change records are updated and before
                        // the bean is posted.
                        saveGoodsGameListAndResetGameRunTime(JymApplication.getInstance(), bean);

                        //更新所有本地游戏改变信息
                        dealLocalGameChangeInfo(localAppsInfo);

                        if (startRequestGameTime > 0) {
                            String time = String.valueOf((System.currentTimeMillis() - startRequestGameTime));
                            LogManager.saveMainpageAction(JymApplication.jymApplication, StatisticsLogActionEnum.UPLOAD_GAMELIST_TIME.getDesc(), time, null, null);
                        }

                        // Subscribers receive the GameWithGoodsListBean itself; failures reach
                        // them as GameListErrorEventMsg instead.
                        EventBus.getDefault().post(bean);

                    } else {
                        EventBus.getDefault().post(new GameListErrorEventMsg());
                        NativeErrorLogUtil.uploadApiDataError(JymApplication.getInstance(), "native_api_main_page_game_list", url, code, "推荐游戏列表为空", "首页推荐游戏列表", params, "");
                    }
                } else {
                    NativeErrorLogUtil.uploadApiDataError(JymApplication.getInstance(), "native_api_main_page_game_list", url, code, "原始数据为空", "首页推荐游戏列表", params, "");
                    EventBus.getDefault().post(new GameListErrorEventMsg());
                }

            }


            @Override
            public void onFail(int statusCode, Throwable e, String errMsg) {
                // The browse record is cleared on failure as well as on success, so the next
                // request does not send it again.
                deleteBrowseGameInfo();
                long endTime = System.currentTimeMillis();
                LogUtil.d("gamelisttag", "failgamelist endtime" + endTime);
                EventBus.getDefault().post(new GameListErrorEventMsg());

                //记录请求报错log
                NativeErrorLogUtil.uploadApiDataError(JymApplication.getInstance(), "native_api_main_page_game_list", url, statusCode, e.getMessage(), "首页推荐游戏列表", params, errMsg);
            }

        };

        // Posts with no leading context argument; the "3" is passed through to the client
        // unchanged.
        JymaoHttpClient.getJymHttpInstance().doPost(null, url, params, "3", httpHandler);
    }

    @Override
    public void getRecommendGameList4Sell(boolean isForceRefresh) {
        LogUtil.d("GameManagerImpl", "getRecommendGameList4Sell");
        // With isForceRefresh false the cached GameForSeller may be used; with true the third
        // argument is false.
        CacheHandler.getCacheAsync("KEY_FOR_GAME_LIST_FOR_SELL", GameForSeller.class, !isForceRefresh, new ICacheCallback<GameForSeller>() {
            @Override
            public void onResult(GameForSeller gameForSeller) {
                if (gameForSeller != null) {
                    notifyByEventBus(gameForSeller);
                } else {
                    // Reached on a cache miss or a forced refresh, and only then is the server
                    // asked.
                    fetchRecommendGameList4SellFromServer();
                }
            }
        });
    }

    private void fetchRecommendGameList4SellFromServer() {
        LogUtil.d("GameManagerImpl", "fetchRecommendGameList4SellFromServer");
        BizLogBuilder.makeTech("load_seller_start").commit();
        final JymHttpHandler<List<GameForSeller.Game>> handler = new JymHttpHandler<List<GameForSeller.Game>>(new TypeToken<List<GameForSeller.Game>>() {
        }.getType()) {
            @Override
            public void onSuc(int i, Header[] headers, List<GameForSeller.Game> gameList, String s, String s1) {
                // A non-empty list is wrapped with status 0, cached and posted; an empty or null
                // list posts status 1 without touching the cache. onFail posts status 2.
                if (gameList != null && !gameList.isEmpty()) {
                    GameForSeller gameForSeller = new GameForSeller(0);
                    gameForSeller.setGameData(gameList);

                    // Cached under the same key the cache read above uses, with the game-list
                    // expiry.
                    saveBean(JymApplication.getInstance(), "KEY_FOR_GAME_LIST_FOR_SELL", gameForSeller, getGameListExpireTime());
                    notifyByEventBus(gameForSeller);
                } else {
                    notifyByEventBus(new GameForSeller(1));
                }


                // base is inherited from JymHttpHandler; the success or failure statistic depends
                // on its getIsSucc flag, not on whether the list was empty.
                if (base != null && base.getIsSucc()) {
                    BizLogBuilder log = BizLogBuilder.makeTech("load_seller_success");
                    log.putArg("k1", UserLoginUtil.isLogin());
                    log.putArg("k2", SsidsUtil.getSsidsValue().getValue());
                    log.commit();
                } else {
                    BizLogBuilder log = BizLogBuilder.makeTech("load_seller_failed");
                    log.putArg("code", i);
                    log.putArg("message", base != null ? base.getMessage() : "");
                    log.putArg("k1", UserLoginUtil.isLogin());
                    log.putArg("k2", SsidsUtil.getSsidsValue().getValue());
                    log.commit();
                }
            }


            @Override
            public void onFail(int i, Throwable throwable, String s) {
                // Subscribers get status 2 before the failure statistic is committed.
                notifyByEventBus(new GameForSeller(2));
                BizLogBuilder log = BizLogBuilder.makeTech("load_seller_failed");
                log.putArg("code", i);
                log.putArg("message", base != null ? base.getMessage() : "");
                log.putArg("k1", UserLoginUtil.isLogin());
                log.putArg("k2", SsidsUtil.getSsidsValue().getValue());
                log.commit();
            }
        };
        String url = DomainsUtil.getHttpAddr(JymApplication.getInstance(), DomainType.APP) + "/app/Game/getSellerGameList";
        HashMap<String, Object> params = new HashMap<>();
        // The seller list request takes no parameters.
        JymaoHttpClient.getJymHttpInstance().doPost(url, params, handler);

    }

    /**
     * 删除浏览的游戏信息
     */
    public void deleteBrowseGameInfo() {
        // Removes only the MyCacheUtil entry; the SharedPreferences copy read by getBrowseGameInfo
        // is not touched here.
        MyCacheUtil.deleteCache(JymApplication.getInstance(), "checkedGameInfo");
    }

    public CheckedGameInfo getBrowseGameInfo() {
        // Falls back from the cache to the JSON saved under "checkedGameInfo" in the
        // "Game_Browse_Records" preferences, and returns null when both are empty.
        CheckedGameInfo bean = MyCacheUtil.getBeanFromCache("checkedGameInfo", CheckedGameInfo.class, true);
        if (bean == null) { // 缓存中没有时从SP里读取

            String jstr = (String) SharedPreferenceUtil.getData(JymApplication.getInstance(), "Game_Browse_Records", "checkedGameInfo", "");
            // 转化为对象
            if (!TextUtils.isEmpty(jstr)) {
                Gson gson = new Gson();
                bean = gson.fromJson(jstr, CheckedGameInfo.class);
            }
        }
        return bean;
    }


    /**
     * Resets GameRunTime, saves the list, then clears JymApplication.isUserChangedForGamelist.
     */
    private void saveGoodsGameListAndResetGameRunTime(Context context, GameWithGoodsListBean bean) {
        //更新完游戏列表后，后台记录的游戏时间从0开始
        GameRunTime.resetGameRuntimeStatus();
        saveGoodsGameList(context, bean);
        //更新完游戏列表，游戏更改变回false
        JymApplication.isUserChangedForGamelist = false;
    }


    // 根据本地游戏改变信息更新本地记录
    private void dealLocalGameChangeInfo(List<GameListAppsInfo> localAppsInfos) {
        // Null means a page other than 1, where no local changes were collected.
        if (localAppsInfos == null) {
            return;
        }
        for (GameListAppsInfo gameListAppInfo : localAppsInfos) {
            // "U" updates the stored game, "I" inserts it into the table, "D" deletes it by
            // package name; any other type is skipped.
            if ("U".equals(gameListAppInfo.getType())) {
                CollectionAppsInfoUtil.updateOneGame(gameListAppInfo);
            } else if ("I".equals(gameListAppInfo.getType())) {
                JymDbTableUtil.insert(gameListAppInfo);
            } else if ("D".equals(gameListAppInfo.getType())) {
                CollectionAppsInfoUtil.deleteOneGame(gameListAppInfo.getPkgName());
            }
        }
    }

    private void saveGoodsGameList(Context context, GameWithGoodsListBean bean) {
        // A null context or bean saves nothing.
        if (context == null || bean == null) {
            return;
        }
        // 设置缓存时间
        int expiredTime = getGameListExpireTime();
        LogUtil.d("GameManagerImpl", "saveGoodsGameList expiredTime+" + expiredTime);
        saveBean(context, "restorekey_config_gamelist",
                bean, expiredTime);
    }

    /**
     * Expiry from the cache-time config: 120 when the config, its cache list or its gameList value
     * is missing or zero. For example, gameList 300 gives 300 and gameList 0 gives 120.
     */
    private int getGameListExpireTime() {
        CacheTimeListBean cacheTimeListBean = getCacheTimeListBean();
        // 设置缓存时间
        if (cacheTimeListBean == null) {
            return 120;
        }
        CacheListBean cacheListBean = cacheTimeListBean.getCacheList();
        int expiredTime = 0;
        if (cacheListBean != null) {
            expiredTime = cacheListBean.getGameList();
        }
        if (expiredTime == 0) {
            expiredTime = 120;
        }
        return expiredTime;
    }
}
