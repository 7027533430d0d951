/*
 * Exposes methods that page JavaScript can call through Android's WebView bridge: sharing a link
 * through the system chooser, reporting the result of a push-settings save, and opening the
 * message screen. The context passed to the constructor is kept and used both to start activities
 * and as the context handed to PushUtil.
 */
package com.gallafen.mall.browser.jsinterface;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.browser.CustomWebView;
import com.gallafen.mall.common.http.callback.JsonCallBack;
import com.gallafen.mall.push.bean.PushConfigDto;
import com.gallafen.mall.push.util.PushUtil;

import org.apache.http.Header;

/**
 * 分享的js接口
 */
public class SharedJsInterface {
    private Context mContext;
    public SharedJsInterface(Context context,CustomWebView webView) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void sharedUrl(String url, String title) {
        // Builds a plain-text ACTION_SEND whose text is the title, a space, a newline and then the
        // url, so title "Sale" and url "u" are shared as "Sale \nu".
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, title + " \n" + url);
        intent.setType("text/plain");
        try {
            // Any exception here, such as no app being able to receive the text, is swallowed, so
            // the page gets no sign of failure.
            mContext.startActivity(Intent.createChooser(intent, "分享到"));
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void notifySetting(boolean isSetting) {
        String msg;
        if (!isSetting) {
            msg="保存失败";
        } else {
            // On success the fetched config is stored through PushUtil.savePushConfig unless the
            // body parsed to null; a failure is only logged.
            final JsonCallBack<PushConfigDto>callBack=new JsonCallBack<PushConfigDto>(new TypeToken<PushConfigDto>(){}.getType()) {
                @Override
                public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final String responseString, final PushConfigDto pushConfigDto) {
                    LogUtil.i("SharedJsInterface", "getPushConfig onFailure--" + (throwable != null ? throwable.getMessage() : ""));
                }

                @Override
                public void onSuccess(final int statusCode, final Header[] headers, final String responseString, final PushConfigDto pushConfigDto) {
                    if(pushConfigDto!=null){
                        PushUtil.savePushConfig(mContext,pushConfigDto);
                    }
                    LogUtil.i("SharedJsInterface", "getPushConfig succeeded--" + responseString + "---config=" + pushConfigDto);

                }
            };
            PushUtil.getMsgPushConfig(mContext,callBack);
            // The success text is chosen as soon as the request is started, before its result
            // arrives.
            msg="保存成功";
        }
        Toast.makeText(JymApplication.jymApplication, msg + "", Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void browseMsg() {
        LogUtil.d("SharedJsInterface", "browseMsg");
        PushUtil.manageMsgUi(mContext);
    }


    public static String getInterfaceName() {
        return "jymaoShared";
    }
}
