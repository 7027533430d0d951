/*
 * Turns a JSON jump descriptor into navigation. It reads "type", "value" and "pageType", and quits
 * if the JSON fails to parse or either string is empty. Each jump that passes is reported to
 * LogClient, then dispatched on type. It can open an activity page, open a webview detail page,
 * switch a HomeActivity tab, route the link through JumpByRegexUtil, or switch to tab 1003 and
 * broadcast a user-center sub-tab index a second later. An unknown type does nothing after the
 * report.
 */
package com.gallafen.mall.common.jump;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.common.enums.OpenWindowType;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.home.HomeActivity;

import org.json.JSONObject;

/**
 * 需要做跳转的页面都调用这里,
 * 通过type,value的方式跳转
 */
public class JumpUtils {

    /**
     * 跳转
     *
     * @param activity
     * @param jsonJump
     */
    public static void jump(Activity activity, String jsonJump) {
        if (TextUtils.isEmpty(jsonJump)) {
            return;
        }
        String type = "";
        String value = "";
        int pageType = -1;
        try {
            JSONObject jsonObject = new JSONObject(jsonJump);
            type = jsonObject.optString("type");
            value = jsonObject.optString("value");
            // optInt gives 0 when "pageType" is missing, so the activity branch below rejects it.
            pageType = jsonObject.optInt("pageType");
            jsonObject.optInt("gameId");
            jsonObject.optInt("pId");
            jsonObject.optString("goodTypeName");
        } catch (Exception e) {
            LogUtil.e(e);
        }

        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(value)) {
            return;
        }
        LogClient.uploadStatistics(activity, LogClient.MODULE_DEFAULT, "jump", type, value, "");
        // An activity type with a pageType of 0 or less matches none of the branches and opens
        // nothing.
        if (JumpType.activity.getValue().equals(type) && pageType > 0) {
            Utility.openWindow(activity, OpenWindowType.OPEN_ACTIVITY.getTypeCode(), pageType,
                    value);
        } else if (JumpType.webview.getValue().equals(type)) {
            Utility.openWindow(activity, OpenWindowType.OPEN_ACTIVITY.getTypeCode(),
                    PageActionType.ACTION_DETAIL.getTypeCode(), value);
        } else if (JumpType.home_tab.getValue().equals(type)) {
            // The tab types act only when called from HomeActivity; any other activity ignores
            // them.
            if (activity instanceof HomeActivity) {
                HomeActivity homeActivity = (HomeActivity) activity;
                // A non-numeric value leaves the tab as it is.
                try {
                    homeActivity.setTab(Integer.valueOf(value));
                } catch (NumberFormatException e) {
                    LogUtil.e(e);
                }
            }
        } else if (JumpType.game_detail.getValue().equals(type)) {
            // For this type, value is treated as a page link and may open the goods list or a
            // detail page.
            JumpByRegexUtil.jump(activity, value);
        } else if (JumpType.user_center_tab.getValue().equals(type)) {
            if (activity instanceof HomeActivity) {
                HomeActivity homeActivity = (HomeActivity) activity;
                // The home tab switches at once, and the sub-tab index is broadcast only after the
                // delay.
                homeActivity.setTab(1003);
                // Parsed before the delay, so a bad value ends the jump at once and nothing is scheduled.
                int index;
                try {
                    index = Integer.valueOf(value);
                } catch (NumberFormatException e) {
                    LogUtil.e(e);
                    return;
                }
                // A Handler built with no arguments binds to the calling thread's Looper, so this
                // must run on a thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("com.gallafen.intent.action.usercentertab");
                        intent.putExtra("index", index);
                        activity.sendBroadcast(intent);

                    }
                }, 1000);


            }

        }
    }
}
