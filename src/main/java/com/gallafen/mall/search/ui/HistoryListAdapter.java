/*
 * Exposes a list of history strings to a list view whose rows hold up to three text items, keeping
 * the context and a caller-supplied click listener for the adapter's native methods. Each method
 * except the constructor is declared native, and a static block hands a fixed int array to
 * fixHelper.fixfunc at class initialization.
 */
package com.gallafen.mall.search.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ali.fixHelper;
import com.gallafen.mall.R;

import java.util.List;

public class HistoryListAdapter extends BaseAdapter{
	private List<String>mDatas;
	private Context mContext;
	private static final String TAG = HistoryListAdapter.class.getSimpleName();
	/**
	 * ViewHolder sizes its item array from this value when each holder is created, while res lists
	 * exactly three ids, so the two match only while this stays 3.
	 */
	private int colums = 3;
	private View.OnClickListener mListener ;

	static {
		fixHelper.fixfunc(new int[]{6296, 6297, 6298, 6299, 6300, 6301});
	}
	
	public HistoryListAdapter(Context ctx,List<String>history,View.OnClickListener listener){
		mContext = ctx;
		mDatas = history;
		mListener = listener;
	}
	
	@Override
	public native int getCount();

	@Override
	public native Object getItem(int position) ;

	@Override
	public native long getItemId(int position);

	@Override
	public native View getView(int position, View convertView, ViewGroup parent);
	public native void setmDatas(List<String>history);
	
	class ViewHolder{
		/**
		 * As an inner-class field initializer this reads the enclosing adapter's colums at the
		 * moment the holder is built.
		 */
		TextView[] item = new TextView[colums];
		/**
		 * Three view ids in the same index order as the item array, so index 0 lines up with
		 * item1.
		 */
		int[] res = new int[]{R.id.item1, R.id.item2, R.id.item3};
	}
	public native void clear();
}
