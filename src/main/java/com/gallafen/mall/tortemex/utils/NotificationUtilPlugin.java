/*
 * Posts status-bar notifications for push messages and for plain text, clears them by id, and
 * flashes the device LED through short-lived notifications. The MessageDto path picks a
 * notification id, title and text from the message type and from unread counts in DbUtilPlugin. It
 * then asks PushUtilPlugin whether sound and vibration are allowed, and builds the notification
 * with the API the running level supports. The static manager nm is fetched lazily by whichever
 * method first needs it and is shared by the message and clear methods; the text and LED methods
 * fetch their own manager. Notifications posted with an id equal to a message type code are the
 * ones the clear-by-type methods remove.
 */
package com.gallafen.mall.tortemex.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.gallafen.mall.R;
import com.gallafen.mall.push.bean.MessageDto;
import com.gallafen.mall.push.enums.PushMessageTypeEnum;
import com.gallafen.mall.push.enums.PushMsgNotifyTypeEnum;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class NotificationUtilPlugin {
	/**
	 * One LED flash step: the ARGB colour, the delay before it lights and how long it stays on,
	 * both in milliseconds. The list overload of lightLed consumes it.
	 */
	public static class LightPattern {
		public int argb = 0;
		public int startOffMS = 0;
		public int durationMS = 0;

		public LightPattern(int a,int offms,int durationms)
		{
			argb = a;
			startOffMS = offms;
			durationMS =durationms;
		}
	}
	private final static int iD_DEFAULT = R.drawable.jiaoyimao;
	/**
	 * Shared manager, fetched lazily. Each method that uses it checks for null first and fills it
	 * from the given context.
	 */
	private static NotificationManager nm;

	/**
	 * noti without activity
	 * @param context
	 * @param icon
	 * @param ticker
	 * @param title
	 * @param msg
	 * @param notifyType
	 */
	public static void notification(Context context,int icon,String ticker,String title,String msg,String notifyType){
		// Delegates with a null activity class, so the tap intent has no target component.
		notification(context,icon,ticker,title,msg,null,notifyType);
	}
	public static void notification(Context context,Class<?> cls,MessageDto msg){
		// A null message posts nothing.
		if(msg!=null){
			if(nm == null){
				nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				}
			Intent intent = new Intent();  
			// The activity class is optional. NEW_TASK is added so the activity can be launched
			// from a non-activity context.
			if(cls!=null){
			intent.setClass(context, cls);  
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// Pins the intent to this app's package so only this app's components can resolve it.
			if (Build.VERSION.SDK_INT >= 4) {
	    	    intent.setPackage(context.getPackageName());
	    	}
            // The opened activity can read the whole message back under the key message.
            intent.putExtra("message", msg);
            LogUtilPlugin.i("onReceive notificationutil:"+msg);
            int icon = R.drawable.tongzhi;
            String notifyType = msg.getNotifyType();
			String title = msg.getTitle();
			String content = msg.getDesc();
			String uid = msg.getUid();
			int msgType = msg.getMsgType();
			int noteid;
			int unreadCount = 0;
			// Personal types share one notification per type. Their id is the type code, so a
			// later message replaces the earlier one. The unread count comes from the database,
			// narrowed to the sender uid when one is present.
			boolean hasRestTime = PushUtilPlugin.isPersonnalMsg(msgType);
			if(hasRestTime){
				if(uid != null){
					unreadCount = DbUtilPlugin.getUnreadCountByUidAndMsgType(msgType,uid);
				}else{
					unreadCount = DbUtilPlugin.getUnreadCountByMsgType(msgType);
				}
				noteid = msgType;
				// The title becomes the type description with the count wrapped in the barprefix
				// and barsuffix strings; for example, a count of 3 gives description + prefix +
				// "3" + suffix.
				title = PushMessageTypeEnum.getEnum(msgType).getDesc()+context.getString(R.string.barprefix)+unreadCount+context.getString(R.string.barsuffix);
				content = msg.getDesc();
				// Buyer and seller messages keep the message's own title. The count moves into the
				// text instead, formatted by account_suffix and placed before the description.
				if(msgType == PushMessageTypeEnum.BUYER.getCode()){
					title = msg.getTitle();
					content = context.getString(R.string.account_suffix, unreadCount)+msg.getDesc();
				}
				if(msgType == PushMessageTypeEnum.SELLER.getCode()){
					title = msg.getTitle();
					content = context.getString(R.string.account_suffix, unreadCount)+msg.getDesc();
				}
				
			}else{
				// Any other type gets a new id per message, so each message stays as its own
				// notification.
				noteid = IdGeneratorPlugin.getIntId();
			}
			
			LogUtilPlugin.i("msgservice", "onReceive noteid:"+noteid+"---unreadCount--"+unreadCount);
			// API 16 and up use the framework builder with maximum priority; older levels go
			// through NotificationCompat below.
			if (Build.VERSION.SDK_INT >= 16) {
				 Notification.Builder builder = new Notification.Builder(context);
				 builder.setPriority(Notification.PRIORITY_MAX);
			     builder.setSmallIcon(icon);
	             builder.setContentTitle(title);
	             builder.setTicker(title);
	             builder.setContentText(content);
	             // notifyType must be non-null because contains is called on it. Sound needs the
	             // SOUND code in notifyType, notify true and fewer than 16 unread, then either
	             // notifyNow or being outside the rest range. With 16 or more unread, no sound is
	             // set.
	             if(notifyType.contains(PushMsgNotifyTypeEnum.SOUND.getCode()))
	             {
	        	boolean notify = PushUtilPlugin.notify(context,msgType);
	     		if(notify && unreadCount < 16)
	     		{
	     			boolean notifyNow = PushUtilPlugin.notifyNow(context,msgType);
	     			if(notifyNow)
	     			{
	     				// setDefaults replaces the whole defaults mask, so lights and sound are
	     				// set together.
	     				builder.setDefaults(Notification.DEFAULT_LIGHTS|Notification.DEFAULT_SOUND);
	     				LogUtilPlugin.i("MsgService","notifyNow hassound");
	     			}
	     			else if(!PushUtilPlugin.isInrestRange(context)==true && unreadCount < 16)
	     			{
	     				builder.setDefaults(Notification.DEFAULT_LIGHTS|Notification.DEFAULT_SOUND);
	     				LogUtilPlugin.i("MsgService","not in resttime hassound");
	     			}
	     		}
	        	
	     		
	           
	             }
	             // Yellow LED, 200 ms on and 100 ms off.
	             builder.setLights(0xffffff00, 200, 100);
	             // Vibration passes the same gates as sound. The pattern waits 0 ms, vibrates 100
	             // ms, then pauses 300 ms.
	             if(notifyType.contains(PushMsgNotifyTypeEnum.VIBRATE.getCode()))
	    		{
	             
	             boolean notify = PushUtilPlugin.notify(context,msgType);
	     		if(notify && unreadCount < 16)
	     		{
	     			boolean notifyNow = PushUtilPlugin.notifyNow(context,msgType);
	     			if(notifyNow)
	     			{
	     				builder.setVibrate(new long[]{0, 100, 300});
	     				LogUtilPlugin.i("MsgService","notifyNow vibrate");
	     			}
	     			else if(!PushUtilPlugin.isInrestRange(context)==true && unreadCount < 16)
	     			{
	     				builder.setVibrate(new long[]{0, 100, 300});
	     				LogUtilPlugin.i("MsgService","not in resttime  vibrate");
	     			}
	     		}
	    			
	    		}
	             builder.setAutoCancel(true);
	             // A random request code in 100000..999998 usually keeps this PendingIntent
	             // distinct from another notification's. That stops FLAG_UPDATE_CURRENT from
	             // overwriting an older notification's message extra.
	             int requestcode = UtilityPlugin.getRandomNum();
	            builder.setContentIntent(PendingIntent.getActivity(context, requestcode, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	            Notification baseNF = builder.build();
			    nm.notify(noteid,baseNF);
			} else {
				int requestcode = UtilityPlugin.getRandomNum();
				// Flags are 0 here, so if a matching PendingIntent already exists it keeps its old
				// extras.
				PendingIntent contentItent = PendingIntent.getActivity(context, requestcode, intent, 0);
				Notification notification = new NotificationCompat.Builder(context).setSmallIcon(icon)
						.setTicker(title).setContentTitle(title).setContentText(content)
						.setContentIntent(contentItent).build();
				// The flag is set directly so the notification is dismissed when tapped.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				// On this path sound checks notifyNow or the rest range with the 16-unread cap,
				// but does not ask notify first. Vibration below keeps both checks.
				if(notifyType.contains(PushMsgNotifyTypeEnum.SOUND.getCode()))
		        {
		     		boolean notifyNow = PushUtilPlugin.notifyNow(context,msgType);
		     		if(notifyNow && unreadCount < 16)
		     		{
		     			// Plain assignment, so any earlier defaults on this notification are
		     			// replaced.
		     			notification.defaults = Notification.DEFAULT_SOUND;
		     			LogUtilPlugin.i("MsgService","notifyNow hassound");
		     		}
		     		else if(!PushUtilPlugin.isInrestRange(context)==true && unreadCount < 16)
		     		{
		     			notification.defaults = Notification.DEFAULT_SOUND;
		     			LogUtilPlugin.i("MsgService","not in resttime hassound");
		     		}
		        }
				if(notifyType.contains(PushMsgNotifyTypeEnum.VIBRATE.getCode()))
	    		{
		     		boolean notify = PushUtilPlugin.notify(context,msgType);
		     		if(notify && unreadCount < 16)
		     		{
		     			boolean notifyNow = PushUtilPlugin.notifyNow(context,msgType);
		     			if(notifyNow)
		     			{
		     				notification.vibrate = new long[] { 0, 100, 300 };
		     				LogUtilPlugin.i("MsgService","notifyNow vibrate");
		     			}
		     			else if(!PushUtilPlugin.isInrestRange(context)==true && unreadCount < 16)
		     			{
		     				notification.vibrate = new long[] { 0, 100, 300 };
		     				LogUtilPlugin.i("MsgService","not in resttime  vibrate");
		     			}
		     		}
	    		}
				// Green LED, 5000 ms on.
				notification.ledARGB = 0xff00ff00;
				notification.ledOnMS = 5000;
				nm.notify(noteid, notification);
			}
		}
	}
	/**
	 * Cancels the ids equal to the TRADE, GOODS, PERSONAL and MONEY codes, which are the ids used
	 * when a message's type code becomes its notification id.
	 */
	public static void clearHasResTimeNote(Context context)
	{
		if(nm==null)
			nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(PushMessageTypeEnum.TRADE.getCode());
		nm.cancel(PushMessageTypeEnum.GOODS.getCode());
		nm.cancel(PushMessageTypeEnum.PERSONAL.getCode());
		nm.cancel(PushMessageTypeEnum.MONEY.getCode());
	}
	/**
	 * Only a notification posted with an id equal to msgType is removed; those with generated ids
	 * remain.
	 */
	public static void clearNotiByMsgType(Context context,int msgType)
	{
		if(nm==null)
			nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(msgType);
	}
	/**
	 * Cancels every notification this app has posted, including ongoing and LED ones.
	 */
	public static void clearAll(Context context)
	{
		if(nm==null)
			nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}
	/**
	 * noti for activity
	 * @param context
	 * @param icon
	 * @param ticker
	 * @param title
	 * @param msg
	 * @param cls
	 * @param notifyType
	 */
	public static void notification(Context context,int icon,String ticker,String title,String msg,Class<?> cls,String notifyType) 
	{
		// Carries the fixed value text under the key text.
		Intent intent = new Intent();  
		intent.putExtra("text", "text");
		if(cls!=null){
		intent.setClass(context, cls);  
		}
		if (Build.VERSION.SDK_INT >= 4) {
    	    intent.setPackage(context.getPackageName());
    	}
        // 创建Notication  
        if (Build.VERSION.SDK_INT >= 16) {
		     Notification.Builder builder = new Notification.Builder(context);
		     builder.setSmallIcon(icon);
             builder.setContentTitle(title);
             // The ticker uses msg here, while the pre-16 path uses title.
             builder.setTicker(msg);
             builder.setContentText(msg);
             if(notifyType.contains(PushMsgNotifyTypeEnum.SOUND.getCode()))
             {
            	 builder.setDefaults(Notification.DEFAULT_SOUND);
             }
             // Lights with 0 ms on and 2000 ms off.
             builder.setLights(0xffffff00, 0, 2000);
             if(notifyType.contains(PushMsgNotifyTypeEnum.VIBRATE.getCode()))
    		{
            	builder.setVibrate(new long[]{0, 100, 300});
    		}
             builder.setAutoCancel(true);
             // The cast binds before the division. The millisecond time is first narrowed to int
             // (its low 32 bits, possibly negative) and then divided by 10000. As a result, calls
             // a few seconds apart usually share a request code.
             int id1=(int)System.currentTimeMillis()/10000;
             builder.setContentIntent(PendingIntent.getActivity(context, id1, intent, PendingIntent.FLAG_UPDATE_CURRENT));
             Notification baseNF = builder.build();
             NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
             // Always id 0, so each call replaces the previous text notification.
             notificationManager.notify(0, baseNF);
	   }else{
		   NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		   int id1=(int)System.currentTimeMillis()/10000;
		   PendingIntent contentItent = PendingIntent.getActivity(context, id1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		   Notification notification = new NotificationCompat.Builder(context).setSmallIcon(icon)
				   .setTicker(title).setContentTitle(title).setContentText(msg)
				   .setContentIntent(contentItent).build();
		   // The ongoing flag stops the notification from being swiped away, and no auto-cancel is
		   // set. It stays until id 0 is cancelled or clearAll runs.
		   notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONGOING_EVENT;
		   if(notifyType.contains(PushMsgNotifyTypeEnum.SOUND.getCode()))
           {
			   notification.defaults = Notification.DEFAULT_SOUND;
           }
		   if(notifyType.contains(PushMsgNotifyTypeEnum.VIBRATE.getCode()))
			{
			   notification.vibrate = new long[] { 0, 100, 300 };
			}
		   notification.ledARGB = 0xff00ff00;
		   notification.ledOnMS = 5000;
		   notificationManager.notify(0, notification);
	   }
	   
	}
	/**
	 * 
	 * @param context
	 * @param colorOx 0xff00ff00
	 * @param durationMS
	 */
	public static void lightLed(Context context, int colorOx, int durationMS) {
		// Lights at once, with no delay.
		lightLed(context, colorOx, 0, durationMS);
	}
	/**
	 * light led,only one count
	 * @param context
	 * @param colorOx
	 * @param startOffMS
	 * @param durationMS
	 */
	public static void lightLed(Context context, int colorOx,int startOffMS,int durationMS) {
		// Drives the LED through an empty notification that carries only light fields. It is
		// cancelled after startOffMS + durationMS; for example, 200 and 1000 remove it 1200 ms
		// later.
		final NotificationManager nm = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE); 
        Notification notification = new Notification();
         notification.ledARGB = colorOx;
         notification.ledOffMS = startOffMS;
         notification.ledOnMS = durationMS;
         notification.flags = Notification.FLAG_SHOW_LIGHTS;
         // Each call takes the next id, so overlapping flashes do not replace or cancel each
         // other.
         LedID++;
         final int id = LedID;
         nm.notify(id, notification);
         // Using a main-looper handler lets this be called from any thread. id and nm are captured
         // as finals for the delayed cancel.
         new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
             @Override
             public void run() {
                 nm.cancel(id);
             }}, startOffMS + durationMS);
	}
	private static int LedID = 0;
	/**
	 * light led ,continuously flash
	 * @param context
	 * @param colorOx
	 * @param startOffMS
	 * @param durationMS one count onms
	 * @param repeat continously flash,means repeat count
	 */
	public static void lightLed(final Context context,final int colorOx,final int startOffMS,final int durationMS,final int repeat)
	{
		// A repeat below 1 still gives one flash.
		int r = repeat;
		if(repeat<1)
		{
			r = 1;
		}
		Handler handler = new Handler(Looper.getMainLooper());
		for(int i = 0;i< r;i++)
		{
			// Flash i starts at (startOffMS + durationMS) * i, and each flash runs its own delayed
			// cancel. For example, 200 and 300 with 3 repeats start flashes at 0, 500 and 1000 ms.
			handler.postDelayed(new Runnable(){
				@Override
				public void run() {
					 lightLed(context, colorOx, startOffMS, durationMS);
				}}, (startOffMS + durationMS)*i);
		}
	}
	/**
	 * light led with patterns
	 * @param context
	 * @param patterns
	 */
	public static void lightLed(Context context,ArrayList<LightPattern> patterns)
	{
		// A null list does nothing. Every pattern is posted at once, not one after another, each
		// under its own id.
		if(patterns != null)
		{
			for(LightPattern lp : patterns)
				lightLed(context,lp.argb, lp.startOffMS, lp.durationMS);
		}
	}
}
