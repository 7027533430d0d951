/*
 * Shows a pull-to-refresh, paged goods list inside a floating window, with four drop-down filter
 * menus, loading, no-data and error panels, and a hand-off to a detail view. The constructor
 * inflates the layout and wires a GoodsListPresenterImpl with this view, the shared goods manager
 * and a new menu manager. It then registers on EventBus, builds the menus and list, and shows the
 * loading panel. The presenter reports back through showGoodsList, showFetchDataError and
 * fetchDataSuc. The upDragLoading flag, set by onToBottom and cleared by every refresh path,
 * decides whether a result replaces the adapter's list or is appended to it. mCurrentGameId is
 * compared with the presenter model's game id to decide whether a refresh is needed when the view
 * becomes visible or onInitGameId runs.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gallafen.common.plugin.BaseHPLogRequest;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.widget.pullrefresh.ILoadingLayout;
import com.gallafen.commonlibrary.widget.pullrefresh.PullListView;
import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshBase;
import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshListView;
import com.gallafen.mall.R;
import com.gallafen.mall.common.ui.DropDownMenu;
import com.gallafen.mall.tortemex.view.adapter.GoodsListAdapter;
import com.gallafen.mall.goods.GoodsListPresenterImpl;
import com.gallafen.mall.goods.GoodsManagerImpl;
import com.gallafen.mall.goods.IGoodsView;
import com.gallafen.mall.goods.bean.GoodsListItem;
import com.gallafen.mall.goods.select.SelectMenuManagerImp;
import com.gallafen.mall.goods.select.SelectMenuView;
import com.gallafen.mall.goods.select.ui.FilterMapMenu;
import com.gallafen.mall.goods.select.ui.GoodsTypeMenuTree;
import com.gallafen.mall.goods.select.ui.ServerMenuTree;
import com.gallafen.mall.goods.select.ui.SortListMenu;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 悬浮窗商品列表
 */
public class GoodsView extends RelativeLayout implements IBaseView,IGoodsView,SelectMenuView{

	/**
	 * Game this view should show, 0 until set; a mismatch with the model's game id triggers a
	 * refresh, and the value is also passed to the type menu and to the detail view.
	 */
	private int mCurrentGameId = 0;//当前手游gameid
	private GoodsTypeMenuTree mGoodsTypeMenu;
	private SortListMenu mSortMenu;
	private FilterMapMenu mFilterMapMenu;
	private ServerMenuTree mServerMenu;
	private PullToRefreshListView pullView;
	private PullListView mGoodsListView;
	private GoodsListAdapter goodsListAdapter;
	private GoodsListPresenterImpl mGoodsListPresenter;
	private GoodsDetailView mGoodsDetailView;
	private View mNoDataView,mLoadingView,mDataErrorView;
	private ViewGroup mWrapper;

	/**
	 * True only while a load-more request started by reaching the list bottom is pending;
	 * refreshData, forceRefresh and the append branch of showGoodsList clear it.
	 */
	private boolean upDragLoading = false;
	private static final int PAGE_SIZE = 15;
	private static final String TAG = "GoodsView";
	private int winType;
	/**
	 * Set true just before the register call, even if that call then throws, and set false before
	 * unregistering.
	 */
	private boolean hasRegisterEventBus;
	private static final String ACTION_MODULE = "float_";

	private static String[] UPLOADING_TIPS = new String[]{"上拉查看更多","松手加载更多","正在加载中...","没有更多数据..."};
	private static String[] UPLOADING_NO_DATA_TIPS = new String[]{"上拉查看更多","没有更多内容","没有更多内容","没有更多数据"};

	/**
	 * Views are looked up before showLoading, which reads mWrapper and mLoadingView, and
	 * registerEventBus sets hasRegisterEventBus here so the first onAttachedToWindow does not
	 * register a second time.
	 */
	public GoodsView(final Context context, int winType) {
		super(context);
		this.winType = winType;
		LayoutInflater.from(context).inflate(R.layout.float_good_list, this);
		mGoodsListPresenter = new GoodsListPresenterImpl();
		mGoodsListPresenter.setView(this);
		mGoodsListPresenter.setGoodsManager(GoodsManagerImpl.getInstance());
		mGoodsListPresenter.setMenuManager(new SelectMenuManagerImp());
		mNoDataView = findViewById(R.id.no_data);
		mLoadingView = findViewById(R.id.loading);
		mDataErrorView = findViewById(R.id.load_error);
		mWrapper = (ViewGroup) findViewById(R.id.wrapper);
		findViewById(R.id.notice_icon).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is
				// not an Activity; a failure such as no matching activity is only logged.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("example://msg.example/show"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
				} catch (Exception e) {
					LogUtil.e(TAG, e.getMessage());
				}
			}
		});
		registerEventBus();
		initMenu();
		initListView();
		showLoading();
	}

	@Override
	protected void onAttachedToWindow() {
		// Registers again only after a detach has unregistered; EventBus throws if the same
		// subscriber registers twice.
		if(!hasRegisterEventBus){
			registerEventBus();
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		unregistgerEventBus();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		if(visibility == View.VISIBLE){
			// For example, model game 12 and mCurrentGameId 15 gives a refresh; changes to hidden
			// states do nothing here.
			if(mGoodsListPresenter.getDataModel().getGameId() != mCurrentGameId){
                refresh();
            }
		}
		super.onVisibilityChanged(changedView, visibility);
	}

	/**
	 * 初始化当前游戏id并刷新列表
	 */
	public void onInitGameId(int gameId) {
		// Three cases: a changed game refreshes with the header shown as refreshing; the same game
		// with no list in the model yet does the same; otherwise the pull header is closed and
		// data is refetched through refreshData without the header state.
		boolean gameIdChange = mCurrentGameId != gameId;
		mCurrentGameId = gameId;

		if(gameIdChange) {
			refresh();
		}else if(mGoodsListPresenter.getDataModel().getGoodsList() == null){
			refresh();
		}else if(pullView != null){
			pullView.onPullDownRefreshComplete();
			BaseHPLogRequest.getInstance().d(TAG,"initRefresh2");

			try {
				refreshData();
			} catch (Exception e) {
				LogUtil.e(TAG, e.getMessage());
			}
		}

	}

	public void onNoFoundThisGame() {
		showNoData();
	}

	/**
	 * Unlike onInitGameId, this only updates the id and the menu check and does not refresh.
	 */
	public void setGameIdToMenu(int gameId){
		mCurrentGameId = gameId;
		//选中当前游戏
		mGoodsTypeMenu.setChecked(gameId);
	}

	@Override
	public void showGoodsList(List<GoodsListItem> goodsList,boolean hasMore) {

		if(pullView != null){
			pullView.onPullDownRefreshComplete();
		}
		if(goodsList == null){
			// Same threshold as showNoData, so with a single item the no-data path is taken and
			// showNoData shows the panel.
			if(goodsListAdapter != null && goodsListAdapter.getList().size() > 1){
				pullView.setHasMoreData(false);
			}else{
				showNoData();
				//上拉加载中时移除底部加载视图
				if(pullView.isPullLoading()){
					pullView.onPullUpRefreshComplete();
				}
			}
			return;
		}else{
			mLoadingView.setVisibility(View.GONE);
			mDataErrorView.setVisibility(View.GONE);
			if(goodsList.size() == 0 && goodsListAdapter != null && goodsListAdapter.getCount() > 1){//上拉刷新，没有更多数据
				pullView.setHasMoreData(false);
				return;
			}
		}

		pullView.setHasMoreData(hasMore);
		if(goodsList != null){
			mNoDataView.setVisibility(View.GONE);
		}

		// Keep the flag before it is cleared below, so the final scroll still runs for a load-more
		// page that appended nothing.
		boolean upResult = upDragLoading;
		// First page or refresh: the adapter is created lazily on the first result, with item
		// clicks routed to turnToGoodsDetail, and replaced in place after that.
		if (!upDragLoading) {
			if (goodsListAdapter == null) {
				goodsListAdapter = new GoodsListAdapter(getContext(), goodsList);
				goodsListAdapter.setItemClickListener(new GoodsListAdapter.OnGoodsItemClickListener() {

					@Override
					public void onGoodsItemClick(GoodsListItem item) {
						turnToGoodsDetail(item);
					}
				});
				mGoodsListView.setAdapter(goodsListAdapter);
			} else {
				goodsListAdapter.setDatas(goodsList);
			}
			// Lets the list itself show mNoDataView whenever the adapter is empty.
			mGoodsListView.setEmptyView(mNoDataView);
		} else {
			// Cleared here so the next result counts as a refresh unless onToBottom sets the flag
			// again.
			upDragLoading = false;
			if (!goodsList.isEmpty()) {
				if(goodsListAdapter == null || goodsListAdapter.getList() == null){
					return;
				}
				goodsListAdapter.getList().addAll(goodsList);
				// sub is the item count before the append; for 15 old and 15 new rows, size 30
				// gives sub 15 and selection 14, the last old row, so the user's place is kept.
				int sub = goodsListAdapter.getList().size()-goodsList.size();
				goodsListAdapter.notifyDataSetChanged();
				mGoodsListView.setSelection(sub-1);
			}
		}
		// For a load-more result that appended nothing, the selection then moves to the adapter's last position.
		if(upResult && goodsList.isEmpty()){
			mGoodsListView.setSelection(mGoodsListView.getAdapter().getCount() - 1);
		}
	}


    /*初始化列表*/
	private void initListView() {
		// The pull wrapper carries the inner list as its refreshable view; clicks are handled by
		// the adapter's own listener, so the list's item listener is cleared.
		pullView = (PullToRefreshListView) findViewById(R.id.list);
		mGoodsListView = (PullListView) pullView.getRefreshableView();
		mGoodsListView.setOnItemClickListener(null);
		pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PullListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<PullListView> refreshView) {
				// Pull-down goes through the presenter's forceRefresh, not fetchGoodsList.
				forceRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<PullListView> refreshView) {
				//上拉加载由onToBottom处理
			}

			@Override
			public void onToBottom(PullToRefreshBase<PullListView> refreshView) {
				// The flag must be set before the fetch so the result is appended rather than
				// replacing the list.
				upDragLoading = true;
				mGoodsListPresenter.fetchGoodsList();
			}
		});

        // IllegalStateExceptions reported by the list are logged and not rethrown.
        mGoodsListView.setIllegalStateExceptionListener(new PullListView.IllegalStateExceptionListener() {

			@Override
			public void onIllegalStateException(IllegalStateException e) {
				LogUtil.e(TAG, e.getMessage());
			}
		});
	}

	@Override
	public void refresh(){

		if(pullView != null){
			// Puts the header into its refreshing state before fetching; refreshData on its own
			// skips this.
			pullView.getHeaderLoadingLayout().setState(ILoadingLayout.State.REFRESHING);
		}
		refreshData();
	}

	private void refreshData(){
		BaseHPLogRequest.getInstance().d(TAG,"refreshDataStart");
		upDragLoading = false;
		mGoodsListPresenter.fetchGoodsList();
	}

	private void forceRefresh(){
		upDragLoading = false;
		mGoodsListPresenter.forceRefresh();
	}

	@Override
	public void fetchDataSuc() {
		// Only closes the pull-down header; list contents arrive through showGoodsList.
		if(pullView != null){
			pullView.onPullDownRefreshComplete();
		}
	}

	public void showNoData() {
		// With more than one item already listed, the list stays visible instead of being covered
		// by the panel.
		if((goodsListAdapter != null && goodsListAdapter.getCount() > 1)){ //上拉加载更多时，没有更多数据
			return;
		}
		mNoDataView.setVisibility(View.VISIBLE);
		mDataErrorView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);
	}

	@Override
	public void showFetchDataError(int errorCode, String message, String response) {

		// Only error 601 with a non-empty response is parsed; status code 2087 sends the
		// NOTIFY_CHANGE_ROLE broadcast, titled with the status message, when the app class
		// matches, and returns without the error panel either way. JSON failures fall through to
		// the error panel.
		if(errorCode == 601 && !TextUtils.isEmpty(response)){
			try {
				JSONObject jsonObject = new JSONObject(response);
				if(jsonObject.has("status")){
					if(jsonObject.getJSONObject("status").getInt("code") == 2087){
						//通知切换角色
						Context appContext = getContext().getApplicationContext();
						if("com.gallafen.mall.main.MainApplication".equals(appContext.getClass().getName())){
							Intent intent = new Intent("com.gallafen.action.NOTIFY_CHANGE_ROLE");
							intent.putExtra("messageTitle",jsonObject.getJSONObject("status").getString("message"));
							appContext.sendBroadcast(intent);
						}
						return;
					}
				}
			} catch (JSONException e) {
				LogUtil.e(TAG, e.getMessage());
			}

		}
		/************************非自定义错误，展示全局错误页**************************/
		showDataError();

		LogUtil.e(TAG, message);
	}

    /**
     * Acts only after a detail view has been opened: it makes the menu and list visible again and
     * force-refreshes.
     */
    public void removeChild(GoodsDetailView goodsDetailView){

		if(mGoodsDetailView != null ){
			View goodsListView = findViewById(R.id.list);
			if(goodsListView != null){
				findViewById(R.id.menu).setVisibility(View.VISIBLE);
				goodsListView.setVisibility(View.VISIBLE);
				forceRefresh();
			}
		}
	}

	/**
	 * The loading icon's drawable must be an AnimationDrawable for this cast and start to work.
	 */
	public void showLoading() {
		mWrapper.setVisibility(View.VISIBLE);
		mNoDataView.setVisibility(View.GONE);
		mDataErrorView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.VISIBLE);
		((AnimationDrawable)((ImageView)mLoadingView.findViewById(R.id.loading_icon)).getDrawable()).start();
	}
	public void showDataError() {
		mWrapper.setVisibility(View.VISIBLE);
		mNoDataView.setVisibility(View.GONE);
		mDataErrorView.setVisibility(View.VISIBLE);
		mLoadingView.setVisibility(View.GONE);
	}

	@Override
	public void setInitData(HashMap<String, Object> data) {
		// Only an Integer gameId is taken; a missing or other-typed value keeps the current id,
		// and no refresh happens here.
		if(data == null) return;
		Object gameId = data.get("gameId");
		if(gameId instanceof Integer){
			mCurrentGameId = (Integer) gameId;
		}
	}

	private void initMenu(){
		//服务器菜单
		mServerMenu = (ServerMenuTree) findViewById(R.id.server_menu);
		//游戏列表菜单
		mGoodsTypeMenu = (GoodsTypeMenuTree) findViewById(R.id.type_menu);
		//排序菜单
		mSortMenu = (SortListMenu) findViewById(R.id.sort_menu);
		//筛选条件菜单
		mFilterMapMenu = (FilterMapMenu) findViewById(R.id.filter_menu);

		((DropDownMenu) findViewById(R.id.menu)).setOnExtendListener(new DropDownMenu.OnExtendListener() {

			@Override
			public void onExpend(int menuIndex, View expendView) {
				// Only the menu matching the index is flippable: 0 type, 1 server, 2 sort, 3
				// filter.
				mGoodsTypeMenu.setFlipable((menuIndex==0), null);
				mServerMenu.setFlipable((menuIndex==1), null);
				mSortMenu.setFlipable((menuIndex==2), null);
				mFilterMapMenu.setFlipable((menuIndex==3), null);
				mGoodsListPresenter.onExtendSelectMenu(menuIndex);
			}

			@Override
			public void onExpendAndBindData(int menuIndex, View expendView) {
				onExpend(menuIndex, expendView);
				//选中当前的游戏
				mGoodsTypeMenu.setChecked(mCurrentGameId);
			}
		});
	}
	
    private void registerEventBus(){
    	try{
    		hasRegisterEventBus = true;
        	EventBus.getDefault().register(this);	
    	}catch (Exception e) {
    		LogUtil.e(TAG, e.getMessage());
		}
    }
	private void unregistgerEventBus(){
		try{
			hasRegisterEventBus = false;
			EventBus.getDefault().unregister(this);
		}catch (Exception e) {
			LogUtil.e(TAG, "eventBus 取消注册失败");
		}
	}

	private void turnToGoodsDetail(GoodsListItem goodsItem){

		if(goodsItem == null ) return;

		// The detail view gets this view as its parent and the game id as a string; the view is
		// not added here, only the ACTION_SHOW_GOODSDETAIL broadcast is sent.
		mGoodsDetailView = new GoodsDetailView(getContext(), this, winType, goodsItem, String.valueOf(mCurrentGameId));
		Intent intent = new Intent("ACTION_SHOW_GOODSDETAIL"); 
		getContext().sendBroadcast(intent);
	}

}
