/*
 * Runs the app upgrade flow for one Activity: native methods show the optional or forced update
 * dialog or a no-new-version notice, download the APK from a URL and install it from a file path.
 * The numbered listener classes reach the private downApk, installApk and downloadHandler only
 * through the static access$ bridges. Download progress, success and failure arrive on
 * downloadCallBack. notifyManager is static, so every instance shares one notification, and
 * killNotifyDialog clears it.
 */
package com.gallafen.mall.upgrade.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.mall.common.http.callback.DownloadCallBack;
import com.gallafen.mall.common.http.response.upgrade.Upgrade;
import com.gallafen.mall.upgrade.dialog.NotifyManager;

public class UpgradeService {
    Activity activity;
    JymDialog upgradeConfirmDialog;
    JymDialog forcedUpgradeConfirmDialog;
    ProgressDialog forcedUpgradeDialog;
    private final int installApk = 1;
    private final int upgradeFail = 2;
    /**
     * Static and null until assigned, so it is shared by every UpgradeService; killNotifyDialog
     * checks for null before use.
     */
    static NotifyManager notifyManager;

    static {
        fixHelper.fixfunc(new int[]{12209, 12210, 12211, 12212, 12213});
    }

    // 供外部监听类调用的访问方法
    static void access$000(UpgradeService service, String url) {
        service.downApk(url);
    }

    static void access$100(UpgradeService service, String filePath) {
        service.installApk(filePath);
    }

    static Handler access$200(UpgradeService service) {
        return service.downloadHandler;
    }

    /**
     * Clears notification id 1 on the shared NotifyManager; when none has been set it does
     * nothing.
     */
    public static void killNotifyDialog(){
        if (notifyManager != null) {
            notifyManager.clearNotification(1);
        }
    }

    public UpgradeService(Activity activity) {
        this.activity = activity;
    }

    private native void installApk(String filePath);

    public native JymDialog doNewVersionUpdateShow(Upgrade upgrade, int defaultLevel);

    public native void doNewVersionForcedUpdateShow(Upgrade upgrade);

    public native void notNewVersionShow(int defaultLevel);

    private native void downApk(String url);

    /**
     * Field initializers run inside the constructor, and the no-argument Handler binds to the
     * current thread's Looper, so UpgradeService must be built on a thread that has one, such as
     * the UI thread, or construction throws.
     */
    private Handler downloadHandler = new Handler() {//下载过程中Handler
        static {
            fixHelper.fixfunc(new int[]{8274, 1});
        }

        @Override
        public native void handleMessage(Message msg);
    };

    /**
     * Receives download progress as part out of sum with a description, a task id and info on
     * success, or a status code, throwable and message on failure.
     */
    DownloadCallBack downloadCallBack = new DownloadCallBack() {
        static {
            fixHelper.fixfunc(new int[]{8245, 8246, 8247});
        }

        @Override
        public native void onProgress(int part, int sum, String description);

        @Override
        public native void onSuccess(int taskId, String info);

        @Override
        public native void onFailure(int statusCode, Throwable throwable, String msg);
    };

}
