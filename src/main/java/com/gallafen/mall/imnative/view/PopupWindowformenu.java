/*
 * Builds a bottom menu shown in a PopupWindow. The constructor inflates pop_bottomlist, sets a
 * touch listener on its root and a click listener on the cancel button, and puts a
 * ChatPopupWindowAdapter over the PopupItemForBottomMenu list into the ListView. The methods that
 * add or read items, set the item listener, show, dismiss and clear are instance methods declared
 * native.
 */
package com.gallafen.mall.imnative.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ali.fixHelper;
import com.gallafen.mall.R;
import com.gallafen.mall.imnative.adapter.ChatPopupWindowAdapter;
import com.gallafen.mall.imnative.bean.PopupItemForBottomMenu;

import java.util.ArrayList;

public class PopupWindowformenu {
	private static final String TAG = "PopupWindow";
	private PopupWindow popupWindow;
	private ListView listview;
	private Button btn_cancel;
	private Context context;
	private ChatPopupWindowAdapter ppAdapter;
	/**
	 * Starts empty; the adapter made in the constructor is built over this list.
	 */
	private ArrayList<PopupItemForBottomMenu> list = new ArrayList<PopupItemForBottomMenu>();

	static {
		// Runs once at class initialization, before any instance can be built, passing a fixed int
		// array to fixHelper.fixfunc.
		fixHelper.fixfunc(new int[]{1014, 1015, 1016, 1017, 1018, 1019, 1020, 1021, 1022});
	}

	public PopupWindowformenu(final Context context) {
		// The cast needs an Activity context, or it throws ClassCastException. If the Activity is
		// finishing, the constructor returns early and leaves context, listview, btn_cancel,
		// ppAdapter and popupWindow null.
		if(((Activity)context).isFinishing()) {
			return;
		}
		this.context=context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the root's layout params are not applied here; the
		// PopupWindow below sets its size.
		View view = inflater.inflate(R.layout.pop_bottomlist, null);
		// onTouch is native, and its boolean result tells Android whether the root view consumed
		// the touch.
		view.setOnTouchListener(new View.OnTouchListener() {
			static {
				fixHelper.fixfunc(new int[]{1481, 1});
			}

			@Override
			public native boolean onTouch(View v, MotionEvent event)    ;
		});
		listview = (ListView) view.findViewById(R.id.listView1);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			static {
				fixHelper.fixfunc(new int[]{1573, 1});
			}

			@Override
			public native void onClick(View v)   ;
		});
		ppAdapter = new ChatPopupWindowAdapter(context, list);
		listview.setAdapter(ppAdapter);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Full screen width, with height fitted to the inflated content.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background is what lets a PopupWindow react to outside touches and the back
		// key on older Android releases.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public native void addItems(ArrayList<PopupItemForBottomMenu> items)     ;

	public native void addItem(PopupItemForBottomMenu item)      ;

	public native void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener)   ;

	public native void showWindow(View view)     ;

	public native void dismiss()     ;

	public native void clear()     ;

	public native int getCount()     ;

	public native PopupItemForBottomMenu getItem(int position)      ;

	public native View getAdapterView(int index)      ;

}
