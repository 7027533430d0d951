/*
 * Downloads an upgrade APK into a local download directory and reports each state change through a
 * single shared DownloadInfoBean passed to the listener. startDownload first derives the target
 * path with buildApkPath, then reuses a cached file whose MD5 already matches the expected value.
 * Otherwise it hands the work to a background task that makes up to three HTTP attempts, streams
 * the body to disk, verifies the MD5 and sends analytics events. Status codes used are 1
 * downloading, 2 done, 3 cancelled and 4 failed. Callers cancel by setting status 3 on the bean
 * they were given.
 */
package app.upgrade.download;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.gallafen.commonlibrary.utils.ThreadUtils;
import com.gallafen.upgrade.UpgradeService;
import com.gallafen.upgrade.bean.DownloadInfoBean;
import com.gallafen.upgrade.bean.UpgradeBean;

import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.r2.diablo.arch.library.base.util.ExceptionUtils;
import com.r2.diablo.arch.library.base.log.Logger;
import com.gallafen.commonlibrary.utils.FileUtil;
import com.gallafen.base.common.Md5Util;
import com.gallafen.commonlibrary.utils.StringUtils;
import app.util.ToastUtils;
import com.gallafen.common.stat.BizLogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

/**
 * apk下载类
 */
public class DownloadHelper {

    /**
     * Mutable state shared with the listener and with the download loop, which reads its status
     * after every chunk to detect a cancel request.
     */
    public final DownloadInfoBean downloadInfo = new DownloadInfoBean();
    public final DownloadListener listener;
    public final String md5;
    public final String apkUrl;
    public final UpgradeBean upgradeBean;

    public DownloadHelper(final UpgradeBean bean, final DownloadListener listener) {

        this.upgradeBean = bean;
        this.apkUrl = bean.getUrl();
        this.md5 = bean.getMd5();
        this.listener = listener;
    }

    public interface DownloadListener {
        void onDownloadUpdate(DownloadInfoBean downloadInfo);
    }


    /**
     * Shows progress as a whole percent, for example 5,000,000 of 20,000,000 bytes gives 25. When
     * total is zero or negative (length unknown), the last progress is kept but a status-1 update
     * is still sent.
     */
    public void updateProgress(int con, int total) {
        if (listener != null) {
            if (total > 0) {
                int progress = (int) ((1.0 * con / total) * 100);
                downloadInfo.setProgress(progress);
            }
            // 1: 下载中
            downloadInfo.setDownloadStatus(1);
            listener.onDownloadUpdate(downloadInfo);
        }
    }


    /**
     * 下载
     */
    public void startDownload() {
        // An empty URL yields an empty path, so the file checks below find nothing and the
        // download is attempted.
        final String filePath = buildApkPath(AppContextHolder.getInstance().getContext(), apkUrl);
        Logger.debug("DownLoadHelper DownLoadHelper apkUrl=" + apkUrl, new Object[0]);
        Logger.debug("DownLoadHelper filePath=" + filePath, new Object[0]);
        downloadInfo.setFilePath(filePath);
        File apkFile =  FileUtil.isFileExisted(filePath)?new File(filePath):null;
        // A cached file is reused only if its hash equals the expected MD5. This reports status 2
        // on the calling thread and starts no background work.
        if (apkFile!=null && Md5Util.getFileMD5(apkFile).equalsIgnoreCase(md5)) {
            // 2: 下载完成
            downloadInfo.setDownloadStatus(2);
            downloadInfo.setProgress(100);
            downloadInfo.setFilePath(filePath);
            if (listener != null) {
                listener.onDownloadUpdate(downloadInfo);
            }
            Logger.debug("DownLoadHelper apk already exist", new Object[0]);
            return;
        }


        ThreadUtils.execute(new ThreadUtils.Task<DownloadInfoBean>() {
            // Also called from inside doInBackground once the loop sees status 3, so the listener
            // gets a final cancelled update.
            public void onCancel() {
                if (listener != null) {
                    // 3: 已取消
                    downloadInfo.setDownloadStatus(3);
                    listener.onDownloadUpdate(downloadInfo);
                }
            }

            @Override
            public DownloadInfoBean doInBackground() {
                downloadInfo.setDownloadStatus(1);
                BizLogBuilder event = BizLogBuilder.create("download_apk_start");
                event.put("k1", upgradeBean.getVersionName());
                event.put("source", UpgradeService.Companion.getSource());
                event.send();

                InputStream is = null;
                OutputStream fos = null;
                boolean success = false;
                File file = null;
                // 最多尝试下载3次
                for (int index = 0; index < 3 && !success; index++) {
                    try {
                        file = FileUtil.createFile(filePath);

                        URL url = new URL(apkUrl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        // Requesting identity encoding keeps the body uncompressed, so the
                        // Content-Length used as total matches the bytes written.
                        conn.setRequestProperty("Accept-Encoding", "identity");
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
                        if (conn.getResponseCode() == 200) {

                            is = conn.getInputStream();
                            int total = conn.getContentLength();
                            fos = new FileOutputStream(file);
                            byte[] buf = new byte[4096 * 10];
                            int len = -1;
                            int con = 0;
                            int i = 1;

                            // Progress is flushed and reported on the 401st read and then every
                            // 399 reads, because the counter is reset to 1 and then incremented.
                            // Each read returns at most 40960 bytes.
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                con += len;
                                if (i > 400) {
                                    fos.flush();
                                    updateProgress(con, total);
                                    i = 1;
                                }
                                i++;
                                // The check runs after each chunk is written. A cancel therefore
                                // takes effect within one read and leaves the partial file in
                                // place.
                                if (downloadInfo.getDownloadStatus() == 3) {
                                    onCancel();
                                    return null;
                                }

                            }
                            fos.flush();
                            // Verification is skipped when no MD5 was supplied. A mismatch is
                            // handled like any other failed attempt.
                            if (StringUtils.isNotEmpty(md5)
                                && !md5.equalsIgnoreCase(Md5Util.getFileMD5(file))) {
                                if (index < 2) {
                                    continue;
                                }
                                onFail(new Throwable("md5 mismatch"));
                                return null;
                            }
                            success = true;
                        } else {
                            if (index < 2) {
                                continue;
                            }
                            onFail(new Throwable("responseCode is " + conn.getResponseCode()));
                            return null;
                        }
                    } catch (Exception e) {
                        if (index < 2) {
                            continue;
                        }
                        onFail(e);
                        return null;
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            Logger.error("download IOException: " + e.getMessage());
                        }
                    }
                }

                // Reached only after a successful attempt. The bean is returned even when there is
                // no listener, but it is only marked done when a listener exists.
                if (listener != null && success) {
                    downloadInfo.setProgress(100);
                    downloadInfo.setDownloadStatus(2);
                    BizLogBuilder successEvent = BizLogBuilder.create("download_apk_success");
                    successEvent.put("k1", upgradeBean.getVersionName());
                    successEvent.put("size", file == null ? "" : file.length());
                    successEvent.put("source", UpgradeService.Companion.getSource());
                    successEvent.send();
                }
                return downloadInfo;
            }

            @Override
            public void onSuccess(DownloadInfoBean info) {
                // A null result means cancel or failure, which already notified the listener, so
                // no second update is sent.
                if (info != null && listener != null) {
                    listener.onDownloadUpdate(info);
                }
            }

            @Override
            public void onFail(Throwable e) {
                // Deletes the partial file, then resets the bean to status 4 with progress 0 and
                // no path. This way the listener is never pointed at an incomplete APK.
                ToastUtils.show(e.getMessage());
                if (StringUtils.isNotEmpty(downloadInfo.getFilePath())) {
                    FileUtil.deleteFile(downloadInfo.getFilePath());
                }
                if (listener != null) {
                    // 4: 下载失败
                    downloadInfo.setDownloadStatus(4);
                    downloadInfo.setProgress(0);
                    downloadInfo.setFilePath(null);
                    listener.onDownloadUpdate(downloadInfo);
                }

                BizLogBuilder event = BizLogBuilder.create("download_apk_failed");
                event.put("k1", upgradeBean.getVersionName());
                event.put("source", UpgradeService.Companion.getSource());
                // The full stack trace is sent, not only the message shown in the toast.
                event.put("message", ExceptionUtils.getStackTraceString(e));
                event.send();

            }
        });

    }

    /**
     * 构建绝对路径
     */
    public static String buildApkPath(Context context, String path) {
        // Any text after the last ".apk" is dropped, so a query string is removed. For example, a
        // URL ending in "/pkg/app-2.apk?t=9" becomes one ending in "app-2.apk", and only the
        // segment after the last slash is kept as the file name.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int len = path.length();
        // 去除url中.apk之后的参数
        path = path.substring(0, (path.contains(".apk") ? path.lastIndexOf(".apk") + 4 : len));
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        // url可能不带apk结尾，这样需要拼上日期
        if (!fileName.contains(".apk")) {
            fileName += "" + Calendar.getInstance().get(Calendar.YEAR)
                + Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + ".apk";
        }
        return getDownloadDir(context) + fileName;
    }


    /**
     * From API 24 up, files go under the app's internal cache directory, and older versions use
     * the external storage root. Both paths end with a slash so that buildApkPath can append the
     * file name directly.
     */
    public static String getDownloadDir(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            return context.getCacheDir().getAbsolutePath() + "/" + "download" + "/";
        }
        return Environment.getExternalStorageDirectory() + "/" + "download" + "/";
    }
}
