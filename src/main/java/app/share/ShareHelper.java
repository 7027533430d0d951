/*
 * Two static share helpers: one appends a shareFrom query parameter to a URL, and the other copies
 * a share password's content to the system clipboard, saves it in the app key-value store and
 * shows a toast.
 */
package app.share;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.gallafen.mall.mtop.pojo.share.CreateSharePwdBean;

import app.util.ToastUtils;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.r2.diablo.arch.library.base.log.Logger;

public class ShareHelper {

    /**
     * 添加分享来源参数：shareFrom=xxx
     */
    public static String addShareFrom(String url, String shareFrom) {
        // Null or empty shareFrom skips the prefix, and the next check then returns url unchanged.
        // For example, url "a?x=1" with "wx" becomes "a?x=1&shareFrom=wx".
        if (!TextUtils.isEmpty(shareFrom)) {
            shareFrom = "shareFrom=" + shareFrom;
        }
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(shareFrom)) {
            if (url.contains("?")) {
                url = url + "&" + shareFrom;
            } else {
                url = url + "?" + shareFrom;
            }
        }
        return url;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyPassword(final Context context, CreateSharePwdBean bean) {
        // A null bean or empty content shows a toast and returns before anything is logged, stored
        // or copied.
        if (bean == null || TextUtils.isEmpty(bean.getContent())) {
            ToastUtils.show("暂不支持口令，请选择其它方式分享");
            return;
        }

        Logger.debug("copyPassword content:" + bean.getContent(), new Object[0]);
        // The content is kept under key_copy_pwd in the key-value store as well as being placed on
        // the clipboard.
        AppContextHolder.getInstance().getKeyValueStore().put("key_copy_pwd", bean.getContent());
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", bean.getContent());
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.show("复制成功");
    }
}
