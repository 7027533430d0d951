/*
 * Swaps the search screen's content area between saved history chips, a delayed suggestion list
 * and a result fragment, driven by the search box text. Each edit restarts a 500 ms timer whose
 * runnable asks the presenter for suggestions; replies arrive through the ISearchView methods at
 * the end and end up in showAssocResults. Submitting a non-empty key creates SearchFragment on
 * first use and reuses it afterwards. The presenter stays registered on EventBus from onCreate to
 * onDestroy. Picking a suggestion opens its page and finishes the activity.
 */
package com.gallafen.mall.search.ui;

import com.r2.diablo.arch.library.base.util.DeviceUtil;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.enums.OpenWindowType;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.common.jump.JumpByRegexUtil;
import com.gallafen.mall.common.stat.PageTracker;
import com.gallafen.mall.common.utils.SPMUtil;
import app.tracking.SpmUtils;
import com.gallafen.mall.common.widgets.dialogs.DialogHelper;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.common.ui.SearchBar;
import com.gallafen.mall.search.ISearchPresenter;
import com.gallafen.mall.search.SearchPresenterImpl;
import com.gallafen.mall.search.ISearchView;
import com.gallafen.mall.search.bean.ResultItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity implements ISearchView{

	/**
	 * Serves history reads and writes as well as suggestion requests; its EventBus registration is
	 * paired with the unregister in onDestroy.
	 */
	private ISearchPresenter historyPresenter;
	/**
	 * clearContent removes the fragment and every child view here before history or suggestions
	 * are shown.
	 */
	private ViewGroup contentContainer;
	
	private View historyView;
	private FlowLayout historyFlowLayout;
	
	private View assocView;
	private ListView assocListView;
	private View noAssocDataView;
	private AssocResultAdapter assocAdapter;
	
	/**
	 * Null until the first search; clearContent resets it, so the next search builds a new
	 * fragment with fresh arguments.
	 */
	private SearchFragment searchFragment;
	private Handler handler = new Handler();
	/**
	 * The last scheduled suggestion request; it is cancelled on every edit, on submit and in
	 * onPause.
	 */
	private Runnable pendingSearch;
	private int parentId;
	private String parentName;
	/**
	 * A value of 3 selects the seller-side hint, the no-result text and the extra statistics
	 * below.
	 */
	private int searchType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		historyPresenter = new SearchPresenterImpl(this);
		EventBus.getDefault().register(historyPresenter);
		Intent intent = getIntent();
		// Without an intent, every field keeps its Java default, so searchType is 0 rather than
		// the extra's default of 1.
		if(intent != null){
			parentId = intent.getIntExtra("pId", 0);
			parentName = intent.getStringExtra("pName");
			searchType = intent.getIntExtra("searchType", 1);
		}
		
		contentContainer = findViewById(R.id.wrap_content);
		initSearchBar();
		initHistoryView();
		initAssocView();
		
		//初始化界面，显示搜索记录
		showHistory();
		
        PageTracker.trackPage(SearchActivity.class.getSimpleName(), "");
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(historyPresenter);
	}



	@Override
	protected void onPause() {
		super.onPause();
		// Keeps a queued suggestion request from firing while the screen is not in front.
		handler.removeCallbacks(pendingSearch);
		pendingSearch = null;
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		getSearchBar().inputEdit.setFocusable(true);
		getSearchBar().inputEdit.requestFocus();
		getSearchBar().inputEdit.setCursorVisible(true);
		getSearchBar().inputEdit.setSelection(getSearchBar().inputEdit.getText().length());
        // Posting the call delays showing the keyboard until the queued layout work has run, after
        // focus was requested above.
        contentContainer.post(new Runnable() {
			
			@Override
			public void run() {
				DeviceUtil.showKeyboard(getSearchBar().inputEdit);
			}
		});
	}



	private void initSearchBar(){
		enableSearchBar();
		
		SearchBar searchBar = getSearchBar();
		searchBar.setBackVisible(true);
		searchBar.setSearchVisible(true);
		initTitleBar();
		if(searchType==3){
			searchBar.setSearchInputHint(getResources().getString(R.string.seller_search_hint));
			//统计卖家侧搜索曝光
			LogClient.uploadStatistics("", "select_game_search_page_expose", "", "2001", "", "select_search");
		}
		searchBar.setSearchButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// startSearch ignores empty input, so tapping search on a blank box does nothing
				// apart from the seller statistic.
				startSearch(searchBar.getInputString());
				if(searchType==3){
					//统计卖家侧点击搜索按钮
					LogClient.uploadStatistics("", "sell_search_click", "{search="+searchBar.getInputString()+"}", "2001", "", "select_search");
				}
			}
		});
		
		searchBar.setTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				//连续输入时停止异步搜索
				handler.removeCallbacks(pendingSearch);
				if(TextUtils.isEmpty(s)){
					showHistory();
				}else{
					//一直不输入超过0.5s再去请求数据
					pendingSearch = () -> requestAssocSearch(searchBar.getInputString());
					handler.postDelayed(pendingSearch, 500);
				}
			}
		});
	}
	
	private void initAssocView(){
		// Inflated without a parent; showAssocResults attaches it to the container each time
		// suggestions are shown.
		assocView = LayoutInflater.from(context).inflate(R.layout.search_assocgame_view, null);
		assocListView = assocView.findViewById(R.id.search_assocgame_listview);
		List<ResultItem> assocItems = new ArrayList<ResultItem>();
		assocAdapter = new AssocResultAdapter(this, assocItems);
		assocListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The name is saved to history before openResultItem finishes this activity.
				ResultItem item = (ResultItem) assocAdapter.getItem(position);
				historyPresenter.saveHistory(item.getName());
				LogClient.uploadStatistics(SearchActivity.this, LogClient.MODULE_DEFAULT, "assocgame_item_click",
						item.getId()+"/"+item.getName(), String.valueOf(position+1), String.valueOf(searchType));
				openResultItem(item,position);
				if(searchType==3){
					//统计卖家侧点击搜索数据条
					HashMap<String, Object> pvamap = new HashMap<>();
			    	pvamap.put("game_id", String.valueOf(item.getId()));
					pvamap.put("game_name", item.getName());
					pvamap.put("searchtype", searchType);
					LogClient.uploadStatistics("", "assocgame_item_click", pvamap, "2101", "", "select_search");
				}
			}
		});
		assocListView.setAdapter(assocAdapter);
		noAssocDataView = assocView.findViewById(R.id.no_assoc_data);
	}
	
	private void initHistoryView(){
		historyView = LayoutInflater.from(context).inflate(R.layout.search_history_view, null);
		historyFlowLayout = historyView.findViewById(R.id.flow_layout);
	}
	
	private void clearContent(){
		if(searchFragment != null){
			// commitAllowingStateLoss lets the removal go through even after the activity state
			// has been saved.
			getSupportFragmentManager().beginTransaction().remove(searchFragment).commitAllowingStateLoss();
			// The check avoids unregistering a presenter that was never registered or was already
			// unregistered.
			if(EventBus.getDefault().isRegistered(searchFragment.getPresenter())){
				EventBus.getDefault().unregister(searchFragment.getPresenter());
			}
			searchFragment = null;
		}
		contentContainer.removeAllViews();
	}
	
	private void showAssocResults(List<ResultItem> games){
		clearContent();
		contentContainer.addView(assocView, new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// A null list (from onAssocFailed) and an empty one both show the no-data notice.
		// INVISIBLE keeps the list's layout space.
		if(games == null || games.isEmpty()){
			assocAdapter.clearData();
			noAssocDataView.setVisibility(View.VISIBLE);
			if(searchType==3){
				((TextView)noAssocDataView.findViewById(R.id.error_notice)).setText(getResources().getString(R.string.sell_no_search_result));
			}else{
				((TextView)noAssocDataView.findViewById(R.id.error_notice)).setText(getResources().getString(R.string.buy_no_search_result));
			}
			assocListView.setVisibility(View.INVISIBLE);
		}else{
			noAssocDataView.setVisibility(View.INVISIBLE);
			assocListView.setVisibility(View.VISIBLE);
			assocAdapter.setData(games);
		}
	}
	
	private void showHistory(){
		clearContent();
		List<String> localHistory = historyPresenter.getHistory();
		// With no saved history the container stays blank after clearContent.
		if(ObjectUtils.isNotEmptyList(localHistory)){
			contentContainer.addView(historyView, new LinearLayout.LayoutParams(
	    			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			fillHistoryViews(localHistory);
		}
	}

	private void fillHistoryViews(List<String> l) {
        // An empty list also wipes the stored history and the content area.
        if (l == null || l.size() == 0) {
           clearSearchHistory();
            return;
        }
        historyFlowLayout.removeAllViews();
        for(int i=0;i<l.size();i++){
        	final String name = l.get(i);
            final View searchItemLayout = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
            // Each chip is tagged with its own history text.
            searchItemLayout.setTag(name);
            ((TextView)searchItemLayout.findViewById(R.id.textView)).setText(name);
            searchItemLayout.setOnClickListener((v) -> {
                    	String title = ((TextView)v).getText().toString().trim();
                    	// 输入框赋值
                    	getSearchBar().inputEdit.setText(title);
                    	// 设置搜索
                    	startSearch(title);
                    	// 统计搜索历史点击
                		LogClient.uploadStatistics(this, LogClient.MODULE_DEFAULT, "search_history_click",
                				String.valueOf(searchType), null, null);
            });
            // Chips are a fixed 27 dp high and as wide as their text.
            historyFlowLayout.addView(searchItemLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utility.dp2px(27.0F)));
        }
    }
	
	private void clearSearchHistory(){
		historyPresenter.clearHistory();
		clearContent();
	}
	
	private void requestAssocSearch(String key){
		historyPresenter.searchAssocGames(key, parentId, searchType);
	}
	
	private void startSearch(String key){
		if(TextUtils.isEmpty(key)){
			return;
		}
		onSearchStart();
		
		// Cancelling the pending request matters because a later suggestion reply would call
		// clearContent and remove the result fragment.
		handler.removeCallbacks(pendingSearch);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// The first search passes the keyword through the fragment's arguments. Later searches
		// hand it to the existing fragment through searchByLetter.
		if(searchFragment == null){
			searchFragment = new SearchFragment();
			searchFragment.setPullUpEnabled(false);
			Bundle bundle = new Bundle();
			bundle.putInt("pId", parentId);
			bundle.putString("keyword", key);
			bundle.putString("pName", parentName);
			bundle.putInt("searchType", searchType);
			searchFragment.setArguments(bundle);
			fragmentTransaction.add(R.id.wrap_content, searchFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}else{
			searchFragment.searchByLetter(key, searchType);
		}
		searchFragment.hideLetters();
		LogClient.uploadStatistics(this, LogClient.MODULE_DEFAULT, "search_button_click",
				String.valueOf(searchType), key, null);
	}
	
	public void clearHistory(View v) {
		// The dialog is built once and reused. Only the confirm button clears history, and a
		// failing dismiss is logged without stopping that.
		if(dialog == null){
			dialog = DialogHelper.createDialog(this, "", "确定清除搜索记录？", "确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						dialog.dismiss();
					} catch (Exception e) {
						LogUtil.e(e);
					}
					clearSearchHistory();
				}
			}, "取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						dialog.dismiss();
					} catch (Exception e) {
						LogUtil.e(e);
					}
				}
			}, false);
		}
		dialog.show();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN checks for a tap outside the focused field, hiding the keyboard and
		// cursor before normal dispatch. Other actions go to the window first and fall back to
		// onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, ev)) {
				hideSoftInput();
				getSearchBar().inputEdit.setCursorVisible(false);
			}
			return super.dispatchTouchEvent(ev);
		}
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}
	
	/**
	 * 判断当前焦点是不是edittext，以及点击的区域是不是在edittext之外
	 */
	public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
		// Returns true only when an EditText holds focus and the touch lies outside its window
		// bounds.
		if ((v != null) && (v instanceof EditText)) {
			int[] tempLocation = {0, 0};
			v.getLocationInWindow(tempLocation);
			int left = tempLocation[0];
			int top = tempLocation[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// The bounds use strict comparisons, so a touch exactly on an edge counts as outside.
			// For a 300x80 field at (40, 100), touches inside need 40 < x < 340 and 100 < y < 180;
			// x = 40 hides the keyboard.
			if ((ev.getX() > left) && (ev.getX() < right) && (ev.getY() > top) && (ev.getY() < bottom)) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Search results are left to SearchFragment, so these ISearchView callbacks do nothing here.
	 */
	@Override
	public void onSearchResult(List<ResultItem> t, boolean b) {
	}
	
	@Override
	public void onAssocResult(List<ResultItem> t) {
		showAssocResults(t);
	}

	/**
	 * Called by startSearch and showLoading, but it currently does nothing.
	 */
	@Override
	public void onSearchStart() {
	}
	
	@Override
	public void onAssocFailed() {
		showAssocResults(null);
	}

	@Override
	public void onSearchFailed() {
	}



	@Override
	public void onSearchError(String t) {
		
	}
	
	/**
	 * 直接打开搜索结果游戏详情页
	 * @param position（选中位置）
	 */
	private void openResultItem(ResultItem resultItem, int position) {
		// Type 1 links get a search position marker (position + 1) and go through the regex-based
		// jump. Every other type opens a detail page with the link.
		if (resultItem.getType() == 1) {
			String commonUrl = SPMUtil.turnSPMUrl(
					resultItem.getUrlLink(), 
					SpmUtils.buildSpm("search", "0", String.valueOf(position+1)));
			JumpByRegexUtil.jump(this, commonUrl);
		} else {
			Utility.openPage(this, OpenWindowType.OPEN_ACTIVITY.getTypeCode(), PageActionType.ACTION_DETAIL.getTypeCode(), resultItem.getUrlLink());
		}
		// The search screen closes whichever branch ran.
		finish();
	}

	// The presenter's calls (ISearchView), answered in this screen's forms above.

	@Override
	public void refreshResult(List<ResultItem> resultList, boolean append) {
		// Forwards to onSearchResult, which is empty, so results reaching the activity have no
		// visible effect.
		onSearchResult(resultList, append);
	}

	@Override
	public void refreshAssocGameList(List<ResultItem> data) {
		// The only forwarding path here that changes the screen, by showing the suggestion list.
		onAssocResult(data);
	}

	@Override
	public void showLoading() {
		onSearchStart();
	}

	@Override
	public void showError() {
		onSearchFailed();
	}

	@Override
	public void showNoData() {
		// Reports no data as an empty, non-appending result, which onSearchResult ignores.
		onSearchResult(new ArrayList<ResultItem>(), false);
	}

	@Override
	public void showLetters(String letters) {
	}

	/** The title bar here is the search bar set up above (its back button closes the screen). */
	private void initTitleBar() {
		// Only removes the title bar's divider line.
		hideTitleBarLine();
	}

	/** The clear-history confirmation, built on first use. */
	private com.gallafen.commonlibrary.ui.JymDialog dialog;

	/** Hides the keyboard (BaseActivity's closeInputMethod). */
	private void hideSoftInput() {
		// Called from dispatchTouchEvent when a touch lands outside the focused EditText.
		closeInputMethod();
	}
}
