/*
 * Turns launch data into in-app navigation. parse handles a one-time channel jump code on a fresh
 * install, or else a deep link whose target class name ends with "JUMP", reading jymcode,
 * inviteCode and the biz_content and sign pair from its query; parseClipboard reads the same codes
 * from clipboard text. Every jump code goes to getJumpInfoByCode, which logs a statistic, posts
 * the code to the APP domain and hands the response's "value" to JumpUtils.jump. The context is
 * held only weakly, so each step checks it is still there.
 */
package com.gallafen.mall.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.channel.ChannelTool;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.jump.JumpUtils;
import com.gallafen.mall.upgrade.commom.VersionChangeUtils;
import com.gallafen.mall.user.ZhimaAuthModel;
import com.gallafen.mall.utils.NewPreferencesUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class MainIntentParser {

    /**
     * Null when built with the one-argument constructor; parse then only runs the first-install
     * check.
     */
    private Intent mIntent;
    private WeakReference<Context> mContextWeakReference;

    public MainIntentParser(Context context) {
        mContextWeakReference = new WeakReference<Context>(context);
    }

    public MainIntentParser(Context context, Intent intent) {
        mContextWeakReference = new WeakReference<Context>(context);
        mIntent = intent;
    }

    /**
     * The channel branch runs at most once per install: the "key_launch_jump" flag is set right
     * after the request is started, whether or not it succeeds, and the early return skips the
     * intent on that launch.
     */
    public void parse() {
        // 新安装首次启动时按渠道跳转码跳转
        if (mContextWeakReference.get() != null && VersionChangeUtils.whetherNewInstall()
                && !NewPreferencesUtils.getBoolean("key_launch_jump", false)
                && !TextUtils.isEmpty(ChannelTool.getJumpCode(mContextWeakReference.get()))) {
            getJumpInfoByCode(1, ChannelTool.getJumpCode(mContextWeakReference.get()));
            NewPreferencesUtils.putBoolean("key_launch_jump", true);
            return;
        }
        if (mIntent == null) {
            return;
        }
        String componentName = mIntent.getComponent().getClassName();
        if (componentName == null) {
            return;
        }
        // Only intents addressed to a component whose class name ends in "JUMP" are read as jump
        // links; any other launch is ignored here.
        if (componentName.endsWith("JUMP")) {
            parseJump();
        }
    }

    private void parseJump() {
        try {
            String data = mIntent.getDataString();
            LogUtil.d("MainIntentParser", "parseJump data:\n" + Uri.decode(data));
            if (!TextUtils.isEmpty(data)) {
                Uri uri = Uri.parse(data);
                // jymcode, biz_content and sign are decoded a second time by getQueryParams, while
                // inviteCode keeps the single decoding of getQueryParameter.
                String jymCode = getQueryParams(uri, "jymcode");
                String inviteCode = uri.getQueryParameter("inviteCode");
                String bizContent = getQueryParams(uri, "biz_content");
                String sign = getQueryParams(uri, "sign");

                // Written for every jump link, including one without an inviteCode parameter.
                NewPreferencesUtils.putString("key_invitation_code", inviteCode);
                if (!TextUtils.isEmpty(jymCode)) {
                    getJumpInfoByCode(1, jymCode);
                }
                LogUtil.e("MainIntentParser", "bizContent=" + bizContent);
                LogUtil.e("MainIntentParser", "sign=" + sign);

                // The Zhima auth result is uploaded only when both biz_content and sign are
                // present.
                if (ObjectUtils.isNotEmpty(bizContent) && ObjectUtils.isNotEmpty(sign)) {
                    ZhimaAuthModel.uploadAuthResult(bizContent, sign);
                }
            }
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), "intent解析出错", e);
        }
    }

    /**
     * Uri.getQueryParameter already decodes once, so this adds a second URL decoding for doubly
     * encoded values: a raw "a%253D" comes back as "a%3D" and then as "a=". URLDecoder also turns
     * "+" into a space.
     */
    private String getQueryParams(Uri data, String key) {
        String result = data.getQueryParameter(key);
        try {
            if (ObjectUtils.isNotEmpty(result)) {
                result = URLDecoder.decode(result, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(e);
        }
        return result;
    }


    public void parseClipboard() {
        try {
            if (mContextWeakReference.get() == null) {
                return;
            }
            ClipboardManager clipboardManager = (ClipboardManager) mContextWeakReference.get()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipboardManager.getPrimaryClip();

            if (clipData == null || clipData.getItemCount() == 0 || clipData.getItemAt(0) == null
                    || clipData.getItemAt(0).getText() == null) {
                return;
            }
            String data = clipData.getItemAt(0).getText().toString();

            // Accepts only text starting with "jymcode" or "inviteCode", in the form key=value or
            // two such pairs joined by "&".
            if (!TextUtils.isEmpty(data) && (data.startsWith("jymcode") || data.startsWith(
                    "inviteCode"))) {
                String jymCode = "";
                String inviteCode = "";

                // Only the first two pairs are read and keys are matched by prefix, so
                // "jymcode=AB&inviteCode=CD" gives jymCode "AB" and inviteCode "CD". Text lacking
                // a second pair or an "=" value throws an index exception, which the outer catch
                // logs, and the clipboard is then left as it was.
                if (data.contains("&")) {
                    String[] dataSplit = data.split("&");
                    String[] firstSplit = dataSplit[0].split("=");
                    String[] secondSplit = dataSplit[1].split("=");
                    if (firstSplit[0].startsWith("jymcode")) {
                        jymCode = firstSplit[1];
                    }
                    else if (firstSplit[0].startsWith("inviteCode")) {
                        inviteCode = firstSplit[1];
                    }
                    if (secondSplit[0].startsWith("jymcode")) {
                        jymCode = secondSplit[1];
                    }
                    else if (secondSplit[0].startsWith("inviteCode")) {
                        inviteCode = secondSplit[1];
                    }
                }
                else {
                    String[] dataSplit = data.split("=");
                    if (dataSplit[0].startsWith("jymcode")) {
                        jymCode = dataSplit[1];
                    }
                    else if (dataSplit[0].startsWith("inviteCode")) {
                        inviteCode = dataSplit[1];
                    }
                }

                // Written whenever the text matched, so a clipboard holding only a jymcode stores
                // an empty invitation code.
                NewPreferencesUtils.putString("key_invitation_code", inviteCode);
                if (!TextUtils.isEmpty(jymCode)) {
                    getJumpInfoByCode(2, jymCode);
                }
                // Clearing the clipboard after a successful parse stops the same code from being
                // handled again on the next call.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
            }
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), "剪贴板解析出错", e);
        }
    }

    /** Opens where a jump code (jymcode) leads, as a jump link carrying it does. */
    public void parseJumpCode(String jymCode) {
        if (!TextUtils.isEmpty(jymCode)) {
            getJumpInfoByCode(1, jymCode);
        }
    }

    private void getJumpInfoByCode(int source,String code) {
        LogUtil.d("MainIntentParser", "getJumpInfoByCode code = " + code);
        // The source is reported as given: 1 for channel and link codes, 2 for clipboard codes.
        LogClient.uploadStatistics(mContextWeakReference.get(), LogClient.MODULE_DEFAULT, "pullup", String.valueOf(source), code, "");
        JymHttpHandler handler = new JymHttpHandler<Object>(new TypeToken<Object>() {}.getType()) {
            @Override
            public void onSuc(int code, Header[] headers, Object o, String result, String baseUrl) {
                LogUtil.d("MainIntentParser", "getJumpInfoByCode onSuc " + result);
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String jumpInfo = jsonObject.optString("value");
                        // The context may have been collected by the time the response arrives, in
                        // which case no jump is made.
                        if (!TextUtils.isEmpty(jumpInfo) && mContextWeakReference.get() != null) {
                            // The cast needs an Activity; any other Context throws here, and the
                            // exception is caught and printed below.
                            JumpUtils.jump((Activity) mContextWeakReference.get(),jumpInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, Throwable ex, String baseUrl) {
                LogUtil.d("MainIntentParser", "getJumpInfoByCode onFail " + code);
            }
        };
        // The code is posted as the single "code" parameter to this path on the APP domain.
        String url = DomainsUtil.getHttpAddr(JymApplication.getInstance(), DomainType.APP) + "/app/wapToAppGuideActivity/getWapToAppJumpInfoByCode";
        HashMap<String,Object> params = new HashMap<>();
        params.put("code", code);
        JymaoHttpClient.getJymHttpInstance().doPost(url, params, handler);
    }
}
