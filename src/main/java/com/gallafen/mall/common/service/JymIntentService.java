package com.gallafen.mall.common.service;

import android.app.IntentService;
import android.content.Intent;

import com.gallafen.mall.JymApplication;

/**
* @Description: 异步数据库操作服务
*/
public class JymIntentService extends IntentService {

	private static final String ACTION_AYNCDB = "com.gallafen.mall.common.service.action.AYNCDB";

	/**
	 * IntentService uses this name for its worker thread.
	 */
	public JymIntentService() {
		super("JymIntentService");
	}

	/**
	 * Starts this service to sync the local database. If the service is
	 * already performing a task this action will be queued.
	 */
	public static void startActionSyncDb() {
		Intent intent = new Intent(JymApplication.getInstance(),
				JymIntentService.class);
		intent.setAction(ACTION_AYNCDB);
		JymApplication.getInstance().startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		final String action = intent.getAction();
		// Intents with any other action are ignored.
		if (ACTION_AYNCDB.equals(action)) {
			handleActionSyncDb();
		}
	}

	/**
	 * Handle the database sync action
	 */
	private void handleActionSyncDb() {
		// Runs on the worker thread, one intent at a time. The seller list is synced only when a
		// user is logged in, while the buyer steps always run.
		BuyerForSaleService buyerForSaleService = new BuyerForSaleService();
		buyerForSaleService.syncSaleList();
		if (Global.isLogin()) {
			new SellerForSaleService().syncSaleList();
		}
		buyerForSaleService.syncOne(Global.newBuyerTag);
        buyerForSaleService.syncSaamlefields();
        buyerForSaleService.syncQuit();
        buyerForSaleService.syncGame();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
