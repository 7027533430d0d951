/*
 * Loads everything a goods list screen needs (filter options, hot filters, sort modes, categories,
 * server groups, servers, server search results and goods pages) through GoodsListModel, reshapes
 * some responses, and hands each result to a matching GoodsListView callback. Each request gets an
 * anonymous BaseMtopIRemoteListener that reaches the view through the static getView accessor.
 * Failed or empty responses are still reported to the view, as null or as an empty list.
 * loadAfterLayout starts the filter-area requests once the root view's message queue runs them,
 * and loadFirstPage resets the view's page and asks for page one. Goods visit records are written
 * to and read from a local GoodsListDatabase using times in seconds, seven days ahead.
 */
package com.gallafen.mall.legacy.goodslist;

import android.view.View;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.legacy.goodslist.bean.GoodsListParams;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsVisitLog;
import com.gallafen.mall.legacy.goodslist.bean.MtopJymAppserverCategoryHotConditionGetV1r1Response;
import com.gallafen.mall.legacy.goodslist.bean.MtopJymAppserverGoodsListSearchV3r1Response;
import com.gallafen.mall.legacy.goodslist.database.GoodsListDatabase;
import com.gallafen.mall.mtop.BaseMtopIRemoteListener;
import com.gallafen.mall.mtop.pojo.goods.GoodsCategoryResponse;
import com.gallafen.mall.mtop.pojo.goods.GoodsOptionResponse;
import com.gallafen.mall.mtop.pojo.goods.GoodsServerClientResponse;
import com.gallafen.mall.mtop.pojo.goods.GoodsServerResponse;
import com.gallafen.mall.mtop.pojo.goods.GoodsSortResponse;

import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import app.mall.legacy.goodslist.contract.GoodsListModel;
import com.gallafen.mall.legacy.goodslist.GoodsListView;
import com.gallafen.mall.legacy.goodslist.database.GoodsVisitDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class GoodsListPresenter {
    /**
     * Hook checked at the top of every method: when AndroidInstantRuntime.support accepts it for
     * that method's key, the call goes to ipc$dispatch with the receiver and boxed arguments, and
     * the method's own body is skipped. It is static, so all presenters share it, and each
     * anonymous listener declares its own copy.
     */
    public static transient IpChange $ipChange;
    /**
     * Target of every result callback; set once in the constructor and read by the listeners
     * through getView.
     */
    public GoodsListView view;
    /**
     * Source of all remote requests; each presenter creates its own GoodsListModel.
     */
    public GoodsListModel repository;

    /**
     * Binds the view and builds a fresh model; no request is sent until one of the load methods is
     * called.
     */
    public GoodsListPresenter(GoodsListView view) {
        this.view = view;
        this.repository = new GoodsListModel();
    }

    /**
     * Requests the filter options for goodsListParams and delivers them to onGetOptionInfo, either
     * regrouped into one list or as null on failure or an empty result. isShowToast only decides
     * whether BaseMtopIRemoteListener's own onFail runs; the view callback happens either way.
     */
    public void loadOptions(final GoodsListParams goodsListParams, final boolean isShowToast) {
        IpChange ipChange = $ipChange;
        // When the hook handles this key, the request below is never sent.
        if (AndroidInstantRuntime.support(ipChange, "2018712098")) {
            ipChange.ipc$dispatch("2018712098", new Object[]{this, goodsListParams, Boolean.valueOf(isShowToast)});
            return;
        }
        repository.requestOptions(goodsListParams, new BaseMtopIRemoteListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onFail(int i, MtopResponse mtopResponse, Object obj, int i2) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1092979298")) {
                    ipChange.ipc$dispatch("1092979298", new Object[]{this, Integer.valueOf(i), mtopResponse, obj, Integer.valueOf(i2)});
                    return;
                }
                // Base failure handling runs only when toasts are wanted; the view is told null
                // regardless.
                if (isShowToast) {
                    super.onFail(i, mtopResponse, obj, i2);
                }
                GoodsListPresenter.getView(GoodsListPresenter.this).onGetOptionInfo(null);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {

                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1124477292")) {
                    ipChange.ipc$dispatch("-1124477292", new Object[]{this, Integer.valueOf(i), mtopResponse, baseOutDo, obj});
                    return;
                }
                GoodsOptionResponse goodsOptionResponse = (GoodsOptionResponse) baseOutDo;
                // A null response and an empty result list both end in onGetOptionInfo(null).
                if (goodsOptionResponse != null && ObjectUtils.isNotEmptyList(goodsOptionResponse.getResult())) {

                    List<GoodsOptionBean> list = goodsOptionResponse.getResult();
                    List<GoodsOptionBean> optionBeans = new ArrayList<>();

                    // 将DisplayType等于6的按照GroupName分组，即一组附加属性
                    List<GoodsOptionBean> attachOptionList = new ArrayList<>();
                    // Distinct group names of the display type 6 entries. Because this is a
                    // HashSet, the groups are visited below in no fixed order, and that order
                    // decides positions when several groups are inserted into the same list.
                    HashSet<String> groupNames = new HashSet<>();
                    for (GoodsOptionBean goodsOptionBean : list) {
                        // Type 6 entries are held back for grouping; every other entry keeps its
                        // response order in optionBeans.
                        if (goodsOptionBean.getDisplayType() == 6) {
                            groupNames.add(goodsOptionBean.getGroupName());
                            attachOptionList.add(goodsOptionBean);
                        } else {
                            optionBeans.add(goodsOptionBean);
                        }
                    }

                    // For each group, the first member in response order becomes its
                    // representative and carries the whole group in its conditionOptionList; only
                    // that representative goes into optionBeans. Example: response [A(type 1),
                    // B(type 6, group g, sortNum 1), C(type 2), D(type 6, group g)] gives
                    // optionBeans [A, C]; group g collects [B, D], B gets [B, D] as its list and
                    // is inserted at index 1, giving [A, B, C].
                    for (String s : groupNames) {
                        List<GoodsOptionBean> temp = new ArrayList<>();

                        for (GoodsOptionBean goodsOptionBean : attachOptionList) {
                            if (goodsOptionBean.getGroupName().equals(s)) {
                                temp.add(goodsOptionBean);
                            }
                        }
                        if (ObjectUtils.isNotEmptyList(temp)) {
                            temp.get(0).setConditionOptionList(temp);
                            int sortNum = temp.get(0).getSortNum();
                            // sortNum is an index into optionBeans as it stands when this group is
                            // inserted, so groups inserted earlier shift later positions. A value
                            // equal to the size is allowed because List.add(index, e) appends
                            // there. A negative value, or one past the size such as sortNum 5 with
                            // two entries, puts the representative at the front instead.
                            if (sortNum >= 0 && sortNum <= optionBeans.size()) {
                                optionBeans.add(sortNum, temp.get(0));
                            } else {
                                optionBeans.add(0, temp.get(0));
                            }
                        }
                    }

                    GoodsListPresenter.getView(GoodsListPresenter.this).onGetOptionInfo(optionBeans);
                } else {
                    GoodsListPresenter.getView(GoodsListPresenter.this).onGetOptionInfo(null);
                }
            }
        });
    }

    /**
     * Requests the sort modes and passes a non-empty result list to onGetSortInfo; failure and
     * empty results both pass null.
     */
    public void loadSorts(GoodsListParams goodsListParams, boolean isShowToast) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1162087307")) {
            ipChange.ipc$dispatch("1162087307", new Object[]{this, goodsListParams, Boolean.valueOf(isShowToast)});
            return;
        }
        repository.requestSorts(goodsListParams, new BaseMtopIRemoteListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onFail(int i, MtopResponse mtopResponse, Object obj, int i2) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1701056161")) {
                    ipChange.ipc$dispatch("1701056161", new Object[]{this, Integer.valueOf(i), mtopResponse, obj, Integer.valueOf(i2)});
                    return;
                }
                if (isShowToast) {
                    super.onFail(i, mtopResponse, obj, i2);
                }
                GoodsListPresenter.getView(GoodsListPresenter.this).onGetSortInfo(null);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {

                IpChange ipChange2 = $ipChange;
                if (AndroidInstantRuntime.support(ipChange2, "74257973")) {
                    ipChange2.ipc$dispatch("74257973", new Object[]{this, Integer.valueOf(i), mtopResponse, baseOutDo, obj});
                    return;
                }
                GoodsSortResponse sortResponse = (GoodsSortResponse) baseOutDo;
                if (sortResponse != null && ObjectUtils.isNotEmptyList(sortResponse.getResult())) {
                    GoodsListPresenter.getView(GoodsListPresenter.this).onGetSortInfo(sortResponse.getResult());
                } else {
                    GoodsListPresenter.getView(GoodsListPresenter.this).onGetSortInfo(null);
                    // A successful call with nothing in it shows its own toast when isShowToast is
                    // set, because no base failure handling runs on this path. The other loaders
                    // do not do this for an empty success.
                    if (isShowToast) {
                        ToastUtil.showToast(AppContextHolder.getInstance().getContext(), "暂无数据");
                    }
                }
            }

        });
    }

    /**
     * Requests game categories and calls onGetGameCategory. The boolean is true only when the
     * request fails; it is false both for a non-empty result and for an empty or null response,
     * which arrives as null.
     */
    public void loadCategories(GoodsListParams goodsListParams, boolean isShowToast) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1422800131")) {
            ipChange.ipc$dispatch("-1422800131", new Object[]{this, goodsListParams, Boolean.valueOf(isShowToast)});
            return;
        }
        repository.requestCategories(goodsListParams, new BaseMtopIRemoteListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onFail(int i, MtopResponse mtopResponse, Object obj, int i2) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-161603683")) {
                    ipChange.ipc$dispatch("-161603683", new Object[]{this, Integer.valueOf(i), mtopResponse, obj, Integer.valueOf(i2)});
                    return;
                }
                if (isShowToast) {
                    super.onFail(i, mtopResponse, obj, i2);
                }
                GoodsListPresenter.getView(GoodsListPresenter.this).onGetGameCategory(null, true);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {

                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "574231737")) {
                    ipChange.ipc$dispatch("574231737", new Object[]{this, Integer.valueOf(i), mtopResponse, baseOutDo, obj});
                    return;
                }
                GoodsCategoryResponse categoryResponse = (GoodsCategoryResponse) baseOutDo;
                if (categoryResponse != null && ObjectUtils.isNotEmptyList(categoryResponse.getResult())) {
                    GoodsListPresenter.getView(GoodsListPresenter.this).onGetGameCategory(categoryResponse.getResult(), false);
                } else {
                    GoodsListPresenter.getView(GoodsListPresenter.this).onGetGameCategory(null, false);
                }
            }

        });
    }

    /**
     * Requests the server groups of a category. A failed request gives the view null, while a
     * successful one with no entries gives a new empty list, so the two cases reach the view as
     * different values.
     */
    public void loadServerClients(long categoryId, final boolean isShowToast) {

        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-501866310")) {
            ipChange.ipc$dispatch("-501866310", new Object[]{this, Long.valueOf(categoryId), Boolean.valueOf(isShowToast)});
            return;
        }
        repository.requestServerClients(categoryId, new BaseMtopIRemoteListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onFail(int i, MtopResponse mtopResponse, Object obj, int i2) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-769680546")) {
                    ipChange.ipc$dispatch("-769680546", new Object[]{this, Integer.valueOf(i), mtopResponse, obj, Integer.valueOf(i2)});
                    return;
                }
                if (isShowToast) {
                    super.onFail(i, mtopResponse, obj, i2);
                }
                GoodsListPresenter.getView(GoodsListPresenter.this).onGetServerClient(null);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {

                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-624503528")) {
                    ipChange.ipc$dispatch("-624503528", new Object[]{this, Integer.valueOf(i), mtopResponse, baseOutDo, obj});
                    return;
                }
                GoodsServerClientResponse goodsServerClientResponse = (GoodsServerClientResponse) baseOutDo;
                if (goodsServerClientResponse != null && ObjectUtils.isNotEmptyList(goodsServerClientResponse.getResult())) {
                    GoodsListPresenter.getView(GoodsListPresenter.this).onGetServerClient(goodsServerClientResponse.getResult());
                } else {
                    GoodsListPresenter.getView(GoodsListPresenter.this).onGetServerClient(new ArrayList<>());
                }
            }

        });
    }

    /**
     * Requests the servers under one server group of a category. Every callback echoes
     * serverClientId, including the null sent on failure or on an empty result, so each answer is
     * tagged with the group it was requested for.
     */
    public void loadServers(long serverClientId, long categoryId, final boolean isShowToast) {

        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1749501249")) {
            ipChange.ipc$dispatch("-1749501249", new Object[]{this, Long.valueOf(serverClientId), Long.valueOf(categoryId), Boolean.valueOf(isShowToast)});
            return;
        }
        repository.requestServers(serverClientId, categoryId, new BaseMtopIRemoteListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {

                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1823238793")) {
                    ipChange.ipc$dispatch("-1823238793", new Object[]{this, Integer.valueOf(i), mtopResponse, baseOutDo, obj});
                    return;
                }
                GoodsServerResponse serverResponse = (GoodsServerResponse) baseOutDo;
                if (serverResponse != null && ObjectUtils.isNotEmptyList(serverResponse.getResult())) {
                    GoodsListPresenter.getView(GoodsListPresenter.this).onGetServerInfo(serverClientId, serverResponse.getResult());
                } else {
                    GoodsListPresenter.getView(GoodsListPresenter.this).onGetServerInfo(serverClientId, null);
                }
            }

            @Override
            public void onFail(int i, MtopResponse mtopResponse, Object obj, int i2) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1377757409")) {
                    ipChange.ipc$dispatch("-1377757409", new Object[]{this, Integer.valueOf(i), mtopResponse, obj, Integer.valueOf(i2)});
                    return;
                }
                if (isShowToast) {
                    super.onFail(i, mtopResponse, obj, i2);
                }
                GoodsListPresenter.getView(GoodsListPresenter.this).onGetServerInfo(serverClientId, null);
            }
        });
    }

    /**
     * Searches servers by keyword with paging and returns a flattened list: the children of every
     * top-level result are appended in order, top-level entries with null children add nothing,
     * and the top-level entries themselves are never included. The boolean sent along is true when
     * keyWord is not empty.
     */
    public void searchServers(long categoryId, final String keyWord, int pageNo, int pageSize) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1402068857")) {
            ipChange.ipc$dispatch("1402068857", new Object[]{this, Long.valueOf(categoryId), keyWord, Integer.valueOf(pageNo), Integer.valueOf(pageSize)});
            return;
        }
        repository.searchServers(categoryId, keyWord, pageNo, pageSize, new BaseMtopIRemoteListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onFail(int i, MtopResponse mtopResponse, Object obj, int i2) {

                // On failure the base onFail handling never runs here, whatever the caller wants,
                // and the view receives null.
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1985834272")) {
                    ipChange.ipc$dispatch("-1985834272", new Object[]{this, Integer.valueOf(i), mtopResponse, obj, Integer.valueOf(i2)});
                    return;
                }
                GoodsListPresenter.getView(GoodsListPresenter.this).onGetSearchServerResult(null, StringUtils.isNotEmpty(keyWord));
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {

                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1272993238")) {
                    ipChange.ipc$dispatch("1272993238", new Object[]{this, Integer.valueOf(i), mtopResponse, baseOutDo, obj});
                    return;
                }
                GoodsServerResponse serverResponse = (GoodsServerResponse) baseOutDo;
                // Starts empty, so a null or empty response still reaches the view as an empty
                // list and not as null.
                List<GoodsServerBean> list = new ArrayList<>();
                if (serverResponse != null && ObjectUtils.isNotEmptyList(serverResponse.getResult())) {
                    for (GoodsServerBean goodsServerBean : serverResponse.getResult()) {
                        if (goodsServerBean.getChildren() != null) {
                            list.addAll(goodsServerBean.getChildren());
                        }
                    }
                }
                GoodsListPresenter.getView(GoodsListPresenter.this).onGetSearchServerResult(list, StringUtils.isNotEmpty(keyWord));
            }
        });
    }

    /**
     * Requests the hot filter conditions for a category and search key. Success only checks that
     * data and its result are present, with no emptiness check on the result; failure, or missing
     * data or result, passes null.
     */
    public void loadHotOptions(long categoryId, String searchKey, boolean isShowToast) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1534708666")) {
            ipChange.ipc$dispatch("1534708666", new Object[]{this, Long.valueOf(categoryId), searchKey, Boolean.valueOf(isShowToast)});
            return;
        }
        repository.requestHotOptions(categoryId, searchKey, new BaseMtopIRemoteListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onFail(int i, MtopResponse mtopResponse, Object obj, int i2) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "484902435")) {
                    ipChange.ipc$dispatch("484902435", new Object[]{this, Integer.valueOf(i), mtopResponse, obj, Integer.valueOf(i2)});
                    return;
                }
                if (isShowToast) {
                    super.onFail(i, mtopResponse, obj, i2);
                }
                GoodsListPresenter.getView(GoodsListPresenter.this).onGetHotOptionInfo(null);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {

                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1971754739")) {
                    ipChange.ipc$dispatch("1971754739", new Object[]{this, Integer.valueOf(i), mtopResponse, baseOutDo, obj});
                    return;
                }
                MtopJymAppserverCategoryHotConditionGetV1r1Response response = (MtopJymAppserverCategoryHotConditionGetV1r1Response) baseOutDo;
                if (response != null && response.getData() != null && response.getData().result != null) {
                    GoodsListPresenter.getView(GoodsListPresenter.this).onGetHotOptionInfo(response.getData().result);
                } else {
                    GoodsListPresenter.getView(GoodsListPresenter.this).onGetHotOptionInfo(null);
                }
            }

        });
    }

    /**
     * Requests one page of goods; pageSize goes to the model unchanged. Both callbacks receive
     * pageNo > 1, so page 1 gives false and page 2 gives true. Failure goes to onGetGoodsListFail
     * without any base onFail handling or toast.
     */
    public void loadGoods(final GoodsListParams params, final int pageNo, int pageSize) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-217696431")) {
            ipChange.ipc$dispatch("-217696431", new Object[]{this, params, Integer.valueOf(pageNo), Integer.valueOf(pageSize)});
            return;
        }

        repository.requestGoodsList(params, pageNo, pageSize, new BaseMtopIRemoteListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onFail(int i, MtopResponse mtopResponse, Object obj, int i2) {
                        IpChange ipChange = $ipChange;
                        if (AndroidInstantRuntime.support(ipChange, "-123174428")) {
                            ipChange.ipc$dispatch("-123174428", new Object[]{this, Integer.valueOf(i), mtopResponse, obj, Integer.valueOf(i2)});
                            return;
                        }
                        GoodsListPresenter.getView(GoodsListPresenter.this).onGetGoodsListFail(pageNo > 1);
                    }

                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {

                        IpChange ipChange = $ipChange;
                        if (AndroidInstantRuntime.support(ipChange, "773019474")) {
                            ipChange.ipc$dispatch("773019474", new Object[]{this, Integer.valueOf(i), mtopResponse, baseOutDo, obj});
                            return;
                        }
                        MtopJymAppserverGoodsListSearchV3r1Response goodsListResponse = (MtopJymAppserverGoodsListSearchV3r1Response) baseOutDo;
                        // A null response, missing data or missing result all deliver null with
                        // the same page flag.
                        if (goodsListResponse != null && goodsListResponse.getData() != null && goodsListResponse.getData().result != null) {
                            GoodsListPresenter.getView(GoodsListPresenter.this).onGetGoodsResult(goodsListResponse.getData().result, pageNo > 1);
                        } else {
                            GoodsListPresenter.getView(GoodsListPresenter.this).onGetGoodsResult(null, pageNo > 1);
                        }
                    }

                }
        );
    }

    /**
     * Records a visit to goodsId under a server group and server in the local database; an empty
     * goodsId stores nothing. Any exception from the database is logged and swallowed, so callers
     * get no failure signal.
     */
    public void saveVisitLog(long serverClientId, long serverId, String goodsId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1225293152")) {
            ipChange.ipc$dispatch("-1225293152", new Object[]{this, Long.valueOf(serverClientId), Long.valueOf(serverId), goodsId});
            return;
        }
        if (ObjectUtils.isEmptyStr(goodsId)) {
            return;
        }


        try {

            // The current time plus seven days, converted from milliseconds to seconds. Example:
            // now = 1,000,000,000 ms gives (1,000,000,000 + 604,800,000) / 1000 = 1,604,800. The
            // 1000L makes the product long; the int part 7*24*60*60 is only 604,800.
            long accessTime = (System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000L) / 1000L;
            GoodsVisitLog goodsVisitLog = new GoodsVisitLog(serverClientId, serverId, goodsId, accessTime);
            GoodsListDatabase goodsListDatabase = GoodsListDatabase.Companion.getInstance(AppContextHolder.getInstance().getContext());
            GoodsVisitDao goodsListDao = goodsListDatabase.goodsVisitLogDao();
            // Purges with the current time in seconds, the same unit as accessTime, before
            // inserting the new row, so cleanup happens on every save.
            goodsListDao.deleteExpired(System.currentTimeMillis() / 1000);
            goodsListDao.insert(goodsVisitLog);

        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Collects the goods ids of the valid visit logs for a server group, appending each directly
     * after the previous one with nothing between them. The cut-off passed to queryValidLogs is
     * the current time in seconds, matching the unit saveVisitLog writes. On a database exception
     * the error is logged and whatever was appended so far is returned, possibly empty.
     */
    public StringBuilder getVisitedGoodsIds(long serverClientId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "727025662")) {
            return (StringBuilder) ipChange.ipc$dispatch("727025662", new Object[]{this, Long.valueOf(serverClientId)});
        }


        StringBuilder result = new StringBuilder();
        try {

            GoodsListDatabase goodsListDatabase = GoodsListDatabase.Companion.getInstance(AppContextHolder.getInstance().getContext());
            GoodsVisitDao goodsListDao = goodsListDatabase.goodsVisitLogDao();
            List<GoodsVisitLog> goodsVisitLogList = goodsListDao.queryValidLogs(serverClientId, System.currentTimeMillis() / 1000L);

            for (GoodsVisitLog goodsVisitLog : goodsVisitLogList) {
                result.append(goodsVisitLog.getGoodsId());
            }

        } catch (Exception e) {
            LogUtil.e(e);
        }

        return result;
    }

    /**
     * Defers the filter-area requests with View.post, so they run later from the UI thread's
     * message queue and not inside this call. Options and sorts are always requested; hot options
     * and server groups only when params.isHideFilter() is false. All requests are sent together
     * and may answer in any order, each to its own view callback.
     */
    public void loadAfterLayout(final View rootView, final GoodsListParams params, final boolean isShowToast) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1310271664")) {
            ipChange.ipc$dispatch("-1310271664", new Object[]{this, rootView, params, Boolean.valueOf(isShowToast)});
            return;
        }
        rootView.post(() -> {


            // The hook is checked again inside the runnable under its own key; when it handles the
            // call, none of the requests is sent.
            IpChange ipChange2 = $ipChange;
            if (AndroidInstantRuntime.support(ipChange2, "2111619276")) {
                ipChange2.ipc$dispatch("2111619276", new Object[]{this, params, Boolean.valueOf(isShowToast)});
                return;
            }

            // 加载筛选项
            loadOptions(params, isShowToast);

            // 未隐藏筛选时加载热门筛选项
            if (!params.isHideFilter()) {
                // The search key for hot options is params.scene, not a user-entered keyword.
                loadHotOptions(params.getCategoryId(), params.scene, isShowToast);
            }

            // 加载排序项
            loadSorts(params, isShowToast);

            // 未隐藏筛选时加载服务器分类
            if (!params.isHideFilter()) {
                loadServerClients(params.getCategoryId(), isShowToast);
            }
        });
    }

    /**
     * 加载第一页的数据
     */
    public void loadFirstPage(GoodsListParams params) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "605679690")) {
            ipChange.ipc$dispatch("605679690", new Object[]{this, params});
            return;
        }

        // The view's page is set to 1 before the request is sent, and the first page is always
        // requested with 15 items per page.
        view.setPage(1);
        loadGoods(params, 1, 15);
    }

    /**
     * Static accessor the anonymous listeners use to reach their enclosing presenter's view. It
     * reads the field when the callback runs, not when the request was made.
     */
    public static GoodsListView getView(GoodsListPresenter presenter) {
        return presenter.view;
    }
}
