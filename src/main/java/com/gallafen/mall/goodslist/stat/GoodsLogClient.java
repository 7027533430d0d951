/*
 * Records analytics events for a goods-list screen through two channels:
 * LogClient.uploadStatistics calls that carry a map of page-wide filter fields, and BizLogBuilder
 * show/click events that carry an SPM and item details. The filter fields come from the
 * GoodsListParams in params, which setParams can replace, so later events report the new filters.
 * Item exposure is batched: goodsListRefreshExposure picks positions not yet reported, builds
 * their content strings on the caller's thread and hands the batch to a single background thread
 * for upload. Visit time is summed over onResume/onPause pairs and sent by statLeave, while
 * traceId and mQueryId tag events and can be regenerated or cleared.
 */
package com.gallafen.mall.goodslist.stat;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArraySet;

import com.gallafen.common.stat.BizLogBuilder;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import ralvitix.stat.RalviTixItem2;
import ralvitix.stat.UploadCallback;
import com.gallafen.mall.common.ralvitix.RalviTixReport;
import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean;
import com.gallafen.mall.goodslist.bean.GoodsListBean;
import com.gallafen.mall.goodslist.bean.GoodsListParams;
import com.gallafen.mall.legacy.goodslist.bean.GoodsSearchHistoryStatBean;
import com.gallafen.common.bean.Track;
import com.gallafen.mall.stat.SpmHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GoodsLogClient {

    /**
     * elapsedRealtime captured by the last onResume; onPause measures the visible span from it.
     */
    private long statTime;
    /**
     * Milliseconds summed over all resume/pause spans; it is never reset here, so statLeave
     * reports the running total.
     */
    private long totalTime;

    public String from;

    public String spm;

    /**
     * Set by setRecId and sent as trace_id in getArgs and as task_id in builder events.
     */
    public String traceId;
    /**
     * Starts as params.queryId, then generateQueryId and clearQueryId change it; events that test
     * it with TextUtils.isEmpty omit query_id when it is empty.
     */
    public String mQueryId;

    /**
     * Assigned from outside; newItemStat, statSwitchBtn and statEmpty send both experiment fields
     * even when null, while searchStat sends each one only when it is non-empty.
     */
    public String mAbTestId;

    public String mExperimentId;

    private RalviTixReport report;

    /**
     * Sent as keyword_type, and only alongside a non-empty keyword.
     */
    public String mSearchType;

    /**
     * Positions already reported by goodsListRefreshExposure, mapped to their exposure value;
     * SparseIntArray.get returns 0 for a missing key, so 0 means not yet reported.
     */
    private SparseIntArray uploadHistory;
    /**
     * elapsedRealtime of the last unforced batch; a forced batch sets it to 0 so the next call
     * passes the 30-second gate at once.
     */
    private long lastUploadTime = 0;

    private String page = "goods_list";

    /**
     * Created lazily by the private goodsListRefreshExposure and reused for every later exposure
     * content string.
     */
    private RalviTixItem2 ralviTixItem;
    /**
     * Positions the caller marks through putHasExposure and reads back through hasExposure;
     * nothing here ever clears it.
     */
    private ArraySet<Integer> mHasExposureSet;
    private GoodsListParams params;

    /**
     * One worker with an unbounded queue, so exposure batches upload one at a time in the order
     * they were submitted.
     */
    private Executor mUploadAsyncExecutor;

    /**
     * from and spm are read once here, so a later setParams does not change them; setRecId does
     * not read params, which is why it can run before params is assigned.
     */
    public GoodsLogClient(GoodsListParams params) {
        uploadHistory = new SparseIntArray();
        mHasExposureSet = new ArraySet<>();
        from = params.getFrom();
        spm = params.getSpm();
        report = new RalviTixReport();
        setRecId();
        this.params = params;
        mQueryId = params.queryId;
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Lets the single core thread end after 60 seconds idle; a new thread starts when the next
        // batch is submitted.
        executor.allowCoreThreadTimeOut(true);
        mUploadAsyncExecutor = executor;
    }

    /**
     * 创建推荐位ID
     */
    public void setRecId() {
        // Wall-clock based, so two calls within the same millisecond give the same id.
        this.traceId = "app" + System.currentTimeMillis();
    }

    public boolean hasExposure(int position) {
        return mHasExposureSet.contains(position);
    }

    /**
     * 存入item
     */
    public void putHasExposure(int position) {
        mHasExposureSet.add(position);
    }


    /**
     * Only getPublicParams reads the new value; from, spm and mQueryId keep the values taken in
     * the constructor.
     */
    public void setParams(GoodsListParams params) {
        this.params = params;
    }

    /**
     * 顺序判断是否曝光，只要没曝光就全量上报
     */
    public void goodsListRefreshExposure(final SparseIntArray exposureData,
                                         final List<GoodsListBean> data,
                                         final String sortType, boolean force) {
        // Runs at most once per 30 seconds unless forced. Example: with lastUploadTime 100000 ms,
        // a call at 125000 gives 25000, which is not above 30000, so it is skipped; the same call
        // with force true still runs.
        if (SystemClock.elapsedRealtime() - lastUploadTime > 30 * 1000 || force) {
            lastUploadTime = force ? 0 : SystemClock.elapsedRealtime();
            final List<String> statistic = new ArrayList<>();
            for (int i = 0; i < exposureData.size(); i++) {
                int key = exposureData.keyAt(i);
                int val = exposureData.get(key);
                // A position qualifies when its exposure value is positive, it has not been
                // reported yet, and it lies inside data. A key beyond data.size() is neither sent
                // nor recorded, so it can be reported later once the list grows.
                if (val > 0 && uploadHistory.get(key) == 0 && key < data.size()) {
                    GoodsListBean bean = data.get(key);
                    // Storing the positive value marks the key as reported, so later unforced
                    // calls skip it.
                    uploadHistory.put(key, val);
                    Map<String, Object> map = getArgs(bean);
                    map.put("goods_id", bean.goodsId);
                    map.put("opt_sorttype", sortType);
                    // list_num is sent as a string here, whereas clickItemStat puts the int
                    // position.
                    map.put("list_num", String.valueOf(key));
                    // One ralviTixItem is shared by every bean. Each content string is built at once,
                    // so it holds that bean's args at that moment.
                    statistic.add(goodsListRefreshExposure(map));
                }
            }
            // The history is cleared after this batch is built, so every position can be reported
            // again. Example: a forced call reports positions 0 to 5, and the next call reports
            // them again if they still have positive values.
            if (force) {
                uploadHistory.clear();
            }

            // No task is queued for an empty batch.
            if (statistic.size() > 0) {
                // The list is not touched again on this thread after handoff; the upload and its
                // logging run on the executor thread.
                mUploadAsyncExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        report.upload(statistic, new UploadCallback() {
                            @Override
                            public void onUploadFailed(Exception e) {
                                LogUtil.w("GoodsLogClient", "upload goods statistic fail: " + e.getMessage());
                            }

                            @Override
                            public void onUploadSuccess() {
                                LogUtil.d("GoodsLogClient", "upload goods statistic Success");
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * The first call creates the item as a goods_list_exposure event with action 2201; "args" is
     * set only for a non-null, non-empty map, and the content string is built from the item's
     * state at that moment.
     */
    private String goodsListRefreshExposure(Map<String, Object> map) {
        if (ralviTixItem == null) {
            ralviTixItem = LogClient.newGoodsRalviTixItem(from, "goods_list_exposure", "2201", spm, page);
        }
        if (map != null && !map.isEmpty()) {
            ralviTixItem.add("args", LogClient.getArgsString(map));
        }
        return ralviTixItem.buildUploadContent();
    }


    /**
     * 商品列表点击
     */
    public void clickItemStat(GoodsListBean goodsListBean, int position) {
        // getArgs supplies the public filter fields plus trace_id and recid; the position and
        // goods id are added on top.
        Map<String, Object> args = getArgs(goodsListBean);
        args.put("list_num", position);
        args.put("goods_id", goodsListBean.goodsId);
        LogClient.uploadStatistics(from, "goods_item_click", args, "2101", spm, page);
    }

    /**
     * banner的点击事件
     */
    public void clickListBanner() {
        LogClient.uploadStatistics(from, "goods_banner_click", (Map<String, Object>) null, "2101", spm, page);
    }

    public void goodListBannerExposure() {
        LogClient.uploadStatistics(from, "goods_banner_exposure", (Map<String, Object>) null, "2201", spm, page);
    }

    /**
     * Returns a new map on each call, so callers may add keys freely; recid comes from the bean's
     * slotId.
     */
    public Map<String, Object> getArgs(GoodsListBean bean) {
        Map<String, Object> map = getPublicParams();
        map.put("trace_id", traceId);
        map.put("recid", bean.slotId);
        return map;
    }

    public void onResume() {
        statTime = SystemClock.elapsedRealtime();
    }

    public void onPause() {
        totalTime += SystemClock.elapsedRealtime() - statTime;
    }

    /**
     * spm_d is the fourth dot-separated segment: "a.b.c.d" gives "d", while "a.b.c" or "a.b.c."
     * gives "" because split drops trailing empty strings. A null spm leaves out the key.
     */
    public void statEnter() {
        Map<String, Object> args = getPublicParams();
        if (spm != null) {
            String[] splitSpm = spm.split("\\.");
            args.put("spm_d", splitSpm.length == 4 ? splitSpm[3] : "");
        }
        LogClient.uploadStatistics(from, "goods_list_enter", args, "2001", spm, page);
    }

    public void statLeave() {
        Map<String, Object> args = getPublicParams();
        // Total visible time in milliseconds, sent as a string.
        args.put("visit_time", totalTime + "");
        LogClient.uploadStatistics(from, "goods_list_leave", args, "19999", spm, page);
    }

    /**
     * Shared path for simple click events that carry only the public filter fields, with action
     * 2101.
     */
    private void click(String acName) {
        LogClient.uploadStatistics(from, acName, getPublicParams(), "2101", spm, page);
    }

    public void statClickSearch() {
        click("goods_list_search_click");
    }

    public void statClickMore() {
        click("goods_list_more_click");
    }

    public void statExposureFast() {
        LogClient.uploadStatistics(from, "goods_list_fast_exposure", getPublicParams(), "2201", spm, page);
    }

    public void statClickFast() {
        click("goods_list_fast_click");
    }

    public void statClickCloseFast() {
        click("goods_list_fast_close_click");
    }

    public void statClickHotOption(String rec) {
        Map<String, Object> map = getPublicParams();
        map.put("opt_rec", rec);
        LogClient.uploadStatistics(from, "goods_list_filter_p5_click", map, "2101", spm, page);
    }

    public void statClickViewImg(String id, int position) {
        Map<String, Object> map = getPublicParams();
        map.put("goods_id", id);
        map.put("list_num", position);
        LogClient.uploadStatistics(from, "goods_list_view_img_click", map, "2101", spm, page);
    }

    /**
     * Passes an empty string rather than a map, so this event carries none of the public filter
     * fields.
     */
    public void statExposureOS() {
        LogClient.uploadStatistics(from, "goods_list_os_exposure", "", "2201", spm, page);
    }

    public void statClickOS() {
        click("goods_list_os_click");
    }

    public void statClickFilter(int position) {
        // Positions are 0-based and the event names are 1-based: position 0 gives
        // goods_list_filter_p1_click.
        click("goods_list_filter_p" + (position + 1) + "_click");
    }

    public void statClickTopFast() {
        click("goods_list_top_fast_click");
    }

    public void statSearchPageClickSearch(String keyword) {
        Map<String, Object> map = getPublicParams();
        map.put("search_word", keyword);
        LogClient.uploadStatistics(from, "search_page_search_click", map, "2101", spm, page);
    }

    public void statSearchPageHistoryExposure(String keyword) {
        Map<String, Object> map = getPublicParams();
        map.put("search_word", keyword);
        LogClient.uploadStatistics(from, "search_page_history_exposure", map, "2201", spm, page);
    }

    public void statClickSearchPageHistory(String keyword) {
        Map<String, Object> map = getPublicParams();
        map.put("search_word", keyword);
        LogClient.uploadStatistics(from, "search_page_history_click", map, "2101", spm, page);
    }

    public void statClickFilterP1(long orgPid, String pIdName) {
        Map<String, Object> map = getPublicParams();
        LogClient.uploadStatistics(from, "goods_list_filter_p1_finish_click", map, "2101", spm, page);
    }

    public void statClickFilterP2(long orgServerTypeId, long ServerTypeId) {
        Map<String, Object> map = getPublicParams();
        map.put("orgopt_serid", String.valueOf(orgServerTypeId));
        map.put("opt_serid", String.valueOf(ServerTypeId));
        LogClient.uploadStatistics(from, "goods_list_filter_p2_finish_click", map, "2101", spm, page);
    }

    public void statClickFilterP3(long orgSortType, long sortType) {
        Map<String, Object> map = getPublicParams();
        map.put("orgopt_sorttype", String.valueOf(orgSortType));
        map.put("opt_sorttype", String.valueOf(sortType));
        LogClient.uploadStatistics(from, "goods_list_filter_p3_finish_click", map, "2101", spm, page);
    }

    /**
     * Both the previous and the current combination are sent, each encoded by
     * getArgsStringForLong.
     */
    public void statClickFilterP4(Map<Long, String> orgComb, Map<Long, String> comb) {
        Map<String, Object> map = getPublicParams();
        map.put("orgopt_comb", getArgsStringForLong(orgComb));
        map.put("opt_comb", getArgsStringForLong(comb));
        LogClient.uploadStatistics(from, "goods_list_filter_p4_finish_click", map, "2101", spm, page);
    }

    public void statClickOptionFilterReset() {
        click("goods_list_filter_p3_reset_click");
    }

    public void statClickFilterP2Search() {
        click("goods_list_filter_p2_search_click");
    }

    /**
     * Encodes the entries as {key=value`key=value} in the map's iteration order, e.g. {1→"a",
     * 2→"b"} gives "{1=a`2=b}"; a null or empty map gives "".
     */
    public String getArgsStringForLong(Map<Long, String> params) {
        if (ObjectUtils.isEmptyMap(params)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        Iterator<Map.Entry<Long, String>> entries = params.entrySet().iterator();

        sb.append("{");
        while (entries.hasNext()) {
            Map.Entry<Long, String> entry = entries.next();
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("`");
        }
        // The map is non-empty here, so the last character is always a trailing backtick, and
        // deleting it leaves the entries closed by "}".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        sb.append("}");

        return sb.toString();
    }

    /**
     * Reads the current params each time, so events reflect whatever setParams last stored.
     */
    private Map<String, Object> getPublicParams() {
        Map<String, Object> map = new HashMap<>();
        //公共参数
        map.put("game_id", params.getGameId());
        map.put("game_name", params.gameName);

        //筛选参数
        map.put("opt_pid", params.getPid());
        map.put("opt_pidname", params.pIdName);

        map.put("opt_cid", params.getCategoryId());
        map.put("opt_cidname", params.cIdName);

        //系统平台
        map.put("system_id", params.getPlatformId());
        map.put("system_name", params.platformName);

        return map;
    }

    /**
     * Filter fields come from the params argument rather than the field; isExp picks a show event
     * over a click event, and the bean position serves as both the SPM index and the position
     * argument.
     */
    public void newItemStat(boolean isExp, GoodsListBean bean, GoodsListParams params, String spmUrl) {
        BizLogBuilder builder;
        if (isExp) {
            builder = BizLogBuilder.makeShow("show");
        } else {
            builder = BizLogBuilder.makeClick("click");
        }

        // show_list 的SPM字段，需要加 index 机制
        builder.withSpm("goods_listpage", SpmHelper.generateGoodsListSpm("list", String.valueOf(bean.position)), spmUrl, "");

        builder.putArg("card_name", "list");
        builder.putArg("game_id", params.getGameId());
        builder.putArg("game_name", params.gameName);
        builder.putArg("goods_id", bean.goodsId);
        builder.putArg("goods_name", bean.title);
        builder.putArg("game_os", params.platformName);
        builder.putArg("pid", params.pIdName);
        builder.putArg("cid", params.cIdName);
        // A bean without a category sends an empty publisher.
        builder.putArg("publisher", bean.category != null ? bean.category.categoryName : "");
        builder.putArg("price", bean.price);
        builder.putArg("task_id", traceId);
        builder.putArg("a1", params.cIdName);
        // An empty serverName is reported as the all-clients label.
        builder.putArg("a2", TextUtils.isEmpty(params.serverName) ? "全部客户端" : params.serverName);
        builder.putArg("a3", getSortId(params.getSortId(), params.sortName));
        builder.putArgs(params.getQueryMap());

        builder.putArg("position", bean.position);

        builder.putArg("experiment_id", mExperimentId);
        builder.putArg("abtest_id", mAbTestId);
        if (!TextUtils.isEmpty(mQueryId)) {
            builder.putArg("query_id", mQueryId);
        }

        // recid is added only when the bean carries a non-empty slotId.
        if (!TextUtils.isEmpty(bean.slotId)) {
            builder.putArg("recid", bean.slotId);
        }

        // 统计搜素内容
        if (!TextUtils.isEmpty(params.getKeyword())) {
            builder.putArg("keyword", params.getKeyword());
            builder.putArg("keyword_type", mSearchType);
        }

        builder.commit();
    }

    /**
     * The experiment fields come from the category's own track instead of mExperimentId and
     * mAbTestId, and are omitted when that track is null.
     */
    public void statFilterCategory(boolean isExp, GoodsCategoryBean categoryBean, GoodsListParams params, String spmUrl) {
        BizLogBuilder builder;
        if (isExp) {
            builder = BizLogBuilder.makeShow("show");
        } else {
            builder = BizLogBuilder.makeClick("click");
        }

        builder.withSpm("goods_listpage", SpmHelper.generateGoodsListSpm("filter", "0"), spmUrl, "");

        builder.putArg("card_name", "filter");
        builder.putArg("game_id", params.getGameId());
        builder.putArg("game_name", params.gameName);
        builder.putArg("item_name", categoryBean.statItemName);
        builder.putArgs(params.getQueryMap());

        Track track = categoryBean.track;
        if (track != null) {
            builder.putArg("experiment_id", track.experimentId);
            builder.putArg("abtest_id", track.abtestId);
        }

        // 统计搜素内容
        if (!TextUtils.isEmpty(params.getKeyword())) {
            builder.putArg("keyword", params.getKeyword());
            builder.putArg("keyword_type", mSearchType);
        }

        builder.commit();
    }

    /**
     * An empty name or the default-sort label maps to "999"; any other name reports the numeric
     * id, e.g. sortId 3 with a named sort gives "3".
     */
    public String getSortId(long sortId, String sortName) {
        if ("综合排序".equals(sortName) || TextUtils.isEmpty(sortName)) {
            return "999";
        }

        return String.valueOf(sortId);
    }

    /**
     * 搜素跳转统计
     *
     * @param itemName 搜素的关键字
     */
    public void statSearchBtnClick(String itemName, GoodsListParams params) {
        // Builds a click on the search page's top_search card, with the goods list page as its SPM
        // source; position and num keep the bean's own values.
        GoodsSearchHistoryStatBean statBean = new GoodsSearchHistoryStatBean();
        statBean.setPage("gsearch");
        statBean.setCurrentSpm(SpmHelper.generateSpm("gsearch", "top_search", "0"));
        statBean.setSpmUrl(SpmHelper.generateSpm("goods_listpage", "0", "0"));
        statBean.setCardName("top_search");
        statBean.setGameId(String.valueOf(params.getGameId()));
        statBean.setGameName(params.gameName);
        statBean.setItemName(itemName);
        statBean.setBtnName("btn_search");
        statBean.setQueryId(mQueryId);

        searchStat(false, statBean);
    }

    /**
     * 搜素流程统计
     */
    public void searchStat(boolean isExp, GoodsSearchHistoryStatBean searchHistoryStatBean) {
        BizLogBuilder builder;
        if (isExp) {
            builder = BizLogBuilder.makeShow("show");
        } else {
            builder = BizLogBuilder.makeClick("click");
        }

        builder.withSpm(searchHistoryStatBean.getPage(), searchHistoryStatBean.getCurrentSpm(), searchHistoryStatBean.getSpmUrl(), "");

        builder.putArg("card_name", searchHistoryStatBean.getCardName());
        if (!TextUtils.isEmpty(searchHistoryStatBean.getGameId())) {
            builder.putArg("game_id", searchHistoryStatBean.getGameId());
        }
        if (!TextUtils.isEmpty(searchHistoryStatBean.getGameName())) {
            builder.putArg("game_name", searchHistoryStatBean.getGameName());
        }
        if (!TextUtils.isEmpty(searchHistoryStatBean.getItemName())) {
            builder.putArg("item_name", searchHistoryStatBean.getItemName());
        }
        if (!TextUtils.isEmpty(searchHistoryStatBean.getBtnName())) {
            builder.putArg("btn_name", searchHistoryStatBean.getBtnName());
        }
        if (!TextUtils.isEmpty(searchHistoryStatBean.getQueryId())) {
            builder.putArg("query_id", searchHistoryStatBean.getQueryId());
        }

        if (searchHistoryStatBean.getPosition() != -1) {
            builder.putArg("position", searchHistoryStatBean.getPositionStr());
        }

        if (searchHistoryStatBean.getNum() != 0) {
            builder.putArg("num", searchHistoryStatBean.getNum());
        }

        // Unlike the goods-list events, the experiment fields are left out here when they are
        // empty.
        if (!TextUtils.isEmpty(mExperimentId)) {
            builder.putArg("experiment_id", mExperimentId);
        }

        if (!TextUtils.isEmpty(mAbTestId)) {
            builder.putArg("abtest_id", mAbTestId);
        }

        builder.commit();
    }

    /**
     * 系统切换
     */
    public void statSwitchBtn(GoodsListParams params, String spmUrl) {
        // Always a click event on the top card, with the current platform name as the item name.
        BizLogBuilder builder;
        builder = BizLogBuilder.makeClick("click");

        builder.withSpm("goods_listpage", SpmHelper.generateGoodsListSpm("top", "0"), spmUrl, "");

        builder.putArg("card_name", "top");
        builder.putArg("game_id", params.getGameId());
        builder.putArg("game_name", params.gameName);
        builder.putArg("item_name", params.platformName);
        builder.putArg("experiment_id", mExperimentId);
        builder.putArg("abtest_id", mAbTestId);
        builder.commit();
    }

    /**
     * 统计空页面曝光
     */
    public void statEmpty(GoodsListParams params, String spmUrl) {
        // Always a show event for the blank card; it carries the same filter, sort and search
        // fields as newItemStat but no goods details.
        BizLogBuilder builder;
        builder = BizLogBuilder.makeShow("show");

        builder.withSpm("goods_listpage", SpmHelper.generateGoodsListSpm("blank", "0"), spmUrl, "");

        builder.putArg("card_name", "blank");
        builder.putArg("game_id", params.getGameId());
        builder.putArg("game_name", params.gameName);

        builder.putArg("game_os", params.platformName);
        builder.putArg("pid", params.pIdName);
        builder.putArg("cid", params.cIdName);

        builder.putArg("task_id", traceId);
        builder.putArg("a1", params.cIdName);
        builder.putArg("a2", TextUtils.isEmpty(params.serverName) ? "全部客户端" : params.serverName);
        builder.putArg("a3", getSortId(params.getSortId(), params.sortName));

        builder.putArgs(params.getQueryMap());
        builder.putArg("experiment_id", mExperimentId);
        builder.putArg("abtest_id", mAbTestId);
        if (!TextUtils.isEmpty(mQueryId)) {
            builder.putArg("query_id", mQueryId);
        }

        // 统计搜素内容
        if (!TextUtils.isEmpty(params.getKeyword())) {
            builder.putArg("keyword", params.getKeyword());
            builder.putArg("keyword_type", mSearchType);
        }
        builder.commit();
    }

    /**
     * 生成qryId
     */
    public void generateQueryId() {
        // A random UUID, so each call starts a new query id for the events that follow.
        mQueryId = UUID.randomUUID().toString();
    }

    /**
     * 清除qryId
     */
    public void clearQueryId() {
        // Set to "" rather than null; the TextUtils.isEmpty checks then drop query_id from later
        // events.
        mQueryId = "";
    }


}
