/*
 * Loads the bundled web view script from the app's assets once, keeps its text in a static field,
 * and evaluates it in a WindVane web view. injectLocalJs calls getAssetsJsFile, which reads the
 * asset line by line only while the cache is empty; later calls return the cached text without
 * using the context. A failed read is logged and returns the still-empty cache, so nothing is
 * injected.
 */
package com.r2.diablo.base.webview;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.r2.diablo.arch.library.base.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 本地js注入工具，读取assets中的js并缓存
 */
public class InjectUtil {
    /**
     * Shared cache of the script text; null or empty means not loaded, so an empty asset is reread
     * on every call.
     */
    public static String cacheJsFile;

    @Nullable
    public static String getAssetsJsFile(@NonNull Context context) {
        if (TextUtils.isEmpty(cacheJsFile)) {
            if (context == null) {
                return null;
            }
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(
                        new InputStreamReader(context.getAssets().open("diablo_webview/index.umd.js"), "UTF-8"));
                StringBuilder sResponse = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators, so a newline is appended after each line,
                    // including the last one.
                    sResponse.append(line).append("\n");
                }
                cacheJsFile = sResponse.toString();
                return cacheJsFile;
            } catch (IOException io) {
                Logger.e(io);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException io) {
                        Logger.e(io);
                    }
                }
            }
        }

        return cacheJsFile;
    }

    /**
     * 将本地js注到web应用中
     */
    public static void injectLocalJs(IWVWebView webView, Context context) {
        try {
            String localJs = InjectUtil.getAssetsJsFile(context);
            if (!TextUtils.isEmpty(localJs)){
                webView.evaluateJavascript(localJs);
            }

        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
