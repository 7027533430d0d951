/*
 * Adapts search result items into list rows that show a type, an icon, a name and a description,
 * and passes item taps to an OnResultItemClickListener that the caller sets. The data list starts
 * empty and is replaced through setData. The constructor builds one View.OnClickListener that the
 * whole adapter shares. Each row's Holder keeps its views plus an int pos.
 */
package com.gallafen.mall.search.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ali.fixHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallafen.mall.search.bean.ResultItem;

import java.util.ArrayList;
import java.util.List;

public class ResultListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Initialized to an empty ArrayList so the adapter has a non-null list before setData is ever
	 * called.
	 */
	private List<ResultItem> mData = new ArrayList<ResultItem>();
	private OnResultItemClickListener mItemClickListener;
	private View.OnClickListener mClickListener;

	static {
		fixHelper.fixfunc(new int[]{10997, 10998, 10999, 11000, 11001, 11002, 11003, 11004});
	}

	/**
	 * Implemented by users of the adapter to receive the ResultItem and the position of a tapped
	 * row.
	 */
	public interface OnResultItemClickListener {
		public void onResultItemClick(ResultItem result, int position);
	}

	public native void setData(List<ResultItem> data);

	public ResultListAdapter(Context ctx) {
		mContext = ctx;
		// A single anonymous listener is created per adapter here rather than one per row; it has
		// its own static block and a native onClick.
		mClickListener = new View.OnClickListener() {
			static {
				fixHelper.fixfunc(new int[]{10534, 1});
			}
			
			@Override
			public native void onClick(View v);
		};
	}

	@Override
	public native int getCount() ;

	@Override
	public native Object getItem(int position) ;

	@Override
	public native long getItemId(int position) ;

	@TargetApi(11)
	@Override
	public native View getView(int position, View convertView, ViewGroup parent) ;

	/**
	 * Row view cache: a type TextView, a SimpleDraweeView icon, name and desc TextViews, and an
	 * int pos.
	 */
	class Holder {
		public TextView type;
		private SimpleDraweeView icon;
		private TextView name;
		private TextView desc;
		private int pos;
	}
	
	// set item click listener
    public native void setItemClickListener(OnResultItemClickListener listener);
    
  //for clear
    public native void clear();
	/**
	 * Returns ResultItem directly, so callers need no cast from the Object that getItem returns.
	 */
	public native ResultItem getItem_2(int postion);
}
