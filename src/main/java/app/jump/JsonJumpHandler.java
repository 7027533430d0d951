/*
 * Parses a JSON jump description and routes it by its "type" field, using "value" as the target.
 * Web-view and game-detail types open the value as a URL, and activity types open it only when
 * pageType is positive. Home and user-center tab types send a tab-switch event to the home page
 * module. A statistics event is uploaded before routing.
 */
package app.jump;

import android.content.Context;
import android.text.TextUtils;

import com.r2.diablo.arch.componnent.gundamx.core.tools.EventParams;
import com.r2.diablo.arch.component.navigation.Navigation;
import app.base.mall.module.MiscManager;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.common.jump.JumpType;

import org.json.JSONObject;

public class JsonJumpHandler {
    public static void handleJumpJson(Context mContext, String jump) {
        if (TextUtils.isEmpty(jump)) {
            return;
        }
        String type = "";
        String value = "";
        int pageType = -1;
        // A malformed string is caught and logged here; type and value then stay empty, so the
        // check below returns without routing.
        try {
            JSONObject json = new JSONObject(jump);
            type = json.optString("type");
            value = json.optString("value");
            // optInt yields 0 when the key is missing, so an activity jump without pageType is
            // dropped at the pageType check.
            pageType = json.optInt("pageType");
            json.optInt("gameId");
            json.optInt("");
            json.optString("goodTypeName");
        } catch (Exception e) {
            LogUtil.e(e);
        }
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(value)) {
            return;
        }
        LogClient.uploadStatistics(mContext, LogClient.MODULE_DEFAULT, "jump", type, value, "");
        if (JumpType.webview.getValue().equals(type)
                || JumpType.game_detail.getValue().equals(type)) {
            Navigation.openUrl(value, null);
        } else if (JumpType.activity.getValue().equals(type)) {
            if (pageType > 0) {
                Navigation.openUrl(value, null);
            }
        } else if (JumpType.home_tab.getValue().equals(type)) {
            MiscManager.PageModule target = MiscManager.moduleInstance.homeTarget();
            EventParams params = new EventParams();
            // Tab id 1000 here and 1003 below are the same ids PopupItemClickListener sends for
            // BACKHOME and CENTER.
            params.put("external_tab_id", 1000);
            target.sendEvent(params.build());
        } else if (JumpType.user_center_tab.getValue().equals(type)) {
            MiscManager.PageModule target = MiscManager.moduleInstance.homeTarget();
            EventParams params = new EventParams();
            params.put("external_tab_id", 1003);
            target.sendEvent(params.build());
        }
    }
}
