/*
 * Serves search data from a cache or from the server and reports it through EventBus. A result
 * request goes through getResultList, which builds a cache key from pId, keyword and page and
 * posts a cached page on a hit; on a miss it calls fetchResultFromServer. That reply's handler
 * saves the page to cache and posts ResultSuc, or posts ResultFail on error. Letters and typing
 * suggestions follow the same pattern with their own handlers. All these paths and handlers share
 * currentPid, currentKeyWord and currentData, so a suggestion reply also changes which result
 * replies are accepted.
 */
package com.gallafen.mall.search;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.gallafen.base.common.NetworkUtils;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.mall.search.bean.Letters;
import com.gallafen.mall.search.bean.ResultItem;
import com.gallafen.mall.search.bean.SearchEventBusMsg;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 底层的搜索管理类，主要负责 缓存设置，及搜索请求的分发
 */
public class SearchManagerImpl implements ISearchManager {
    private static final String TAG = "SearchManagerImp";
    /**
     * Cache group for result pages and suggestions; the same text is also part of each page key.
     */
    private static final String SEARCH_RESULT_KEY = "search_result_key";
    /**
     * Cache group for letters, whose entries are keyed "pId" plus the pId.
     */
    private static final String CACHE_KEY_LETTERS = "cache_key_letters";
    private static final String PID = "pId";
    /**
     * currentPid, currentKeyWord and currentLetter describe the search whose results are in
     * currentData. Response handlers compare them with their own request when the reply arrives,
     * so a reply for an older search is dropped.
     */
    private int currentPid;
    private String currentKeyWord;
    private String currentLetter;
    private List<ResultItem> currentData = new ArrayList<ResultItem>();
    /**
     * Page counter for cache keys. It is reset to 1 on a new search and set to the requested page
     * before each server fetch.
     */
    private int pageSize = 1;
    private static final int SEARCH_HISTORY_MAX = 10;
    /**
     * Letters expiry passed to CacheManager, in whatever unit saveToCache uses.
     */
    private static final int LETTERS_CACHE_TIME = 120;


    @Override
    public void fetchResultFromServer(final int pId, String keyWord, String letter, int pageSize, final boolean append) {

        // Set before the request is sent, so the reply handler's stale check accepts only the
        // latest fetch.
        this.currentKeyWord = keyWord;
        this.currentPid = pId;
        this.currentLetter = letter;

        // History is recorded on every server fetch, including later pages and refreshes.
        insertHisotry(keyWord);

        // Records the requested page in the field that getCacheKey reads. The URL uses the
        // pageSize argument, which shadows this field.
        this.pageSize = pageSize;
        // The handler copies the key, pId, keyword and append now, so later changes to the fields
        // do not change where the reply is stored or whether it appends.
        ResultListHandler handler = new ResultListHandler(this, new ResultListTypeToken2(this).getType());
        // For example, pId 3, keyword "abc" and page 2 give "pId3search_result_keyabc" followed by
        // Constant.SB and "2".
        handler.cacheKey = getCacheKey(pId, keyWord);
        handler.pId = pId;
        handler.keyWord = keyWord;
        handler.append = append;
        // The format arguments are true, then pId, keyword, letter and the page argument.
        JymHttpUtil.get(String.format(Urls.URL_GAME_SEARCH, true, pId, keyWord, letter, pageSize),
                handler);
    }

    public void fetchLettersFromServer(int pId) {

        // The reply goes to LettersHandler, which caches the Letters and posts them.
        LettersHandler lettersHandler = new LettersHandler(this, new LettersTypeToken(this).getType(), pId);
        JymHttpUtil.get(String.format(Urls.URL_GAME_LETTERS, true, pId), lettersHandler);
    }

    @Override
    public Letters getLetters(int pId, boolean netable) {

        // For example, pId 3 gives the key "pId3" inside the CACHE_KEY_LETTERS group.
        final String cacheKey = PID + pId;

        if (netable) {
            // When online, the lookup carries a callback that refetches from the server whenever
            // the cache invokes it; when offline, it passes no callback.
            Object letters = CacheManager.getInstance().getFromCache(CACHE_KEY_LETTERS, cacheKey, new LettersCacheCallback(this, pId));
            if (letters != null) {
                //加载缓存中的数据
                return (Letters) letters;
            }
            //如果处于没有网络的状态
        } else {
            Object letters = CacheManager.getInstance().getFromCache(CACHE_KEY_LETTERS, cacheKey, null);
            if (letters != null) {
                //加载缓存中的数据
                return (Letters) letters;
            }
        }
        //如果缓存中没有字母数据，则从网络请求
        fetchLettersFromServer(pId);
        // null means the letters will arrive later as an EventBus post of Letters.
        return null;
    }

    @Override
    public List<String> getAllHistory() {
        return SearchHistoryHelper.getAllHistory();
    }

    @Override
    public void saveHistory(String keyWord) {
        SearchHistoryHelper.saveHistory(keyWord);
    }

    @Override
    public void clearHistory() {
        SearchHistoryHelper.clearHistory();
    }

    @Override
    public void clearCurrentCache() {
        // Uses the pageSize field, so only the page last recorded for the current search is
        // removed.
        CacheManager.getInstance().deleteCacheForKey(SEARCH_RESULT_KEY, getCacheKey(currentPid, currentKeyWord));
    }

    @Override
    public void getResultList(int pId, String keyWord, String letter, int pageSize, boolean append) {
        // A load-more request counts as online without checking the network.
        boolean netTag = append || NetworkUtils.isNetworkAvailable(com.gallafen.mall.JymApplication.getAppContext());

        String cacheKey;

        if (append) {

            // A load-more key uses the stored keyword rather than the argument, together with the
            // requested page.
            cacheKey = PID + pId + SEARCH_RESULT_KEY + this.currentKeyWord + Constant.SB + pageSize;

        } else {

            // The same pId and a non-empty keyword equal to the current one count as the same
            // search; anything else starts a new search.
            if (currentPid == pId && TextUtils.equals(currentKeyWord, keyWord) && !TextUtils.isEmpty(currentKeyWord)) {
                cacheKey = PID + pId + SEARCH_RESULT_KEY + this.currentKeyWord + Constant.SB + pageSize;
            } else {
                // Posts the old currentData, or a failure when offline with nothing held, before
                // the fields switch to the new search.
                notifyGoodListUI(false);
                this.currentKeyWord = keyWord;
                this.currentPid = pId;
                this.currentLetter = letter;
                // A new search restarts page counting at 1, and its key uses page 1 whatever page
                // was asked for.
                this.pageSize = 1;

                cacheKey = PID + pId + SEARCH_RESULT_KEY + keyWord + Constant.SB + 1;

            }
        }

        if (netTag) {
            // ResultCacheCallback receives the requested page and netTag; when it runs is up to
            // CacheManager.
            Object list = CacheManager.getInstance().getFromCache(SEARCH_RESULT_KEY, cacheKey,
                    new ResultCacheCallback(this, netTag, pId, keyWord, letter, pageSize));

            if (list != null) {
                List<ResultItem> result = (List<ResultItem>) list;
                currentData = result;
                notifyGoodListUI(append);
            } else {
                // On a cache miss, fetchResultFromServer records this request as current and sends
                // it.
                fetchResultFromServer(pId, keyWord, letter, pageSize, append);
            }

        } else {
            // An offline first-page request may post the held data first, and a ResultFail always
            // follows.
            notifyGoodListUI(false);
            SearchEventBusMsg.ResultFail resultFail = new SearchEventBusMsg.ResultFail();
            EventBus.getDefault().post(resultFail);
        }

    }

    @Override
    public void fetchAssocGameListForServer(final String keyword, final int pId, final int pageSize) {

        // The keyword is stored in the handler under the name letter.
        JymHttpHandler httpHandler = new AssocGameListHandler(this, new ResultListTypeToken3(this).getType(), pId, keyword);
        // Sent with the variant of the request that requires login.
        JymHttpUtil.getNeedLogin(String.format(Urls.URL_SEARCH_ASSOC, true, pId, keyword, pageSize), httpHandler);

    }

    private void updateHistory(String keyword) {
        SearchHistoryHelper.updateHistory(keyword);
    }

    private void insertHisotry(String keyWord) {
        SearchHistoryHelper.insertHisotry(keyWord);
    }

    /**
     * 分发到adapter
     *
     * @param append
     */
    private void notifyGoodListUI(boolean append) {
        // Posts ResultSuc when online or when data is held. Offline with 5 items held still posts
        // them; offline with none posts ResultFail.
        boolean netable = append || NetworkUtils.isNetworkAvailable(com.gallafen.mall.JymApplication.getAppContext());
        if (netable || currentData.size() > 0) {
            SearchEventBusMsg.ResultSuc resultSuc = new SearchEventBusMsg.ResultSuc();
            resultSuc.resultList = currentData;
            resultSuc.append = append;
            EventBus.getDefault().post(resultSuc);
        } else {
            SearchEventBusMsg.ResultFail resultFail = new SearchEventBusMsg.ResultFail();
            EventBus.getDefault().post(resultFail);


        }
    }

    private List<ResultItem> getResultListFromJson(String resultJson) {
        List<ResultItem> resultList = new ArrayList<>();
        try {

            // Takes the Constant.DATA field of the JSON object and parses that field as the list.
            String resultJsonData = JSONObject.parseObject(resultJson).getString(Constant.DATA);
            resultList = JSON.parseObject(resultJsonData, new TypeToken<List<ResultItem>>() {
            }.getType());

        } catch (Exception e) {
            // Any parse error leaves the empty list in place and is logged only in debug builds.
            if (JYMConfig.DEBUG) {
                Loger.e(TAG, e.getMessage());
            }
        } finally {
            // Because the return is in finally, nothing thrown in the try escapes this method.
            return resultList;
        }
    }

    /**
     * 把当前结果保存到缓存
     */
    private void saveResultListToCache(String cacheKey, int time) {

        // Saves currentData, so a caller must set it first.
        CacheManager.getInstance().saveToCache(SEARCH_RESULT_KEY, cacheKey, currentData, time);
    }

    private String getCacheKey(int pId, String keyword) {
        // Reads the pageSize field, so call this only after the field holds the wanted page.
        String cacheKey = PID + pId + SEARCH_RESULT_KEY + keyword + Constant.SB + pageSize;
        return cacheKey;
    }

    private int getSearchGameListExpireTime() {

        // Expiry for result pages, in the unit CacheManager uses.
        return 300;

    }

    /**
     * Reply handler for fetchResultFromServer. The cache key is taken when the request is made.
     */
    static class ResultListHandler extends JymHttpHandler<List<ResultItem>> {
        final SearchManagerImpl owner;
        String cacheKey;
        int pId;
        String keyWord;
        boolean append;

        ResultListHandler(SearchManagerImpl owner, Type listType) {
            super(listType);
            this.owner = owner;
        }

        @Override
        public void onSuc(int statusCode, Header[] headers, List<ResultItem> res, String reserve, String msg) {
            // A reply whose pId or keyword no longer matches the current search is dropped without
            // posting anything.
            if (owner.currentPid != pId || !TextUtils.equals(owner.currentKeyWord, keyWord)) {
                return;
            }
            // res is stored as it is and becomes the list that is posted.
            owner.currentData = res;
            //保存到缓存
            owner.saveResultListToCache(cacheKey, owner.getSearchGameListExpireTime());
            // Posted with the append flag the request carried.
            owner.notifyGoodListUI(append);
        }

        @Override
        public void onFail(int statusCode, Throwable error, String content){

            // Posts ResultSuc with the held data when online or when data is held, then always
            // posts ResultFail, so the view may receive both.
            owner.notifyGoodListUI(false);

            SearchEventBusMsg.ResultFail resultFail = new SearchEventBusMsg.ResultFail();
            EventBus.getDefault().post(resultFail);
        }
    }

    static class AssocGameListHandler extends JymHttpHandler<List<ResultItem>> {
        final SearchManagerImpl owner;
        final int pId;
        final String letter;

        AssocGameListHandler(SearchManagerImpl owner, Type listType, int pId, String letter) {
            super(listType);
            this.owner = owner;
            this.pId = pId;
            this.letter = letter;

        }

        @Override
        public void onSuc(int statusCode, Header[] headers, List<ResultItem> res, String reserve, String msg) {

            // Replaces currentData, so a later notifyGoodListUI or cache save uses the
            // suggestions.
            owner.currentData = res;

            // Suggestions are cached under Constant.SB plus the keyword, outside the pId-based
            // result keys.
            owner.saveResultListToCache(Constant.SB + letter, 300);

            SearchEventBusMsg.AssocGameListResult result = new SearchEventBusMsg.AssocGameListResult();

            result.resultList = res;

            // Changing currentKeyWord makes pending result replies for another keyword fail the
            // stale check, and the next getResultList compares against this keyword.
            owner.currentKeyWord = letter;

            result.isSuc = true;
            EventBus.getDefault().post(result);

        }

        @Override
        public void onFail(int statusCode, Throwable error, String content){

            SearchEventBusMsg.AssocGameListResult result = new SearchEventBusMsg.AssocGameListResult();

            // A failure still posts a non-null empty list, with isSuc false.
            result.resultList = new ArrayList<>();

            owner.currentKeyWord = letter;

            result.isSuc = false;
            EventBus.getDefault().post(result);
        }

    }

    static class LettersHandler extends JymHttpHandler<Letters> {
        final SearchManagerImpl owner;
        final int pId;

        LettersHandler(SearchManagerImpl owner, Type letterType, int pId) {
            super(letterType);
            this.owner = owner;
            this.pId = pId;

        }

        /**
         * Nothing is posted on failure, so the view receives no letters event.
         */
        @Override
        public void onFail(int statusCode, Throwable error, String content) {

        }

        @Override
        public void onSuc(int statusCode, Header[] headers, Letters res, String reserve, String msg) {

            Letters letters = res;

            // Saved before the null check, so a null reply is cached too.
            CacheManager.getInstance().saveToCache(CACHE_KEY_LETTERS, PID + pId, letters, LETTERS_CACHE_TIME);

            if (letters != null) {
                EventBus.getDefault().post(letters);
            }

        }
    }

}
