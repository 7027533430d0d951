/*
 * Shows the sort options in a list. A tap marks the row in the adapter, applies the matching sort
 * through the activity and closes menu 4.
 */
package com.gallafen.mall.specialgame.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.goods.select.bean.SortMenu;

import java.util.List;

public class SortListFragment extends BaseMenuFragment {

	private List<SortMenu.Sort> sorts;
	private SortAdapter sortAdapter;
	private ListView sortListView;
	
	/**
	 * index is the ListView position, which maps straight onto sorts because no header is added.
	 * The menu closes even when no sorts are stored.
	 */
	private void onSortSelected(int index) {
		if (sorts != null) {
			SortMenu.Sort sort = sorts.get(index);
			getGameActivity().applySort(sort);
		}
		getGameActivity().closeMenu(4);

	}
	
	public SpecialGameActivity getGameActivity() {
		return (SpecialGameActivity) super.getActivity();
	}

	/**
	 * A null list shows a loading toast and keeps the current list and adapter. Otherwise a new
	 * adapter replaces the old one.
	 */
	public void showSorts(List<SortMenu.Sort> sorts) {
		if (sorts== null) {
			showLoading();
			return;
		}
		this.sorts = sorts;
		sortAdapter = new SortAdapter(getGameActivity(), sorts);
		this.sortListView.setAdapter(sortAdapter);
	}
	/**
	 * A null list here also clears the stored sorts, so later taps only close the menu.
	 */
	public void refreshSorts(List<SortMenu.Sort> sorts) {
		this.sorts = sorts;
		showSorts(sorts);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initView(LayoutInflater inflater) {
		super.initView(inflater);
		inflateContent(inflater, R.layout.fragment_sort_list);
		sortListView = (ListView) findView(R.id.sort_list);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				sortAdapter.setSelectedPosition(position);
				onSortSelected(position);
			}
		});
	}

	@Override
	protected void showLoading() {
		ToastUtil.showToast(getActivity(), getString(R.string.loding));
	}
}
