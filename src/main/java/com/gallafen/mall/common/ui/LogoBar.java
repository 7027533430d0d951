/*
 * A custom LinearLayout title bar that inflates the titlebar_logo layout into itself and sizes a
 * spacer view to the status bar height. Tapping the search entrance logs a statistics event and
 * then starts SearchActivity. Callers can attach their own listener to the option view through
 * setOptionOnClickListener.
 */
package com.gallafen.mall.common.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.utils.StatusBarUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.search.ui.SearchActivity;

public class LogoBar extends LinearLayout {

	private Context context;
	View optionView;

	public LogoBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * optionView is assigned by initView, which both constructors run; if the layout has no
	 * home_csim_view it stays null and this call throws.
	 */
	public void setOptionOnClickListener(OnClickListener onClickListener) {
		optionView.setOnClickListener(onClickListener);
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.titlebar_logo, this);
		view.findViewById(R.id.btn_search_entrance).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogClient.uploadAppStatistics(context,"home_page_top_search_entrance_click","","","");
				openSearchPage();
			}
		});
		// Kept in a field so setOptionOnClickListener can attach a listener after construction.
		optionView = view.findViewById(R.id.home_csim_view);
		//设置状态栏占位高度
		LinearLayout.LayoutParams params = (LayoutParams) view.findViewById(R.id.space_status_bar_height).getLayoutParams();
		// Changes the existing params in place; this takes effect because it runs during
		// construction, before the first layout pass.
		params.height = StatusBarUtil.getStatusBarHeight(getContext());
	}

	private void openSearchPage(){
		Intent intent = new Intent(getContext(), SearchActivity.class);
		// The extras are fixed for a search started from this bar: pId 0, an empty pName and
		// searchType 1.
		intent.putExtra("pId", 0);
		intent.putExtra("pName", "");
		intent.putExtra("searchType",1);
		getContext().startActivity(intent);
	}

	public LogoBar(Context context) {
		super(context);
		this.context = context;
		initView();
	}
}
