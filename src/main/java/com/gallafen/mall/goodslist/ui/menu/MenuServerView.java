/*
 * Builds a three-column server picker for the goods list menu: clients on the left, areas in the
 * middle, and a two-column grid of servers on the right, with a search box above the grid. Client
 * lists arrive from GoodsListMenuViewModel LiveData and go to applyLeftList, which picks a client
 * and calls loadCachedServers. That shows any server JSON cached in GoodsServerDao right away and
 * asks the view model for fresh data when the cache key is not yet in loadedKeys. Responses come
 * back through cacheServers to updateServerList (per-client area groups) or through
 * showServersOrCache (flat or paged lists for the client with id -1). Selection lives in the index
 * and id fields and in the shared params object, and is reported through selectServer and
 * setDropOption.
 */
package com.gallafen.mall.goodslist.ui.menu;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.gallafen.common.imageloader.ImageLoadView;
import com.gallafen.mall.goodslist.bean.ClientTips;
import com.gallafen.mall.goodslist.bean.DropOption;
import com.gallafen.mall.goodslist.bean.GoodsListParams2;
import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean;
import com.gallafen.mall.legacy.goodslist.bean.ServerInfo;
import com.gallafen.mall.goodslist.database.GoodsListDatabase;
import com.gallafen.mall.goodslist.main.GoodsListFragment2;
import com.gallafen.mall.goodslist.ui.list.GoodsListViewModel;
import com.gallafen.mall.goodslist.ui.menu.viewholder.GoodsCenterViewHolder;
import com.gallafen.mall.goodslist.ui.menu.viewholder.GoodsSerVerLeftViewHolder;
import com.gallafen.mall.goodslist.ui.menu.viewholder.GoodsServerViewHolder;
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter;
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreView;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry;
import app.arch.core.framework.component.adapter.factory.listener.OnBindViewHolderListener;
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreListener;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.util.DeviceUtil;
import com.r2.diablo.arch.library.base.log.Logger;
import com.gallafen.common.imageloader.ImageHelper;
import com.gallafen.common.stat.BizLogBuilder;
import app.tracking.SpmUtils;
import com.gallafen.mall.res.DrawableRes2;
import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.res.ViewIds;
import com.gallafen.mall.goodslist.database.GoodsServerDao;
import com.gallafen.base.common.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Every edit of searchEdit re-runs searchServers through the TextWatcher callbacks. Clicks on this
 * view, emptyView and searchEdit also reach onClick, but only the clear button does anything
 * there.
 */
public class MenuServerView extends FrameLayout implements TextWatcher, View.OnClickListener{

	/**
	 * Used only by the client-tips banner, to jump to another category by its redirect id.
	 */
	public final GoodsListFragment2 fragment;
	public GoodsListMenuViewModel menuViewModel;
	public GoodsListViewModel listViewModel;
	/**
	 * 侧边栏 - 客户端选项卡
	 */
	public RecyclerView leftList;
	/**
	 * Data of the left column; applyLeftList always inserts a synthetic entry with value -1 at
	 * index 0.
	 */
	public List<GoodsServerBean> serverList;
	/**
	 * True only when updateServerList found at least two named areas; it picks the left item
	 * background and whether the middle column shows, and showServersOrCache resets it to false.
	 */
	public boolean multiArea;
	/**
	 * 区服选项卡
	 */
	public RecyclerView centerList;
	/**
	 * 服务器选项卡
	 */
	public RecyclerView rightList;
	/**
	 * 空服务器提示
	 */
	public View emptyView;
	/**
	 * 查询无结果提示
	 */
	public TextView noDataTips;
	/**
	 * 加载中
	 */
	public View loadingView;
	/**
	 * Played by showLoading and cancelled by hideLoading, together with loadingView's visibility.
	 */
	public LottieAnimationView loadingAnimation;
	/**
	 * 左侧客户端适配器
	 */
	public RecyclerViewAdapter<GoodsServerBean> leftAdapter;
	/**
	 * 中间区服适配器
	 */
	public RecyclerViewAdapter<GoodsServerBean> centerAdapter;
	/**
	 * 右侧服务器适配器
	 */
	public RecyclerViewAdapter<GoodsServerBean> rightAdapter;
	/**
	 * Visible while the all-area entry at middle index 0 is selected, covering the server grid.
	 */
	public View emptyBlankView;
	/**
	 * These three positions use -1 for "nothing selected"; the click handlers use them to clear
	 * the previous highlight.
	 */
	public int selectedLeftIndex = -1;
	public int selectedCenterIndex = -1;
	public int selectedRightIndex = -1;

	/**
	 * 当前的游戏、区服类目ID
	 */
	public GoodsListParams2 params;
	/**
	 * 搜索关键字
	 */
	public String searchKeyword;
	public ImageView clearSearchButton;
	public EditText searchEdit;
	/**
	 * -1 stands for the synthetic first client. For it, servers come from requestServerSearch and
	 * search goes to the network; any other client uses requestCategory and local filtering.
	 */
	public long selectedClientId;
	public String selectedClientName;
	/**
	 * 右侧服务器列表的分页
	 */
	public int page = 1;

	/**
	 * 查询中的分页显示
	 */
	public LoadMoreView loadMoreView;
	/**
	 * Value of the highlighted server, or -1 for a whole-client choice; the right-grid click
	 * handler finds the old highlight by matching this value rather than by index.
	 */
	public long selectedServerId;

	/**
	 * updateServerList resets this to -1, and the all-area entry sets it to 0.
	 */
	public long selectedAreaId;
	/**
	 * Named areas from the last updateServerList; when multiArea is true, the all-area entry is
	 * added at index 0.
	 */
	public List<GoodsServerBean> areaList;
	public String selectedAreaName;
	public GridLayoutManager rightLayoutManager;
	/**
	 * 已从网络加载过区服数据的标识(类目ID+客户端ID)
	 */
	public List<Long> loadedKeys = new ArrayList<>();
	/**
	 * 数据库存放的接口缓存
	 */
	public GoodsServerDao serverDao;
	/**
	 * Unfiltered list behind the right grid; local search filters it, and clearing the keyword
	 * shows it again.
	 */
	public List<GoodsServerBean> rightServers;
	public View searchContainer;
	/**
	 * Hidden until a client carrying tips is tapped; applyLeftList hides it again.
	 */
	public ImageLoadView clientTipsView;

	/**
	 * initViews runs first, so every adapter and view exists before any LiveData observer can
	 * fire.
	 */
	public MenuServerView(@NonNull Context context, GoodsListMenuViewModel viewModel,
						  GoodsListViewModel listViewModel, LifecycleOwner owner, GoodsListFragment2 fragment) {
		super(context);
		this.fragment = fragment;
		initViews();
		serverDao = GoodsListDatabase.instance.getDao(EnvironmentSettings.getInstance().getAppContext()).serverDao();
		this.menuViewModel = viewModel;
		this.listViewModel = listViewModel;
		// applyLeftList reads this.params, which only the params observer below assigns, so the
		// client is preselected only if params were delivered before the server list.
		menuViewModel.getServers().observe(owner, goodsServerBeans -> {
			applyLeftList(goodsServerBeans, menuViewModel.getCurrentParams());
		});
		menuViewModel.getParamsLive().observe(owner, goodsListParams -> {
			this.params = goodsListParams;
		});
		// Answers to requestCategory: each one is stored in the database and shown only if it
		// belongs to the selected client.
		menuViewModel.getQueryServerResponse().observe(owner, response -> {
			cacheServers(response.getClientId(), response.getServerList());
		});
		// Answers to requestServerSearch are passed with cacheServer true, but showServersOrCache
		// returns before caching when isFromSearch is set, so only non-search lists get stored.
		menuViewModel.getSearchServerInfo().observe(owner, response -> {
			showServersOrCache(response.getServerList(), response.isFromSearch(), true);
		});
	}

	public final void initLeftAdapter() {
		ViewTypeRegistry<GoodsServerBean> leftRegistry = new ViewTypeRegistry<>();
		leftRegistry.add(0, LayoutIds.item_server_menu_left, GoodsSerVerLeftViewHolder.class,
				new GoodsServerViewHolder.OnServerSelectListener() {
					@Override
					public void onServerSelected(int position, List<GoodsServerBean> source) {
						// Client name and id are updated before the same-position check below, so
						// tapping the selected client again still refreshes the tips and reloads
						// servers.
						GoodsServerBean bean = source.get(position);
						if (null == bean) {
							return;
						}
						selectedClientName = bean.getName();
						selectedClientId = bean.getValue();
						final ClientTips clientTips = bean.getTips();
						boolean isIntervened = false;
						if (null != clientTips) {
							clientTipsView.setVisibility(VISIBLE);
							// Height is derived from the image aspect. For example, width 750 and
							// height 150 give 0.2. If either dimension is zero or negative, 0.3 is
							// used.
							if (clientTips.imageWidth > 0 && clientTips.imageHeight > 0) {
								clientTipsView.setHeightRatio(clientTips.imageHeight * 1.0F / clientTips.imageWidth);
							} else {
								clientTipsView.setHeightRatio(0.3F);
							}
							ImageHelper.INSTANCE.loadImage(clientTipsView, clientTips.imageUrl);

							BizLogBuilder.makeShow("show").withSpm("goods_listpage", SpmUtils.buildSpm("goods_listpage", "S3_client_notice", "0"), null, null)
									.put("",bean.getCategoryId())
									.put("",bean.getValue())
									.put("", bean.getName())
									.commit();
							// A positive redirectId takes priority over redirectUrl; the click is
							// logged even when neither is set.
							clientTipsView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (clientTips.redirectId > 0) {
										fragment.selectCategoryById(clientTips.redirectId);
									} else if (!TextUtils.isEmpty(clientTips.redirectUrl)) {
										Navigation.navigate(clientTips.redirectUrl,  null);
									}
									BizLogBuilder.makeClick("click").withSpm("goods_listpage", SpmUtils.buildSpm("goods_listpage", "S3_client_notice", "0"), null, null)
											.put("",bean.getCategoryId())
											.put("",bean.getValue())
											.put("", bean.getName())
											.commit();
								}
							});

							isIntervened = clientTips.isIntervened;
						} else {
							clientTipsView.setVisibility(GONE);
						}

						// A client whose tips are intervened gets no server list at all: search is
						// hidden, the empty view is shown, and nothing is loaded.
						if (isIntervened) {
							searchContainer.setVisibility(GONE);
							emptyView.setVisibility(VISIBLE);
						} else {
							searchContainer.setVisibility(VISIBLE);
							emptyView.setVisibility(GONE);
							loadCachedServers();
						}

						// Clearing the text fires afterTextChanged, which calls searchServers with
						// an empty keyword and so restores or reloads the unfiltered servers.
						searchEdit.getText().clear();

						// Re-tapping the selected row skips only the highlight swap; data and tips
						// were already refreshed above.
						if (selectedLeftIndex == position) {
							return;
						}
						// The bounds check covers a source list that has been replaced since the
						// index was stored; the index is passed as the payload for a partial
						// rebind.
						if (selectedLeftIndex >= 0 && selectedLeftIndex < source.size() && null != leftAdapter) {
							source.get(selectedLeftIndex).setSelected(false);
							leftAdapter.notifyItemChanged(selectedLeftIndex, selectedLeftIndex);
						}
						bean.setSelected(true);

						if (null != leftAdapter) {
							leftAdapter.notifyItemChanged(position, position);
						}
						selectedLeftIndex = position;
					}
				}, new OnBindViewHolderListener() {
					@Override
					public void onBindViewHolder(ItemViewHolder itemViewHolder, Object o) {
						// Runs on every bind, so leftAdapter.notifyDataSetChanged after multiArea
						// changes is what switches existing rows to the other background.
						if (multiArea) {
							itemViewHolder.itemView.findViewById(ViewIds.parent).setBackground(
									getContext().getResources().getDrawable(DrawableRes2.selector_color_bg_category_left));
						} else {
							itemViewHolder.itemView.findViewById(ViewIds.parent).setBackground(
									getContext().getResources().getDrawable(DrawableRes2.selector_color_bg_category_left_no_area));
						}
					}

					@Override
					public void onViewAttachedToWindow(ItemViewHolder itemViewHolder) {

					}

					@Override
					public void onViewDetachedFromWindow(ItemViewHolder itemViewHolder) {

					}

					@Override
					public void onViewRecycled(ItemViewHolder itemViewHolder) {

					}
				});
		leftAdapter = new RecyclerViewAdapter<>(getContext(), leftRegistry);
		leftList.setLayoutManager(new LinearLayoutManager(getContext()));
		leftList.setAdapter(leftAdapter);
	}

	public final void initRightAdapter() {
		ViewTypeRegistry<GoodsServerBean> rightRegistry = new ViewTypeRegistry<>();
		rightRegistry.add(0, LayoutIds.item_server, GoodsServerViewHolder.class,
				new GoodsServerViewHolder.OnServerSelectListener() {
					@Override
					public void onServerSelected(int position, List<GoodsServerBean> source) {
						// Matching by selectedServerId instead of selectedRightIndex also clears
						// the old highlight in a filtered or paged list, where positions differ;
						// if no bean matches, nothing is cleared.
						for (int i = 0; i < source.size(); i++) {
							if (source.get(i).getValue() == selectedServerId) {
								source.get(i).setSelected(false);
								rightAdapter.notifyItemChanged(i, i);
								break;
							}
						}
						GoodsServerBean bean = source.get(position);
						if (null == bean) {
							return;
						}
						bean.setSelected(true);
						rightAdapter.notifyItemChanged(position, position);
						selectedRightIndex = position;
						selectedServerId = bean.getValue();

						// Writing the id into params lets later rebuilds in updateServerList and
						// showServersOrCache preselect this server.
						params.setServerId(selectedServerId);
						String serverName = bean.getName();
						// Negative values are the synthetic whole-client entries, labelled with
						// the client name alone. Otherwise client "A", area "East" and server "S1"
						// give the title "A-East-S1", and without an area "A-S1".
						if (bean.getValue() < 0) {
							menuViewModel.selectServer(selectedClientName, selectedClientName, selectedClientId, selectedAreaId, selectedServerId);
						} else {
							String title=selectedClientName + "-";
							if (!TextUtils.isEmpty(selectedAreaName)) {
								title += selectedAreaName+"-"+serverName;
							}else {
								title += serverName;
							}
							menuViewModel.selectServer(serverName, title, selectedClientId, selectedAreaId, selectedServerId);
						}
					}
				});
		rightAdapter = new RecyclerViewAdapter<GoodsServerBean>(getContext(), rightRegistry);
		rightLayoutManager = new GridLayoutManager(getContext(), 2);
		// Servers with a positive value take one of the two columns. Non-positive entries, and
		// positions past the data such as footers, take the full row.
		rightLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				if (CollectionUtils.isNotEmpty(rightAdapter.getDataList())
						&& position < rightAdapter.getDataList().size()) {
					if (rightAdapter.getDataList().get(position).getValue() > 0) {
						return 1;
					}
				}
				// 全区选项占一行
				return 2;
			}
		});
		rightList.setLayoutManager(rightLayoutManager);
		// Paging applies only to a keyword search: page is pre-incremented and 20 items are asked
		// for. showPagedServers steps page back if that request fails.
		loadMoreView = LoadMoreView.create(rightList, rightAdapter, new LoadMoreListener() {
			@Override
			public void onLoadMore() {
				if (null!=params&&!TextUtils.isEmpty(searchKeyword)) {
					menuViewModel.requestServerSearch(params.getCategoryId(), searchKeyword, (++page), 20);
				} else {
					loadMoreView.showNoMore();
				}
			}
		}, "");
		rightList.setAdapter(rightAdapter);
	}

	/**
	 * For client -1, the first 100 servers come back on getSearchServerInfo. Any other client is
	 * answered on getQueryServerResponse, which goes to cacheServers.
	 */
	public final void loadServers() {
		showLoading();
		if (-1 == selectedClientId) {
			page = 1;
			// With the keyword cleared, onLoadMore reports no more pages for this unpaged list.
			searchKeyword = null;
			menuViewModel.requestServerSearch(params.getCategoryId(), searchKeyword, page, 100);
		} else {
			menuViewModel.requestCategory(selectedClientId);
		}
	}

	public final void showLoading() {
		loadingView.setVisibility(VISIBLE);
		loadingAnimation.playAnimation();
	}

	@Override
	public void onClick(View v) {
		// Clearing the text already triggers afterTextChanged with an empty string; the explicit
		// call runs the same empty-keyword branch of searchServers.
		if (clearSearchButton == v) {
			searchEdit.getText().clear();
			searchServers((String)null);
		}
	}

	public final void initCenterAdapter() {
		ViewTypeRegistry<GoodsServerBean> centerRegistry = new ViewTypeRegistry<>();
		centerRegistry.add(0, LayoutIds.item_server_menu_center, GoodsCenterViewHolder.class,
				new GoodsServerViewHolder.OnServerSelectListener() {
					@Override
					public void onServerSelected(int position, List<GoodsServerBean> source) {
						// Re-tapping the selected area is ignored, except at index 0, the all-area
						// entry, which re-sends its selection each time.
						if (selectedCenterIndex != 0 && selectedCenterIndex == position) {
							return;
						}
						// Clearing the text restores the old rightServers through searchServers
						// before the new area replaces them below.
						searchEdit.getText().clear();
						if (selectedCenterIndex >= 0 && selectedCenterIndex < source.size()) {
							source.get(selectedCenterIndex).setSelected(false);
							centerAdapter.notifyItemChanged(selectedCenterIndex, selectedCenterIndex);
						}
						// Only the flag is cleared, so the old server will not appear highlighted
						// if that list is shown again.
						if (CollectionUtils.isNotEmpty(rightServers) && selectedRightIndex >= 0 && selectedRightIndex < rightServers.size()) {
							rightServers.get(selectedRightIndex).setSelected(false);
						}
						GoodsServerBean bean = source.get(position);
						if (null == bean) {
							return;
						}
						bean.setSelected(true);
						centerAdapter.notifyItemChanged(position, position);
						selectedCenterIndex = position;
						selectedRightIndex = -1;
						selectedAreaName = bean.getName();
						selectedAreaId = bean.getValue();
						// Index 0 is the all-area entry with value 0 added by updateServerList.
						// Choosing it selects the whole client with server id -1, and
						// emptyBlankView covers the grid.
						if (position == 0) {
							emptyBlankView.setVisibility(VISIBLE);
							selectedServerId = -1;
							menuViewModel.selectServer(selectedClientName, selectedClientName,
									selectedClientId, selectedAreaId, selectedServerId);
						} else {
							emptyBlankView.setVisibility(GONE);
							rightServers = bean.getChildren();
							updateRightList(rightServers);
						}
					}
				});
		centerAdapter = new RecyclerViewAdapter<GoodsServerBean>(getContext(), centerRegistry);
		centerList.setLayoutManager(new LinearLayoutManager(getContext()));
		centerList.setAdapter(centerAdapter);
	}

	public final void initViews() {
		// Inflates into this view itself, so the findViewById lookups below search this view's own
		// children.
		LayoutInflater.from(getContext()).inflate(LayoutIds.layout_menu_server, this);
		leftList = findViewById(ViewIds.recyclerViewLeft);
		centerList = findViewById(ViewIds.recyclerViewCenter);
		rightList = findViewById(ViewIds.recyclerViewRight);
		emptyView = findViewById(ViewIds.layout_empty_search);
		searchEdit = findViewById(ViewIds.edt_search);
		clearSearchButton = findViewById(ViewIds.iv_clean_search_text);
		noDataTips = findViewById(ViewIds.tv_no_data_tips);
		noDataTips.setText("");
		loadingView = findViewById(ViewIds.loading_view);
		loadingAnimation = findViewById(ViewIds.lottie_anim_view);
		emptyBlankView = findViewById(ViewIds.view_empty_blank);
		searchContainer = findViewById(ViewIds.search_container);
		clientTipsView = findViewById(ViewIds.client_tips);

		initLeftAdapter();
		initCenterAdapter();
		initRightAdapter();
		searchEdit.addTextChangedListener(this);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action is consumed; other actions return false and keep
				// their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					DeviceUtil.hideKeyboard(v);
					searchServers(v.getText().toString());
					return true;
				}
				return false;
			}
		});
		clearSearchButton.setOnClickListener(this);
		// These listeners make the views clickable, so taps on them are consumed here and do
		// nothing unless they hit the clear button.
		setOnClickListener(this);
		emptyView.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
	}

	/**
	 * Takes area groups whose children are servers; a group with an empty name holds servers for
	 * the whole client. Any exception is logged and leaves the view partly updated.
	 */
	public final void updateServerList(List<GoodsServerBean> serverBeans) {
		try {
			emptyBlankView.setVisibility(GONE);
			rightAdapter.removeAllFooters();
			hideLoading();
			// With no groups, the middle column hides, the empty view shows, and the drop-down
			// label falls back to the client name.
			if (CollectionUtils.isEmpty(serverBeans)) {
				centerList.setVisibility(GONE);
				updateRightList(serverBeans);
				if (!TextUtils.isEmpty(selectedClientName)) {
					menuViewModel.setDropOption(new DropOption("", selectedClientName, false, "", false));
				}
				return;
			}
			selectedCenterIndex = -1;
			selectedRightIndex = -1;
			selectedAreaId = -1;
			areaList = new ArrayList<>();
			selectedAreaName = null;
			List<GoodsServerBean> allServer = new ArrayList<>();
			// Every valid group's children go into allServer. Named groups also form areaList, and
			// the group whose value equals params' area id is preselected, with its index counted
			// before the all-area entry is added.
			for (int i = 0; i < serverBeans.size(); i++) {
				GoodsServerBean serverBean = serverBeans.get(i);
				if (null == serverBean || null == serverBean.getChildren()) {
					// 错误的数据
					continue;
				}
				allServer.addAll(serverBean.getChildren());
				if (TextUtils.isEmpty(serverBean.getName())) {
					// 没有区名,就是全区
					continue;
				}
				areaList.add(serverBean);
				if (serverBean.getValue() == params.getAreaId()) {
					// 默认选中
					rightServers = serverBean.getChildren();
					serverBean.setSelected(true);
					selectedAreaId = serverBean.getValue();
					selectedAreaName = serverBean.getName();
					selectedCenterIndex = areaList.size() - 1;
				}
			}
			// A single named area is treated like a flat list, with no middle column.
			multiArea = CollectionUtils.isNotEmpty(areaList) && areaList.size() > 1;
			if (!multiArea) {
				// A flat list gets a whole-client entry at its head, valued minus the client id
				// (client 12 gives -12). It is not added again if the first server already has
				// that value.
				rightServers = allServer;
				if (CollectionUtils.isNotEmpty(rightServers)) {
					if (rightServers.get(0).getValue() != -1 * selectedClientId) {
						rightServers.add(0, new GoodsServerBean("", -1 * selectedClientId, false));
					}
				}
			}
			leftAdapter.notifyDataSetChanged();
			// The drop-down label defaults to the area name and is replaced by the server name
			// when params' server id is found.
			String lastSelectedServerName = selectedAreaName;
			if (CollectionUtils.isNotEmpty(rightServers)) {
				for (int i = 0; i < rightServers.size(); i++) {
					GoodsServerBean bean = rightServers.get(i);
					if (bean.getValue() == params.getServerId()) {
						// 默认选中
						bean.setSelected(true);
						selectedServerId = bean.getValue();
						lastSelectedServerName = bean.getName();
						selectedRightIndex = i;
						break;
					}
				}
			}

			if (!TextUtils.isEmpty(lastSelectedServerName) && selectedServerId > 0) {
				menuViewModel.setDropOption(new DropOption("", lastSelectedServerName, false, "", false));
			}
			// The all-area entry, value 0, goes in front and is selected only if no area matched,
			// so a matched index shifts by one. A match at areaList index 2 ends at 3.
			if (multiArea) {
				centerList.setVisibility(VISIBLE);
				boolean allArea = selectedCenterIndex < 0;
				areaList.add(0, new GoodsServerBean("", 0L, allArea));
				centerAdapter.setAll(areaList);
				if (allArea) {
					selectedCenterIndex = 0;
					emptyBlankView.setVisibility(VISIBLE);
				} else {
					selectedCenterIndex += 1;
				}
				centerList.scrollToPosition(allArea ? 0 : selectedCenterIndex);
			} else {
				centerList.setVisibility(GONE);
			}
			updateRightList(rightServers);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * An empty list shows emptyView but leaves the adapter's previous items in place. The grid
	 * scrolls to the selection only when its index is above 10 and in range, otherwise to the top.
	 */
	public final void updateRightList(List<GoodsServerBean> serverBeans) {
		if (CollectionUtils.isEmpty(serverBeans)) {
			emptyView.setVisibility(VISIBLE);
		} else {
			emptyView.setVisibility(GONE);
			rightAdapter.setAll(serverBeans);
			if (selectedRightIndex > 10 && selectedRightIndex < serverBeans.size()) {
				rightList.scrollToPosition(selectedRightIndex);
			} else {
				rightList.scrollToPosition(0);
			}

			if (null != loadMoreView) {
				// The load-more footer is added at most once and always reset to the has-more
				// state.
				if (!rightAdapter.getFooters().contains(loadMoreView)) {
					rightAdapter.addFooter(loadMoreView);
				}
				loadMoreView.showHasMore();
			}
		}
	}

	/**
	 * Inserts the synthetic client (value -1, selected by default) at the head of the list
	 * received from the view model, then preselects the client matching params.
	 */
	public final void applyLeftList(List<GoodsServerBean> serverBeans, GoodsListParams2 params) {
		try {
			if (CollectionUtils.isEmpty(serverBeans)) {
				this.serverList = new ArrayList<>();
			} else {
				this.serverList = serverBeans;
			}
			centerList.setVisibility(GONE);
			serverList.add(0, new GoodsServerBean("", -1, true));
			selectedLeftIndex = 0;
			selectedClientId = -1;
			selectedClientName = "";
			if (null != this.params && this.params.getClientId() > 0) {
				// The scan starts at 1 to skip the synthetic entry; on a match, that entry's
				// highlight moves to the matched client.
				for (int i = 1; i < serverList.size(); i++) {
					if (this.serverList.get(i).getValue() == this.params.getClientId()) {
						this.serverList.get(i).setSelected(true);
						this.serverList.get(0).setSelected(false);
						selectedClientId = this.serverList.get(i).getValue();
						selectedClientName = this.serverList.get(i).getName();
						selectedLeftIndex = i;
						break;
					}
				}
			}

			// With no server chosen, the drop-down shows the client name, which is the empty
			// string for the synthetic client.
			if (null != this.params && this.params.getServerId() < 1) {
				menuViewModel.setDropOption(new DropOption("", selectedClientName, false, "", false));
			}

			leftAdapter.setAll(this.serverList);
			leftList.scrollToPosition(Math.max(selectedLeftIndex, 0));
			clientTipsView.setVisibility(GONE);
			loadCachedServers();
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * The network request is started only if this category and client key has not been loaded. Any
	 * cached rows are then shown at once, and the network answer replaces them later. On any
	 * exception it logs and requests from the network.
	 */
	public final void loadCachedServers() {
		try {
			if (!loadedKeys.contains(getClientId())) {
				loadServers();
			}
			List<ServerInfo> cachedServers = serverDao.queryServers(params.getGameId(), params.getCategoryId(), selectedClientId);
			if (CollectionUtils.isEmpty(cachedServers)) {
				// no cache
				return;
			}
			// Only the first cached row is used; the server list is stored in it as a JSON array.
			List<GoodsServerBean> servers = JSON.parseArray(cachedServers.get(0).getServerJson(), GoodsServerBean.class);
			// Cached lists for client -1 are flat, so they skip area handling and are not written
			// to the cache again.
			if (-1 == selectedClientId) {
				showServersOrCache(servers, false, false);
			} else {
				updateServerList(servers);
			}
		} catch (Exception e) {
			Logger.error(e);
			loadServers();
		}
	}

	/**
	 * Stores the response and marks its key, for example category 300 and client 5 give key 305.
	 * The list is shown only if that client is still selected.
	 */
	public void cacheServers(long clientId, List<GoodsServerBean> serverList) {
		try {
			ServerInfo serverInfo = new ServerInfo(params.getGameId(),
					params.getCategoryId(), clientId, JSON.toJSONString(serverList));
			serverDao.insert(serverInfo);
			loadedKeys.add(params.getCategoryId() + clientId);
		} catch (Exception e) {
			Logger.error(e);
		}
		if (selectedClientId != clientId) {
			// 非当前选中的客户端
			return;
		}
		updateServerList(serverList);
	}

	/**
	 * 缓存标识:类目ID与当前客户端ID之和
	 */
	private long getClientId() {
		// With category 300 and the synthetic client -1, the key is 299.
		if (null==params) {
			return 0;
		}
		return selectedClientId+ params.getCategoryId();
	}

	/**
	 * Shows a flat server list. Search results go to the paged view; other lists may be cached,
	 * matched against params' server id, and prefixed with a whole-client entry valued -1.
	 */
	public final void showServersOrCache(List<GoodsServerBean> serverList, boolean fromSearch, boolean cacheServer) {
		hideLoading();
		multiArea = false;
		leftAdapter.notifyDataSetChanged();
		centerList.setVisibility(GONE);
		emptyBlankView.setVisibility(GONE);
		if (fromSearch) {
			showPagedServers(serverList);
			return;
		}
		// An empty list gives a blank no-data tip; this check also guarantees rightServers.get(0)
		// below is safe.
		if (CollectionUtils.isEmpty(serverList)) {
			emptyView.setVisibility(VISIBLE);
			noDataTips.setText("");
			return;
		}
		emptyView.setVisibility(GONE);
		selectedRightIndex = -1;
		String lastSelectedServerName = null;
		if (cacheServer) {
			loadedKeys.add(getClientId());
			ServerInfo serverInfo = new ServerInfo(params.getGameId(),
					params.getCategoryId(), selectedClientId, JSON.toJSONString(serverList));
			serverDao.insert(serverInfo);
		}
		rightServers = serverList;
		// Every bean's flag is reset, so only the bean matching params' server id stays
		// highlighted.
		for (int i = 0; i < rightServers.size(); i++) {
			GoodsServerBean bean = rightServers.get(i);
			if (bean.getValue() == params.getServerId()) {
				// 默认选中
				bean.setSelected(true);
				selectedServerId = bean.getValue();
				lastSelectedServerName = bean.getName();
				selectedRightIndex = i;
			} else {
				bean.setSelected(false);
			}
		}

		if (!TextUtils.isEmpty(lastSelectedServerName)) {
			menuViewModel.setDropOption(new DropOption("", lastSelectedServerName, false, "", false));
		}
		if (-1 != rightServers.get(0).getValue()) {
			// The new entry is selected when params' server id is 0, and that id is rewritten to
			// -1, so on the next rebuild the entry matches by value instead.
			rightServers.add(0, new GoodsServerBean("", -1, params.getServerId() == 0));
			if (params.getServerId() == 0) {
				selectedRightIndex = 0;
				selectedServerId = -1;
				params.setServerId(selectedServerId);
			}
		}
		updateRightList(rightServers);
		// Removes the load-more footer that updateRightList just added, since this list is not
		// paged. Lists over 100 entries, the inserted entry included, get a hint footer instead.
		rightAdapter.removeAllFooters();
		if (rightServers.size()>100) {
			View hintTipsView = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_server_more_hint, null);
			rightAdapter.addFooter(hintTipsView);
		}
	}

	public final void hideLoading() {
		loadingView.setVisibility(GONE);
		loadingAnimation.cancelAnimation();
	}

	/**
	 * Handles one page of keyword results; a response that arrives after the keyword was cleared
	 * is ignored.
	 */
	public final void showPagedServers(List<GoodsServerBean> serverList) {
		if (TextUtils.isEmpty(searchKeyword)) {
			return;
		}
		rightAdapter.removeAllFooters();
		rightAdapter.addFooter(loadMoreView);
		// A null list means the request failed. On page 1 the grid is emptied; on a later page,
		// page is stepped back so the next load-more retries it. For example, a failed page 3 sets
		// page to 2, and ++page asks for 3 again.
		if (null == serverList) {
			if (page == 1) {
				rightAdapter.setAll((Collection<GoodsServerBean>) null);
			} else {
				page--;
			}
			if (null != loadMoreView) {
				loadMoreView.showLoadError();
			}
			return;
		}
		// Re-applies the highlight by id, because fresh result beans arrive unselected.
		if (selectedServerId > 0) {
			for (GoodsServerBean serverBean : serverList) {
				if (selectedServerId == serverBean.getValue()) {
					serverBean.setSelected(true);
					break;
				}
			}
		}
		int serverSize = serverList.size();
		if (page == 1) {
			if (CollectionUtils.isEmpty(serverList)) {
				noDataTips.setText("没有找到符合的区服");
				emptyView.setVisibility(VISIBLE);
				return;
			}
			noDataTips.setText("");
			emptyView.setVisibility(GONE);
			rightAdapter.setAll(serverList);
			rightList.scrollToPosition(0);
		} else {
			rightAdapter.addAll(serverList);
		}
		// A page shorter than the requested 20 ends paging. A full page of 20 keeps has-more, even
		// if the next page comes back empty.
		if (serverSize < 20) {
			// 已全部加载
			if (null != loadMoreView) {
				loadMoreView.showNoMore();
			}
		} else {
			if (null != loadMoreView) {
				loadMoreView.showHasMore();
			}
		}
	}

	/**
	 * 搜索服务器
	 */
	public void searchServers(final String keyword) {
		// The keyword is stored first, because onLoadMore and showPagedServers check it.
		searchKeyword = keyword;
		if (TextUtils.isEmpty(keyword)) {
			if (-1 == selectedClientId) {
				// 重新加载
				loadCachedServers();
			} else {
				updateRightList(rightServers);
			}
			return;
		}
		listViewModel.trackCategoryClick(null, menuViewModel.getCurrentParams(), "filter_2_search");
		if (-1 == selectedClientId) {
			showLoading();
			page = 1;
			// 网络获取
			menuViewModel.requestServerSearch(params.getCategoryId(), searchKeyword, page, 20);
		}else {
			final List<GoodsServerBean> searchServers = new ArrayList<>();
			if (CollectionUtils.isNotEmpty(rightServers)) {
				// A case-insensitive substring match on names, so "east" matches "East-1". Entries
				// with empty names, such as the synthetic whole-client ones, are never included.
				for (GoodsServerBean child : rightServers) {
					if (!TextUtils.isEmpty(child.getName())) {
						if (child.getName().toLowerCase().contains(keyword.toLowerCase())) {
							searchServers.add(child);
						}
					}
				}
			}
			if (CollectionUtils.isEmpty(searchServers)) {
				noDataTips.setText("没有找到符合的区服");
			} else {
				noDataTips.setText("");
			}
			updateRightList(searchServers);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every change, including each typed character, runs a search, and for client -1 each one
		// is a network request.
		clearSearchButton.setVisibility(TextUtils.isEmpty(s.toString()) ? GONE : VISIBLE);
		searchServers(s.toString());
	}
}
