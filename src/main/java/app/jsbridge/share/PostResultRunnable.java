/*
 * Applies the result of a successful HTTP round trip for the callback variant of the bridge POST
 * on the UI thread. It reads the server state code from the handler's response and shows a success
 * or failure toast; a failure is also logged, and a NO_LOGIN state clears cookies. It then passes
 * the outcome to the page.
 */
package app.jsbridge.share;

import android.widget.Toast;

import com.gallafen.commonlibrary.cookie.SsidsUtil;
import com.gallafen.mall.common.enums.StateCode;
import com.gallafen.mall.home.login.JYMCookie;

import com.gallafen.common.stat.BizLogBuilder;
import app.stats.log.ApiErrorLog;
import com.gallafen.mall.login.api.UserLoginHelper;

public class PostResultRunnable implements Runnable {
    /**
     * Source of the response, the logged URLs and params, and, through its task, the bridge and
     * the page's callback details.
     */
    public final PostWithCallbackHandler handler;
    public final int statusCode;
    public final String str;

    public PostResultRunnable(PostWithCallbackHandler handler, int statusCode, String str) {
        this.handler = handler;
        this.statusCode = statusCode;
        this.str = str;
    }

    @Override
    public void run() {
        // A null response counts as state 0 and takes the failure branch.
        int stateCode = handler.base != null ? handler.base.getStateCode() : 0;
        if (handler.base != null && StateCode.SUCCESS.getCode() == stateCode) {
            Toast.makeText(HybridJsBridge.getContext(handler.task.bridge), "操作成功", Toast.LENGTH_LONG).show();
        } else {
            ApiErrorLog.logApiErrorWithMap(HybridJsBridge.getContext(handler.task.bridge), "native_js_do_post_with_callback", handler.baseUrl + handler.task.url, statusCode, "", handler.params, str);
            Toast.makeText(HybridJsBridge.getContext(handler.task.bridge), "操作失败，请联系客服进行操作", Toast.LENGTH_LONG).show();
            if (StateCode.NO_LOGIN.getCode() == stateCode) {
                JYMCookie.clear();
            }
            BizLogBuilder event = BizLogBuilder.create("do_post_error");
            event.put("url", handler.fullUrl);
            event.put("code", stateCode);
            event.put("message", handler.base == null ? "" : handler.base.getMessage());
            event.put("k1", UserLoginHelper.isLogin());
            event.put("k2", handler.params);
            event.put("k3", "jymao_client");
            event.put("k4", SsidsUtil.getSsids());
            event.commit();

        }
        // Runs after both success and server-reported failure, passing the function name, the
        // state code, the page's jsonString and the response data, or "" when there is no
        // response.
        HybridJsBridge.getJsToJava(handler.task.bridge).httpPostCallback(handler.task.function, stateCode, handler.task.jsonString, handler.base != null ? handler.base.getData() : "");
    }
}
