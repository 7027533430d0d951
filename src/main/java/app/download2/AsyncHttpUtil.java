/*
 * Downloads a file on a background thread over HttpURLConnection, and sets up a shared
 * AsyncHttpClient with headers, a cookie policy and an SSL socket factory. download() clears the
 * shared cancel flag, creates the target directory and, when the network is up, starts a
 * DownloadThread. The thread makes up to maxRetries attempts and may swap in an HttpDNS IP on the
 * first one. It follows 302 redirects by hand, then streams the body into saveDir and reports
 * progress through the HttpCallback. The static isCancelled flag is shared by every thread, so
 * cancel() stops all downloads in progress; the two post helpers only forward to JymaoHttpClient.
 */
package app.download2;

import android.app.Application;
import android.text.TextUtils;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.http.httpdns.HttpDNSClient;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.FileUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.StringRegular;
import com.gallafen.mall.common.utils.common.Utility;

import app.device.OaidHelper;
import app.domain.DomainUtil;
import com.gallafen.mall.common.utils.common.CookieUtil;

import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import app.tracking.UserAgent;
import com.loopj.android.http.AsyncHttpClient;
import net.jalvovia.callback.HttpCallback;
import net.jalvovia.callback.TypedHttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.AbstractVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.params.HttpParams;

/*******************************************************
 * Description: 异步下载文件的工具类
 ********************************************************/
public class AsyncHttpUtil {

    /**
     * Ten seconds in milliseconds, applied to the AsyncHttpClient in configureClient; the download
     * threads set no timeout of their own.
     */
    public static final Integer TIMEOUT_MS = 10 * 1000;

    /**
     * Shared by every DownloadThread and read inside the copy loop; volatile so a cancel() made on
     * another thread is seen by the download thread without locking.
     */
    public static volatile boolean isCancelled = false;

    /**
     * Response code reported when an attempt fails with an IOException, since no HTTP status is
     * known then.
     */
    public static int errorCode = -1001;

    public static boolean isCancelled() {
        return isCancelled;
    }

    /**
     * 配置默认authClient的参数
     * @param context
     * @param builder
     */
    public static void configureClient(Application context, AsyncHttpClient builder) {

        builder.setTimeout(TIMEOUT_MS);
        //设备基本信息
        builder.addHeader("device-uuid", OaidHelper.BuildTagProvider.getBuildTag());

        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("Accept", "application/json");

        //加入userAgent
        builder.setUserAgent(UserAgent.build(context));
        // The cast expects the wrapped client to be a DefaultHttpClient; any other type throws
        // ClassCastException here, before the cookie and SSL setup.
        AbstractHttpClient client = (DefaultHttpClient) builder.getHttpClient();
        CookieSpecFactory csf = new CookieSpecFactory() {
            @Override
            public CookieSpec newInstance(HttpParams params) {
                return new BrowserCompatSpec() {
                    @Override
                    public void validate(Cookie cookie, CookieOrigin origin)
                            throws MalformedCookieException {
                        // Oh, I am easy
                    }
                };
            }
        };
        // Registering the spec under the name easy only makes it available; it applies where the
        // client's or a request's cookie policy names easy.
        client.getCookieSpecs().register("easy", csf);
        // Finishes by installing the SSL socket factory, whose certificate checks use the APP
        // domain from DomainUtil.
        setupSsl(builder, DomainUtil.getDomain(context, DomainType.APP));
    }

    /**
     * 取消下载
     */
    public static void cancel() {
        // Only sets the shared flag; a running DownloadThread notices it between 40 KB reads or
        // before its next attempt, so a blocked connect or read completes first.
        isCancelled = true;
    }

    /**
     * 下载文件
     * @param url 下载地址
     * @param saveDir 保存的目录
     */
    public static void download(final String url, final String saveDir, final String filePath, final HttpCallback listener) {
        // Clears any earlier cancel before the new thread starts; because the flag is static, this
        // also affects other threads still running.
        isCancelled = false;
        //创建保存目录
        if (!FileUtil.isDirExist(saveDir)) {
            FileUtil.createDir(saveDir);
        }

        // When the check fails no thread starts and the listener is never called.
        if (NetworkUtil.checkNetWork(AppContextHolder.getInstance().getApplication())) {
            // The filePath argument becomes the thread's initial fileName, which is replaced by
            // the server-derived name once a response arrives.
            new DownloadThread(url, listener, filePath, saveDir).start();
        }
    }

    /**
     * One thread per download; its public fields hold per-download state, while cancellation comes
     * from the static flag of the outer class.
     */
    public static class DownloadThread extends Thread {

        public String url;
        public HttpCallback listener;
        public String fileName;
        public String saveDir;
        /**
         * Last HTTP status, or errorCode after an IOException; passed to the listener on
         * completion or on the final failure.
         */
        public int responseCode = 0;
        /**
         * Set by saveFile only after the whole body is written; it ends the retry loop and
         * triggers the success callback.
         */
        public boolean finished = false;
        /**
         * Total attempts; with 2, getTargetUrl may use an HttpDNS IP on attempt 1, and attempt 2
         * uses the plain URL.
         */
        public int maxRetries = 2;

        public DownloadThread(String url, HttpCallback listener, String fileName, String saveDir) {
            this.url = url;
            this.listener = listener;
            this.fileName = fileName;
            this.saveDir = saveDir;
        }

        /***
         * 设置请求的一些请求头
         *
         * @param conn
         * @param host
         */
        public final void setHeaders(HttpURLConnection conn, final String host) {
            // 设置这个属性，防止跳转
            conn.setInstanceFollowRedirects(false);
            // 设置这个属性，防止出现EOFException错误
            conn.setRequestProperty("Accept-Encoding", "identity");
            //设置自定义的cookie
            conn.setRequestProperty("Cookie", CookieUtil.getCookie("https://" + host));
            // The user agent is built from the application held by JymaoHttpClient, so that client
            // has to be set up before a download runs.
            conn.setRequestProperty("User-Agent", UserAgent.build(JymaoHttpClient.getJymHttpInstance().getApplication()));
            if (conn instanceof HttpsURLConnection){
                // The host passed in comes from the original URL, so when the connection targets
                // an HttpDNS IP the Host header still names the domain.
                conn.setRequestProperty("Host", host);
                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    //域名校验
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Checks the certificate against the host request property read back from
                        // this connection, not against the address the socket connected to.
                        return HttpsURLConnection.getDefaultHostnameVerifier()
                                .verify(conn.getRequestProperty("host"), session);
                    }
                };
                ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
            }
        }

        @Override
        public void run() {
            int i = 0;
            // Stops after maxRetries attempts, after a completed save, or once cancel() has been
            // called.
            while (i < maxRetries && !finished && !isCancelled) {
                ++i;
                try {
                    URL urllink = new URL(url);
                    // Host of the original URL, kept for the Cookie and Host headers even when
                    // targetUrl carries an IP.
                    String host = urllink.getHost();

                    //处理域名下发
                    String targetUrl = getTargetUrl(i, host);
                    LogUtil.e("cpt", "host = " + host + " " + targetUrl);

                    if (TextUtils.isEmpty(targetUrl)) {
                        // An empty target skips the attempt without a callback; if every attempt
                        // is skipped, the listener hears nothing.
                        continue;
                    }

                    URL mUrl = new URL(targetUrl);
                    // 打开连接
                    HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
                    setHeaders(conn, host);

                    //需要跳转的话
                    Set<String> visitedUrls = new HashSet<>();
                    // Redirects are followed by hand because setHeaders turns automatic following
                    // off; only a 302 with a Location is handled, so a 301 or 307 falls through as
                    // a non-200 status.
                    while (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP && !TextUtils.isEmpty(conn.getHeaderField("Location"))) {
                        URL prevUrl = new URL(conn.getURL(), conn.getHeaderField("Location"));
                        // A URL seen before ends the loop and leaves conn on the last 302, so the
                        // attempt counts as a failed status instead of looping forever.
                        if (!visitedUrls.add(prevUrl.toString())) {
                            break;
                        }
                        conn.disconnect();
                        // 打开连接
                        conn = (HttpURLConnection) prevUrl.openConnection();
                        // Headers for the new hop use its own host, so cookies and the certificate
                        // check follow the redirect target.
                        setHeaders(conn, prevUrl.getHost());
                    }

                    responseCode = conn.getResponseCode();
                    // Overwrites the constructor's file name for any status, before the body is
                    // read.
                    fileName = getFileName(conn);

                    // 若响应200(OK)则下载，其他状态码在重试用尽后回调错误
                    if (responseCode == HttpURLConnection.HTTP_OK) {

                        String contentType = conn.getContentType();

                        // Only this exact content-type string matches; such a response is reported
                        // once and the thread ends without further retries.
                        if ("text/html; charset=utf-8".equals(contentType)) {
                            LogClient.uploadStatistics(AppContextHolder.getInstance().getApplication(), LogClient.MODULE_DEFAULT, "download_error", "targetUrl = " + targetUrl, "contentType = " + contentType, "");
                            listener.log(conn.getResponseCode(), new Exception("responseCode error"), fileName);
                            conn.disconnect();
                            return;
                        }

                        saveFile(conn);// 下载文件
                        // On success saveFile sets finished, so continue leaves the loop; after a
                        // cancel it returns without setting it, and the loop ends on isCancelled.
                        continue;
                    }
                    conn.disconnect();
                    // Non-200 statuses are retried silently until the last attempt, which reports
                    // the status and ends the thread.
                    if (i < maxRetries) {
                        continue;
                    }

                    listener.log(responseCode, new Exception("responseCode error"), fileName);
                    return;
                } catch (IOException e) {
                    // A network failure replaces any status with errorCode; only the last attempt
                    // reports it, and earlier ones fall through to a retry.
                    responseCode = errorCode;
                    if (i >= maxRetries) {
                        listener.log(responseCode, e, fileName);
                    }
                } catch (Exception e) {
                    // Any other exception keeps the previous responseCode (0 if no response
                    // arrived yet) and is likewise reported only on the last attempt.
                    if (i >= maxRetries) {
                        listener.log(responseCode, e, fileName);
                    }
                }
            }
            // Success is reported only here, after the loop, with the final status and the
            // server-derived file name.
            if (finished){
                listener.log(responseCode, fileName);
            }
        }

        /**
         * 倒数第二次尝试时，若为需过滤的域名，改用 HttpDNS 解析出的 IP 访问
         * @param attempt
         * @param host
         * @return
         */
        public final String getTargetUrl(int attempt, String host) {
            String targetUrl = url;
            // Example: with maxRetries 2, attempt 1 on a filtered domain asks HttpDNS for an IP;
            // if one comes back the URL's host is replaced by it, otherwise both attempts use the
            // original URL.
            if (attempt == maxRetries - 1 && HttpDNSClient.isFilterDomain(targetUrl)) {
                String ip = HttpDNSClient.getIpByHostAsync(host, HttpDNSClient.TYPE_FROM_NATIVE);
                if (!TextUtils.isEmpty(ip)) {
                    targetUrl = StringRegular.urlWithIp(url, ip);
                }
            }
            return targetUrl;
        }

        /**
         * 根据URL地址获取保存的文件名
         * @param conn
         * @return
         */
        public final String getFileName(HttpURLConnection conn) {
            String filedName = conn.getHeaderField("Content-Disposition");
            String fileName = filedName;
            if (filedName != null && filedName.indexOf("filename") >= 0) {
                try {
                    // Skips the 9 characters of filename=, URL-decodes the rest and strips quotes,
                    // so filename="a%20b.apk" gives a b.apk.
                    fileName = URLDecoder.decode(filedName.substring(filedName.indexOf("filename") + 9, filedName.length()), "UTF-8").replace("\"", "");
                    // Keeps only the last path segment, so ../x.apk becomes x.apk.
                    fileName = new File(fileName).getName();
                } catch (UnsupportedEncodingException e) {
                    LogUtil.e("AsyncHttpUtil", "getDownloadFileName" + e.getMessage());
                }
            }
            if (TextUtils.isEmpty(fileName)){
                // With no usable header, the name is taken from the final URL after any redirects.
                fileName = Utility.getFileNameFromUrl(conn.getURL().toString());
            }

            LogUtil.d("AsyncHttpUtil", "download fileName = " + fileName);
            return fileName;
        }

        /**
         * 保存文件
         * @param chunkedURLConnection
         */
        public final void saveFile(HttpURLConnection chunkedURLConnection) throws IOException {
            // Adds a slash only when saveDir lacks one: /sdcard/dl or /sdcard/dl/ with a.apk both
            // give /sdcard/dl/a.apk.
            String downloadPath = saveDir + (saveDir.endsWith("/") ? fileName : "/" + fileName);
            InputStream in = null;
            FileOutputStream out = null;
            try {
                in = chunkedURLConnection.getInputStream();
                File file = FileUtil.createFile(downloadPath);
                out = new FileOutputStream(file);
                // 定义缓冲区
                byte[] temp = new byte[1024 * 40];
                int i = 0;
                int total = 0;
                int count = 1;
                while ((i = in.read(temp)) != -1) {
                    // 是否取消下载
                    if (AsyncHttpUtil.isCancelled()){
                        listener.log(-1, new Exception("canceldownload_url_" + url), fileName);
                        out.close();
                        if (in != null){
                            in.close();
                        }
                        LogUtil.d("AsyncHttpUtil", "downloadcancel_url_" + url);
                        return;
                    }

                    // 将数据写入文件
                    out.write(temp, 0, i);

                    total += i;
                    // 下载进度，每写入两块回调一次
                    if (count > 2) {
                        out.flush();
                        listener.log(total, chunkedURLConnection.getContentLength(), fileName);
                        count = 1;
                    }
                    count++;
                }

                // Reached only when read returns -1, that is, once the whole stream has been
                // copied.
                finished = true;
            } finally {
                // Close failures are ignored here; out may already have been closed by the cancel
                // path.
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }

                } catch (IOException exception) {

                }
            }
        }
    }

    @Deprecated
    /**
     * Post请求方式
     */
    public static <T> String post(String url, Map<String, Object> params, final TypedHttpHandler<T> respHandler) {
        return JymaoHttpClient.getJymHttpInstance().doPost(url, params, respHandler);
    }

    @Deprecated
    /**
     * 不带签名类型的POST请求
     */
    public static void postNoSign(String url, Map<String, Object> params) {
        JymaoHttpClient.getJymHttpInstance().httpPostNoSign(url, params);
    }

    /**
     * Builds an SSL socket factory over the device CA store and registers it, next to plain HTTP,
     * for ports 443 and 80 in the client's scheme registry. The hostname verifier checks every
     * certificate against the given domain, not the host being connected to. A setup exception is
     * only logged and leaves the client's earlier factory in place.
     */
    public static void setupSsl(AsyncHttpClient builder, String domain) {
        try {
            KeyStore trustStore = KeyStore.getInstance("AndroidCAStore");

            // Loading with a null stream and password gives the certificates the AndroidCAStore
            // provider exposes.
            trustStore.load(null, null);

            SSLSocketFactory sf = new SSLSocketFactory(trustStore);
            sf.setHostnameVerifier(new AbstractVerifier() {
                @Override
                public void verify(String host, String[] cns, String[] subjectAlts)
                        throws SSLException {
                    // 按配置的域名校验证书
                    verify(domain, cns, subjectAlts, false);
                }
            });

            // Register for port 80 and 443
            SchemeRegistry registry = builder.getHttpClient().getConnectionManager().getSchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            builder.setSSLSocketFactory(sf);
        } catch (KeyManagementException e) {
            LogUtil.e("AsyncHttpUtil", "KeyManagementException: "+e.getMessage());
        } catch (UnrecoverableKeyException e) {
            LogUtil.e("AsyncHttpUtil", "UnrecoverableKeyException: "+e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e("AsyncHttpUtil", "NoSuchAlgorithmException: "+e.getMessage());
        } catch (KeyStoreException e) {
            LogUtil.e("AsyncHttpUtil", "KeyStoreException: "+e.getMessage());
        } catch (CertificateException e) {
            LogUtil.e("AsyncHttpUtil", "CertificateException: "+e.getMessage());
        } catch (IOException e) {
            LogUtil.e("AsyncHttpUtil", "IOException: "+e.getMessage());
        }
    }
}
