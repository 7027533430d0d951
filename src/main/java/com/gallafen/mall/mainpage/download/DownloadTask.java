/*
 * Downloads one APK into a directory and reports back through IGameDownLoadCallback. run prepares
 * the directory and an empty temporary file with a random base name, then starts an xUtils HTTP
 * GET into that file. Progress reports are throttled. On success the temporary file is renamed to
 * the final .apk name before onSuccess receives the directory. A failure to create or rename the
 * file, or an HTTP failure, ends in onFailure.
 */
package com.gallafen.mall.mainpage.download;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;

class DownloadTask implements Runnable {
    /**
     * Not changed after the constructor in this class, so each callback receives 0.
     */
    int responseCode;
    final String gameId;
    final String url;
    final IGameDownLoadCallback callback;
    final String dirPath;
    final DownLoadManagerImpl owner;

    DownloadTask(DownLoadManagerImpl owner, String gameId, String url, IGameDownLoadCallback gameDownLoadCallback, String dirPath) {
        this.owner = owner;
        this.gameId = gameId;
        this.url = url;
        this.callback = gameDownLoadCallback;
        this.dirPath = dirPath;
        responseCode = 0;
    }

    public void run() {
        final String path = dirPath;
        final String gameId = this.gameId;
        File pathFiel = new File(path);
        if (!pathFiel.exists()) {
            // If the directory cannot be made, createNewFile below throws, and the task reports
            // the temp-file failure.
            pathFiel.mkdirs();
        }
        // The temp file and the final file share this base name and directory, so the rename only
        // drops the _tmp suffix.
        String baseStr = StringUtils.gen64RandStr(8);
        final File file = new File(path, baseStr + "_tmp.apk");
        final File realPath = new File(path, baseStr + ".apk");
        boolean fileReadyCreated = true;
        // An existing file with this name is deleted and then created again, so the download
        // always starts from an empty file; a failed delete counts as a failure.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                fileReadyCreated = false;
            }
        } else {
            fileReadyCreated = file.delete();
            if (fileReadyCreated) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    fileReadyCreated = false;
                }
            }
        }
        // Reports with a null Throwable and returns before any network request is made.
        if (!fileReadyCreated) {
            callback.onFailure(responseCode, null, "无法创建临时文件", gameId);
            return;
        }
        HttpUtils httpUtils = new HttpUtils(DownLoadUtils.TIME_OUT);
        httpUtils.configResponseTextCharset("UTF-8");
        // The temp file's absolute path is the download target, and the anonymous callback's
        // fields exist only for this one request.
        HttpHandler handler = httpUtils.download(HttpRequest.HttpMethod.GET, url, file.getAbsolutePath(), true, true,
                new RequestCallBack<File>() {
                    // Last percent reported; later percentages are compared with it to limit how
                    // often reports go out.
                    private int prevProgress = 0;
                    // Time of the last throttled report. It starts at 0 and the first report does
                    // not set it, so the second onLoading call always passes the 3000 ms test.
                    private long prevUpdateMillion = 0;
                    private boolean isInProgress = false;

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        if(!isInProgress) {
                            isInProgress = true;
                            // The first call always reports. Percent is current*100/total, forced
                            // to 100 once current reaches total: 512 of 2048 bytes gives 25, and a
                            // total of 0 gives 100.
                            callback.onProgress((current >= total) ? 100 : (int) (current * 100f / total), 1, null, gameId);
                            prevProgress = (current >= total) ? 100 : (int) (current * 100f / total);
                        } else if(System.currentTimeMillis() - prevUpdateMillion > 3000
                                || (current >= total)
                                || ((current >= total) ? 100 : (int) (current * 100f / total)) - prevProgress > 5) {
                            // Later calls report only when more than 3000 ms have passed, the
                            // download is complete, or the percent has risen by more than 5; after
                            // a report at 10, a value of 16 is reported but 15 waits.
                            callback.onProgress((current >= total) ? 100 : (int) (current * 100f / total), 1, null, gameId);
                            prevProgress = (current >= total) ? 100 : (int) (current * 100f / total);
                            prevUpdateMillion = System.currentTimeMillis();
                        }
                    }

                    @Override
                    public void onStart() {
                        // A restart makes the next onLoading report unconditionally again, and 0
                        // percent is announced now.
                        isInProgress = false;
                        callback.onProgress(0, 1, null, gameId);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // Uses the file carried by the response when there is one, otherwise the
                        // temp file this task created.
                        File downloaded = (responseInfo != null && responseInfo.result != null) ? responseInfo.result : file;
                        // renameTo returns false instead of throwing, so a failed rename is
                        // reported with a message.
                        if (!downloaded.renameTo(realPath)) {
                            callback.onFailure(responseCode, null, "无法重命名文件", gameId);
                            return;
                        }
                        //成功
                        callback.onSuccess(responseCode, path, gameId);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The HttpException itself is not passed on; only the message reaches the
                        // callback.
                        callback.onFailure(responseCode, null, msg, gameId);
                    }
                });
    }

}
