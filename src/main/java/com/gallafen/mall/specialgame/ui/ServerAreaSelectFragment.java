/*
 * Shows the server picker as two columns: parent groups as buttons on the left, and the chosen
 * group's servers in a list on the right, under a search box. refreshServers clears the search and
 * calls showServerMenu, which falls back to a single full-width list when there is only one level.
 * Tapping a parent highlights it, lists its servers and tells the activity. Tapping a server marks
 * it, reports it to the activity and closes menu 2. Each edit in the search box asks the
 * activity's filter data for matching servers and swaps them into the list adapter.
 */
package com.gallafen.mall.specialgame.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.ScaleUtil;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.adapter.ChildMenuAdapter;
import com.gallafen.mall.adapter.ChildMenuAdapter.ChildMenuItem;
import com.gallafen.mall.goods.select.bean.ServerMenu;

import java.util.ArrayList;
import java.util.List;

public class ServerAreaSelectFragment extends BaseMenuFragment implements TextWatcher, View.OnClickListener{

	private ViewGroup parentContainer;
	private ListView childList; // 子菜单
	private EditText searchBox;
	private ImageView clearButton;
	private View searchView;
	private ChildMenuAdapter childAdapter;
	/**
	 * parentWidth is read from the left column's layout params in initView. childWidth is the
	 * width the right list gets; showServerMenu computes it and each new adapter receives it.
	 */
	private int parentWidth, childWidth;
	
	
	@Override
	public void onClick(View v) {
		clearSearch();
	}
	
    /**
     * Setting empty text fires afterTextChanged, which refilters with an empty keyword and hides
     * the clear button.
     */
    private void clearSearch() {
    	searchBox.setText("");
	}

	private SpecialGameActivity getGameActivity() {
    	return (SpecialGameActivity) super.getActivity();
    }
    
	private void filterServers(String keyword) {
		updateChildAdapter(getGameActivity().getFilterData().searchServers(keyword));
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 打字后 筛选服务器 并且显示删除键
		String keyword = s.toString();
		filterServers(keyword);
		// INVISIBLE keeps the clear button's space in the layout, unlike GONE.
		clearButton.setVisibility(TextUtils.isEmpty(keyword) ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	/**
	 * 初始化view
	 */
	@Override
	public void initView(LayoutInflater inflater) {
		super.initView(inflater);
		inflateContent(inflater, R.layout.fragment_select_two_level_menu);
		parentContainer = (ViewGroup) findView(R.id.parent);
		childList = (ListView) findView(R.id.child_list);
		// Inflated on its own so that showChildList can add it as the list header.
		searchView = inflater.inflate(R.layout.div_search_box, null);
		searchBox = (EditText) searchView.findViewById(R.id.searchView);
		clearButton = (ImageView) searchView.findViewById(R.id.iv_clear);
		clearButton.setOnClickListener(this);
		// Taken from the layout params, so it is the width the layout declares, and showServerMenu
		// subtracts it from the screen width.
		parentWidth = parentContainer.getLayoutParams().width;
		searchBox.addTextChangedListener(this);
	}

	private void setSelectedChild(String value) {
		// 设置子菜单的值
		childAdapter.setCheckedValue(value);
	}
	
    private void selectParent(String key) {
    	showChildList(getGameActivity().getFilterData().getServersOf(key));
		// The servers of the chosen parent are shown first, and then the activity is told which
		// group was picked.
		getGameActivity().selectServerFilter(key);
	}

	private void confirmServer(String value) {
		getGameActivity().onServerSelected(value);
		getGameActivity().closeMenu(2);
	}

	/**
	 * 刷新整个 左右两栏菜单
	 */
	public void refreshServers(List<ServerMenu> ss) {
		// On the first call no adapter exists yet, so updateChildAdapter skips the filtering that
		// clearing triggers.
		clearSearch();
		showServerMenu(ss);
	}

	/**
	 * 显示左右两栏的菜单，区分一级菜单和二级菜单
	 */
	public void showServerMenu(List<ServerMenu> parentList) {
		// 到了最底层 客官,没有东西了
		if (parentList == null || parentList.isEmpty()) {
			showLoading();
			return;
		}
		DisplayMetrics dm = DeviceInfoUtil.getScreenSize(getActivity());
		int width = dm.widthPixels;
		List<ServerMenu> childList = parentList.get(0).getData();
		// Only the first parent's data decides the layout. With fewer than two parents, or a first
		// parent with no children, the left column is hidden and the list takes the full screen
		// width. The list shows the first parent's children if there are any, or else the given
		// list itself, so three entries with no children appear as three servers.
		if (parentList.size() < 2 || childList == null) {
			childWidth = width;
			parentContainer.setVisibility(View.GONE);
			showChildList(childList != null ? childList : parentList);
		}else {
			// Example: a 1080 px screen with a 300 px left column leaves 780 px for the list.
			childWidth = width - parentWidth;
			parentContainer.setVisibility(View.VISIBLE);
			// The first parent's servers show first, and addParentButtons may replace them with a
			// checked parent's servers.
			showChildList(childList);
			addParentButtons(parentList);
		}
	}

	/**
	 * 绘制父菜单
	 */
	private void addParentButtons(List<ServerMenu> menus) {
		parentContainer.removeAllViews();
		// Each button takes its height from the top bar dimension and gets a 12 dp left padding
		// only.
		Float width = getResources().getDimension(R.dimen.topbar_height);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width.intValue());
		int pad = new Float(ScaleUtil.dip2px(getGameActivity(), 12)).intValue();
		for (ServerMenu m : menus) {
			Button b = new Button(getActivity());
			b.setLayoutParams(lp);
			b.setText(m.getName());
			// The name stored as the tag is later the key for getServersOf and selectServerFilter.
			b.setTag(m.getName());
			b.setTextSize(14);
			b.setTextColor(getResources().getColor(R.color.select_menu_text_parent_color));
			b.setSingleLine(true);
			b.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			b.setPadding(pad, 0, 0, 0);
			parentContainer.addView(b);
			b.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 区分左栏选择
					highlightParent(parentContainer, v);
					String key = v.getTag().toString();
					selectParent(key);
				}
			});
			int backId = m.isChecked() ? R.drawable.goods_parent_menu_shape_pressed : R.drawable.goods_parent_menu_shape;
			b.setBackgroundResource(backId);
			// A parent marked checked is selected at once, which replaces the child list. If
			// several are checked, the last one wins.
			if (m.isChecked()) {
				selectParent(m.getName());
			}
		}
	}

	/**
	 * Gives every child the normal background, then gives the tapped one the pressed background.
	 */
	private void highlightParent(final ViewGroup parentContainer,
			View selectedParent) {
		// 区分左栏选择
		int childCount = parentContainer.getChildCount();
		for (int i = 0; i<childCount; i++) {
			View v = parentContainer.getChildAt(i);
			v.setBackgroundResource(R.drawable.goods_parent_menu_shape);
		}
		selectedParent.setBackgroundResource(R.drawable.goods_parent_menu_shape_pressed);
	}

	/**
	 * The name also serves as the value, so a tapped row reports the server name. A null list
	 * gives null.
	 */
	private List<ChildMenuItem> toAdapterItems(List<ServerMenu> data) {
		if (data == null) {
			return null;
		}
		List<ChildMenuItem> result = new ArrayList<ChildMenuItem>();
		for (ServerMenu s : data) {
			ChildMenuItem item = new ChildMenuItem();
			item.setChecked(s.isChecked());
			item.setName(s.getName());
			result.add(item);
			item.setValue(s.getName());
		}
		return result;
	}

	/**
	 * 添加并绘制右侧菜单
	 * @param childList 右侧菜单数据
	 */
	private void showChildList(List<ServerMenu> childList) {
		// 标题+搜索框
		if (this.childAdapter == null) {
			this.childList.addHeaderView(searchView);
		}
		childAdapter = null;
		childAdapter = new ChildMenuAdapter(getActivity(), toAdapterItems(childList), this.childWidth, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 右侧菜单被点击
					String value = ((TextView) v).getText().toString();
					setSelectedChild(value);
					confirmServer(value);
				}
			});
		this.childList.setAdapter(childAdapter);
	}

	/**
	 * Does nothing until showChildList has created the adapter.
	 */
	public void updateChildAdapter(List<ServerMenu> s) {
		// 可见服务器更新
		if (childAdapter == null) {
			return;
		}
		childAdapter.setData(toAdapterItems(s));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void showLoading() {
		ToastUtil.showToast(getActivity(), getString(R.string.loding));
	}

}
