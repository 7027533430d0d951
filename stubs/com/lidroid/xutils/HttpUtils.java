/* Stand-in for xUtils 2's HttpUtils (not served by any registry): downloads a URL into a file over
 * HttpURLConnection on a background thread, reporting start, progress and the end to the callback on the main
 * thread. autoResume continues a partial file with a Range request; the file keeps the target name (the server's
 * file name is not taken over). */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private final int timeoutMillis;

    public HttpUtils(int connTimeout) {
        this.timeoutMillis = connTimeout;
    }

    /** Answers are written as bytes to files here, so there is no text charset to set. */
    public void configResponseTextCharset(String charset) {
    }

    public HttpHandler<File> download(HttpRequest.HttpMethod method, String url, String target, boolean autoResume,
                                      boolean autoRename, RequestCallBack<File> callback) {
        HttpHandler<File> handler = new HttpHandler<>();
        Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onStart);
        Thread worker = new Thread(() -> {
            File file = new File(target);
            HttpURLConnection connection = null;
            try {
                long have = autoResume && file.exists() ? file.length() : 0;
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method.name());
                connection.setConnectTimeout(timeoutMillis);
                connection.setReadTimeout(timeoutMillis);
                if (have > 0) {
                    connection.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int code = connection.getResponseCode();
                if (code >= 300) {
                    throw new HttpException(code, connection.getResponseMessage(), null);
                }
                boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                long done = append ? have : 0;
                long total = connection.getContentLengthLong() < 0 ? -1 : done + connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        if (handler.isCancelled()) {
                            main.post(callback::onCancelled);
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        long current = done;
                        main.post(() -> callback.onLoading(total < 0 ? current : total, current, false));
                    }
                }
                int status = code;
                main.post(() -> callback.onSuccess(new ResponseInfo<>(status, file)));
            } catch (HttpException e) {
                main.post(() -> callback.onFailure(e, e.getMessage()));
            } catch (IOException | RuntimeException e) {
                HttpException error = new HttpException(0, e.toString(), e);
                main.post(() -> callback.onFailure(error, error.getMessage()));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "xutils-download");
        worker.setDaemon(true);
        worker.start();
        return handler;
    }
}
