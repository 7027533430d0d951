/*
 * Attaches a global-layout listener to the first child of an activity's content frame. On every
 * layout pass, the listener calls the native possiblyResizeChildOfContent, which has that child's
 * FrameLayout params and a previous-height field to work with. The instance is created by
 * assistActivity and is kept reachable only through the listener that references it.
 */
package com.gallafen.mall.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ali.fixHelper;

public class AndroidBug5497Workaround {

	static {
		fixHelper.fixfunc(new int[]{10716, 10717});
	}

	// To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

	public static void assistActivity(Activity activity) {
		// The result is not stored; the registered listener holds the only reference to the new
		// instance.
		new AndroidBug5497Workaround(activity);
	}

	private Activity activity;
	private View mChildOfContent;
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;

	private AndroidBug5497Workaround(Activity activity) {
		this.activity = activity;
		// The content view must already be set, and android.R.id.content must be a FrameLayout
		// with a child; otherwise the cast fails or the child is null and the next call throws.
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
	}

	private native void possiblyResizeChildOfContent();

	/**
	 * 计算可用高度
	 *
	 * @return 可见高度
	 */
	private native int computeUsableHeight();
}
