/*
 * Loads a JavaScript bundle from the app assets and runs it inside a web view. getAssetsJsFile
 * reads the asset once into the static cacheJsFile and returns that cached text on later calls.
 * injectLocalJs gets the text through getAssetsJsFile and, when it is non-empty, hands it to the
 * view, using callJS when the view also implements IWebViewExtra and evaluateJavascript otherwise.
 * Each method first lets $ipChange take over the call when AndroidInstantRuntime reports support
 * for its id.
 */
package com.r2.diablo.base.webview;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.r2.diablo.arch.library.base.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class IeuJSInjectUtil {
    public static transient IpChange $ipChange;
    /**
     * Holds the whole asset text once a read succeeds; it stays null until then, so a failed read
     * is tried again on the next call.
     */
    public static String cacheJsFile;

    @Nullable
    public static String getAssetsJsFile(@NonNull Context context) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1029277001")) {
            return (String) change.ipc$dispatch("1029277001", new Object[]{context});
        }
        // The bundled script is read once and kept for later injections.
        if (!TextUtils.isEmpty(cacheJsFile)) {
            return cacheJsFile;
        }
        // A null context only matters before the first successful read; once cached, the text is
        // returned even for a null context.
        if (context == null) {
            return null;
        }
        BufferedReader bufferedReader = null;
        try {
            // The asset is decoded as UTF-8. readLine strips line terminators and each line gets
            // "\n" appended, so "\r\n" endings become "\n" and a file without a final newline
            // gains one.
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open("diablo_webview/index.umd.js"), "UTF-8"));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String lineTxt = bufferedReader.readLine();
                if (lineTxt == null) {
                    break;
                }
                stringBuilder.append(lineTxt);
                stringBuilder.append("\n");
            }
            // The cache is set only after the whole file has been read; an IOException part way
            // through leaves it as it was (null or empty), and that value is returned.
            cacheJsFile = stringBuilder.toString();
        } catch (IOException e) {
            Logger.error(e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }
        return cacheJsFile;
    }

    public static void injectLocalJs(IWVWebView webView, Context context) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1341617128")) {
            change.ipc$dispatch("-1341617128", new Object[]{webView, context});
            return;
        }
        String assetsJsFile;
        try {
            // Any exception here, including one thrown by the view call, is logged and swallowed,
            // so a failed injection never reaches the caller.
            assetsJsFile = getAssetsJsFile(context);
            if (TextUtils.isEmpty(assetsJsFile)) {
                return;
            }
            if (webView instanceof IWebViewExtra) {
                ((IWebViewExtra) webView).callJS(assetsJsFile);
            } else {
                webView.evaluateJavascript(assetsJsFile);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
