/*
 * Shows a search screen for one product: a pull-to-refresh list of results and, when no keyword
 * was given, a vertical strip of letters that each start a letter-filtered search. The arguments
 * read in onCreate (pId, keyword, pName, searchType) feed every presenter call. The presenter
 * answers through the ISearchView callbacks (showResult, showLetters, refreshResult, showNoData),
 * which fill the adapter and switch between the list, empty and error views. keyword,
 * selectedLetter, firstLetter and mHasNextPage are shared between the gesture handlers and these
 * callbacks. letterClickListener must exist before showLetters builds the letter views, because
 * each view gets whatever listener is set at that moment.
 */
package com.gallafen.mall.search.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.ScaleUtil;
import com.gallafen.commonlibrary.widget.pullrefresh.PullListView;
import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshBase;
import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshListView;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.enums.OpenWindowType;
import com.gallafen.mall.common.enums.PageActionType;
import app.stats.log.PageName;
import com.gallafen.mall.common.stat.PageTracker;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.common.utils.SPMUtil;
import app.tracking.SpmUtils;
import com.gallafen.mall.common.jump.JumpByRegexUtil;
import com.gallafen.mall.common.ui.BaseFragment;
import com.gallafen.mall.common.ui.SearchBar;
import com.gallafen.mall.record.ClickRecorder;
import com.r2.diablo.arch.library.base.log.FloatLog;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.search.ISearchPresenter;
import com.gallafen.mall.search.ISearchView;
import com.gallafen.mall.search.SearchPresenterImpl;
import com.gallafen.mall.search.bean.Letters;
import com.gallafen.mall.search.bean.ResultItem;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

@PageName("SearchFragment")
public class SearchFragment extends BaseFragment implements ISearchView {

    /**
     * Product id from the arguments, 0 if absent; passed to every presenter call and to the search
     * activity.
     */
    private int pId;
    private String pName;
    /**
     * An empty or null keyword means letter-browsing mode; a letter click resets it to "".
     */
    private String keyword;

    private static final String cls = "SearchFragment";

    private PullListView listView;
    private ResultAdapter adapter;
    private PullToRefreshListView refreshListView;
    /**
     * Each array holds four tips for the list widget; noMoreTips replaces pullUpTips when no
     * further page exists or pull-up is disabled.
     */
    private static final String[] pullUpTips = {"上拉查看更多", "松手加载更多", "正在加载中...", "没有更多数据..."};
    private static final String[] pullDownTips = {"下拉刷新", "松手后刷新", "正在加载中...", "没有更多数据..."};
    private static final String[] noMoreTips = {"没有更多内容", "没有更多内容", "没有更多内容", "没有更多数据"};

    private ViewGroup letterContainer;
    private String selectedLetter;      // 当前被选中的字母
    /**
     * Compared with selectedLetter on item clicks, so only clicks in the first letter's list log
     * the first-letter statistic.
     */
    private String firstLetter;         // 字母列表中的第一个

    /**
     * Read in initRefreshList and in showResult, so calling setPullUpEnabled after initRefreshList
     * only affects later results.
     */
    private boolean pullUpEnable = true;
    /**
     * Starts true so that the first time the list reaches the bottom it requests a page; each
     * showResult overwrites it.
     */
    private boolean mHasNextPage = true;

    private View.OnClickListener letterClickListener;

    /**
     * initView creates a second presenter and registers that one on EventBus; onDestroy
     * unregisters whichever instance the field holds then.
     */
    private ISearchPresenter presenter = new SearchPresenterImpl(this);
    private int searchType;

    private ClickRecorder clickRecorder = new ClickRecorder();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep Java defaults: pId 0, keyword null and searchType 0,
        // not the 1 that getInt would fall back to.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pId = bundle.getInt("pId", 0);
            keyword = bundle.getString("keyword");
            pName = bundle.getString("pName");
            searchType = bundle.getInt("searchType", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; skipping it would leave the presenter
        // subscribed after the fragment is gone.
        EventBus.getDefault().unregister(presenter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show; initSearchBar returns at once when hosted by SearchActivity.
        initSearchBar();
        // The page is tracked only when the fragment becomes visible inside HomeActivity.
        if (!hidden && getActivity() instanceof HomeActivity) {
            PageTracker.trackPage(SearchFragment.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(cls, "onResume:" + this);
        // While visible, each resume reloads the letters and default results (only in letter mode)
        // and tracks the page.
        if (!isHidden()) {
            loadDefaultData();
            PageTracker.trackPage(SearchFragment.class);
        }
    }

    @Override
    public void refreshLettersIfEmpty() {
        loadLocalLetters();
        // getChildCount counts the row views currently laid out, so zero means no result rows are
        // showing.
        if (listView.getChildCount() <= 0) {
            loadDefaultData();
        }
    }

    public ISearchPresenter getPresenter() {
        return presenter;
    }

    public void hideLetters() {
        if (letterContainer != null)
            letterContainer.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // The list is hidden so the base class's empty view is not covered by it.
        refreshListView.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        super.showError();
        refreshListView.setVisibility(View.GONE);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        super.initView(inflater);
        inflateContent(inflater, R.layout.search_fragment);
        // The new presenter is registered on EventBus so it can receive events.
        presenter = new SearchPresenterImpl(this);
        EventBus.getDefault().register(presenter);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        };

        // Tapping the empty or error view retries through reloadData.
        emptyView.setOnClickListener(listener);
        errorView.setOnClickListener(listener);

        letterContainer = (ViewGroup) findView(R.id.ll_letter);
        // The letter strip stays hidden until showLetters receives letter data.
        letterContainer.setVisibility(View.GONE);
        initRefreshList();
        initSearchBar();
        // The letter click listener is only created in letter mode.
        if (TextUtils.isEmpty(keyword))
            initLetterListener();
    }

    private void initLetterListener() {
        letterClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because showLetters attaches this listener only to TextViews.
                TextView tv = (TextView) v;
                selectedLetter = tv.getText().toString();
                keyword = "";
                // The old rows are cleared before the new letter's search, so its results are not
                // appended to the previous letter's.
                adapter.clear();
                presenter.search(pId, keyword, selectedLetter, searchType, NetworkUtil.checkNetWork(JymApplication.getAppContext()));
                highlightLetter(selectedLetter);    // 字母选择效果处理
                adapter.notifyDataSetChanged();
                listView.setSelection(0);
                LogClient.uploadStatistics(JymApplication.getAppContext(), LogClient.MODULE_DEFAULT, "buy_letter_click", selectedLetter, "", "");
            }
        };
    }

    public void setPullUpEnabled(boolean pullUpEnabled) {
        this.pullUpEnable = pullUpEnabled;
    }

    private void initRefreshList() {
        refreshListView = (PullToRefreshListView) findView(R.id.result_list);
        refreshListView.setProgressDrawable(getResources().getDrawable(R.drawable.float_list_progress_bar));

        refreshListView.setPullDownRefreshTips(pullDownTips);
        refreshListView.setPullUpRefreshTips(pullUpTips);
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setPullRefreshEnabled(true);

        // pullUpEnable is checked only here and in showResult.
        if (!pullUpEnable) {
            refreshListView.setPullUpRefreshTips(noMoreTips);
        }

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PullListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<PullListView> refreshView) {
                FloatLog.debug(cls, "onPullDownToRefresh");
                hideLoading();
                // Pull-down repeats the current keyword or letter search through refresh.
                presenter.refresh(pId, keyword, selectedLetter, searchType, NetworkUtil.checkNetWork(JymApplication.getAppContext()));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<PullListView> refreshView) {
                // Pull-up only logs; further pages are loaded from onToBottom.
                FloatLog.debug(cls, "onPullUpToRefresh");
            }

            @Override
            public void onToBottom(PullToRefreshBase<PullListView> refreshView) {
                hideLoading();
                // mHasNextPage comes from the latest showResult. Without a next page the pull-up
                // state is completed and the list is marked as having no more data.
                if (mHasNextPage) {
                    refreshListView.setHasMoreData(true);
                    presenter.loadMore(pId, keyword, selectedLetter, searchType, NetworkUtil.checkNetWork(JymApplication.getAppContext()));
                } else {
                    refreshListView.onPullUpRefreshComplete();
                    refreshListView.setHasMoreData(false);
                }
                FloatLog.debug(cls, "onPullUpToRefresh:mHasNextPage=" + mHasNextPage);
            }
        });

        listView = refreshListView.getRefreshableView();
        listView.setSmoothScrollbarEnabled(true);
        listView.setFooterDividersEnabled(false);
        listView.setHorizontalFadingEdgeEnabled(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setVerticalScrollBarEnabled(false);

        // In keyword mode the first search is requested here, as soon as the list exists.
        if (!TextUtils.isEmpty(keyword)) {
            presenter.refresh(pId, keyword, selectedLetter, searchType, NetworkUtil.checkNetWork(JymApplication.getAppContext()));
        }

        adapter = new ResultAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ResultItem item, int position) {
                SearchFragment.this.onItemClick(item, position);
                // Only clicks made while the first letter is selected are logged; the position is
                // sent 1-based, so the third row logs "3".
                if (!TextUtils.isEmpty(selectedLetter) && selectedLetter.equals(firstLetter)) {
                    LogClient.uploadStatistics(JymApplication.getAppContext(), LogClient.MODULE_DEFAULT,
                            "buy_firstletter_gamelist_click", String.valueOf(item.getId()),
                            item.getName(), String.valueOf(position + 1));
                }
            }

        });
    }

    @Override
    public void showContent() {
        super.showContent();
        refreshListView.setVisibility(View.VISIBLE);
    }

    private void onItemClick(ResultItem item, int pos) {
        // Type 1 items jump through their URL tagged with a "search" spm whose last part is the
        // 1-based position, and the game id is recorded. Other types open a detail window.
        if (item.getType() == 1) {
            int gid = item.getId();
            JumpByRegexUtil.jump(getActivity(), SPMUtil.turnSPMUrl(item.getUrlLink(), SpmUtils.buildSpm("search", "0", String.valueOf(pos + 1))));
            clickRecorder.recordClick(gid);
        } else {
            Utility.openWindow(getActivity(), OpenWindowType.OPEN_ACTIVITY.getTypeCode(),
                    PageActionType.ACTION_DETAIL.getTypeCode(), item.getUrlLink());
        }

        // Inside SearchActivity the screen closes after a click, so returning comes back to its
        // caller.
        if (getActivity() instanceof SearchActivity) {
            getActivity().finish();
        }
    }

    private void initSearchBar() {
        // SearchActivity has its own search bar. Elsewhere the host is cast to BaseActivity, so
        // any other host must be one.
        if (getActivity() instanceof SearchActivity)
            return;
        ((BaseActivity) getActivity()).showSearchBar();
        SearchBar bar = ((BaseActivity) getActivity()).getSearchBar();
        bar.setSearchInputHint(getResources().getString(R.string.search_hint));
        bar.setSearchViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearchActivity();
                LogClient.uploadStatistics(getContext(), LogClient.MODULE_DEFAULT, "buy_searchbar_click", null, null, null);
            }
        });
    }

    private void loadDefaultData() {
        // Runs only in letter mode: clears the rows, searches with the current selectedLetter,
        // then shows the cached letters.
        if (TextUtils.isEmpty(keyword)) {
            adapter.clear();
            requestLetterData();
            loadLocalLetters();
        }
    }

    private void loadLocalLetters() {
        // A null result leaves the letter strip as it was.
        Letters letters = presenter.getLetters(pId, NetworkUtil.checkNetWork(getContext()));
        if (letters != null) {
            showLetters(letters.getLetterData());
        }
    }

    private void requestLetterData() {
        presenter.search(pId, keyword, selectedLetter, searchType, NetworkUtil.checkNetWork(JymApplication.getAppContext()));
    }

    private void reloadData() {
        showContent();
        // The retry uses loadMore with the current keyword and letter, not refresh.
        presenter.loadMore(pId, keyword, selectedLetter, searchType, NetworkUtil.checkNetWork(JymApplication.getAppContext()));
    }

    private void openSearchActivity() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("pId", pId);
        intent.putExtra("pName", pName);
        // The search activity always gets searchType 1, whatever this fragment's searchType is;
        // the keyword is not passed.
        intent.putExtra("searchType", 1);
        startActivity(intent);
    }

    @Override
    public void showResult(List<ResultItem> itemList, boolean hasNextPage) {
        hideLoading();
        // Stored for onToBottom to decide whether to request another page.
        this.mHasNextPage = hasNextPage;
        refreshListView.setVisibility(View.VISIBLE);
        // Without a next page the end tips are shown. With one, the pull-up tips come back only if
        // pull-up is enabled.
        if (!hasNextPage) {
            refreshListView.setPullUpRefreshTips(noMoreTips);
            refreshListView.setHasMoreData(false);
        } else {
            if (pullUpEnable) {
                refreshListView.setPullUpRefreshTips(pullUpTips);
                refreshListView.setHasMoreData(true);
            }
        }

        // A page larger than the rows already present scrolls to the first new row. For example,
        // with 5 rows and a page of 10 it scrolls to position 5; a page of 3 causes no scroll.
        int count = adapter.getCount();
        boolean shouldScroll = false;
        if (itemList.size() > count)
            shouldScroll = true;
        adapter.addItems(itemList);
        // Both are completed because either a pull-down or a bottom load may have started this
        // request.
        refreshListView.onPullUpRefreshComplete();
        refreshListView.onPullDownRefreshComplete();
        if (shouldScroll)
            listView.smoothScrollToPosition(count);
        // An empty page with no earlier rows switches to the empty view; the keyword is saved to
        // history only when a page brought results.
        if (itemList.isEmpty()) {
            if (adapter.getCount() == 0) showEmpty();
        } else if (!TextUtils.isEmpty(keyword)) {
            presenter.saveKeyword(keyword);
        }
    }

    @Override
    public void showSuggestions(List<ResultItem> itemList) {

    }

    @Override
    public void showLetters(String letterString) {
        letterContainer.setVisibility(View.VISIBLE);
        // The strip is built once. Later calls only make it visible again and leave selectedLetter
        // unchanged.
        if (letterContainer.getChildCount() > 0)
            return;
        // Each letter view is 37dp tall.
        int height = ScaleUtil.dip2px(getContext(), 37);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.CENTER;
        // Letters come comma-separated. For example, "A,B,C" gives three views, with A selected
        // and highlighted.
        String[] letters = letterString.split(",");
        // The first letter becomes both the selected letter and the one used for the first-letter
        // statistic.
        selectedLetter = firstLetter = letters[0];
        for (String letter : letters) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(params);
            tv.setText(letter);
            tv.setTextSize(12);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(letterClickListener);
            letterContainer.addView(tv, params);
        }
        highlightLetter(letters[0]);    // 默认第一个高亮
        Log.d(cls, "showLetters");
    }

    public void searchByLetter(String letter, int searchType) {
        // The given letter is passed in the keyword position and the current selectedLetter in the
        // letter position; neither field is updated.
        presenter.refresh(pId, letter, selectedLetter, searchType, NetworkUtil.checkNetWork(JymApplication.getAppContext()));
    }

    private void highlightLetter(String letter) {
        int children = letterContainer.getChildCount();
        // The match is by text, so every view with the same text is highlighted, and all other
        // views are reset.
        for (int i = 0; i < children; i++) {
            TextView child = (TextView) letterContainer.getChildAt(i);
            if (letter.equals(child.getText().toString())) { // 设置选中背景色
                child.setBackgroundResource(R.drawable.buy_letter_bg_press);
                child.setTextColor(getResources().getColor(R.color.text_blue_color));
            } else
            {   // 设置非选中背景色和字体颜色
                child.setBackgroundColor(getResources().getColor(R.color.white));
                child.setTextColor(getResources().getColor(R.color.text_light_gray_color));
            }
        }
    }

    // The presenter's calls (ISearchView) that this screen answers in its own forms.

    @Override
    public void refreshResult(List<ResultItem> resultList, boolean append) {
        // A non-append result clears the old rows first. The next-page flag is derived from
        // whether the list is non-empty, so an empty list also ends paging.
        if (!append) adapter.clear();
        showResult(resultList, !resultList.isEmpty());
    }

    @Override
    public void refreshAssocGameList(List<ResultItem> data) {
        showSuggestions(data);
    }

    @Override
    public void showNoData() {
        // Shows the empty view and hides the list through the showEmpty override.
        showEmpty();
    }
}
