/*
 * Reads the first clipboard item as text, extracts a share password found between two marker
 * symbols, and sends it in a remote password-analyze request. On a non-empty result, it turns the
 * JSON into a result object and shows a dialog that can open the shared detail page. Clipboard
 * text equal to the string stored under "key_copy_pwd" is cleared rather than parsed. parse leads
 * to parsePwd, whose success callback calls showSharePwdDialog and then clears the clipboard.
 * parse and parsePwd, and parsePwd's success callback, return early when the context is a
 * finishing Activity.
 */
package com.gallafen.mall.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.common.ralvitix.AppStatClient;
import com.gallafen.mall.member.UserLoginUtil;
import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.mtop.pojo.CommonResponse;
import com.gallafen.mall.mtop.pojo.share.MtopSharePasswordAnalyzeRequest;
import com.gallafen.mall.parse.bean.ParseSharePwdResult;
import com.gallafen.mall.utils.NewPreferencesUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 解析剪切板粘贴内容(口令分享用)
 * 从剪切板中找到两个口令符号（$、￥、¢、€）中间的数据作为口令
 */
public class ParseClipForSharePwd {

    /**
     * 解析剪切板数据
     * @param context
     */
    public static void parse(Context context) {
        // Any exception while reading or matching the clipboard is logged and swallowed, so parse
        // never throws to its caller.
        try {
            if (context == null) {
                return;
            }
            // A finishing Activity can no longer host the dialog, so parsing stops before the
            // clipboard is read.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    return;
                }

            }
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipboardManager.getPrimaryClip();

            // Only the first clip item is examined; an empty clip or a first item without text
            // ends the parse.
            if (clipData == null || clipData.getItemCount() == 0) return;
            if (clipData.getItemAt(0) == null || clipData.getItemAt(0).getText() == null) return;

            String clipboardContent = clipData.getItemAt(0).getText().toString();
            LogUtil.d("ParseClip", "parse content: " + clipboardContent);

            if (ObjectUtils.isEmptyStr(clipboardContent)) {
                return;
            }
            // The whole clipboard text must equal the stored string exactly; a null stored value
            // never matches, because equals with null returns false.
            String copy_pwd = NewPreferencesUtils.getString("key_copy_pwd", null);
            //和本人复制的口令一致：清除剪贴板
            if (clipboardContent.equals(copy_pwd)) {
                LogUtil.d("ParseClip", "is own and content=" + copy_pwd);
                ParseClipForSharePwd.ClearClipboard(context);
                return;
            }

            // The lookbehind and lookahead take the shortest text between two marker characters
            // and leave the markers out: for "abc￥XyZ12￥def" the match is "XyZ12". The two markers
            // need not be the same, so "$AB€" gives "AB".
            String tb_regex = "(?<=[$]|￥|¢|€).*?(?=[$]|￥|¢|€)";

            String pwd = "";
            Pattern p = Pattern.compile(tb_regex);
            Matcher m = p.matcher(clipboardContent);
            // Only the first match is used and later marked segments are ignored; two adjacent
            // markers give an empty match, which ends the parse below.
            if (m.find()) {
                pwd = m.group();
                LogUtil.d("ParseClip", "matcher.find=" + pwd);
            }

            if (ObjectUtils.isEmptyStr(pwd)) {
                return;
            }
            //解析口令
            parsePwd(context, pwd);//串中间部分
        } catch (Exception e) {
            LogUtil.e(context, "ParseClipForSharePwd:剪贴板解析出错", e);
        }
    }

    //清空剪贴板内容
    private static void ClearClipboard(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            // Replaces the primary clip with a plain-text clip that has no label.
            ClipData clipData = ClipData.newPlainText(null, "");
            clipboardManager.setPrimaryClip(clipData);
        }
    }

    /**
     * Sends pwd with business scene "common" as a request whose outcome arrives in the listener.
     * Only onSuccess acts, so on error nothing is shown and the clipboard is kept.
     */
    public static void parsePwd(final Context context, String pwd) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }

        }
        MtopSharePasswordAnalyzeRequest request = new MtopSharePasswordAnalyzeRequest();
        request.setBizScene("common"); //业务场景
        request.setPassword(pwd); //口令
        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(request, false);
        IRemoteBaseListener listener = new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The callback can run after the Activity has started finishing, so it checks
                // again before showing UI; in that case the clipboard is also left as it is.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        return;
                    }

                }
                // The output object is cast to CommonResponse, the class given to startRequest
                // below, and its result string is parsed as JSON. The clipboard is cleared after
                // every success that gets past the finishing check, even when the result is empty.
                CommonResponse response = (CommonResponse) baseOutDo;

                if (response != null && StringUtils.isNotEmpty(response.getResult())) {
                    ParseSharePwdResult resultData = new Gson().fromJson(response.getResult(), ParseSharePwdResult.class);
                    showSharePwdDialog(context, resultData);
                }
                //清除
                ParseClipForSharePwd.ClearClipboard(context);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                //网络异常：不用显示
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                //网络异常：不用显示
            }
        };

        // The listener is registered before startRequest so that it is in place when the response
        // arrives.
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(CommonResponse.class);
    }

    //口令弹框：跳转详情
    public static void showSharePwdDialog(Context context, final ParseSharePwdResult result) {
        // The dialog is built and shown only when the context is non-null and is not a finishing
        // Activity; result is read without null checks, so it must be non-null.
        final JymDialog dialog = new JymDialog(context, R.style.dialog);
        if (context != null) {
            try {
                if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                    //可用返回键取消
                    dialog.setCancelable(true);
                    //当点击Dialog周围Dialog不会消失
                    dialog.setCanceledOnTouchOutside(false);

                    View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_pwd, null);
                    ImageView civAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
                    TextView tvShareTitle = (TextView) view.findViewById(R.id.tv_share_title);
                    TextView tvShareContent = (TextView) view.findViewById(R.id.tv_share_content);

                    //data
                    if (result.getSharerUserInfo() != null) {
                        ImageLoader.loadUserCircleAvatar(result.getSharerUserInfo().getAvatar(), civAvatar);
                        String playerName = result.getSharerUserInfo().getName();
                        if (ObjectUtils.isNotEmpty(playerName)) {
                            playerName = playerName.trim();
                            // Names longer than seven characters after trimming are cut to seven
                            // and suffixed with "***": "Alexandria" becomes "Alexand***".
                            if (playerName.length() > 7) {
                                playerName = playerName.substring(0, 7) + "***";
                            }
                            // The name is inserted into the title format string, and the result is
                            // rendered as HTML so that markup in the resource is styled.
                            tvShareTitle.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.str_pwd_dialog_title), playerName)));
                        }
                    }
                    if (ObjectUtils.isNotEmpty(result.getTitle())) {
                        tvShareContent.setText(result.getTitle().trim());
                    }
                    // Closing records a "quick" stat with the target URL and sharer uid before
                    // dismissing; confirming below records "open" and starts DetailActivity with
                    // the target URL.
                    view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppStatClient.addStat(true, "kouling_click", "quick",
                                    result.getTargetUrl(), result.getSharerUid());
                            dialog.dismiss();
                        }
                    });

                    view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转详情
                            DetailActivity.startActivity(context, result.getTargetUrl());

                            AppStatClient.addStat(true, "kouling_click", "open",
                                    result.getTargetUrl(), result.getSharerUid());
                            dialog.dismiss();
                        }
                    });

                    // The window is centered and stripped of padding before the content view is
                    // set and the dialog is shown.
                    final Window window = dialog.getWindow();
                    window.setGravity(Gravity.CENTER);

                    // 去除布局默认的padding
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    dialog.setContentView(view);
                    // After showing, a popup stat logs the sharer uid, the target URL and the
                    // current login uid as a string.
                    dialog.show();
                    //statLog
                    AppStatClient.addStat(true, "kouling_popup", result.getSharerUid(), result.getTargetUrl(), UserLoginUtil.getLoginUid() + "");
                }
            } catch (WindowManager.BadTokenException e) {
                // A BadTokenException means the dialog window could not be attached; if it is
                // showing anyway, it is dismissed.
                LogUtil.e(context, "showSharePwdDialog", e);
                //补救方法
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }
}
