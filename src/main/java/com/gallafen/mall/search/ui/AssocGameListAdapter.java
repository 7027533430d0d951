/*
 * Holds a caller-supplied list of search result items and a context, and exposes them to a list
 * view through the BaseAdapter methods, a list setter and clear, each declared native. A static
 * block passes a fixed int array to fixHelper.fixfunc once, when the class is initialized.
 */
package com.gallafen.mall.search.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ali.fixHelper;
import com.gallafen.mall.search.bean.ResultItem;

import java.util.List;

public class AssocGameListAdapter extends BaseAdapter{
	private List<ResultItem>mDatas;
	private Context mContext;
	private static final String TAG = AssocGameListAdapter.class.getSimpleName();

	static {
		fixHelper.fixfunc(new int[]{6332, 6333, 6334, 6335, 6336, 6337});
	}

	/**
	 * Stores the caller's list reference directly, not a copy, so later changes the caller makes
	 * to that list are what the adapter sees.
	 */
	public AssocGameListAdapter(Context ctx,List<ResultItem>games){
		mContext = ctx;
		mDatas = games;
	}
	@Override
	public native int getCount() ;

	@Override
	public native Object getItem(int position) ;

	@Override
	public native long getItemId(int position) ;

	@Override
	public native View getView(int position, View convertView, ViewGroup parent) ;
	
	/**
	 * Inner class holding the one TextView of a row, so each holder is tied to an adapter
	 * instance.
	 */
	class ViewHolder{
		TextView gameName;
	}
	public native void setmGames(List<ResultItem>games);
	public native void clear();
}
