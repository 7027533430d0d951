/*
 * Builds and sends the network requests behind the goods list screen: category cards for a game,
 * server clients, servers, server search, sort options, extra filter options and the paged goods
 * search itself. Each method fills one request object, wraps it with MtopManager, registers the
 * caller's listener and starts the request with the matching response class, so results reach the
 * caller only through that listener. The four public key constants name the entries of the game
 * condition JSON that queryGoodsList builds.
 */
package com.gallafen.mall.goodslist;

import com.alibaba.fastjson.JSON;
import com.gallafen.arch.core.axis.Axis;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.goodslist.bean.GoodsListParams;
import com.gallafen.mall.goodslist.bean.MtopJymAppserverGoodsListSearchV2Request;
import com.gallafen.mall.goodslist.bean.MtopJymAppserverGoodsListSearchV2Response;
import com.gallafen.mall.member.UserLoginUtil;
import com.gallafen.mall.mtop.BaseMtopIRemoteListener;
import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.mtop.pojo.goods.GoodsCategoryResponse;
import com.gallafen.mall.mtop.pojo.goods.GoodsOptionResponse;
import com.gallafen.mall.mtop.pojo.goods.GoodsServerClientResponse;
import com.gallafen.mall.mtop.pojo.goods.GoodsServerResponse;
import com.gallafen.mall.mtop.pojo.goods.GoodsSortResponse;
import com.gallafen.mall.mtop.pojo.goods.MtopGameCategoryRequest;
import com.gallafen.mall.mtop.pojo.goods.MtopGoodsListOptionRequest;
import com.gallafen.mall.mtop.pojo.goods.MtopGoodsListSortRequest;
import com.gallafen.mall.mtop.pojo.goods.MtopSearchServerRequest;
import com.gallafen.mall.mtop.pojo.goods.MtopServerClientRequest;
import com.gallafen.mall.mtop.pojo.goods.MtopServerFilterRequest;
import com.gallafen.mall.privacymanage.api.IPrivacyManageService;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

public class GoodsListModel {

    /**
     * 游戏Id
     */
    public static String KEY_GAME_ID = "gameId";
    /**
     * 大区和平台id
     */
    public static String KEY_PLATFORM_ID = "platformId";
    /**
     * 游戏客户端ID
     */
    public static String KEY_CLIENT_ID = "clientId";
    /**
     * 游戏服ID
     */
    public static String KEY_SERVER_ID = "serverId";

    /**
     * Asks for the category cards of one game; the id goes out as the request's relate id in
     * string form, while the other requests here pass the game id as a category id.
     */
    public void getGameCategoryInfo(long gameId, BaseMtopIRemoteListener listener) {
        MtopGameCategoryRequest request = new MtopGameCategoryRequest();
        request.setRelateId(String.valueOf(gameId));
        MtopBusiness business = MtopManager.getMtopBusiness(request);
        // The listener is registered before startRequest because it is the only path by which the
        // caller receives the response or failure.
        business.registerListener(listener);
        business.startRequest(GoodsCategoryResponse.class);
    }

    /**
     * 获取一堆游戏服客户端
     *
     * @param gameId
     * @param listener
     */
    public void getServerClientInfo(long gameId, BaseMtopIRemoteListener listener) {
        MtopServerClientRequest request = new MtopServerClientRequest();
        request.setCategoryId(gameId);
        MtopBusiness business = MtopManager.getMtopBusiness(request);
        business.registerListener(listener);
        business.startRequest(GoodsServerClientResponse.class);
    }

    /**
     * 获取一堆游戏服
     *
     * @param clientId
     * @param listener
     */
    public void getServerInfo(long clientId, long gameId, BaseMtopIRemoteListener listener) {
        // Needs both ids: the servers are filtered by the chosen client within the given game.
        MtopServerFilterRequest request = new MtopServerFilterRequest();
        request.setClientId(clientId);
        request.setCategoryId(gameId);
        MtopBusiness business = MtopManager.getMtopBusiness(request);
        business.registerListener(listener);
        business.startRequest(GoodsServerResponse.class);
    }

    /**
     * 搜索游戏服
     *
     * @param categoryId
     * @param keyword
     * @param page
     * @param pageSize
     * @param listener
     */
    public void searchServer(long categoryId, String keyword, int page, int pageSize, BaseMtopIRemoteListener listener) {
        MtopSearchServerRequest request = new MtopSearchServerRequest();
        request.setCategoryId(categoryId);
        // A null or empty keyword leaves the keyword field unset, so a blank search sends only
        // category and paging.
        if (StringUtils.isNotEmpty(keyword)) {
            request.setKeyword(keyword);
        }
        request.setPage(page);
        request.setPageSize(pageSize);
        MtopBusiness business = MtopManager.getMtopBusiness(request);
        business.registerListener(listener);
        business.startRequest(GoodsServerResponse.class);
    }

    /**
     * 获取排序筛选项
     *
     * @param gameId
     * @param listener
     */
    public void getSortInfo(long gameId, BaseMtopIRemoteListener listener) {
        MtopGoodsListSortRequest request = new MtopGoodsListSortRequest();
        request.setCategoryId(gameId);
        MtopBusiness business = MtopManager.getMtopBusiness(request);
        business.registerListener(listener);
        business.startRequest(GoodsSortResponse.class);
    }

    /**
     * 获取更多筛选项
     *
     * @param gameId
     * @param listener
     */
    public void getOptionInfo(long gameId, BaseMtopIRemoteListener listener) {
        MtopGoodsListOptionRequest request = new MtopGoodsListOptionRequest();
        request.setCategoryId(gameId);
        MtopBusiness business = MtopManager.getMtopBusiness(request);
        business.registerListener(listener);
        business.startRequest(GoodsOptionResponse.class);
    }

    /**
     * 获取商品列表
     *
     * @param params
     * @param listener
     */
    public void queryGoodsList(GoodsListParams params, int page, int pageSize, BaseMtopIRemoteListener listener) {
        // A null params or a negative game id ends the call silently: no request starts and the
        // listener is never called. A game id of 0 still passes.
        if (params == null || params.getGameId() < 0) {
            return;
        }
        // The game id is always present; platform, client and server ids are added only when
        // positive. For example gameId 12, platformId 3, clientId 0 and serverId 0 serialize to
        // {"gameId":"12","platformId":"3"}, with key order not fixed by the HashMap.
        Map<String, String> gameConditionMap = new HashMap<>();
        //游戏ID
        gameConditionMap.put(KEY_GAME_ID, String.valueOf(params.getGameId()));
        //平台区服ID
        if (params.getPlatformId() > 0) {
            gameConditionMap.put(KEY_PLATFORM_ID, String.valueOf(params.getPlatformId()));
        }
        //游戏客户端Id
        if (params.getClientId() > 0) {
            gameConditionMap.put(KEY_CLIENT_ID, String.valueOf(params.getClientId()));
        }
        //游戏服Id
        if (params.getServerId() > 0) {
            gameConditionMap.put(KEY_SERVER_ID, String.valueOf(params.getServerId()));
        }

        // Pages are 1-based: 0 or a negative page is sent as page 1. The page size is passed
        // through unchecked.
        if (page <= 0) {
            page = 1;
        }
        MtopJymAppserverGoodsListSearchV2Request request = new MtopJymAppserverGoodsListSearchV2Request();
        // Numbers are turned into strings by concatenation with an empty string, since the request
        // carries every field as text.
        request.setUid(UserLoginUtil.getLoginUid() + "");
        //游戏一级分类ID
        request.setCategoryId(params.getCategoryId() + "");
        //页码
        request.setPage(page + "");
        //页行数
        request.setPageSize(pageSize + "");
        //是否个性化推荐
        request.setPersonalRecommend(Axis.Companion.getService(IPrivacyManageService.class).getPersonalRecommendSwitchState());
        //排序
        if (params.getSortId() > 0) {
            // A sort id of 0 or below leaves the field unset rather than sending it.
            request.setSortId(params.getSortId() + "");
        }
        //游戏平台、区服条件
        request.setGameCondition(JSON.toJSONString(gameConditionMap));
        //通用搜索条件
        if (ObjectUtils.isNotEmptyMap(params.getQueryMap())) {
            // Entries whose key is "0" are dropped. Keys are decimal strings and values are
            // serialized unchanged, so {5:"100,500", 0:"x"} gives {"5":"100,500"}. If every key is
            // 0, "{}" is still sent.
            Map<String, Object> conditionMap = new HashMap<>(params.getQueryMap().size());
            for (Map.Entry<String, ?> entry : params.getQueryMap().entrySet()) {
                if ("0".equals(entry.getKey())) {
                    continue;
                }
                conditionMap.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            request.setCommonCondition(JSON.toJSONString(conditionMap));
        }
        //关键字
        if (StringUtils.isNotEmpty(params.getKeyword())) {
            // Only a non-empty keyword is sent.
            request.setKeyword(params.getKeyword());
        }

        MtopBusiness business = MtopManager.getMtopBusiness(request, true);
        business.registerListener(listener);
        business.startRequest(MtopJymAppserverGoodsListSearchV2Response.class);
    }

}
