/*
 * Connects a search view to an ISearchManager. Requests go straight to the manager. Results come
 * back as EventBus events, which the @Subscribe methods handle on the main thread to decide what
 * the view shows. Those methods run only while this object is registered with EventBus.
 */
package com.gallafen.mall.search;

import com.gallafen.mall.search.bean.Letters;
import com.gallafen.mall.search.bean.SearchEventBusMsg;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchPresenterImpl implements ISearchPresenter {

    private static final String TAG = "SearchPresenterImpl";

    private ISearchView mSearchView;
    private ISearchManager mSearchManager;

    public SearchPresenterImpl(ISearchView view) {
        this.mSearchView = view;
        // Builds its own SearchManagerImpl; the second constructor lets a caller supply a manager
        // instead.
        mSearchManager = new SearchManagerImpl();
    }

    public SearchPresenterImpl(ISearchView view, ISearchManager searchManager) {
        this.mSearchView = view;
        this.mSearchManager = searchManager;
    }

    @Override
    public Letters getLetters(int pId, boolean netable) {
        Letters letters = mSearchManager.getLetters(pId, netable);
        return letters;
    }


    @Override
    public void forceRefresh(int netType, String keyWord, String letter, int pageSize, boolean append) {
        // Removes the cached page of the current search so the lookup below can fall through to
        // the server.
        mSearchManager.clearCurrentCache();
        getSearchResult(netType, keyWord, letter, pageSize, append);
    }


    @Override
    public void getSearchResult(int pId, String keyWord, String letter, int pageSize, boolean append) {

        mSearchManager.getResultList(pId, keyWord, letter, pageSize, append);

    }

    @Override
    public void getFreshSearchResult(int netType, String keyWord, String letter, int pageSize, boolean append) {

        // Bypasses the cache and always asks the server.
        mSearchManager.fetchResultFromServer(netType, keyWord, letter, pageSize, append);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLettersSuc(Letters letters) {
        // LettersHandler posts only non-null Letters, so letters is not null here.
        String letterTab = letters.getLetterData();
        mSearchView.showLetters(letterTab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResultSuc(SearchEventBusMsg.ResultSuc resultSuc) {
        // An empty first page shows the no-data state; an empty further page goes to the list.
        if (resultSuc.resultList.size() > 0 || resultSuc.append) {
            mSearchView.refreshResult(resultSuc.resultList, resultSuc.append);
        } else {
            mSearchView.showNoData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResultFail(SearchEventBusMsg.ResultFail resultFail) {

        // Also posted after failed fetches and offline lookups, sometimes right after a ResultSuc.
        mSearchView.showError();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealAssocGameListResult(SearchEventBusMsg.AssocGameListResult result) {
        // A failure posts an empty list, so the view's suggestion list is emptied rather than left
        // as it was.
        if (result.resultList != null) {
            mSearchView.refreshAssocGameList(result.resultList);
        }
    }

    @Override
    public List<String> getAllHistory() {
        return mSearchManager.getAllHistory();
    }


    @Override
    public void saveHistory(String keyWord) {
        mSearchManager.saveHistory(keyWord);
    }

    @Override
    public void clearHistory() {
        mSearchManager.clearHistory();
    }

    @Override
    public void getAssocGames(String keyword, int pId, int pageSize) {

        mSearchManager.fetchAssocGameListForServer(keyword, pId, pageSize);

    }
}
