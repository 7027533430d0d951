/*
 * Downloads a file into the app download directory, asks for confirmation when not on Wi-Fi, and
 * handles the HTTP library's progress, success and failure callbacks. download picks the path by
 * network state. startDownload checks the directory, starts AsyncHttpUtil.download with this task
 * as callback, and records the url in the shared activeDownloads list. Progress callbacks create a
 * DownloadNotifier lazily, while the completion and failure callbacks cancel notification 1998,
 * drop the url from the list and null activity so later progress is ignored. On completion, .apk
 * files are opened and other files get a toast.
 */
package app.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.gallafen.commonlibrary.http.NetworkState;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.common.utils.common.Utility;

import app.mall.main.R;
import app.common.util.DialogUtil;
import app.download2.AsyncHttpUtil;
import app.util.ToastUtils;
import com.gallafen.commonlibrary.utils.PrefsProvider;
import app.res2.update.download.DownloadNotifier;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import net.jalvovia.callback.HttpCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadTask implements HttpCallback {
    public Activity activity;
    public DownloadNotifier notifier;
    /**
     * Shared by all tasks: holds each started url until its completion or failure callback removes
     * it; remove drops one occurrence, so a url started twice stays listed once.
     */
    public static List<String> activeDownloads = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Url of the latest startDownload, used by the callbacks to remove their entry from
     * activeDownloads.
     */
    public String url;

    public DownloadTask(Activity activity) {
        this.activity = activity;
    }

    public void download(String url) {
        // An empty url or a missing activity does nothing, and no dialog or toast appears.
        if (TextUtils.isEmpty(url) || activity == null) {
            return;
        }
        String network = NetworkUtil.getNetworkState(AppContextHolder.getInstance().getApplication()).getName();
        // Any network name other than Wi-Fi, including no network, goes through the confirmation
        // dialog.
        if (NetworkState.WIFI.getName().equals(network)) {
            startDownload(url);
        } else {
            confirmMobileDownload(url);
        }

    }

    public final void startDownload(final String url) {
        ToastUtil.showToast(AppContextHolder.getInstance().getApplication(),
            activity.getResources().getString(R.string.downloading)
                + "\n 温馨提示：下载后可以在手机目录地址："
                + PrefsProvider.getPhoneDirectory() + " 内找到文件");
        String downDir = PrefsProvider.getDownloadDir(activity);
        // Without a download directory the method returns before starting, so nothing is added to
        // activeDownloads.
        if (TextUtils.isEmpty(downDir)) {
            ToastUtil.showToast(activity, "下载失败，请确认已开启存储读写权限。可以到设置->应用管理->示例商城->权限，打开存储权限后，再次下载。");
            return;
        }
        LogUtil.e("cpt", "js 下載 downLoad url=" + url + " " + downDir);
        AsyncHttpUtil.download(url, downDir, "", this);
        this.url = url;
        activeDownloads.add(url);
    }

    public final void confirmMobileDownload(final String url) {
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    arg0.dismiss();
                } catch (IllegalArgumentException e) {
                    LogUtil.e(e);
                }
                // The download starts even if dismiss throws, because that exception is only
                // logged.
                startDownload(url);
            }
        };

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface arg0, int arg1) {
                try {
                    arg0.dismiss();
                } catch (IllegalArgumentException e) {
                    LogUtil.e(e);
                }
            }
        };
        Dialog dialog = DialogUtil.showConfirmCancelDialog(activity, "提示",
                "当前为非wifi环境，确定下载？", "确定", okListener, "取消", cancelListener, true);
        // Shown only when it is not already showing and the activity is not finishing.
        if (null != dialog && !dialog.isShowing() && activity != null
                && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public final void onDownloadComplete(String fileName) {
        if (activity == null) {
            return;
        }
        // An apk path is the download directory plus fileName, opened through Utility.openFile;
        // other files get a toast on the UI thread.
        if (fileName.endsWith(".apk")) {
            final String apkPath = PrefsProvider.getDownloadDir(
                    activity)
                    + fileName;
            Utility.openFile(activity, apkPath);
        } else {
            Runnable r = new Runnable() {

                @Override
                public void run() {
                    ToastUtils.show("下载成功，保存至手机目录："
                            + PrefsProvider.getPhoneDirectory() + fileName);
                }
            };
            activity.runOnUiThread(r);
        }
        // Clearing activity makes later progress callbacks return early and releases the
        // reference.
        activity = null;

    }

    // ---------------------------------下载回调-----------------------------------
    @Override
    public void log(int progress, int size, String fileName) {
        // Progress that arrives after completion or failure is ignored.
        if (activity == null) {
            return;
        }
        if (notifier == null) {
            notifier = new DownloadNotifier(AppContextHolder.getInstance().getApplication());
        }
        // E.g. progress 512 of size 2048 gives 25; size 0 gives 0, which avoids dividing by zero.
        int percent = size > 0 ? (int) ((progress * 1.0 / size) * 100) : 0;
        notifier.updateProgress(percent, fileName, size, progress);
    }

    @Override
    public void log(int statuscode, String fileName) {
        if (notifier != null) {
            notifier.cancelNotification(1998);
        }
        LogUtil.i("MyDownloadListener", "downloadCallBack statuscode--" + statuscode);
        // Completion handling runs before the url is removed from activeDownloads.
        onDownloadComplete(fileName);
        activeDownloads.remove(url);
    }

    @Override
    public void log(int statusCode, Throwable error, String fileName) {
        if (notifier != null) {
            notifier.cancelNotification(1998);
        }
        LogUtil.i("MyDownloadListener", "downloadCallBack  onFailure statusCode--" + statusCode);
        // A failure without an error message is dropped silently: no log, no toast, just cleanup.
        if (error == null || TextUtils.isEmpty(error.getMessage())) {
            activity = null;
            activeDownloads.remove(url);
            return;
        }
        String errorMsg = "download failed_statuscode_" + statusCode + "_fiilName_" + fileName;
        // Status -1 skips the error log but still reaches the checks below.
        if (statusCode != -1) {
            LogUtil.e(errorMsg, error.getMessage());
        }
        if (statusCode == AsyncHttpUtil.errorCode) {
            // Copied to a final local because the field is nulled at the end of this method,
            // before the runnable may run.
            final Activity toastActivity = activity;
            Runnable r = new Runnable() {

                @Override
                public void run() {
                    ToastUtil.showToast(toastActivity, "下载失败，请确认已开启存储读写权限。可以到设置->应用管理->示例商城->权限，打开存储权限后，再次下载。");
                }
            };
            activity.runOnUiThread(r);
        }
        activity = null;
        activeDownloads.remove(url);
    }

    public static Activity getActivity(DownloadTask downloadTask) {
        return downloadTask.activity;
    }
}
