/*
 * Exposes three methods to page JavaScript in a web view, under the name returned by
 * getInterfaceName: clearing stored push messages, saving the notification setting, and sharing a
 * link through the system chooser. All three act through the Context given at construction, and
 * the web view argument is not kept. Because the calls come from page script, every argument
 * arrives straight from JavaScript.
 */
package app.jsbridge.share;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.browser.CustomWebView;
import com.gallafen.mall.push.bean.PushConfigDto;

import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import app.push.db.PushMessageUtil;

import net.jalvovia.callback.TypedHttpHandler;

import org.apache.http.Header;

public class SharedJsInterface {
    private Context context;

    public SharedJsInterface(Context context, CustomWebView webView) {
        this.context = context;
    }


    /**
     * The name under which the page reaches this object; page script has to use exactly this name.
     */
    public static String getInterfaceName() {
        return "jymaoShared";
    }

    @JavascriptInterface
    public void browseMsg() {
        LogUtil.d("SharedJsInterface", "browseMsg");
        PushMessageUtil.clearMessages(context);
    }

    @JavascriptInterface
    public void notifySetting(boolean isNotifyOn) {
        if (isNotifyOn) {
            TypedHttpHandler<PushConfigDto> resHandler = new TypedHttpHandler<PushConfigDto>(new TypeToken<PushConfigDto>(){}.getType()) {
                @Override
                public void handleSuccess(int statusCode, Header[] headers, String responseBody, PushConfigDto config) {
                    // A successful response can still parse to null, so the config is applied only
                    // when present.
                    if(config != null){
                        PushMessageUtil.applyPushConfig(context,config);
                    }
                    LogUtil.i("SharedJsInterface", "getPushConfig succeeded--" + responseBody +"---config="+config);
                }
                @Override
                public void handleFailure(int statusCode, Header[] headers, Throwable error, String responseBody, PushConfigDto t) {
                    LogUtil.i("SharedJsInterface", "getPushConfig onFailure--"+(error!=null?error.getMessage():""));
                }
            };
            PushMessageUtil.requestPushConfig(context, resHandler);
        }
        // The message is chosen by the flag alone, not by the request outcome, and is shown
        // through the application context.
        String notifyMsg = isNotifyOn ? "成功" : "失败";
        Toast.makeText(AppContextHolder.getInstance().getContext(), "保存" + notifyMsg, Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void sharedUrl(String url, String title) {

        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_SEND);
        // Title and URL are joined into one plain-text extra: title "A" and url "u" give "A ", a
        // newline, then "u".
        mIntent.putExtra(Intent.EXTRA_TEXT, title + " \n" + url);
        mIntent.setType("text/plain");
        // Any failure to start the chooser is swallowed, so the page gets no error back.
        try {
            context.startActivity(Intent.createChooser(mIntent, "分享到"));
        } catch (Exception e) {
        }
    }
}
