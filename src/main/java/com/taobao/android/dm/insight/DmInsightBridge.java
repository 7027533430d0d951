/*
 * Registers a WindVane JS bridge plugin under the name DmInsightBridge that answers the
 * getDmInsightInfo action with the effective patch version and the orange config info. init
 * registers the plugin class with the plugin manager, and execute routes the action and reports
 * whether it was handled. Replies go through the callback: success with a data object, or error
 * with the exception message.
 */
package com.taobao.android.dm.insight;

import android.content.Context;
import android.content.SharedPreferences;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;

import androidx.annotation.Keep;

import com.taobao.android.dm.insight.InsightConstants;
import com.taobao.android.dm.insight.InsightManager;

import org.json.JSONObject;

@Keep
public class DmInsightBridge extends WVApiPlugin {

    public static final String JS_BRIDGE_NAME = "DmInsightBridge";
    public static final String GET_ORANGE_INFO = "getOrangeInfo";
    public static final String GET_PATCH_INFO = "getPatchInfo";
    public static final String GET_DMINSIGHT_INFO = "getDmInsightInfo";

    public static void init() {
        WVPluginManager.registerPlugin(JS_BRIDGE_NAME, DmInsightBridge.class, true);
    }

    @Override

    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean handled;
        if (GET_DMINSIGHT_INFO.equals(action)) {
            handled = getDminsightInfo(params, callback);
        } else {
            // Any other action is reported as not handled, so the bridge does not call back for
            // it.
            handled = false;
        }
        return handled;
    }


    private boolean getDminsightInfo(String params, WVCallBackContext callback) {
        WVResult result = new WVResult();
        try {
            JSONObject jsonObject = new JSONObject(params);
            // params must be a JSON object with a string field named type; malformed JSON or a
            // missing type throws and is answered through callback.error.
            String type = jsonObject.getString("type");
            JSONObject data = new JSONObject();
            if ("patch".equals(type)) {

                data.put("patch", getEffectivePatch());
            } else if ("orange".equals(type)) {
                data.put("orange", getEffectiveOrange());
            } else {
                // Any other type value returns both entries; for example, type "all" yields both
                // the patch and orange keys.
                data.put("patch", getEffectivePatch());
                data.put("orange", getEffectiveOrange());
            }
            result.setData(data);
            callback.success(result);
            return true;
        } catch (Throwable throwable) {
            result.addData("errMsg", throwable.getMessage());
            callback.error(result);
        }
        return false;
    }

    private String getEffectivePatch() {
        SharedPreferences preferences = InsightManager.getInstance().getContext().getSharedPreferences(InsightConstants.SP_NAME, Context.MODE_PRIVATE);
        // An absent key yields an empty string rather than null.
        return preferences.getString("instantpatch_effective_version", "");
    }

    private String getEffectiveOrange() {
        return InsightManager.getInstance().orangeConfig.getInfo();
    }

}
