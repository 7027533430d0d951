/*
 * Groups small helpers: login and message-id calls forwarded to a new BaseHPIMRquest each time,
 * HTML entity cleanup, keyboard hiding and a top-task lookup. It also holds picture and web-dialog
 * launchers and a six-digit random number used as a PendingIntent request code.
 */
package com.gallafen.mall.tortemex.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gallafen.common.plugin.BaseHPIMRquest;
import com.gallafen.mall.tortemex.view.widget.DialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UtilityPlugin 
{
	public static String getLoginUid(Context applicationContext)
	{
		return new BaseHPIMRquest().getLoginUid(applicationContext);
	}

	/**
	 * originString must be non-null. replaceAll reads its first argument as a regex, but neither
	 * entity has special characters, so each matches literally; for example, a&nbsp;&quot;b&quot;
	 * becomes a "b".
	 */
	public static String clearEscapeCharacters(String originString) {
		String quotesString = "&quot;";
		String spaceString = "&nbsp;";
		String resultString = originString.replaceAll(quotesString, "\"").replaceAll(spaceString, " ");
		LogUtilPlugin.d("UtilityPlugin", "clearEscapeCharacters--" + resultString);
		return resultString;
	}

	public static void setFirstMsgId(Context context, Long firstMessageId,String orderNo)
	{
		new BaseHPIMRquest().setFirstMsgId(context,firstMessageId,orderNo);
	}
	public static void hideSoftInput(Context context,View view)
	{
		InputMethodManager imm = (InputMethodManager) context
        .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only asks to hide when the input method is active; view must be non-null to supply its
        // window token.
        if (imm.isActive())
        {
        	imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
	}

	public static List<ActivityManager.RunningTaskInfo> getAllRunnigApps(Context context)
	{
		List<ActivityManager.RunningTaskInfo> list = null;
		try
		{
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
			// Asks for at most one task, the most recent; the result stays null when the
			// NullPointerException is caught.
			list  = activityManager.getRunningTasks(1);
		}catch(NullPointerException e)
		{
			LogUtilPlugin.e("pluginUtility", "activityManager is null");
		}	
		return list;
	}
	public static void browsePics(Context mContext, int imagePostion, ArrayList<String> photoStrings,int windowType,boolean hide)
	{
		new BaseHPIMRquest().browsePics(mContext, imagePostion, photoStrings,windowType,hide);
	}
	public static void startInnerWeb(Context context,String url,int windowType)
	{
		DialogUtil.showPopWebDialogNotInActivity(context,url,windowType);
	}
	/**
	 * nextInt(899999) gives 0..899998, so the result is 100000..999998, always six digits.
	 */
	public static int getRandomNum() {
		// 实例化一个Random的对象random
		Random random = new Random();
		// 范围在100000到999999之间,包头不包尾
		int x = random.nextInt(899999) + 100000;
		LogUtilPlugin.i("randomint:"+x);
		return x;
	}


}
