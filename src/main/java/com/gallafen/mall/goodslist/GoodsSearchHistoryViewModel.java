/*
 * Keeps a game's search keywords in one in-memory list, saves it to the preferences as a JSON
 * string array under a key built from the game id, and publishes that same list through LiveData
 * after every change. loadHistory has to run first, because it sets gameId and so the key that
 * saveHistory and clearHistory write to. The hot-search request sends the current history as JSON
 * and posts the server's answer, or null, to a second LiveData.
 */
package com.gallafen.mall.goodslist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.gallafen.mall.goodslist.bean.HotSearchResult;
import com.gallafen.mall.mtop.BaseMtopIRemoteListener;
import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.utils.PrefsUtil;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The goods search panel's data: the game's search history (newest first, at most 10, kept in the
 * preferences per game) and the hot search words the server recommends from that history.
 */
public class GoodsSearchHistoryViewModel extends ViewModel {

    public static final int MAX_HISTORY = 10;

    private final MutableLiveData<List<String>> historyData = new MutableLiveData<>();
    private final MutableLiveData<HotSearchResult> hotSearchData = new MutableLiveData<>();
    /**
     * The same list instance is posted on every change and returned by getHistoryKeywords, so
     * observers and callers see later edits.
     */
    private final List<String> history = new ArrayList<>();
    private String gameId = "";

    public LiveData<List<String>> historyData() {
        return historyData;
    }

    public LiveData<HotSearchResult> hotSearchData() {
        return hotSearchData;
    }

    public List<String> getHistoryKeywords() {
        return history;
    }

    public void loadHistory(String gameId) {
        this.gameId = gameId;
        history.clear();
        // A missing or empty value means no saved history; clearHistory stores null, which lands
        // here too.
        String json = PrefsUtil.getString(historyKey(), "");
        if (json != null && !json.isEmpty()) {
            history.addAll(JSON.parseArray(json, String.class));
        }
        historyData.setValue(history);
    }

    /** A repeated word moves to the front; the oldest words drop past MAX_HISTORY. */
    public void saveHistory(String word) {
        // remove(Object) drops the first equal entry; saving never adds a duplicate, so a repeated
        // word leaves exactly one copy before it is reinserted at the front.
        history.remove(word);
        // Trims to MAX_HISTORY - 1 so the insert below keeps the list at the cap. With 10 words
        // and a new one, the last is dropped (9) and the new one is added (10). If the word was
        // already present, its removal already brings the list to 9, so nothing else drops.
        while (history.size() >= MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        history.add(0, word);
        PrefsUtil.putString(historyKey(), JSON.toJSONString(history));
        historyData.setValue(history);
    }

    public void clearHistory() {
        history.clear();
        PrefsUtil.putString(historyKey(), null);
        historyData.setValue(history);
    }

    private String historyKey() {
        return "goods_search_history_" + gameId;
    }

    /** Asks for the hot search words; a failure posts null. */
    public void loadHotSearch(String gameId, long pid, long cid, long platformId) {
        HotSearchRequest request = new HotSearchRequest();
        // Sends a snapshot of the history as it stands now, not whatever the game id passed to
        // this call would load.
        request.searchKeyHistories = JSON.toJSONString(history);
        request.newGameId = gameId;
        request.pid = String.valueOf(pid);
        request.cid = String.valueOf(cid);
        request.platformId = String.valueOf(platformId);
        MtopBusiness business = MtopManager.getMtopBusiness(request);
        business.registerListener(new BaseMtopIRemoteListener(true) {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // A null body posts null; otherwise the cast holds because startRequest below
                // names HotSearchResponse as the body class.
                hotSearchData.setValue(baseOutDo == null ? null : ((HotSearchResponse) baseOutDo).getData());
            }

            @Override
            public void onFail(int what, MtopResponse mtopResponse, Object o, int code) {
                hotSearchData.setValue(null);
            }
        });
        business.startRequest(HotSearchResponse.class);
    }

    /**
     * API_NAME and VERSION select the remote API, and the remaining public fields carry the query.
     * The ids are sent as strings.
     */
    public static class HotSearchRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.jym.appserver.goods.search.hotkey";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;
        public String searchKeyHistories;
        public String newGameId;
        public String pid;
        public String cid;
        public String platformId;
    }

    /**
     * Holds the parsed data and exposes it through the BaseOutDo getter that the listener reads.
     */
    public static class HotSearchResponse extends BaseOutDo {
        private HotSearchResult data;

        public void setData(HotSearchResult data) {
            this.data = data;
        }

        @Override
        public HotSearchResult getData() {
            return data;
        }
    }
}
