/*
 * Sends the goods list page's remote requests and turns each reply into one call on GoodsListView.
 * Most requests go through GoodsListModel with a BaseMtopIRemoteListener: onSuccess casts the
 * BaseOutDo to the expected response type, and onFail gives the view null. The hot-option request
 * is built here with MtopManager instead. Several loaders take a flag that decides whether the
 * base listener's own failure handling runs. Visited goods ids are kept per game in PrefsUtil as a
 * comma-terminated string.
 */
package com.gallafen.mall.goodslist;

import android.widget.TextView;

import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.goodslist.bean.GoodsListParams;
import com.gallafen.mall.goodslist.bean.MtopJymAppserverCategoryHotConditionGetRequest;
import com.gallafen.mall.goodslist.bean.MtopJymAppserverCategoryHotConditionGetResponse;
import com.gallafen.mall.goodslist.bean.MtopJymAppserverGoodsListSearchV2Response;
import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean;
import com.gallafen.mall.mtop.BaseMtopIRemoteListener;
import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.mtop.pojo.goods.GoodsCategoryResponse;
import com.gallafen.mall.mtop.pojo.goods.GoodsOptionResponse;
import com.gallafen.mall.mtop.pojo.goods.GoodsServerClientResponse;
import com.gallafen.mall.mtop.pojo.goods.GoodsServerResponse;
import com.gallafen.mall.mtop.pojo.goods.GoodsSortResponse;
import com.gallafen.mall.utils.PrefsUtil;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Drives the goods list page: starts the page's requests through {@link GoodsListModel} and hands
 * each answer, or its failure, back to the {@link GoodsListView}.
 */
public class GoodsListPresenter {

    /**
     * The row count searchGoods asks for; loadGoodsPage takes its size from the caller, so other
     * pages may use a different count.
     */
    public static final int PAGE_SIZE = 15;
    /** Visited goods ids of a game are kept under this prefix plus the game id. */
    public static final String KEY_VISITED_GOODS = "goods_visited_";

    private final GoodsListView view;
    /**
     * Each presenter owns its own model, and every request below except the hot options goes
     * through it.
     */
    private final GoodsListModel model = new GoodsListModel();

    public GoodsListPresenter(GoodsListView view) {
        this.view = view;
    }

    /** The game's category tree; the boolean handed on is true only when the request failed. */
    public void loadCategories(GoodsListParams params, final boolean isShowToast) {
        // The boolean, not the null, tells the view whether the request failed: success passes the
        // result (null for an empty body) with false, and failure passes null with true.
        model.getGameCategoryInfo(params.getGameId(), new BaseMtopIRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                GoodsCategoryResponse response = (GoodsCategoryResponse) baseOutDo;
                view.onGetGameCategory(response == null ? null : response.getResult(), false);
            }

            @Override
            public void onFail(int what, MtopResponse mtopResponse, Object o, int code) {
                if (isShowToast) {
                    // The base listener's failure handling runs only when the caller asked for
                    // toasts; the view is told of the failure either way.
                    super.onFail(what, mtopResponse, o, code);
                }
                view.onGetGameCategory(null, true);
            }
        });
    }

    /** A new search: the first page of goods; the page counter starts again at 1. */
    public void searchGoods(GoodsListParams params) {
        // Resetting the view's page before the request keeps its counter matched to the page asked
        // for here.
        view.setPage(1);
        loadGoodsPage(params, 1, PAGE_SIZE);
    }

    /** One page of goods; a page after the first is a load-more. */
    public void loadGoodsPage(GoodsListParams params, final int page, int pageSize) {
        model.queryGoodsList(params, page, pageSize, new BaseMtopIRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                MtopJymAppserverGoodsListSearchV2Response response = (MtopJymAppserverGoodsListSearchV2Response) baseOutDo;
                // A reply without data or result is reported the same way as a network failure.
                if (response != null && response.getData() != null && response.getData().result != null) {
                    // page > 1 tells the view to append (load-more) rather than replace: page 1
                    // gives false, page 3 gives true.
                    view.onGetGoodsResult(response.getData().result, page > 1);
                } else {
                    view.onGetGoodsListFail(page > 1);
                }
            }

            @Override
            public void onFail(int what, MtopResponse mtopResponse, Object o, int code) {
                view.onGetGoodsListFail(page > 1);
            }
        });
    }

    /**
     * Built directly with MtopManager rather than through the model. A failure shows nothing and
     * gives the view null.
     */
    private void loadHotOptions(GoodsListParams params) {
        MtopJymAppserverCategoryHotConditionGetRequest request = new MtopJymAppserverCategoryHotConditionGetRequest();
        request.setCategoryId(params.getCategoryId());
        MtopBusiness business = MtopManager.getMtopBusiness(request);
        // The listener is registered before startRequest so the reply has somewhere to go. The
        // class given to startRequest is the type the reply is parsed into, which onSuccess casts
        // back.
        business.registerListener(new BaseMtopIRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                MtopJymAppserverCategoryHotConditionGetResponse response = (MtopJymAppserverCategoryHotConditionGetResponse) baseOutDo;
                view.onGetHotOptionInfo(response == null || response.getData() == null ? null : response.getData().result);
            }

            @Override
            public void onFail(int what, MtopResponse mtopResponse, Object o, int code) {
                view.onGetHotOptionInfo(null);
            }
        });
        business.startRequest(MtopJymAppserverCategoryHotConditionGetResponse.class);
    }

    /**
     * Loads the menus' data for the params once the given view has been laid out: the filter
     * options, the sorts and, unless the filter is hidden, the hot options and the server clients.
     * The replies may arrive in any order.
     */
    public void updateLastOption(TextView rootView, final GoodsListParams params, final boolean isShowToast) {
        // Posting puts the four loads on the view's message queue; this call itself sends nothing.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                loadOptions(params, isShowToast);
                // With the filter hidden, onGetHotOptionInfo and onGetServerClient are never
                // called for these params, so the view must not wait on them.
                if (!params.isHideFilter()) {
                    loadHotOptions(params);
                }
                loadSorts(params, isShowToast);
                if (!params.isHideFilter()) {
                    loadServerList(params.getCategoryId(), isShowToast);
                }
            }
        });
    }

    /** The server clients of a category; null on failure, an empty list for an empty answer. */
    public void loadServerList(long categoryId, final boolean isShowToast) {
        model.getServerClientInfo(categoryId, new BaseMtopIRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                GoodsServerClientResponse response = (GoodsServerClientResponse) baseOutDo;
                List<GoodsServerBean> list = response == null ? null : response.getResult();
                // An empty answer becomes an empty list and a failure becomes null, so the view
                // can tell "no servers" apart from an error.
                view.onGetServerClient(list == null ? new ArrayList<GoodsServerBean>() : list);
            }

            @Override
            public void onFail(int what, MtopResponse mtopResponse, Object o, int code) {
                if (isShowToast) {
                    super.onFail(what, mtopResponse, o, code);
                }
                view.onGetServerClient(null);
            }
        });
    }

    /** The servers of one client; the client id goes back with the answer. */
    public void loadServersByClient(final long clientId, long categoryId, final boolean isReload) {
        model.getServerInfo(clientId, categoryId, new BaseMtopIRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                GoodsServerResponse response = (GoodsServerResponse) baseOutDo;
                List<GoodsServerBean> list = response == null ? null : response.getResult();
                // Unlike loadServerList, an empty list collapses to null here, the same value a
                // failure gives. The clientId is echoed back so the view can match a reply to the
                // client it asked about when several requests are in flight.
                view.onGetServerInfo(clientId, ObjectUtils.isNotEmptyList(list) ? list : null);
            }

            @Override
            public void onFail(int what, MtopResponse mtopResponse, Object o, int code) {
                // isReload does what the toast flag does elsewhere: it gates the base failure
                // handling.
                if (isReload) {
                    super.onFail(what, mtopResponse, o, code);
                }
                view.onGetServerInfo(clientId, null);
            }
        });
    }

    /** One page of a category's servers matching the keyword, flattened from their areas. */
    public void loadServersByCategory(long categoryId, String keyword, final int page, int pageSize) {
        model.searchServer(categoryId, keyword, page, pageSize, new BaseMtopIRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                GoodsServerResponse response = (GoodsServerResponse) baseOutDo;
                // Areas are dropped and only their children kept. Two areas with 3 and 2 servers
                // give a flat list of 5, and an area with null children adds nothing.
                List<GoodsServerBean> list = new ArrayList<>();
                if (response != null && ObjectUtils.isNotEmptyList(response.getResult())) {
                    for (GoodsServerBean area : response.getResult()) {
                        if (area.getChildren() != null) {
                            list.addAll(area.getChildren());
                        }
                    }
                }
                view.onGetSearchServerResult(list, page > 1);
            }

            @Override
            public void onFail(int what, MtopResponse mtopResponse, Object o, int code) {
                view.onGetSearchServerResult(null, page > 1);
            }
        });
    }

    public void loadSorts(GoodsListParams params, final boolean isShowToast) {
        model.getSortInfo(params.getCategoryId(), new BaseMtopIRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                GoodsSortResponse response = (GoodsSortResponse) baseOutDo;
                // An empty sort list is reported as null, like a failure. When toasts are on, the
                // user sees a "no data" toast instead of the base failure handling.
                if (response != null && ObjectUtils.isNotEmptyList(response.getResult())) {
                    view.onGetSortInfo(response.getResult());
                } else {
                    view.onGetSortInfo(null);
                    if (isShowToast) {
                        ToastUtil.showToast(AppContextHolder.getInstance().getContext(), "暂无数据");
                    }
                }
            }

            @Override
            public void onFail(int what, MtopResponse mtopResponse, Object o, int code) {
                if (isShowToast) {
                    super.onFail(what, mtopResponse, o, code);
                }
                view.onGetSortInfo(null);
            }
        });
    }

    public void loadOptions(GoodsListParams params, final boolean isShowToast) {
        model.getOptionInfo(params.getCategoryId(), new BaseMtopIRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                GoodsOptionResponse response = (GoodsOptionResponse) baseOutDo;
                // Null covers a null reply, an empty result and a failure alike.
                view.onGetOptionInfo(response == null || ObjectUtils.isEmptyList(response.getResult()) ? null : response.getResult());
            }

            @Override
            public void onFail(int what, MtopResponse mtopResponse, Object o, int code) {
                if (isShowToast) {
                    super.onFail(what, mtopResponse, o, code);
                }
                view.onGetOptionInfo(null);
            }
        });
    }

    /** The ids of the goods already opened in this game, each followed by a comma. */
    public StringBuilder getVisitedGoodsIds(long gameId) {
        // The key is the prefix plus the game id, for example goods_visited_42, and a game with
        // nothing stored starts from an empty string. A new builder is returned, so appending to
        // it changes nothing stored until saveVisitedGoods writes it back.
        return new StringBuilder(PrefsUtil.getString(KEY_VISITED_GOODS + gameId, ""));
    }

    /** Adds this visit's ids (comma-terminated) to the game's visited goods. */
    public void saveVisitedGoods(long gameId, long categoryId, String goodsIds) {
        // An empty string would leave the stored value unchanged, so no write is made.
        if (StringUtils.isEmpty(goodsIds)) {
            return;
        }
        // Plain appending: stored "11,12," plus "13," gives "11,12,13,". Ids are not checked for
        // duplicates, so a repeat visit is stored again, and goodsIds must already end in a comma
        // to keep the list splittable.
        PrefsUtil.putString(KEY_VISITED_GOODS + gameId, getVisitedGoodsIds(gameId).append(goodsIds).toString());
    }
}
