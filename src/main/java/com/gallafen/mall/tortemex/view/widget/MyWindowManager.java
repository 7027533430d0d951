/*
 * Manages the floating ball, the toast message container, a full-screen delete-warning overlay, a
 * hide dialog, and the big window, which is shown through FloatWindowManager. All state sits in
 * static fields, so there is one set per process, and the WindowManager is cached from the
 * application context. createOrShowSmallWindow builds the warning overlay first, because the ball
 * needs its garbage view's size, then adds the ball and the toast container. The ball's callbacks
 * move the toast container, record the ball position, and show or hide the warning.
 * removeSmallWindow removes the ball, the warning and the toast container; clear also removes the
 * dialog and posts a big-window message on EventBus.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallafen.common.plugin.BaseHPLogRequest;
import com.gallafen.common.plugin.SharedStaticField;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.tortemex.FloatWindowService;
import com.gallafen.mall.tortemex.msg.FloatEventBusMsg;
import com.gallafen.mall.tortemex.utils.LogUtilPlugin;
import com.gallafen.base.uikit.widget.floating.FloatWindowManager;

import org.greenrobot.eventbus.EventBus;

import plugin.host.base.common.IntentKeys;

/**
 * 
 * @Description:悬浮窗口管理类
 */
public class MyWindowManager {

	private static final String TAG = "MyWindowManager";
	
	/**
	 * 精灵窗口
	 */
	private static FloatBallView smallWindow; 

	
	/**
	 * Built once and reused when the container is re-created, so the type and position from the
	 * first creation persist.
	 */
	private static WindowManager.LayoutParams toastMsgContainerParams;
	private static ToastMsgContainer toastMsgContainer;

	/**
	 * 删除精灵的提示
	 */
	private static View warnView;
	private static TextView garbage;
	private static WindowManager.LayoutParams warnViewParams;
	
	/**
	 * 窗口管理器，和activityManager是个单例模式
	 */
	private static WindowManager mWindowManager;
	
	/**
	 * activity管理器
	 */
	private static ActivityManager mActivityManager;
	private static FloatDialog hideDialog;
	private static SharedPreferences sharedPreferences;
	
	
	/**
	 * 窗口类型
	 */
	private static int winType ;
	
	private static int floatBallX;
	private static int floatBallY;
	/**
	 * Set true when the ball reports onRemoveBall; nothing here resets it.
	 */
	private static boolean hasDelete  = false;
	
	public static boolean isHasDelete() {
		return hasDelete;
	}

	public static void setHasDelete(boolean hasDelete) {
		MyWindowManager.hasDelete = hasDelete;
	}
	
	public static void createToastMsgContainer(Context context,int windowType){
		
		// With the setting off, any existing container is removed; with it on, a container is
		// added only if none exists.
		if(!isToastOn(context)){
			removeToastMsgContainer(context);
		}else{
			winType = windowType;
			WindowManager windowManager = getWindowManager(context);
			if(toastMsgContainer == null){

				toastMsgContainer = new ToastMsgContainer(context);
				//获取屏幕高度
				int screenHeight = DeviceInfoUtil.getScreenShortSize(context);
				if(toastMsgContainerParams == null) {
					toastMsgContainerParams = new WindowManager.LayoutParams();
					toastMsgContainerParams.type = windowType;
					toastMsgContainerParams.format = PixelFormat.TRANSPARENT;
					toastMsgContainerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
					toastMsgContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
					toastMsgContainerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
					toastMsgContainerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

					toastMsgContainerParams.x = 0;
					// height is WRAP_CONTENT (-2) and x is 0, so y is half the short screen side
					// plus 1; a short side of 1080 gives 541.
					toastMsgContainerParams.y = screenHeight/2 - toastMsgContainerParams.height/2 - toastMsgContainerParams.x/2;
				}
				toastMsgContainer.setParams(toastMsgContainerParams);
				windowManager.addView(toastMsgContainer, toastMsgContainerParams);
				// When a ball exists, the new container is aligned at once with the ball's window
				// position.
				if(smallWindow != null){
					WindowManager.LayoutParams params = smallWindow.getWindowLayoutParam();
					updateToastContainer(params.x,params.y);
				}
			}
		}
	}
	public static boolean isToastOn(Context context){
		if(sharedPreferences == null){
			// Preferences are loaded once and cached; the setting defaults to true when absent.
			sharedPreferences = context.getSharedPreferences("pluging_sharedPreference",Context.MODE_PRIVATE);
		}
		boolean flag = sharedPreferences.getBoolean("float_msg_setting", true);
		return flag;
	}
	public static void removeToastMsgContainer(Context context){
		
		if(toastMsgContainer != null){
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(toastMsgContainer);
			toastMsgContainer = null;
		}
	}
	
	/**
	 * 创建精灵，
	 */
	public static void createOrShowSmallWindow(final Context context, int windowType) {
		winType = windowType;
		WindowManager windowManager = getWindowManager(context);
		if (smallWindow == null) {
			// The overlay must exist first because the garbage view's layout params supply the
			// size and margin given to the ball.
			createDeleteWarn(context, winType);
			smallWindow = new FloatBallView(context,windowType);
			// 获取删除提示的大小等
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)garbage.getLayoutParams();
			smallWindow.setGarbageWidth(lp.width);
			smallWindow.setGarbageHeight(lp.height);
			smallWindow.setGarbageBottomMargin(lp.bottomMargin);
		    WindowManager.LayoutParams wParams = smallWindow.getWindowLayoutParam();
		    windowManager.addView(smallWindow, wParams);
		    // The initial toast position is offset by the ball height and status bar height, while
		    // onDrag later passes raw coordinates.
		    updateToastContainer(wParams.x,wParams.y - FloatBallView.viewHeight - smallWindow.getStatusBarHeight());
		    smallWindow.setOnPosChangeListener(new FloatBallView.OnPosChangeListener() {
				
				@Override
				public void onShowCloseWarn(boolean isRedWarn) {
					updateDeleteWarn(context, isRedWarn);
					showDeleteWarn(context);
				}
				
				@Override
				public void onRemoveBall() {
					removeSmallWindow(context);
					hasDelete = true;
				}
				
				@Override
				public void onDrag(float x, float y) {
					floatBallX = (int) x;
					floatBallY = (int) y;
					updateToastContainer(x, y);
				}
				@Override
				public void onHideWarn() {
					hideWarnView();
					
				}
			});
		    floatBallX = wParams.x;
		    floatBallY = wParams.y;
		}
		// Also runs for an existing ball, re-showing it after hideSmallWindow and re-adding the
		// toast container that hide removed.
		smallWindow.setVisibility(View.VISIBLE);
		createToastMsgContainer(context,windowType);
	}
	public static Point getFloatBallLocation(){
		
		return new Point(floatBallX, floatBallY);
	}
	/**
	 * The dialog is added only once; button 0 removes the ball and the dialog, button 1 only the
	 * dialog, and other positions do nothing.
	 */
	public static void showDialog(final Context context,int winType){
		final WindowManager windowManager = getWindowManager(context);

		if(hideDialog == null){
			hideDialog = new FloatDialog(context);
			windowManager.addView(hideDialog, hideDialog.getDialogParams(winType));
			hideDialog.setOnButtonClickListener(new FloatDialog.OnButtonClickListener() {
				@Override
				public void onClick(int position) {
					switch (position) {
					case 0:
						MyWindowManager.removeSmallWindow(context);
						if(hideDialog != null){
							windowManager.removeView(hideDialog);
							hideDialog = null;
						}
						break;
					case 1:
						if(hideDialog != null){
							windowManager.removeView(hideDialog);
							hideDialog = null;
						}
						break;
					default:
						break;
					}
				}
			});
		}
	}
	
	
	private static void createDeleteWarn(Context context,int winType) {
		if (warnView == null) {
			WindowManager windowManager = getWindowManager(context);
			warnView = LayoutInflater.from(context).inflate(R.layout.float_warn_close,	null);
			garbage = (TextView) warnView.findViewById(R.id.garbage);
			if(warnViewParams == null) {
				warnViewParams = new WindowManager.LayoutParams();
				warnViewParams.type = winType;
				warnViewParams.format = PixelFormat.TRANSPARENT;
				// A full-screen overlay that never takes focus, with NOT_TOUCH_MODAL letting
				// outside touches pass; it is added hidden and shown during drag warnings.
				warnViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
				warnViewParams.gravity = Gravity.LEFT | Gravity.TOP;
				warnViewParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				warnViewParams.height = WindowManager.LayoutParams.MATCH_PARENT;
				warnViewParams.x = 0;
				warnViewParams.y = 0;
			}
			
			windowManager.addView(warnView, warnViewParams);
			
			warnView.setVisibility(View.GONE);
		}
		
	}

	private static void showDeleteWarn(Context context) {
		if (warnView == null) {
			return;
		}
		
		if (warnView.getVisibility() == View.GONE) {
			warnView.setVisibility(View.VISIBLE);
		}
		
	}
	
	private static void updateDeleteWarn(Context context,boolean isRedWarn){	
		// The red state switches the background, text colour and left icon together.
		garbage.setBackgroundResource(isRedWarn?R.drawable.float_shape_delete_warn_red:R.drawable.float_shape_delete_warn);
		garbage.setTextColor(context.getResources().getColor(isRedWarn?R.color.float_detelte_warn_blue:R.color.white));
		garbage.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(isRedWarn?R.drawable.fw_icon_hide_blue:R.drawable.fw_icon_hide_white), null, null, null);
    }
	

	private static void hideWarnView(){
		if (warnView != null && warnView.getVisibility() == View.VISIBLE) {
			warnView.setVisibility(View.GONE);
		}
		
	}
	
	private static void removeWarnView(Context context){
		if (warnView != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(warnView);
			warnView = null;
		}
		
	}
	
	private static void updateToastContainer(float x, float y){
		if (toastMsgContainer != null) {
			BaseHPLogRequest.getInstance().d("MyWindowManager", "updateToastContainer");
			try {
				toastMsgContainer.updatePosition(x, y);
			} catch (Exception e) {
				LogUtil.e("MyWindowManager", e.getMessage());
			}
		}
	}
	

	/**
	 * 隐藏精灵窗口
	 */
	public static void hideSmallWindow(Context context) {
		// Hiding keeps the ball and the warning view attached but removes the toast container.
		if (smallWindow != null && smallWindow.getVisibility() == View.VISIBLE) {
			 smallWindow.setVisibility(View.GONE);
			 hideWarnView();
			 removeToastMsgContainer(context);
		}
	}

	/**
	 * 移除精灵窗口
	 */
	public static void removeSmallWindow(Context context) {
		// The ball is removed and nulled first, then the warning overlay and the toast container.
		if (smallWindow != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(smallWindow);
			smallWindow = null; 
			removeWarnView(context);
			removeToastMsgContainer(context);
		}
	}
	/**
	 * 大悬浮窗是否正在显示
	 * 
	 */
	public static boolean isShowBigWinow(){
		return FloatMainWindow.isShowing;
	}
	/**
	 * 创建一个大悬浮窗。
	 */
	public static void createBigWindow(Context context,int winType,boolean isDirectLaunch) {

		// The bundle carries the window type and the direct_open flag to FloatMainWindow.
		Bundle data = new Bundle();
		data.putInt(IntentKeys.KEY_WINDOW_TYPE, winType);
		data.putBoolean("direct_open",isDirectLaunch);
		LogUtilPlugin.d("MyWindowManager", "Createbigwindow_winType_" + winType);
		FloatWindowManager.getInstance(context)
		.show(FloatMainWindow.class,data,null);
		
	}
	public static void onRemoveBigWindow() {
		// Posts only while FloatMainWindow.isLife is set, choosing 102 or 101 from the service's
		// direct-open state.
		if(FloatMainWindow.isLife){
			EventBus.getDefault().post(new FloatEventBusMsg.BigWindowMsg(FloatWindowService.getInstance().isDirectOpen() ? 102 : 101));
		}
	}
	
	/**
	 * 小悬浮窗是否显示在屏幕上。
	 * @return 小悬浮窗显示时返回true，否则返回false。
	 */
	public static boolean isSmallWindowShowing() {
		return smallWindow != null && smallWindow.getVisibility() == View.VISIBLE;
	}

	/**
	 * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
	 * @param context 上下文，内部使用其应用程序Context。
	 * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
	 */
	private static WindowManager getWindowManager(Context context) {
		// Fetched from the application context so the cached manager holds no reference to a
		// caller's Activity.
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(
					Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}

	/**
	 * 如果ActivityManager还未创建，则创建一个新的ActivityManager返回。否则返回当前已创建的ActivityManager。
	 * @param context 可传入应用程序上下文。
	 * @return ActivityManager的实例，用于获取手机可用内存。
	 */
	private static ActivityManager getActivityManager(Context context) {
		if (mActivityManager == null) {
			mActivityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
		}
		return mActivityManager;
	}

	/**
	 * 获取手机可用内存。
	 * @param context 可传入应用程序上下文。
	 * @return 可用内存的字节数。
	 */
	private static long getAvailableMemory(Context context) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		getActivityManager(context).getMemoryInfo(mi);
		return mi.availMem;
	}
	
	// 清理related view
	public static void clear(Context context){
		removeSmallWindow(context);
		// removeSmallWindow already drops the container when a ball exists; this call covers a
		// container created without a ball.
		removeToastMsgContainer(context);
		if(hideDialog != null){
			getWindowManager(context).removeView(hideDialog);
			hideDialog = null;
		}
		onRemoveBigWindow();
	}
	public static void forceRemoveWindow(){
		FloatMainWindow.release();
	}

}
