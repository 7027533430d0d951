/*
 * Loads order data (recent trades for a list of games, trade counts per role and resell info) and
 * hands each result to notifyByEventBus from BaseManager instead of returning it. Each load method
 * first chooses between a cached bean and a server request. The fetch methods POST to an
 * app-domain endpoint with a JymHttpHandler whose callbacks wrap the outcome in a bean built with
 * a numeric status and post it. Resell info and trade counts are saved with saveBean on success
 * under fixed keys, which the cache reads here look up again. Results arrive asynchronously, so
 * callers must listen for the posted bean.
 */
package app.order.manager;

import android.os.SystemClock;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.LiteMapUtil;
import com.gallafen.mall.common.enums.StateCode;
import com.gallafen.mall.game.bean.GameForSeller;
import com.gallafen.mall.model.RecentTrade;
import com.gallafen.mall.order.bean.RecentTradeData;
import com.gallafen.mall.order.bean.ResellInfoData;
import com.gallafen.mall.user.bean.TradeNumberBean;

import app.domain.DomainUtil;
import com.gallafen.mall.common.BaseManager;
import com.gallafen.mall.common.cache.CacheHandler;
import com.gallafen.mall.common.cache.MyCacheUtil;
import com.gallafen.mall.common.cache.ICacheCallback;
import com.gallafen.common.stat.BizLogBuilder;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import app.login.LoginUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class OrderManagerImpl extends BaseManager implements OrderManager{

    @Override
    public void loadRecentTrading(List<GameForSeller.Game> gameForSeller, boolean refresh) {
        LogUtil.d("OrderManagerImpl", "getRecentTradingList");
        // A non-null cached bean is posted as is and no request is made; only a null result
        // reaches the server.
        RecentTradeData resentData = getRecentTradingFromCache(refresh);
        if (null != resentData) {
            notifyByEventBus(resentData);
        } else {
            // gameForSeller must be non-null here, since the fetch iterates it to build the
            // request body.
            fetchRecentTradingFromServer(gameForSeller);
        }
    }

    @Override
    public void loadTradeNumber(boolean refresh, final int type) {
        // Goes straight to the server; the cached count is read only if that request fails.
        fetchTradesNumberFromServer(type);
    }

    @Override
    public void loadResellInfo(boolean refresh) {
        LogUtil.d("OrderManagerImpl", "getResellInfo");
        // When not logged in the method returns without posting any event, so listeners get
        // nothing for this call.
        if (!LoginUtil.isLogin2(AppContextHolder.getInstance().getContext())) {
            return;
        }
        LogUtil.d("OrderManagerImpl", "getResellInfo");
        // refresh is passed inverted as the cache flag, as in getRecentTradingFromCache; the
        // outcome arrives in the callback, not from this call.
        CacheHandler.getCacheAsync("KEY_FOR_RESELL_INFO", ResellInfoData.class, !refresh, new ICacheCallback<ResellInfoData>() {
            @Override
            public void onResult(ResellInfoData result) {
                if (null != result) {//cache
                    notifyByEventBus(result);
                } else {//server
                    fetchResellInfo();

                }
            }
        });
    }

    public final void fetchResellInfo() {

        JymHttpHandler handler = new JymHttpHandler<ResellInfoData>(
                new com.google.gson.reflect.TypeToken<ResellInfoData>(){}.getType()) {
            @Override
            public void onSuc(int stateCode, Header[] headers, ResellInfoData data,
                              String originString, String dataString) {

                LogUtil.d("OrderManagerImpl", "getResellInfo onSuc stateCode=" + stateCode + ",dataString=" + originString);
                // A non-null bean is cached under the key loadResellInfo reads and then posted; a
                // null body still posts a bean built with 1, so a reply is posted in both cases.
                if (data != null) {
                    saveBean(AppContextHolder.getInstance().getContext(), "KEY_FOR_RESELL_INFO", data, 180);
                    notifyByEventBus(data);
                } else {
                   notifyByEventBus(new ResellInfoData(1));
                }
            }

            @Override
            public void onFail(int stateCode, Throwable error, String originString) {
                LogUtil.d("OrderManagerImpl", "getResellInfo onFail stateCode=" + stateCode + ",originString=" + originString);
                // Failure posts a bean built with 2, which keeps it apart from the null-body case.
                notifyByEventBus(new ResellInfoData(2));
            }

        };

        String url = DomainUtil.getHttpsUrl(AppContextHolder.getInstance().getContext(), DomainType.APP)
                + "/app/Buyer/getResellCount";
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The request sends an empty parameter map; the handler above receives the reply.
        JymaoHttpClient.getJymHttpInstance().doPost(url, params, handler);
    }


    public final void fetchRecentTradingFromServer(List<GameForSeller.Game> gameForSeller) {
        LogUtil.d("OrderManagerImpl", "fetchResentTradingListFromServer");
        JymHttpHandler handler = new JymHttpHandler<List<RecentTrade>>(
                new com.google.gson.reflect.TypeToken<List<RecentTrade>>(){}.getType()) {
            @Override
            public void onSuc(int stateCode, Header[] headers, List<RecentTrade> data,
                              String originString, String dataString) {

                LogUtil.d("OrderManagerImpl", "fetchResentTradingListFromServer onSuc stateCode=" + stateCode + ",dataString=" + originString);
                // A null or an empty list is treated alike and posts a bean built with 1; only a
                // non-empty list is wrapped in a bean built with 0. This result is posted but not
                // saved here.
                if (null != data && !data.isEmpty()) {
                    RecentTradeData resentData = new RecentTradeData(0);
                    resentData.setData(data);
                    notifyByEventBus(resentData);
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


        String url = DomainUtil.getDefaultUrl(AppContextHolder.getInstance().getContext(), DomainType.APP)
                + "/app/Game/latestTraded";

        HashMap<String, Object> params = new HashMap<String, Object>();

        // Builds gameIds as a list of one-key maps, one per game: games with ids 7 and 9 give
        // [{id:7},{id:9}].
        List<Map<String, Object>> gameidList = new ArrayList<Map<String, Object>>();
        LiteMapUtil<String, Object> liteMap = new LiteMapUtil<String, Object>();
        for (GameForSeller.Game game : gameForSeller) {
            Map<String, Object> gameMap = liteMap.getLiteMap();
            gameMap.put("id", game.getId());
            gameidList.add(gameMap);
        }
        params.put("gameIds", gameidList);

        JymaoHttpClient.getJymHttpInstance().doPost(url, params, handler);
    }


    public final RecentTradeData getRecentTradingFromCache(boolean refresh) {
        LogUtil.d("OrderManagerImpl", "getResentTradingListFromCache");
        // Synchronous lookup; a null return is what loadRecentTrading treats as a miss that
        // triggers the fetch.
        return MyCacheUtil.getBeanFromCache("KEY_FOR_RESENT_TRADE", RecentTradeData.class, !refresh);
    }


    /**
     * Role 0 maps to the base key and any other role gets a suffix, e.g. role 2 gives
     * KEY_TRADE_NUMBER_2. The save on success and the read on failure both use this key, so they
     * refer to the same role.
     */
    public final String tradeNumberKey(int tradeRole) {
        String key = "KEY_TRADE_NUMBER";
        if (tradeRole != 0) {
            key = "KEY_TRADE_NUMBER_" + tradeRole;
        }
        return key;
    }
    public final void fetchTradesNumberFromServer(final int role) {
        // Start time for the duration field of the success and failure events; a reply at uptime
        // 1350 after a start at 1000 reports 350. uptimeMillis is monotonic, so wall-clock changes
        // do not skew it.
        final long fetchStart = SystemClock.uptimeMillis();
        BizLogBuilder event = BizLogBuilder.create("my_center_http_start");
        event.put("url", "/app/User/tradesNumber");
        event.report();
        JymHttpHandler handler = new JymHttpHandler<HashMap<String, Integer>>(
                new com.google.gson.reflect.TypeToken<HashMap<String, Integer>>() {
                }.getType()) {

            @Override
            public void onSuc(int stateCode, Header[] headers, HashMap<String, Integer> tradesNumber,
                              String originString, String dataString) {
                LogUtil.d("OrderManagerImpl", "fetchTradeNumberFromServer onSuc");
                TradeNumberBean bean = new TradeNumberBean(0);
                bean.setType(role);
                // A not-logged-in state code takes precedence over any body: the bean gets status
                // 3 and is neither given numbers nor cached.
                if (stateCode == StateCode.NO_LOGIN.getCode().intValue()) {
                    bean.setStatus(3);
                } else if (tradesNumber != null) {

                    // Only a non-null map is stored and cached; a null map leaves the bean without
                    // numbers, yet it is still posted below.
                    bean.setTradeNumber(tradesNumber);
                    saveBean(AppContextHolder.getInstance().getContext(), tradeNumberKey(role), bean, 180);
                }
                notifyByEventBus(bean);

                BizLogBuilder event = BizLogBuilder.create("my_center_http_success");
                event.put("url", "/app/User/tradesNumber");
                event.put("duration", SystemClock.uptimeMillis() - fetchStart);
                event.report();
            }

            @Override
            public void onFail(int stateCode, Throwable error, String originString) {
                LogUtil.d("OrderManagerImpl", "fetchSellerOrBuyerManagerFromServer onFail");
                // On failure the last saved counts for this role are read back; if there are none,
                // or they hold no numbers, no event reaches listeners.
                TradeNumberBean bean = MyCacheUtil.getBeanFromCache(tradeNumberKey(role), TradeNumberBean.class, false);
                if (bean != null && bean.getTradeNumber() != null) {
                    notifyByEventBus(bean);
                }

                BizLogBuilder event = BizLogBuilder.create("my_center_http_failed");
                event.put("code", stateCode);
                event.put("url", "/app/User/tradesNumber");
                event.put("duration", SystemClock.uptimeMillis() - fetchStart);
                event.report();
            }
        };
        String url = DomainUtil.getHttpsUrl(AppContextHolder.getInstance().getContext(), DomainType.APP)
                + "/app/User/tradesNumber";

        HashMap<String, Object> params = new HashMap<String, Object>();
        // role is sent as type and also selects the cache key, so the server reply and the saved
        // bean belong to the same role.
        params.put("type", role);

        JymaoHttpClient.getJymHttpInstance().doPost(url, params, handler);
    }
}
