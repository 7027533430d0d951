/*
 * Opens the app's pages from outside an Activity. Each method builds an implicit intent whose
 * action comes from PageActionType, tags it with from=torteMex, and starts it. It then marks
 * FloatWindowService as direct-open and posts BigWindowMsg(102) on the default EventBus.
 * FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a non-Activity context such
 * as a service.
 */
package com.gallafen.mall.tortemex;

import android.content.Context;
import android.content.Intent;

import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.tortemex.msg.FloatEventBusMsg;

import org.greenrobot.eventbus.EventBus;

public class FloatToJymApp {

    public static final String TORTEMEX = "torteMex";

    /**
     * Passes the package that FloatWindowService currently reports, along with the URL to load on
     * the home page.
     */
    public static void onJymAppLoadUrl(Context context, String loadUrl) {
        String pkg = FloatWindowService.getInstance().getCurrentPackage();
        Intent intent = new Intent();
        intent.setAction(PageActionType.ACTION_HOME.getAction());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", TORTEMEX);
        intent.putExtra("packageName", pkg);
        intent.putExtra("url", loadUrl);
        context.startActivity(intent);
        FloatWindowService.getInstance().setDirectOpen(true);
        EventBus.getDefault().post(new FloatEventBusMsg.BigWindowMsg(102));
    }

    /**
     * Same flow as onJymAppLoadUrl, but with the login action and no url extra.
     */
    public static void toJymAppLogin(Context context) {
        String pkg = FloatWindowService.getInstance().getCurrentPackage();
        Intent intent = new Intent();
        intent.setAction(PageActionType.ACTION_lOGIN.getAction());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", TORTEMEX);
        intent.putExtra("packageName", pkg);
        context.startActivity(intent);
        FloatWindowService.getInstance().setDirectOpen(true);
        EventBus.getDefault().post(new FloatEventBusMsg.BigWindowMsg(102));
    }

    /**
     * Unlike the other two methods, this one sends a tab position and no packageName extra.
     */
    public static void toJymAppHome(Context context,int position){

        Intent intent = new Intent();
        intent.setAction(PageActionType.ACTION_HOME.getAction());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", TORTEMEX);
        intent.putExtra("position", position);
        context.startActivity(intent);
        FloatWindowService.getInstance().setDirectOpen(true);
        EventBus.getDefault().post(new FloatEventBusMsg.BigWindowMsg(102));
    }

}
