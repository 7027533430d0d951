/*
 * Fetches recent trades, resell counts and buy or sell trade counts, and posts each result as an
 * event object rather than returning it. The recent-trade and resell paths try the cache first and
 * fall to an HTTP POST only on a miss. The trade-count path always goes to the network and reads
 * the cache only when the request fails. Each server callback wraps the outcome in a bean carrying
 * a status code: 0 means data, 1 means an empty or null body, 2 means a failure, and 3 means not
 * logged in. It then posts that bean, so subscribers tell success from failure by that code.
 */
package com.gallafen.mall.order;

import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.LiteMapUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.BaseManager;
import com.gallafen.mall.common.cache.CacheHandler;
import com.gallafen.mall.common.cache.ICacheCallback;
import com.gallafen.mall.common.cache.MyCacheUtil;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.enums.StateCode;
import com.gallafen.mall.game.bean.GameForSeller;
import com.gallafen.mall.login.util.LoginUtil;
import com.gallafen.mall.model.RecentTrade;
import com.gallafen.mall.order.bean.RecentTradeData;
import com.gallafen.mall.order.bean.ResellInfoData;
import com.gallafen.mall.user.bean.TradeNumberBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 描述   : 订单业务实现类
 */

public class OrderManagerImpl extends BaseManager implements IOrderManager {

    /**
     * Lazily created singleton; getInstance is synchronized so concurrent first calls still share
     * one manager.
     */
    private static OrderManagerImpl instance;

    /** The shared manager of the float window's order presenter (FloatOrderPresenter). */
    public static synchronized OrderManagerImpl getInstance() {
        if (instance == null) {
            instance = new OrderManagerImpl();
        }
        return instance;
    }

    @Override
    public void getRecentTradingList(List<GameForSeller.Game> gameList, boolean fromServer) {
        // Answers from the cache when it holds a bean, otherwise asks the server. Either way the
        // caller learns the outcome only through the posted RecentTradeData event.
        LogUtil.d("OrderManagerImpl", "getRecentTradingList");

        RecentTradeData recentTradeData = getResentTradingListFromCache(fromServer);
        if (recentTradeData != null) {
            notifyByEventBus(recentTradeData);
        } else {
            fetchResentTradingListFromServer(gameList);
        }
    }

    @Override
    public void getResellInfo(boolean fromServer) {
        LogUtil.d("OrderManagerImpl", "getResellInfo");
        // When no user is logged in this returns without posting anything, so subscribers waiting
        // for ResellInfoData receive no event in that case.
        if (!LoginUtil.isLogin(JymApplication.jymApplication)) {
            return;
        }
        LogUtil.d("OrderManagerImpl", "getResellInfo");
        // The cache read is asynchronous with the inverse of fromServer as its flag. On a miss,
        // the callback, not this method, starts the network fetch.
        CacheHandler.getCacheAsync("KEY_FOR_RESELL_INFO", ResellInfoData.class, !fromServer, new ICacheCallback<ResellInfoData>() {
            @Override
            public void onResult(ResellInfoData resellInfoData) {
                if (resellInfoData != null) {
                    notifyByEventBus(resellInfoData);
                } else {
                    fetchResellInfoFromServer();
                }
            }
        });

    }


    /**
     * Each onSuc or onFail posts exactly one ResellInfoData. A non-null body is also saved under
     * KEY_FOR_RESELL_INFO, which is the key getResellInfo reads on later calls.
     */
    private void fetchResellInfoFromServer() {
        JymHttpHandler getResellInforRespHandler = new JymHttpHandler<ResellInfoData>(new TypeToken<ResellInfoData>() {
        }.getType()) {
            @Override
            public void onSuc(int stateCode, Header[] headers, ResellInfoData resellInfoData, String dataString, String originString) {
                LogUtil.d("OrderManagerImpl", "getResellInfo onSuc stateCode=" + stateCode + ",dataString=" + dataString);
                if (resellInfoData != null) {
                    saveBean(JymApplication.getInstance(), "KEY_FOR_RESELL_INFO", resellInfoData, 180);
                    notifyByEventBus(resellInfoData);
                } else {
                    // A successful response with no parsable body is reported with status 1,
                    // unlike a transport failure which uses status 2.
                    notifyByEventBus(new ResellInfoData(1));
                }
            }

            @Override
            public void onFail(int stateCode, Throwable error, String originString) {
                LogUtil.d("OrderManagerImpl", "getResellInfo onFail stateCode=" + stateCode + ",originString=" + originString);
                notifyByEventBus(new ResellInfoData(2));

            }

        };

        String path = DomainsUtil.getHttpsAddr(JymApplication.getInstance(), DomainType.APP) + "/app/Buyer/getResellCount";
        HashMap<String, Object> params = new HashMap<>();
        // The request carries no parameters; the server identifies the buyer itself.
        JymaoHttpClient.getJymHttpInstance().doPost(path, params, getResellInforRespHandler);
    }

    /**
     * An empty list is handled the same as a null one. Both post RecentTradeData(1), so
     * subscribers only see status 0 when at least one trade came back.
     */
    private void fetchResentTradingListFromServer(List<GameForSeller.Game> gameList) {
        LogUtil.d("OrderManagerImpl", "fetchResentTradingListFromServer");
        JymHttpHandler getLatestTradedRespHandler = new JymHttpHandler<List<RecentTrade>>(new TypeToken<List<RecentTrade>>() {
        }.getType()) {
            @Override
            public void onSuc(int stateCode, Header[] headers, List<RecentTrade> recentTradeList, String dataString, String originString) {
                LogUtil.d("OrderManagerImpl", "fetchResentTradingListFromServer onSuc stateCode=" + stateCode + ",dataString=" + dataString);
                if (recentTradeList != null && !recentTradeList.isEmpty()) {
                    RecentTradeData recentTradeData = new RecentTradeData(0);
                    recentTradeData.setData(recentTradeList);
                    notifyByEventBus(recentTradeData);
                } else {
                    notifyByEventBus(new RecentTradeData(1));
                }
            }

            @Override
            public void onFail(int stateCode, Throwable error, String originString) {
                LogUtil.d("OrderManagerImpl", "fetchResentTradingListFromServer onFail stateCode=" + stateCode + ",originString=" + originString);
                notifyByEventBus(new RecentTradeData(2));

            }
        };

        String path = DomainsUtil.getHttpsAddr(JymApplication.getInstance(), DomainType.APP) + "/app/Game/latestTraded";
        HashMap<String, Object> params = new HashMap<>();
        // Builds gameIds as a list of single-entry maps. For example, games with ids 5 and 9
        // become [{id:5},{id:9}], and an empty gameList sends an empty array. gameList must not be
        // null because size() is called on it.
        List idList = new ArrayList();
        LiteMapUtil liteMapUtil = new LiteMapUtil();
        for (int i = 0; i < gameList.size(); i++) {
            GameForSeller.Game game = gameList.get(i);
            Map liteMap = liteMapUtil.getLiteMap();
            liteMap.put("id", game.getId());
            idList.add(liteMap);
        }
        params.put("gameIds", idList);
        JymaoHttpClient.getJymHttpInstance().doPost(path, params, getLatestTradedRespHandler);
    }


    private RecentTradeData getResentTradingListFromCache(boolean fromServer) {
        LogUtil.d("OrderManagerImpl", "getResentTradingListFromCache");
        // Passes the inverse of fromServer to the cache lookup, so a forced server refresh reads
        // the cache with false.
        RecentTradeData recentTradeData = MyCacheUtil.getBeanFromCache("KEY_FOR_RESENT_TRADE", RecentTradeData.class, !fromServer);
        return recentTradeData;
    }


    private String getTradeNumberCacheKey(int type) {
        // Type 0 maps to KEY_TRADE_NUMBER and any other type appends it, e.g. type 2 gives
        // KEY_TRADE_NUMBER_2, keeping each type's cached counts separate.
        return type == 0 ? "KEY_TRADE_NUMBER" : "KEY_TRADE_NUMBER_" + String.valueOf(type);
    }


    /**
     * 获取买入或卖出管理数量
     * @param fromServer
     * @param type
     */
    @Override
    public void getTradeNumber(boolean fromServer, final int type) {
        // fromServer is not consulted here; every call issues a network request, and the cache is
        // only read as a fallback inside onFail.
        fetchTradeNumberFromServer(type);
    }

    /**
     * 从网络请求订单管理
     * @param type
     */
    private void fetchTradeNumberFromServer(final int type) {
        JymHttpHandler tradesNumberRespHandler = new JymHttpHandler<HashMap<String, Integer>>(new TypeToken<HashMap<String, Integer>>() {
        }.getType()) {
            @Override
            public void onSuc(int stateCode, Header[] headers, HashMap<String, Integer> data, String dataString, String originString) {
                LogUtil.d("OrderManagerImpl", "fetchTradeNumberFromServer onSuc");

                // The bean always carries the requested type, so subscribers listening for several
                // types can tell which request it answers.
                TradeNumberBean tradeNumberBean = new TradeNumberBean(0);
                tradeNumberBean.setType(type);
                // A not-logged-in state code yields status 3 and nothing is cached. A null body
                // with any other code still posts a bean with status 0 but no counts.
                if (stateCode == StateCode.NO_LOGIN.getCode()) {
                    tradeNumberBean.setStatus(3);
                } else if (data != null) {
                    tradeNumberBean.setTradeNumber(data);
                    saveBean(JymApplication.jymApplication, getTradeNumberCacheKey(type), tradeNumberBean, 180);
                }
                // Posted straight on the default EventBus, so this event is sent even when no
                // counts were set.
                EventBus.getDefault().post(tradeNumberBean);
            }

            @Override
            public void onFail(int stateCode, Throwable error, String originString) {
                LogUtil.d("OrderManagerImpl", "fetchSellerOrBuyerManagerFromServer onFail");
                // On failure, the last counts cached for this type are re-posted. If nothing was
                // cached, or the cached bean has no counts, no event is posted at all.
                TradeNumberBean tradeNumberBean = MyCacheUtil.getBeanFromCache(getTradeNumberCacheKey(type), TradeNumberBean.class, false);
                if (tradeNumberBean != null && tradeNumberBean.getTradeNumber() != null) {
                    notifyByEventBus(tradeNumberBean);
                }
            }
        };

        String path = DomainsUtil.getHttpsAddr(JymApplication.getInstance(), DomainType.APP) + "/app/User/tradesNumber";
        HashMap<String, Object> params = new HashMap<>();
        // The type decides which set of counts the server returns and which cache key they are
        // stored under.
        params.put("type", type);
        JymaoHttpClient.getJymHttpInstance().doPost(path, params, tradesNumberRespHandler);
    }
}
