/*
 * Downloads an upgrade APK to a local path derived from its URL and reports every state change
 * through one shared DownloadInfoBean passed to IDownLoadCallback.onProgressChanged. If a file
 * already at that path matches the expected MD5, startDownload reports completion at once.
 * Otherwise a background task fetches the file in up to three attempts and checks the MD5 when one
 * is given. Progress, cancellation, failure and success all change the same bean, and tech log
 * events record the start, success and failure of the download.
 */
package com.gallafen.upgrade;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.gallafen.commonlibrary.utils.FileUtil;
import com.gallafen.commonlibrary.utils.ThreadUtils;
import com.gallafen.base.common.Md5Util;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.common.stat.BizLogBuilder;
import com.gallafen.upgrade.bean.DownloadInfoBean;
import com.gallafen.upgrade.bean.UpgradeBean;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.log.L;
import cn.gardero.im.common.util.ThrowUtil;
import app.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class DownLoadApkHelper {

    private final UpgradeBean mUpgradeBean;
    private final String mApkUrl;
    private final String mMD5;
    private final IDownLoadCallback mDownLoadCallback;
    /**
     * Single mutable state object used for every report: status 1 is set while downloading, 2 on
     * completion, 3 by onCancel and 4 by onFail.
     */
    private final DownloadInfoBean mDownloadInfo = new DownloadInfoBean();

    public DownLoadApkHelper(UpgradeBean upgradeBean, IDownLoadCallback callback) {
        mUpgradeBean = upgradeBean;
        mApkUrl = upgradeBean.getUrl();
        mMD5 = upgradeBean.getMd5();
        mDownLoadCallback = callback;
    }

    /**
     * Turns byte counts into a whole percentage, e.g. 512000 of 2048000 gives 0.25 * 100 = 25.
     * When totalSize is not positive, as when the server sends no content length, the old
     * percentage is kept but status 1 is still reported; nothing happens without a callback.
     */
    public void onProgressUpdated(int currentSize, int totalSize) {
        if (mDownLoadCallback != null) {
            if (totalSize > 0) {
                mDownloadInfo.setProgress((int)(((double)currentSize * 1.0 / totalSize) * 100));
            }
            mDownloadInfo.setDownloadStatus(1);
            mDownLoadCallback.onProgressChanged(mDownloadInfo);
        }
    }

    /**
     * 开始下载任务
     */
    public void startDownload() {
        final String filePath = getDownLoadApkPathByUrl(EnvironmentSettings.getInstance().getApplication(), mApkUrl);
        L.d("DownLoadHelper DownLoadHelper apkUrl=" + mApkUrl);
        L.d("DownLoadHelper filePath=" + filePath);
        mDownloadInfo.setFilePath(filePath);
        // A null or different expected MD5 makes this check fail, so the file is downloaded again.
        if (FileUtil.isFileExist(filePath) && Md5Util.getFileMD5(new File(filePath)).equalsIgnoreCase(mMD5)) {
            mDownloadInfo.setDownloadStatus(2);
            mDownloadInfo.setProgress(100);
            mDownloadInfo.setFilePath(filePath);
            mDownLoadCallback.onProgressChanged(mDownloadInfo);
            L.d("DownLoadHelper apk already exist");
            return;
        }
        ThreadUtils.executeByIo(new ThreadUtils.Task<DownloadInfoBean>() {
            @Override
            public DownloadInfoBean doInBackground() {
                int downloadSize = 0;
				mDownloadInfo.setDownloadStatus(1);

                BizLogBuilder startBuilder = BizLogBuilder.makeTech("download_apk_start");
                startBuilder.putArg("k1", mUpgradeBean.getVersionName());
                startBuilder.putArg("source", UpgradeService.Companion.getSOURCE());
                startBuilder.commit();

                File filePathObject = null;
                boolean downLoadSuccess = false;
                int count = 0;
                OutputStream output = null;
                InputStream input = null;
                // A non-200 response, an MD5 mismatch or an exception on attempts one and two just
                // moves on to the next attempt; the same on the third calls onFail and returns
                // null, so the loop only ends normally after a successful attempt.
                while (count < 3 && !downLoadSuccess) {
                    count++;
                    HttpURLConnection httpConnection = null;
                    try {
                        filePathObject = FileUtil.createFile(filePath);
                        URL filePathUrl = new URL(mApkUrl);
                        httpConnection = (HttpURLConnection)filePathUrl.openConnection();
                        // Asking for identity encoding keeps the body uncompressed, so
                        // getContentLength, which is -1 when unknown, matches the bytes written.
                        httpConnection.setRequestProperty("Accept-Encoding", "identity");
                        httpConnection.setConnectTimeout(10000);
                        httpConnection.setReadTimeout(10000);
                        httpConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
                        int responseCode = httpConnection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            if (count < 3) {
                                continue;
                            } else {
                                onFail(new Throwable("responseCode is " + responseCode));
                                return null;
                            }
                        }
                        input = httpConnection.getInputStream();
                        int fileSize = httpConnection.getContentLength();
                        output = new FileOutputStream(filePathObject);
                        byte data[] = new byte[1024 * 40];
                        downloadSize = 0;
                        // Counts reads between progress reports: the first report follows read 401
                        // and later ones come every 400 reads, at most about 16,000 KB apart with
                        // this 40 KB buffer.
                        int flag = 1;
                        while (true) {
                            int readSize = input.read(data);
                            if (readSize == -1) {
                                break;
                            }
                            output.write(data, 0, readSize);
                            downloadSize += readSize;
                            // publishing the progress....
                            if (flag > 400) {
                                output.flush();
                                onProgressUpdated(downloadSize, fileSize);
                                flag = 1;
                            }
                            flag++;
                            // The shared bean is checked after every chunk, so a status of 3 on it
                            // stops the transfer within one read and reports cancellation.
                            if (mDownloadInfo.getDownloadStatus() == 3) {
                                onCancel();
                                return null;
                            }
                        }
                        output.flush();
                        // The check is skipped when no MD5 was supplied.
                        if (!TextUtils.isEmpty(mMD5) && !mMD5.equalsIgnoreCase(Md5Util.getFileMD5(filePathObject))) {
                            if (count < 3) {
                                continue;
                            } else {
                                onFail(new Throwable("file md5 check failed"));
                                return null;
                            }
                        }
                        downLoadSuccess = true;
                    } catch (Exception e) {
                        if (count >= 3) {
                            onFail(e);
                            return null;
                        }
                    } finally {
                        // Runs after every attempt, including those left through continue or
                        // return, so streams are closed and the connection disconnected before the
                        // next try.
                        try {
                            if (null != output) {
                                output.close();
                            }
                            if (null != input) {
                                input.close();
                            }
                            if (null != httpConnection) {
                                httpConnection.disconnect();
                            }
                        } catch (IOException e) {
                            L.e("download IOException: " + e.getMessage());
                        }
                    }
                }
                // Reaching this point means an attempt succeeded; the bean is marked complete and
                // returned, and onSuccess forwards it to the callback.
                if (mDownLoadCallback != null && downLoadSuccess) {
                    mDownloadInfo.setProgress(100);
                    mDownloadInfo.setDownloadStatus(2);

                    BizLogBuilder successBuilder = BizLogBuilder.makeTech("download_apk_success");
                    successBuilder.putArg("k1", mUpgradeBean.getVersionName());
                    successBuilder.putArg("size", filePathObject == null ? "" : filePathObject.length());
                    successBuilder.putArg("source", UpgradeService.Companion.getSOURCE());
                    successBuilder.commit();
                }
                return mDownloadInfo;
            }

            @Override
            public void onSuccess(DownloadInfoBean result) {
                if (result != null && mDownLoadCallback != null) {
                    mDownLoadCallback.onProgressChanged(result);
                }
            }

            public void onCancel() {
                if (mDownLoadCallback != null) {
                    mDownloadInfo.setDownloadStatus(3);
                    mDownLoadCallback.onProgressChanged(mDownloadInfo);
                }
            }

            @Override
            public void onFail(Throwable t) {
                ToastUtils.showToast(t.getMessage());
                if (StringUtils.isNotEmpty(mDownloadInfo.getFilePath())) {
                    FileUtil.deleteFileNow(mDownloadInfo.getFilePath());// 去除下载失败的文件
                }
                if (mDownLoadCallback != null) {
                    mDownloadInfo.setDownloadStatus(4);
                    mDownloadInfo.setProgress(0);
                    mDownloadInfo.setFilePath(null);
                    mDownLoadCallback.onProgressChanged(mDownloadInfo);
                }

                BizLogBuilder failBuilder = BizLogBuilder.makeTech("download_apk_failed");
                failBuilder.putArg("k1", mUpgradeBean.getVersionName());
                failBuilder.putArg("source", UpgradeService.Companion.getSOURCE());
                failBuilder.putArg("message", ThrowUtil.getRootMessage(t));
                failBuilder.commit();
            }
        });
    }

    /**
     * 根据downLoaderApkUrl生成本地下载路径
     */
    public static String getDownLoadApkPathByUrl(Context context, String downLoaderApkUrl) {
        if (TextUtils.isEmpty(downLoaderApkUrl)) {
            return "";
        }
        String name;
        int length = downLoaderApkUrl.length();
        String urlName = downLoaderApkUrl.substring(0, downLoaderApkUrl.contains(".apk") ? downLoaderApkUrl.lastIndexOf(".apk") + 4 : length);
        name = urlName.substring(urlName.lastIndexOf("/") + 1);
        if (!name.contains(".apk")) {
            name = name + Calendar.getInstance().get(Calendar.YEAR) + Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + ".apk";
        }
        return getDownLoadDir(context) + name;
    }

    /**
     * 获取App下载主目录
     *
     * @param context Context
     * @return String
     */
    public static String getDownLoadDir(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getCacheDir().getAbsolutePath() + "/download/";
        } else {
            return Environment.getExternalStorageDirectory() + "/download/";
        }
    }

    /**
     * Receives every state change; the same DownloadInfoBean instance is passed each time.
     */
    public interface IDownLoadCallback {

        void onProgressChanged(DownloadInfoBean downloadInfo);
    }

}
