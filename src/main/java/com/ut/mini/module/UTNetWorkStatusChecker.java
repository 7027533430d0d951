/*
 * Listens for connectivity-change broadcasts and hands each one to the shared three-thread pool in
 * UTMCScheduleMgr. One static receiver and one static runnable are reused for every broadcast. The
 * receiver passes the broadcast's Context into the runnable and then queues it. Call enable before
 * disable, because Android throws if an unregistered receiver is unregistered.
 */
package com.ut.mini.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class UTNetWorkStatusChecker {
	
	private static NetworkStatusReceiver netStatusReceiver = new NetworkStatusReceiver();
	
	private static NetWorkStatusCheckerRunnable netStatusCheckerRunnable=new NetWorkStatusCheckerRunnable();
	
	public static void enable(Context context){
		if(context==null){
			return ;
		}
		IntentFilter intentFilter = new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE");
		context.registerReceiver(netStatusReceiver, intentFilter);
	}

	public static void disable(Context context){
		if(context==null){
			return ;
		}
		if(netStatusReceiver!=null){
			context.unregisterReceiver(netStatusReceiver);
		}
	}
	
	
	private static class NetworkStatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			UTMCScheduleMgr.getInstance().execute(
					netStatusCheckerRunnable.setContext(context));
		}
	}
	
	private static class NetWorkStatusCheckerRunnable implements Runnable{
		private Context context;
		
		/**
		 * Overwrites the single shared instance's context on each broadcast and returns that same
		 * instance, so the call can be chained into execute.
		 */
		public NetWorkStatusCheckerRunnable setContext(Context nContext){
			context=nContext;
			return this;
		}
		@Override
		public void run() {
		}
		
	}

}
