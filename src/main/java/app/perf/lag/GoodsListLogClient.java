/*
 * Builds and sends the goods-list page's statistics events. Most report methods fill a map through
 * buildBaseParams, which reads the current params, and pass it to LogClient.uploadStatistics; the
 * others fill a BizLogBuilder show or click event and commit it. Goods exposures take their own
 * path: reportGoodsExposure collects rows not yet counted in exposedCounts and turns each into an
 * upload string through the shared logItem. It then sends the batch on the instance's one-thread
 * executor, at most once per 30 seconds unless a filter changed. Shared state such as params,
 * traceId, queryId, keywordType and the experiment ids feeds many events, so it has to be set
 * before the reports that read it run. The methods after the legacy marker convert the legacy
 * list's params and beans into the current types and forward to the matching report.
 */
package app.perf.lag;

import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArraySet;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import ralvitix.stat.RalviTixItem2;
import ralvitix.stat.UploadCallback;
import com.gallafen.common.bean.Track;
import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean;
import com.gallafen.mall.goodslist.bean.GoodsHotOptionBean;
import com.gallafen.mall.goodslist.bean.GoodsListBean;
import com.gallafen.mall.goodslist.bean.GoodsListParams;
import com.gallafen.mall.legacy.goodslist.bean.GoodsSearchHistoryStatBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsSearchRecommendStatBean;

import com.gallafen.common.stat.BizLogPage;
import com.gallafen.common.stat.BizLogBuilder;
import app.tracking.SpmUtils;
import com.gallafen.mall.common.ralvitix.RalviTixReport;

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

/**
 * One instance serves one list page, and its public fields are read and written both by callers
 * and by the methods below.
 */
public class GoodsListLogClient {
    /**
     * 上次上报时间
     */
    public long lastUploadTime = 0;

    /**
     * buildBaseParams reads this for every map-based report, so it must be non-null before any of
     * them runs; setParams and the legacy calls replace it.
     */
    public GoodsListParams params; // 页面列表参数
    public SparseIntArray exposedCounts = new SparseIntArray(); // 商品对应的曝光次数
    public String pageName = "goods_list";
    public String fromPage;  // 页面来源
    public String spm; // 页面spm
    /**
     * Starts as params.queryId. regenerateQueryId replaces it with a random UUID and clearQueryId
     * empties it. An empty value keeps query_id out of the list, blank and top-search events.
     */
    public String queryId;

    public RalviTixReport uploader; // 批量上传曝光日志
    /**
     * Created on the first buildContent call and then reused; each call overwrites its args entry
     * with the next goods row's map.
     */
    public RalviTixItem2 logItem; // 里面主要存储args值，即整条参数

    /**
     * Sum of foreground intervals in uptime milliseconds, which exclude deep sleep; reportLeave
     * sends it as visit_time.
     */
    public long stayTime; // 停留时间
    public long enterTime; // 进入时间
    public String traceId; // 列表 traceId
    public Executor executor; // 异步上传日志

    /**
     * List positions the user has already acted on; they stay until resetExposure clears the set.
     */
    public ArraySet<Integer> selectedIds = new ArraySet<>();
    /**
     * Sent only beside a non-empty keyword; in the shown code only logSearch writes it, by copying
     * source.
     */
    public String keywordType;

    // spm相关
    public String sourceSpm;

    // 实验ID及A/Btest策略
    public String experimentId;
    public String abtestId;

    /**
     * params is dereferenced at once, so a null argument throws. The trace id is stamped here and
     * the query id is taken from params. sourceSpm is the page part of the spm on the card events
     * (top, list, filter, blank).
     */
    public GoodsListLogClient(GoodsListParams params, String sourceSpm) {
        this.fromPage = params.getFrom();
        this.spm = params.getSpm();
        uploader = new RalviTixReport();
        generateTraceId();
        this.params = params;
        queryId = params.queryId;
        // At most one thread per instance keeps exposure uploads ordered and off the caller's
        // thread; it ends as soon as the queue is empty.
        executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

        this.sourceSpm = sourceSpm;
    }

    /**
     * Lazily creates logItem with the fixed exposure event id. A null or empty map leaves the
     * previous args in place, so that content would repeat the last row's args.
     */
    public final String buildContent(Map<String, Object> params) {
        if (logItem == null) {
            logItem = LogClient.newGoodsRalviTixItem(fromPage, "goods_list_exposure", "2201", spm, "goods_list");
        }
        if (params != null && !params.isEmpty()) {
            logItem.add("args", LogClient.getArgsString(params));
        }

        // Returns a String, so each element that reportGoodsExposure collects keeps the args it
        // had when built, even though logItem is changed afterwards.
        return logItem.buildUploadContent();
    }

    // ==== 搜索历史 begin =====
    public void reportHistoryClick(String keyword) {
        Map<String, Object> params = buildBaseParams();
        params.put("search_word", keyword);

        LogClient.uploadStatistics(fromPage, "search_page_history_click", params, "2101", spm, pageName);
    }

    // banner
    public void reportBannerExposure() {
        // Sends no args at all, not even the base game and category fields.
        LogClient.uploadStatistics(fromPage, "goods_banner_exposure", (Map) null, "2201", spm, "goods_list");
    }

    public void accumulateStayTime() {
        // Adds the time since the last markEnterTime. For example, entering at 1000 ms and leaving
        // at 4000 ms adds 3000. Called with enterTime still 0, it adds the whole uptime.
        stayTime += SystemClock.uptimeMillis() - enterTime;
    }

    public void markEnterTime() {
        enterTime = SystemClock.uptimeMillis();
    }

    public void generateTraceId() {
        // Wall-clock milliseconds with an "app" prefix. Two calls in the same millisecond give the
        // same id.
        traceId = "app" + System.currentTimeMillis();
    }

    // =========== 点击相关 begin ==============
    public void reportFastClose() {
        reportEvent("goods_list_fast_close_click");
    }

    public void reportFastClick() {
        reportEvent("goods_list_fast_click");
    }

    public void reportFilterP2SearchClick() {
        reportEvent("goods_list_filter_p2_search_click");
    }

    public void reportMoreClick() {
        reportEvent("goods_list_more_click");
    }

    public void reportOsClick() {
        reportEvent("goods_list_os_click");
    }

    public void reportFilterP3ResetClick() {
        reportEvent("goods_list_filter_p3_reset_click");
    }

    public void reportSearchClick() {
        reportEvent("goods_list_search_click");
    }

    public void reportTopFastClick() {
        reportEvent("goods_list_top_fast_click");
    }
    //=========== 点击相关 end =================

    public void reportEnter() {
        Map<String, Object> params = buildBaseParams();
        // With no spm there is no spm_d key at all, rather than an empty one.
        if (spm != null) {
            String[] tmpSpms = spm.split("\\.");
            // Only a four-part spm yields its last part. "a.b.c.d" gives "d", while "a.b.c" or
            // "a.b.c.d.e" give "".
            params.put("spm_d", tmpSpms.length == 4 ? tmpSpms[tmpSpms.length - 1] : "");
        }

        LogClient.uploadStatistics(fromPage, "goods_list_enter", params, "2001", spm, pageName);
    }

    public void reportFastExposure() {
        LogClient.uploadStatistics(fromPage, "goods_list_fast_exposure", buildBaseParams(), "2201", spm, pageName);
    }

    public void reportOsExposure() {
        LogClient.uploadStatistics(fromPage, "goods_list_os_exposure", "", "2201", spm, pageName);
    }

    public void reportLeave() {
        Map<String, Object> params = buildBaseParams();
        // Sends the accumulated stayTime, so accumulateStayTime must run before this for the
        // latest interval to count.
        params.put("visit_time", "" + stayTime);
        LogClient.uploadStatistics(fromPage, "goods_list_leave", params, "19999", spm, pageName);
    }

    public boolean isSelected(int listNum) {
        return selectedIds.contains(listNum);
    }

    public void reportSearchWordClick(String word) {
        Map<String, Object> params = buildBaseParams();
        params.put("search_word", word);
        LogClient.uploadStatistics(fromPage, "search_page_search_click", params, "2101", spm, pageName);
    }

    public void reportHistoryExposure(String key) {
        Map<String, Object> params = buildBaseParams();
        params.put("search_word", key);
        LogClient.uploadStatistics(fromPage, "search_page_history_exposure", params, "2201", spm, pageName);
    }

    public void addSelected(int listNum) {
        selectedIds.add(listNum);
    }

    public void setParams(GoodsListParams params) {
        this.params = params;
    }

    public void regenerateQueryId() {
        // Each call makes a fresh random id, so events after a new search carry a different
        // query_id from those before it.
        queryId = UUID.randomUUID().toString();
    }

    /**
     * Keys of visibleGoodsMap are positions in goodsList, not goods ids: the key indexes the list
     * and is sent as list_num. Values are the number of times each row was seen.
     */
    public void reportGoodsExposure(final SparseIntArray visibleGoodsMap, final List<GoodsListBean> goodsList, String orgSortType, boolean isFilter) {
        // Throttle: without a filter change, a batch goes out only when over 30 s of uptime have
        // passed since the last one. A filter change always passes.
        if ((SystemClock.uptimeMillis() - lastUploadTime) > 30 * 1000 || isFilter) {
            // After a filter change the stamp is 0, so the next call compares the full uptime
            // against 30 s and normally passes at once.
            lastUploadTime = isFilter ? 0 : SystemClock.uptimeMillis();
            final List<String> items = new ArrayList<>();
            int goodsId;
            int visibleTimes;

            for (int index = 0; index < visibleGoodsMap.size(); index++) {
                goodsId = visibleGoodsMap.keyAt(index);
                visibleTimes = visibleGoodsMap.get(goodsId);
                if (visibleTimes > 0) {
                    // A stored count of 0 means the row has not been reported yet. Any row
                    // reported keeps its count and is skipped until exposedCounts is cleared. Keys
                    // past the list's end are skipped, not read.
                    if (exposedCounts.get(goodsId) == 0 && goodsId < goodsList.size()) {
                        GoodsListBean bean = goodsList.get(goodsId);
                        // Marks the row as reported before building its content, so a later call
                        // in the same session skips it.
                        exposedCounts.put(goodsId, visibleTimes);

                        Map<String, Object> params = buildGoodsParams(bean);
                        params.put("goods_id", bean.goodsId);
                        params.put("opt_sorttype", orgSortType);
                        // list_num is the position as a string here, whereas reportGoodsItemClick
                        // puts it as an int.
                        params.put("list_num", String.valueOf(goodsId));
                        items.add(buildContent(params));
                    }
                }
            }

            if (isFilter) {
                // Cleared after the batch is built: the rows sent now are reported again on the
                // next call, which fits a list that the filter has just reordered.
                exposedCounts.clear();
            }

            if (items.size() > 0) {
                // items is handed over whole. On the single-thread executor, batches are uploaded
                // one after another in the order they were queued, and never on the calling
                // thread.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A failed upload is only logged; the rows stay marked in exposedCounts
                        // and are not retried here.
                        uploader.upload(items, new UploadCallback() {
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

    //=================== banner相关 begin ============================
    public void reportBannerClick() {
        LogClient.uploadStatistics(fromPage, "goods_banner_click", (Map) null, "2101", spm, "goods_list");
    }
    //=================== banner相关 end ============================

    // ===================== 筛选项相关 begin =========================
    public void reportFilterP5Click(String msg) {
        Map<String, Object> params = buildBaseParams();
        params.put("opt_rec", msg);

        LogClient.uploadStatistics(fromPage, "goods_list_filter_p5_click", params, "2101", spm, pageName);
    }

    public void reportFilterPositionClick(int position) {
        // position is zero-based, so tab 0 gives "goods_list_filter_p1_click".
        reportEvent("goods_list_filter_p" + (position + 1) + "_click");
    }

    public void reportFilterP3Finish(long orgSort, long sort) {
        Map<String, Object> params = buildBaseParams();

        params.put("orgopt_sorttype", String.valueOf(orgSort));
        params.put("opt_sorttype", String.valueOf(sort));

        LogClient.uploadStatistics(fromPage, "goods_list_filter_p3_finish_click", params, "2101", spm, pageName);
    }

    public void reportTopCardClick(GoodsListParams params, String spmUrl) {
        BizLogBuilder e = BizLogBuilder.newClickEvent("click");
        // The card spm is sourceSpm with the "top" module at index "0".
        e.setSpm(sourceSpm, SpmUtils.buildSpmWithParts(sourceSpm, "top", "0"), spmUrl, "");
        e.put("card_name", "top");
        e.put("game_id", params.getGameId());
        e.put("select_id", params.getSelectId());
        e.put("game_name", params.gameName);
        e.put("item_name", params.platformName);
        e.put("experiment_id", experimentId);
        e.put("abtest_id", abtestId);
        e.commit();
    }

    public void reportGoodsItemClick(GoodsListBean bean, int pos) {
        Map<String, Object> params = buildGoodsParams(bean);
        // Unlike the exposure rows, the position is sent as an int.
        params.put("list_num", pos);
        params.put("goods_id", bean.goodsId);
        LogClient.uploadStatistics(fromPage, "goods_item_click", params, "2101", spm, "goods_list");
    }

    /**
     * Base fields plus the page's trace id and the row's slot id as recid; the exposure and
     * item-click reports add goods_id themselves.
     */
    public Map<String, Object> buildGoodsParams(GoodsListBean bean) {
        Map<String, Object> params = buildBaseParams();
        params.put("trace_id", traceId);
        params.put("recid", bean.slotId);
        return params;
    }

    public void reportPageShow(BizLogPage page, String spm, GoodsListParams params) {
        BizLogBuilder e = BizLogBuilder.newShowEvent("show");
        e.setSpm(spm, page);
        e.put("game_id", params.getGameId());
        e.put("select_id", params.getSelectId());
        e.put("pid", params.getPid());
        e.commit();
    }

    /** A drop menu closed on a choice: its tab position (from 1), whether something is chosen, and the choice's name. */
    public void logMenuClose(int position, boolean selected, String itemName, GoodsListParams params) {
        Map<String, Object> map = buildBaseParams();
        map.put("item_name", itemName);
        map.put("selected", selected);
        LogClient.uploadStatistics(fromPage, "goods_list_filter_p" + position + "_close", map, "2101", spm, pageName);
    }

    public final void reportEvent(String str) {
        LogClient.uploadStatistics(fromPage, str, buildBaseParams(), "2101", spm, pageName);
    }

    public void reportViewImgClick(String goodsId, int position) {
        Map<String, Object> params = buildBaseParams();
        params.put("goods_id", goodsId);
        params.put("list_num", position);
        LogClient.uploadStatistics(fromPage, "goods_list_view_img_click", params, "2101", spm, pageName);
    }

    public void reportListItemClick(GoodsListBean bean, String spmUrl) {
        // Reads the params field, not an argument, so it reports against the params most recently
        // set.
        if (params == null || bean == null) {
            return;
        }
        BizLogBuilder e = BizLogBuilder.newClickEvent("click");
        e.setSpm(sourceSpm, SpmUtils.buildSpmWithParts(sourceSpm, "list", String.valueOf(bean.position)), spmUrl, "");
        e.put("card_name", "list");
        e.put("game_id", params.getGameId());
        e.put("select_id", params.getSelectId());
        e.put("game_name", params.gameName);
        // Goods id and position joined by a dot, e.g. goods 123 at position 4 gives "123.4".
        e.put("view_img", bean.goodsId + "." + bean.position);
        e.put("goods_id", bean.goodsId);
        e.put("goods_name", bean.title);
        e.put("game_os", params.platformName);
        e.put("pid", params.pIdName);
        e.put("cid", params.cIdName);
        e.put("publisher", bean.category != null ? bean.category.categoryName : "");
        e.put("price", bean.price);
        e.put("task_id", traceId);

        e.put("a1", params.cIdName);
        // An empty or null server name is sent as the fixed label for all clients.
        e.put("a2", TextUtils.isEmpty(params.serverName) ? "全部客户端" : params.serverName);
        e.put("a3", formatSortId(params.getSortId(), params.sortName));
        // Filter entries whose keys share a prefix before "@" arrive here already merged into one
        // comma-joined value per key.
        e.putAll(mergeQueryMap(params.getQueryMap()));

        e.put("position", bean.position);
        e.put("experiment_id", experimentId);
        e.put("abtest_id", abtestId);

        // query_id is left out entirely when clearQueryId has emptied it.
        if (!TextUtils.isEmpty(queryId)) {
            e.put("query_id", queryId);
        }

        if (!TextUtils.isEmpty(bean.slotId)) {
            e.put("recid", bean.slotId);
        }

        // keyword_type goes only with a keyword, so it is never sent alone.
        if (!TextUtils.isEmpty(params.getKeyword())) {
            e.put("keyword", params.getKeyword());
            e.put("keyword_type", keywordType);
        }

        e.commit();
    }

    public void reportFilterP1Finish(long orgId, String orgName) {
        Map<String, Object> params = buildBaseParams();
        LogClient.uploadStatistics(fromPage, "goods_list_filter_p1_finish_click", params, "2101", spm, pageName);
    }

    public void reportFilterP2Finish(long orgSer, long ser) {
        Map<String, Object> params = buildBaseParams();
        // Sort-free numeric ids are sent as strings, old value first, new value second.
        params.put("orgopt_serid", String.valueOf(orgSer));
        params.put("opt_serid", String.valueOf(ser));
        LogClient.uploadStatistics(fromPage, "goods_list_filter_p2_finish_click", params, "2101", spm, pageName);
    }

    public void reportFilterP4Finish(Map<String, String> orgMap, Map<String, String> newMap) {
        Map<String, Object> params = buildBaseParams();
        // Both maps are flattened by mapToString, so an empty or null map is sent as "".
        params.put("orgopt_comb", mapToString(orgMap));
        params.put("opt_comb", mapToString(newMap));

        LogClient.uploadStatistics(fromPage, "goods_list_filter_p4_finish_click", params, "2101", spm, pageName);
    }

    /**
     * Flattens a map into braces with key=value pairs joined by backticks. For example, {a=1, b=2}
     * gives "{a=1`b=2}". The pair order follows the map's own iteration order.
     */
    public String mapToString(Map<String, String> map) {
        if (ObjectUtils.isEmptyMap(map)) {
            return "";
        }

        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        Map.Entry<String, String> entry;

        while (iterator.hasNext()) {
            entry = iterator.next();

            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("`");
        }

        // The builder holds at least the brace and one pair here, so this always removes the
        // backtick after the last pair.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("}");

        return sb.toString();
    }

    /**
     * Every map-based report starts from this fresh map, so a caller may add keys to it without
     * touching other events.
     */
    public final Map<String, Object> buildBaseParams() {
        Map<String, Object> params = new HashMap<>();
        // The local map shadows the field, hence this.params. A null field makes each of these
        // calls throw.
        params.put("game_id", this.params.getGameId());
        params.put("select_id", this.params.getSelectId());
        params.put("game_name", this.params.gameName);
        params.put("opt_pid", this.params.getPid());
        params.put("opt_pidname", this.params.pIdName);
        params.put("opt_cid", this.params.getCategoryId());
        params.put("opt_cidname", this.params.cIdName);
        params.put("system_id", this.params.getPlatformId());
        params.put("system_name", this.params.platformName);
        return params;
    }

    /**
     * Carries the same fields as reportListItemClick, but reads the params passed in and has no
     * null check, so bean and params must both be non-null.
     */
    public void reportListEvent(boolean isShow, GoodsListBean bean, GoodsListParams params, String spmUrl) {
        BizLogBuilder e;
        if (isShow) {
            e = BizLogBuilder.newShowEvent("show");

        } else {
            e = BizLogBuilder.newClickEvent("click");
        }
        // The list spm part is the row's own position, so each row gets a distinct spm.
        e.setSpm(sourceSpm, SpmUtils.buildSpmWithParts(sourceSpm, "list", String.valueOf(bean.position)), spmUrl, "");
        e.put("card_name", "list");
        e.put("game_id", params.getGameId());
        e.put("select_id", params.getSelectId());
        e.put("game_name", params.gameName);
        e.put("goods_id", bean.goodsId);
        e.put("goods_name", bean.title);
        e.put("game_os", params.platformName);
        e.put("pid", params.pIdName);
        e.put("cid", params.cIdName);
        e.put("publisher", bean.category != null ? bean.category.categoryName : "");
        e.put("price", bean.price);
        e.put("task_id", traceId);

        e.put("a1", params.cIdName);
        e.put("a2", TextUtils.isEmpty(params.serverName) ? "全部客户端" : params.serverName);
        e.put("a3", formatSortId(params.getSortId(), params.sortName));
        e.putAll(mergeQueryMap(params.getQueryMap()));

        e.put("position", bean.position);
        e.put("experiment_id", experimentId);
        e.put("abtest_id", abtestId);

        if (!TextUtils.isEmpty(queryId)) {
            e.put("query_id", queryId);
        }

        if (!TextUtils.isEmpty(bean.slotId)) {
            e.put("recid", bean.slotId);
        }

        if (!TextUtils.isEmpty(params.getKeyword())) {
            e.put("keyword", params.getKeyword());
            e.put("keyword_type", keywordType);
        }

        e.commit();
    }

    /**
     * pos is zero-based. Both the spm part and the position field get pos + 1, and size is sent as
     * reco_num.
     */
    public void reportFilterEvent(boolean isShow, GoodsHotOptionBean bean, GoodsListParams params, String spmUrl, Track track, int pos, int size) {
        if (params == null || bean == null) {
            return;
        }

        BizLogBuilder e;
        if (isShow) {
            e = BizLogBuilder.newShowEvent("show");
        } else {
            e = BizLogBuilder.newClickEvent("click");
        }
        e.setSpm(sourceSpm, SpmUtils.buildSpmWithParts(sourceSpm, "filter", String.valueOf(pos + 1)), spmUrl, "");
        e.put("card_name", "filter");
        e.put("game_id", params.getGameId());
        e.put("select_id", params.getSelectId());
        e.put("game_name", params.gameName);
        e.put("game_os", params.platformName);
        e.put("pid", params.getPid());
        e.put("pname", params.pIdName);
        e.put("cid", params.getCategoryId());
        e.put("cname", params.cIdName);
        e.put("reco_num", size);
        // Every hot-option event is tagged as the fifth filter button, whatever pos it has.
        e.put("btn_name", "filter_5");

        e.put("item_id", bean.getValueId());
        e.put("item_type", bean.getFrontType());
        e.put("item_name", bean.getDisplayName());
        e.put("recid", bean.getSlotId());
        e.put("position", pos + 1);
        // The experiment ids come from the given track, not from the client's fields. With no
        // track they are omitted.
        if (null != track) {
            e.put("experiment_id", track.experimentId);
            e.put("abtest_id", track.abtestId);
        }
        e.commit();
    }

    public void reportCategoryFilterEvent(boolean isShow, GoodsCategoryBean bean, GoodsListParams params, String spmUrl) {
        BizLogBuilder e;
        if (isShow) {
            e = BizLogBuilder.newShowEvent("show");
        } else {
            e = BizLogBuilder.newClickEvent("click");
        }
        // The category menu always uses spm part "0", unlike the hot options, which number from 1.
        e.setSpm(sourceSpm, SpmUtils.buildSpmWithParts(sourceSpm, "filter", "0"), spmUrl, "");
        e.put("card_name", "filter");
        e.put("game_id", params.getGameId());
        e.put("select_id", params.getSelectId());
        e.put("game_name", params.gameName);

        e.put("item_name", bean.statItemName);
        e.putAll(mergeQueryMap(params.getQueryMap()));

        // The experiment ids come from the category bean's own track, when it has one.
        if (null != bean.track) {
            e.put("experiment_id", bean.track.experimentId);
            e.put("abtest_id", bean.track.abtestId);
        }

        if (!TextUtils.isEmpty(params.getKeyword())) {
            e.put("keyword", params.getKeyword());
            e.put("keyword_type", keywordType);
        }

        e.commit();
    }

    /**
     * The default sort, or a missing sort name, is sent as "999", whatever id it has. Otherwise
     * the id is sent as text: sortName "价格" with id 3 gives "3".
     */
    public String formatSortId(long sortId, String sortName) {
        if ("综合排序".equals(sortName) || TextUtils.isEmpty(sortName)) {
            return "999";
        }
        return String.valueOf(sortId);
    }


    public void reportTopSearchClick(String word, GoodsListParams params) {
        // Builds a search-history bean for the top search box and sends it as a click through
        // reportSearchHistoryStat.
        GoodsSearchHistoryStatBean bean = new GoodsSearchHistoryStatBean();
        bean.setPage("gsearch");
        // The current spm belongs to the "gsearch" page, while spmUrl points back to the list
        // page's own spm.
        bean.setCurrentSpm(SpmUtils.buildSpm("gsearch", "top_search", "0"));
        bean.setSpmUrl(SpmUtils.buildSpm(sourceSpm, "0", "0"));
        bean.setCardName("top_search");
        bean.setGameId(String.valueOf(params.getGameId()));
        bean.setSelectId(params.getSelectId());
        bean.setGameName(params.gameName);
        bean.setItemName(word);
        bean.setBtnName("btn_search");
        bean.setQueryId(queryId);
        reportSearchHistoryStat(false, bean);
    }

    /**
     * Each optional field is put only when it carries a value: an empty string, position -1 or num
     * 0 leave that key out.
     */
    public void reportSearchHistoryStat(boolean isShow, GoodsSearchHistoryStatBean bean) {
        BizLogBuilder e;
        if (isShow) {
            e = BizLogBuilder.newShowEvent("show");
        } else {
            e = BizLogBuilder.newClickEvent("click");
        }
        e.setSpm(bean.getPage(), bean.getCurrentSpm(), bean.getSpmUrl(), "");
        e.put("card_name", bean.getCardName());
        if (!TextUtils.isEmpty(bean.getGameId())) {
            e.put("game_id", bean.getGameId());
        }
        if (!TextUtils.isEmpty(bean.getSelectId())) {
            e.put("select_id", bean.getSelectId());
        }
        if (!TextUtils.isEmpty(bean.getGameName())) {
            e.put("game_name", bean.getGameName());
        }
        if (!TextUtils.isEmpty(bean.getItemName())) {
            e.put("item_name", bean.getItemName());
        }
        if (!TextUtils.isEmpty(bean.getBtnName())) {
            e.put("btn_name", bean.getBtnName());
        }
        if (!TextUtils.isEmpty(bean.getQueryId())) {
            e.put("query_id", bean.getQueryId());
        }
        if (bean.getPosition() != -1) {
            e.put("position", bean.getPositionStr());
        }
        if (bean.getNum() != 0) {
            e.put("num", bean.getNum());
        }
        // The experiment ids come from the client's fields here, and are skipped when empty.
        if (!TextUtils.isEmpty(experimentId)) {
            e.put("experiment_id", experimentId);
        }
        if (!TextUtils.isEmpty(abtestId)) {
            e.put("abtest_id", abtestId);
        }
        e.commit();
    }

    /**
     * Same scheme as reportSearchHistoryStat, but num is sent as reco_num, several extra category
     * fields are added, and the experiment ids come from track.
     */
    public void reportSearchRecommendStat(boolean isShow, GoodsSearchRecommendStatBean bean, Track track) {
        BizLogBuilder e;
        if (isShow) {
            e = BizLogBuilder.newShowEvent("show");

        } else {
            e = BizLogBuilder.newClickEvent("click");
        }
        e.setSpm(bean.getPage(), bean.getCurrentSpm(), bean.getSpmUrl(), "");
        e.put("card_name", bean.getCardName());
        if (!TextUtils.isEmpty(bean.getGameId())) {
            e.put("game_id", bean.getGameId());
        }
        if (!TextUtils.isEmpty(bean.getSelectId())) {
            e.put("select_id", bean.getSelectId());
        }
        if (!TextUtils.isEmpty(bean.getGameName())) {
            e.put("game_name", bean.getGameName());
        }
        if (!TextUtils.isEmpty(bean.getItemName())) {
            e.put("item_name", bean.getItemName());
        }
        if (!TextUtils.isEmpty(bean.getBtnName())) {
            e.put("btn_name", bean.getBtnName());
        }
        if (!TextUtils.isEmpty(bean.getQueryId())) {
            e.put("query_id", bean.getQueryId());
        }
        if (bean.getPosition() != -1) {
            e.put("position", bean.getPositionStr());
        }
        if (bean.getNum() != 0) {
            e.put("reco_num", bean.getNum());
        }
        if (!TextUtils.isEmpty(bean.getPid())) {
            e.put("pid", bean.getPid());
        }
        if (!TextUtils.isEmpty(bean.getPname())) {
            e.put("pname", bean.getPname());
        }
        if (!TextUtils.isEmpty(bean.getCid())) {
            e.put("cid", bean.getCid());
        }
        if (!TextUtils.isEmpty(bean.getCname())) {
            e.put("cname", bean.getCname());
        }
        if (!TextUtils.isEmpty(bean.getGame_os())) {
            e.put("game_os", bean.getGame_os());
        }
        if (!TextUtils.isEmpty(bean.getRecid())) {
            e.put("recid", bean.getRecid());
        }
        if (null != track) {
            if (!TextUtils.isEmpty(track.experimentId)) {
                e.put("experiment_id", track.experimentId);
            }
            if (!TextUtils.isEmpty(track.abtestId)) {
                e.put("abtest_id", track.abtestId);
            }
        }
        e.commit();
    }

    /**
     * The blank card reports an empty result with the same context fields as a list row, but
     * without goods fields or keyword-free recid.
     */
    public void reportBlankShow(GoodsListParams params, String spmUrl) {
        BizLogBuilder e = BizLogBuilder.newShowEvent("show");
        e.setSpm(sourceSpm, SpmUtils.buildSpmWithParts(sourceSpm, "blank", "0"), spmUrl, "");
        e.put("card_name", "blank");
        e.put("game_id", params.getGameId());
        e.put("select_id", params.getSelectId());
        e.put("game_name", params.gameName);
        e.put("game_os", params.platformName);
        e.put("pid", params.pIdName);
        e.put("cid", params.cIdName);
        e.put("task_id", traceId);
        e.put("a1", params.cIdName);
        e.put("a2", TextUtils.isEmpty(params.serverName) ? "全部客户端" : params.serverName);
        e.put("a3", formatSortId(params.getSortId(), params.sortName));
        e.putAll(mergeQueryMap(params.getQueryMap()));
        e.put("experiment_id", experimentId);
        e.put("abtest_id", abtestId);
        // Left out after clearQueryId, as in the list events.
        if (!TextUtils.isEmpty(queryId)) {
            e.put("query_id", queryId);
        }

        if (!TextUtils.isEmpty(params.getKeyword())) {
            e.put("keyword", params.getKeyword());
            e.put("keyword_type", keywordType);
        }

        e.commit();
    }

    // 合并 "key@xxx" 形式的同名筛选项，值以逗号拼接
    public final Map<String, String> mergeQueryMap(Map<String, String> queryMap) {
        Map<String, String> finalQueryMap = null;
        if (queryMap != null) {
            finalQueryMap = new HashMap<>();

            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                String rawKey = entry.getKey();
                String rawValue = entry.getValue();

                if (TextUtils.isEmpty(rawKey) || rawValue == null) {
                    continue;
                }

                // A key made only of "@" characters splits into an empty array and is kept as is
                // by the else branch. A key like "@x" yields "" as its merged key.
                String[] rawKeys = rawKey.split("@");
                if (rawKeys.length > 0) {
                    String normalizedKey = rawKeys[0];
                    String value = finalQueryMap.get(normalizedKey);
                    if (value != null) {
                        // A value already stored under the merged key is kept first, and the new
                        // value is appended after a comma.
                        rawValue = value + "," + rawValue;
                    }
                    finalQueryMap.put(normalizedKey, rawValue);
                } else {
                    finalQueryMap.put(rawKey, rawValue);
                }
            }
        }
        return finalQueryMap;
    }

    public void clearQueryId() {
        // Empty rather than null, so the later TextUtils.isEmpty checks leave query_id out.
        queryId = "";
    }

    public void reportPageClick(BizLogPage page, String spm, GoodsListParams params) {
        // Page-level click with only game, select and pid fields, and no card name.
        BizLogBuilder e = BizLogBuilder.newClickEvent("click");
        e.setSpm(spm, page);
        e.put("game_id", params.getGameId());
        e.put("select_id", params.getSelectId());
        e.put("pid", params.getPid());
        e.commit();
    }

    // ===================== the legacy goods list (com.gallafen.mall.legacy.goodslist) =====================
    // It calls this client by these names with its own beans; each hands on to the report above of the same event.

    /** The searched keyword and where it came from ("keyboard", a history or hot word). */
    public String keyword;
    public String source;
    /** The page and module the category menu's links are tagged with. */
    public String sourcePage;
    public String sourceModule = "category";
    /** Whether the banner shown now has been reported. */
    public boolean bannerLogged;

    /**
     * The second argument is passed on as sourceSpm and also kept in sourcePage, so the pageName
     * field stays "goods_list".
     */
    public GoodsListLogClient(com.gallafen.mall.legacy.goodslist.bean.GoodsListParams params, String pageName) {
        this(toListParams(params), pageName);
        this.keyword = params.getKeyword();
        this.sourcePage = pageName;
    }

    /** The list params of the same values (both write the same parcel; the filters and sort name are copied). */
    public static GoodsListParams toListParams(com.gallafen.mall.legacy.goodslist.bean.GoodsListParams params) {
        Parcel parcel = Parcel.obtain();
        try {
            params.writeToParcel(parcel, 0);
            // Rewinds to the start of the parcel so the new params read what was just written.
            parcel.setDataPosition(0);
            GoodsListParams copy = new GoodsListParams(parcel);
            // These are plain reference assignments, so the copy shares the legacy params' filter
            // map object.
            copy.queryMap = params.queryMap;
            copy.sortName = params.sortName;
            return copy;
        } finally {
            // Returns the parcel to its pool in every case, including when reading throws.
            parcel.recycle();
        }
    }

    /** A list row of the same values, as far as the reports read them. */
    public static GoodsListBean toListBean(com.gallafen.mall.legacy.goodslist.bean.GoodsListBean bean) {
        GoodsListBean copy = new GoodsListBean();
        copy.goodsId = bean.goodsId;
        copy.title = bean.title;
        copy.price = bean.price;
        copy.position = bean.position;
        copy.slotId = bean.slotId;
        // A category is built only when the legacy row has one; otherwise the copy keeps the new
        // bean's default.
        if (bean.category != null) {
            copy.category = new GoodsListBean.Category();
            copy.category.categoryId = bean.category.categoryId;
            copy.category.categoryName = bean.category.categoryName;
        }
        return copy;
    }

    public void logParams(com.gallafen.mall.legacy.goodslist.bean.GoodsListParams params) {
        // Each call builds a fresh params copy, so later changes to the legacy params are not seen
        // until the next conversion.
        setParams(toListParams(params));
        keyword = params.getKeyword();
    }

    public boolean isVisited(int id) {
        return isSelected(id);
    }

    public void markVisited(int id) {
        addSelected(id);
    }

    public void logHotOptionName(String name) {
        reportFilterP5Click(name);
    }

    public void logItem(boolean isShow, com.gallafen.mall.legacy.goodslist.bean.GoodsHotOptionBean bean,
                        com.gallafen.mall.legacy.goodslist.bean.GoodsListParams params, String spmUrl, Track track, int pos, int size) {
        // The guard runs before conversion, because toListParams would dereference a null params.
        if (params == null || bean == null) {
            return;
        }
        // Only the four fields that reportFilterEvent reads are copied.
        GoodsHotOptionBean copy = new GoodsHotOptionBean();
        copy.setValueId(bean.getValueId());
        copy.setFrontType(bean.getFrontType());
        copy.setDisplayName(bean.getDisplayName());
        copy.setSlotId(bean.getSlotId());
        reportFilterEvent(isShow, copy, toListParams(params), spmUrl, track, pos, size);
    }

    public void logItem(boolean isShow, GoodsCategoryBean bean, com.gallafen.mall.legacy.goodslist.bean.GoodsListParams params, String spmUrl) {
        reportCategoryFilterEvent(isShow, bean, toListParams(params), spmUrl);
    }

    public void logItem(boolean isShow, com.gallafen.mall.legacy.goodslist.bean.GoodsListBean bean,
                        com.gallafen.mall.legacy.goodslist.bean.GoodsListParams params, String spmUrl) {
        reportListEvent(isShow, toListBean(bean), toListParams(params), spmUrl);
    }

    /** A new banner is shown: its exposure is reported once. */
    public void prepareBannerLog() {
        // Allows the next logBannerExpose to report again.
        bannerLogged = false;
    }

    public void clearBannerSession() {
        bannerLogged = false;
    }

    public void logBannerExpose(BizLogPage page, String spmCnt, com.gallafen.mall.legacy.goodslist.bean.BannerBean banner,
                                com.gallafen.mall.legacy.goodslist.bean.GoodsListParams params) {
        // Repeated calls for the same banner send nothing until prepareBannerLog or
        // clearBannerSession resets the flag.
        if (bannerLogged) {
            return;
        }
        bannerLogged = true;
        // One show fires both the BizLogBuilder event and the map-based banner exposure.
        logBanner(BizLogBuilder.newShowEvent("show"), page, spmCnt, banner, params);
        reportBannerExposure();
    }

    public void logBannerClick(BizLogPage page, String spmCnt, com.gallafen.mall.legacy.goodslist.bean.BannerBean banner,
                               com.gallafen.mall.legacy.goodslist.bean.GoodsListParams params) {
        // Clicks are not deduplicated; each one sends both events.
        logBanner(BizLogBuilder.newClickEvent("click"), page, spmCnt, banner, params);
        reportBannerClick();
    }

    private void logBanner(BizLogBuilder e, BizLogPage page, String spmCnt, com.gallafen.mall.legacy.goodslist.bean.BannerBean banner,
                           com.gallafen.mall.legacy.goodslist.bean.GoodsListParams params) {
        e.setSpm(spmCnt, page);
        e.put("card_name", "banner");
        e.put("game_id", params.getGameId());
        e.put("cid", banner.getCid());
        e.put("url", banner.getLinkUrl());
        e.commit();
    }

    public void logSearchFocus() {
        reportSearchClick();
    }

    /** A search is sent: it gets a new query id. */
    public void logSearchCommit() {
        regenerateQueryId();
    }

    public void logSearch(String word, com.gallafen.mall.legacy.goodslist.bean.GoodsListParams params) {
        keyword = word;
        // keyword_type is copied from source at this point, so source has to be set before the
        // search is logged.
        keywordType = source;
        reportTopSearchClick(word, toListParams(params));
    }

    public void logSearchKeyword(String word) {
        reportSearchWordClick(word);
    }

    public void logSearchHistory(String keys) {
        reportHistoryExposure(keys);
    }

    public void logHistoryClick(String keyword) {
        reportHistoryClick(keyword);
    }

    public void clearSearch() {
        // Drops the keyword and empties the query id, so later events carry neither.
        keyword = null;
        clearQueryId();
    }

    public void statSearchHistory(boolean isShow, GoodsSearchHistoryStatBean bean) {
        reportSearchHistoryStat(isShow, bean);
    }

    public void statSearchRecommend(boolean isShow, GoodsSearchRecommendStatBean bean, Track track) {
        reportSearchRecommendStat(isShow, bean, track);
    }

    public void logCategoryChange(long categoryId, String categoryName) {
        reportFilterP1Finish(categoryId, categoryName);
    }

    public void logServerChange(long orgServerId, long serverId) {
        reportFilterP2Finish(orgServerId, serverId);
    }

    public void onSearchClick() {
        reportFilterP2SearchClick();
    }

    public String getSortLogName(long sortId, String sortName) {
        return formatSortId(sortId, sortName);
    }

    public void logSortChange(long orgSortId, long sortId) {
        reportFilterP3Finish(orgSortId, sortId);
    }

    public void logFilterChange(Map<String, String> orgMap, Map<String, String> newMap) {
        reportFilterP4Finish(orgMap, newMap);
    }

    /** A filter panel action, e.g. "filter_4_finish" gives "goods_list_filter_4_finish". */
    public void logFilterAction(com.gallafen.mall.legacy.goodslist.bean.GoodsListParams params, String action) {
        // The params are replaced first because reportEvent reads them through buildBaseParams.
        // For example, action "filter_4_finish" becomes "goods_list_filter_4_finish".
        setParams(toListParams(params));
        reportEvent("goods_list_" + action);
    }

    public void logFilterShow() {
        reportEvent("goods_list_filter_exposure");
    }

    public void logQuickFilterShow() {
        reportFastExposure();
    }

    public void logQuickFilter() {
        reportFastClick();
    }

    public void logCloseQuickFilter() {
        reportFastClose();
    }

    public void logTabClick(int position, com.gallafen.mall.legacy.goodslist.bean.GoodsListParams params) {
        // Same ordering as in logFilterAction: the new params must be in place before the tab
        // click reads them.
        setParams(toListParams(params));
        reportFilterPositionClick(position);
    }

    public void logSwitchPlatform(com.gallafen.mall.legacy.goodslist.bean.GoodsListParams params, String spmUrl) {
        reportTopCardClick(toListParams(params), spmUrl);
    }

    public void logPlatformSwitched() {
        reportOsClick();
    }

    public void logExposure(SparseIntArray visibleGoodsMap, List<com.gallafen.mall.legacy.goodslist.bean.GoodsListBean> goodsList,
                            String orgSortType, boolean isFilter) {
        // Copies keep the legacy list's order, because the keys of visibleGoodsMap index into this
        // list.
        List<GoodsListBean> copies = new ArrayList<>();
        for (com.gallafen.mall.legacy.goodslist.bean.GoodsListBean bean : goodsList) {
            copies.add(toListBean(bean));
        }
        reportGoodsExposure(visibleGoodsMap, copies, orgSortType, isFilter);
    }

    /** A new list: every row and option may be reported again. */
    public void resetExposure() {
        // Clears both the exposure counts and the acted-on positions; the throttle stamp is not
        // reset, so the next exposure call may still wait out the 30 s.
        exposedCounts.clear();
        selectedIds.clear();
    }

    public void logListItemClick(com.gallafen.mall.legacy.goodslist.bean.GoodsListBean bean, int pos) {
        reportGoodsItemClick(toListBean(bean), pos);
    }

    public Map<String, Object> buildLogArgs(com.gallafen.mall.legacy.goodslist.bean.GoodsListBean bean) {
        Map<String, Object> args = buildGoodsParams(toListBean(bean));
        // goods_id is taken from the legacy bean directly; the converted copy holds the same
        // value.
        args.put("goods_id", bean.goodsId);
        return args;
    }

    /** A goods picked on the page the args name (LogPageUtils.getPageArgs). */
    public void logGoodsClick(com.gallafen.mall.legacy.goodslist.bean.GoodsListBean bean, Map<String, Object> pageArgs) {
        Map<String, Object> args = buildLogArgs(bean);
        // Page args are added last, so they override any base field with the same key. A null map
        // makes putAll throw.
        args.putAll(pageArgs);
        LogClient.uploadStatistics(fromPage, "goods_item_click", args, "2101", spm, pageName);
    }

    public void onGoodsClicked(String goodsId, int position) {
        reportViewImgClick(goodsId, position);
    }

    public void logEmpty(com.gallafen.mall.legacy.goodslist.bean.GoodsListParams params, String spmUrl) {
        reportBlankShow(toListParams(params), spmUrl);
    }

    public void logBackground() {
        // Pairs with logForeground: each background adds the time since the last foreground to
        // stayTime.
        accumulateStayTime();
    }

    public void logForeground() {
        markEnterTime();
    }

    public void logScrollTop() {
        reportTopFastClick();
    }

    public void logDestroy() {
        // Sends the total stay, so the last logBackground has to come first for the final interval
        // to count.
        reportLeave();
    }
}
