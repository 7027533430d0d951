/*
 * Extends the shared goods list model and adds request methods for the old list. Six of them
 * forward to the parent's requests, taking the category or game id out of GoodsListParams or using
 * ids passed in. requestHotOptions and requestGoodsList build their own mtop request objects and
 * get an MtopBusiness for each from MtopManager. Each then registers the caller's listener and
 * starts the request with its response class. None of the methods returns a value; results come
 * back through the listener.
 */
package app.mall.legacy.goodslist.contract;

import com.alibaba.fastjson.JSON;
import com.gallafen.arch.core.axis.Axis;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.legacy.goodslist.bean.GoodsListParams;
import com.gallafen.mall.legacy.goodslist.bean.MtopJymAppserverCategoryHotConditionGetV1r1Request;
import com.gallafen.mall.legacy.goodslist.bean.MtopJymAppserverCategoryHotConditionGetV1r1Response;
import com.gallafen.mall.legacy.goodslist.bean.MtopJymAppserverGoodsListSearchV3r1Request;
import com.gallafen.mall.legacy.goodslist.bean.MtopJymAppserverGoodsListSearchV3r1Response;
import com.gallafen.mall.member.UserLoginUtil;
import com.gallafen.mall.mtop.BaseMtopIRemoteListener;
import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.privacymanage.api.IPrivacyManageService;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

/**
 * The requests of the old goods list fragment, on its own params: options, sorts, categories and
 * servers go through the goods list model's requests, hot options and goods through the v1r1/v3r1
 * requests of the old list.
 */
public class GoodsListModel extends com.gallafen.mall.goodslist.GoodsListModel {

    public void requestOptions(GoodsListParams params, BaseMtopIRemoteListener listener) {
        getOptionInfo(params.getCategoryId(), listener);
    }

    public void requestSorts(GoodsListParams params, BaseMtopIRemoteListener listener) {
        getSortInfo(params.getCategoryId(), listener);
    }

    /**
     * Categories are asked for by game id, while options and sorts go by category id.
     */
    public void requestCategories(GoodsListParams params, BaseMtopIRemoteListener listener) {
        getGameCategoryInfo(params.getGameId(), listener);
    }

    /**
     * These three take their ids as arguments rather than from GoodsListParams.
     */
    public void requestServerClients(long categoryId, BaseMtopIRemoteListener listener) {
        getServerClientInfo(categoryId, listener);
    }

    public void requestServers(long serverClientId, long categoryId, BaseMtopIRemoteListener listener) {
        getServerInfo(serverClientId, categoryId, listener);
    }

    public void searchServers(long categoryId, String keyword, int page, int pageSize, BaseMtopIRemoteListener listener) {
        searchServer(categoryId, keyword, page, pageSize, listener);
    }

    /** The hot options of a category; scene is the searched keyword, if any. */
    public void requestHotOptions(long categoryId, String scene, BaseMtopIRemoteListener listener) {
        MtopJymAppserverCategoryHotConditionGetV1r1Request request = new MtopJymAppserverCategoryHotConditionGetV1r1Request();
        request.setCategoryId(categoryId);
        // With a null or empty keyword the scene is left unset, so a plain category browse sends
        // no scene.
        if (StringUtils.isNotEmpty(scene)) {
            request.setScene(scene);
        }
        MtopBusiness business = MtopManager.getMtopBusiness(request);
        // The listener is registered before startRequest, so it is already in place when the
        // response arrives.
        business.registerListener(listener);
        business.startRequest(MtopJymAppserverCategoryHotConditionGetV1r1Response.class);
    }

    /** One page of goods (pages start at 1) for the params' game, category, sort, filters and keyword. */
    public void requestGoodsList(GoodsListParams params, int page, int pageSize, BaseMtopIRemoteListener listener) {
        // Returns without calling the listener when params are null or the game id is negative; a
        // game id of 0 still goes through.
        if (params == null || params.getGameId() < 0) {
            return;
        }
        // Game, platform, client and server ids go into one map, which is sent as a JSON string.
        // The last three are added only when above 0. For example, platform 3, client 0 and server
        // 12 yield entries for the game, platform and server only.
        Map<String, String> gameCondition = new HashMap<>();
        gameCondition.put(KEY_GAME_ID, String.valueOf(params.getGameId()));
        if (params.getPlatformId() > 0) {
            gameCondition.put(KEY_PLATFORM_ID, String.valueOf(params.getPlatformId()));
        }
        if (params.getClientId() > 0) {
            gameCondition.put(KEY_CLIENT_ID, String.valueOf(params.getClientId()));
        }
        if (params.getServerId() > 0) {
            gameCondition.put(KEY_SERVER_ID, String.valueOf(params.getServerId()));
        }
        MtopJymAppserverGoodsListSearchV3r1Request request = new MtopJymAppserverGoodsListSearchV3r1Request();
        request.setUid(UserLoginUtil.getLoginUid() + "");
        request.setCategoryId(params.getCategoryId() + "");
        // A page below 1, such as 0 or -2, is sent as page 1.
        request.setPage(Math.max(page, 1) + "");
        request.setPageSize(pageSize + "");
        // Personal recommend is set only when the privacy service is found; otherwise that field
        // is left unset.
        IPrivacyManageService privacy = Axis.Companion.getService(IPrivacyManageService.class);
        if (privacy != null) {
            request.setPersonalRecommend(privacy.getPersonalRecommendSwitchState());
        }
        // The sort id is sent only when above 0, and the select id only when it is non-empty.
        if (params.getSortId() > 0) {
            request.setSortId(params.getSortId() + "");
        }
        if (StringUtils.isNotEmpty(params.getSelectId())) {
            request.setSelectId(params.getSelectId());
        }
        request.setGameCondition(JSON.toJSONString(gameCondition));
        // The filters are sent as a JSON object string, and any entry whose key is "0" is dropped.
        // For example, {"0": "x", "color": "red"} sends only color. Without filters,
        // commonCondition is left unset.
        if (ObjectUtils.isNotEmptyMap(params.getQueryMap())) {
            Map<String, Object> conditions = new HashMap<>();
            for (Map.Entry<String, String> entry : params.getQueryMap().entrySet()) {
                if (!"0".equals(entry.getKey())) {
                    conditions.put(entry.getKey(), entry.getValue());
                }
            }
            request.setCommonCondition(JSON.toJSONString(conditions));
        }
        // The keyword is sent only when it is non-empty.
        if (StringUtils.isNotEmpty(params.getKeyword())) {
            request.setKeyword(params.getKeyword());
        }
        MtopBusiness business = MtopManager.getMtopBusiness(request, true);
        business.registerListener(listener);
        business.startRequest(MtopJymAppserverGoodsListSearchV3r1Response.class);
    }
}
