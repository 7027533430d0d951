/*
 * Sets up the shared AsyncHttpClient and runs file downloads on background threads. initHeader
 * adds the timeout and headers, registers a cookie spec that does not validate, and installs an
 * SSL socket factory that checks certificates against the app domain. download clears the shared
 * cancel flag, creates the target directory and starts a DownloadThread only when the network is
 * up. The thread makes up to retryCount attempts, follows 302 redirects itself, names the file
 * from Content-Disposition or the URL, and streams it under dirPath with progress callbacks.
 * mCancelDownload is one static flag shared by every download, so cancelDownload stops all running
 * threads and the next download call clears it again.
 */
package com.gallafen.mall.common.http;

import android.app.Application;
import android.text.TextUtils;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.http.httpdns.HttpDNSClient;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceUuidUtil;
import com.gallafen.commonlibrary.utils.FileUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.StringRegular;
import com.gallafen.commonlibrary.utils.UserAgentUtils;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.http.callback.DownloadCallBack;
import com.gallafen.mall.common.http.callback.JsonCallBack;
import com.gallafen.mall.common.utils.common.CookieUtil;
import com.loopj.android.http.MySSLSocketFactory;
import com.gallafen.mall.common.utils.common.Utility;
import com.loopj.android.http.AsyncHttpClient;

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
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.params.HttpParams;

public class AsyncHttpUtil {

    /**
     * Passed to AsyncHttpClient.setTimeout, which takes milliseconds, so requests time out after
     * 10 seconds.
     */
    private static final Integer timeout = 10000;
    /**
     * Volatile so that download threads polling it between reads see a cancel made from another
     * thread.
     */
    private static volatile boolean mCancelDownload = false;

    /**
     * Failure code passed to onFailure when no network is available or when an attempt ends in an
     * IOException.
     */
    public static int DOWNLOAD_NOFILE = -1001;
    /**
     * 初始化一些参数
     *
     * @param client
     */
    public static void initHeader(Application application, AsyncHttpClient client) {
        client.setTimeout(timeout);
        client.addHeader("device-uuid", DeviceUuidUtil.getUUID(application));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("Accept", "application/json");

        client.setUserAgent(UserAgentUtils.gennerateUserAgent(application));
        // The cast requires the wrapped client to be a DefaultHttpClient; any other implementation
        // throws ClassCastException here.
        DefaultHttpClient cleint = (DefaultHttpClient) client.getHttpClient();

        // The spec's validate method is empty, so cookies are not rejected for domain or path
        // mismatches.
        CookieSpecFactory cf = new CookieSpecFactory() {
            public CookieSpec newInstance(HttpParams params) {
                return new BrowserCompatSpec() {
                    @Override
                    public void validate(Cookie cookie, CookieOrigin origin)
                            throws MalformedCookieException {
                        // 不校验cookie
                    }
                };
            }
        };
        // Registering under "easy" does not select the spec by itself; HttpClient applies it only
        // to requests whose cookie policy is set to that name.
        cleint.getCookieSpecs().register("easy", cf);
        // Certificates are checked against the APP domain from DomainsUtil, whatever host a
        // request actually targets.
        setHttpClientSSl(client, DomainsUtil.getDomain(application, DomainType.APP));

    }

    /**
     * responseCode and downloadOk are written by run and WriteFile on this thread and decide which
     * callback fires once the retry loop ends.
     */
    public static class DownloadThread extends Thread {
        private String oldUrl;
        private DownloadCallBack callback;
        private String dirPath, filename;
        int responseCode = 0;
        boolean downloadOk = false;
        /**
         * Two attempts at most; getTargetUrl also uses this value to decide which attempt goes
         * through HttpDNS.
         */
        private int retryCount = 2;

        public DownloadThread(String url, DownloadCallBack callback, String filename, String dirPath) {
            super();
            this.oldUrl = url;
            this.callback = callback;
            this.filename = filename;
            this.dirPath = dirPath;
        }

        @Override
        public void run() {
            /**
             * 如果没有下载成功，则重新下载
             */
            for (int i = 0; i < retryCount && !downloadOk && !mCancelDownload; i++) {
                int curCount = i + 1;
                try {
                    String host = new URL(oldUrl).getHost();
                    // With retryCount 2, attempt 1 satisfies curCount == retryCount - 1, so for a
                    // filtered domain it uses the HttpDNS IP, and attempt 2 falls back to the
                    // original URL.
                    String targetUrl = getTargetUrl(curCount, host);
                    LogUtil.e("cpt", "host = " + host + " " + targetUrl);
                    if (TextUtils.isEmpty(targetUrl)) {
                        continue;
                    }
                    HttpURLConnection httpConn = (HttpURLConnection) new URL(targetUrl).openConnection();
                    // The original host is passed on so that the Host header and certificate check
                    // use the domain even when targetUrl holds an IP.
                    initConnection(httpConn, host);

                    // Redirects are followed here because initConnection turns automatic following
                    // off. Only 302 is handled. A Location that has already been visited ends the
                    // loop and leaves httpConn on the 302 response, which then takes the non-OK
                    // branch.
                    Set<String> visitedUrls = new HashSet<>();
                    while (httpConn.getResponseCode() == 302 && !TextUtils.isEmpty(httpConn.getHeaderField("Location"))){
                        // Resolves a relative Location against the current connection's URL.
                        URL url = new URL(httpConn.getURL(), httpConn.getHeaderField("Location"));
                        if (!visitedUrls.add(url.toString())) {
                            break;
                        }
                        host = url.getHost();
                        httpConn = (HttpURLConnection)url.openConnection();
                        initConnection(httpConn, host);
                    }
                    responseCode = httpConn.getResponseCode();
                    // Replaces the file name given to the constructor with one derived from the
                    // final response, so the callbacks below report the server's name.
                    filename = getDownloadFileName(httpConn);

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        String contentType = httpConn.getContentType();
                        // This exact HTML content type is treated as an error page. It is reported
                        // once and the thread returns without retrying.
                        if ("text/html; charset=utf-8".equals(contentType)){
                            LogClient.uploadStatistics(JymApplication.getInstance(), LogClient.MODULE_DEFAULT, "download_error", "targetUrl = " + targetUrl, "contentType = " + contentType, "");
                            callback.onFailure(httpConn.getResponseCode(), new Exception("responseCode error"), filename);
                            return;
                        }

                        // On success WriteFile sets downloadOk, which ends the loop.
                        WriteFile(httpConn);
                    } else {
                        // A non-OK status is reported only on the last attempt; earlier ones retry
                        // silently.
                        if (curCount >= retryCount) {
                            callback.onFailure(httpConn.getResponseCode(), new Exception("responseCode error"), filename);
                        }
                    }
                    continue;
                } catch (IOException e) {
                    // IOExceptions report DOWNLOAD_NOFILE. Other exceptions, such as
                    // IllegalArgumentException from URLDecoder, keep the last status received, or
                    // 0 if none arrived.
                    responseCode = DOWNLOAD_NOFILE;
                    if (curCount >= retryCount) {
                        callback.onFailure(responseCode, e, filename);
                    }
                } catch (Exception e) {
                    if (curCount >= retryCount) {
                        callback.onFailure(responseCode, e, filename);
                    }
                }
            }
            // A cancel during WriteFile returns without setting downloadOk, so neither this
            // success callback nor a retry follows.
            if (downloadOk) {
                callback.onSuccess(responseCode, filename);
            }
        }

        private void initConnection(HttpURLConnection conn, String host){
            // Redirects are handled by the loop in run. Identity encoding keeps the body
            // uncompressed, so the content length used for progress matches the bytes read.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("Cookie", CookieUtil.getAllWebCookies("https://"+host));
            conn.setRequestProperty("User-Agent", UserAgentUtils.gennerateUserAgent(JymaoHttpClient.getJymHttpInstance().getApplication()));
            if (conn instanceof HttpsURLConnection){
                // The verifier below checks the certificate against this Host property instead of
                // the connection's own hostname, so an HTTPS URL rewritten to an IP still verifies
                // against the domain.
                conn.setRequestProperty("Host", host);
                ((HttpsURLConnection)conn).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(conn.getRequestProperty("host"), sslSession);
                    }
                });
            }
        }

        /**
         * Returns oldUrl unchanged unless this is attempt retryCount - 1, the domain passes
         * HttpDNS's filter, and a non-empty IP comes back.
         */
        private String getTargetUrl(int curCount, String host){
            String targetUrl = oldUrl;
            if (curCount == retryCount - 1 && HttpDNSClient.isFilterDomain(oldUrl)) {
                String ip = HttpDNSClient.getIpByHostAsync(host, HttpDNSClient.TYPE_FROM_NATIVE);
                if (!TextUtils.isEmpty(ip)) {
                    targetUrl = StringRegular.urlWithIp(oldUrl, ip);
                }
            }
            return targetUrl;
        }

        /**
         * Traced for attachment; filename="a%20b.apk": the substring skips the nine characters of
         * filename=, the quotes are stripped to a%20b.apk, and decoding gives "a b.apk". For an
         * unquoted filename=x.apk; size=3 the cut at ';' gives x.apk. URLDecoder also turns '+'
         * into a space. When there is no header, or the result is empty, the name comes from the
         * final URL.
         */
        private String getDownloadFileName(HttpURLConnection httpConn){
            String contentDispostion = httpConn.getHeaderField("Content-Disposition");
            if (contentDispostion != null) {
                if (contentDispostion.indexOf("filename") >= 0) {
                    try {
                        contentDispostion = contentDispostion.substring(
                                contentDispostion.indexOf("filename")+9, contentDispostion.length());
                        contentDispostion = contentDispostion.trim();
                        if (contentDispostion.startsWith("\"") && contentDispostion.indexOf("\"", 1) > 0) {
                            contentDispostion = contentDispostion.substring(1, contentDispostion.indexOf("\"", 1));
                        } else if (contentDispostion.indexOf(";") >= 0) {
                            contentDispostion = contentDispostion.substring(0, contentDispostion.indexOf(";")).trim();
                        }
                        contentDispostion = URLDecoder.decode(contentDispostion,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        LogUtil.e("AsyncHttpUtil", "getDownloadFileName" + e.getMessage());
                    }
                }
            }
            if (TextUtils.isEmpty(contentDispostion)) {
                URL httpUrl = httpConn.getURL();
                contentDispostion = Utility.getApkNameFromDownLoadUrl(httpUrl.toString());
            }
            LogUtil.d("AsyncHttpUtil", "download fileName = " + contentDispostion);
            return contentDispostion;
        }

        private void WriteFile(HttpURLConnection conn) throws IOException{
            String filePath;
            // Joins with exactly one slash whether or not dirPath ends in one.
            if (dirPath.endsWith("/")) {
                filePath = dirPath
                        + filename;
            } else {
                filePath = dirPath
                        + "/" + filename;
            }
            // Names that resolve outside dirPath are refused; for example, dirPath /d with
            // filename ../x.apk canonicalizes to /x.apk, which fails the prefix test and throws.
            // Appending the separator stops /d from accepting /dx/... as inside.
            String dirCanonical = new File(dirPath).getCanonicalPath();
            if (!dirCanonical.endsWith(File.separator)) {
                dirCanonical = dirCanonical + File.separator;
            }
            String fileCanonical = new File(filePath).getCanonicalPath();
            if (!fileCanonical.startsWith(dirCanonical)) {
                throw new IOException("invalid download file name: " + filename);
            }
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            int bytesRead = -1, totalSize = 0, syncCount = 1;
            // 40 KB read buffer.
            byte[] data = new byte[1024 * 40];
            try {
                inputStream = conn.getInputStream();
                File file = FileUtil.createFile(filePath);
                outputStream = new FileOutputStream(file);

                while ((bytesRead = inputStream.read(data)) != -1) {
                    if (mCancelDownload) {
                        callback.onFailure(-1, new Exception("canceldownload_url_" + oldUrl), filename);
                        outputStream.close();
                        if (inputStream != null)
                            inputStream.close();
                        LogUtil.d("AsyncHttpUtil", "downloadcancel_url_" + oldUrl);
                        // Returns after one failure callback. The loop in run then sees the flag
                        // and stops without onSuccess.
                        return;
                    } else {
                        outputStream.write(data, 0, bytesRead);
                        totalSize += bytesRead;
                        // syncCount starts at 1, so the first flush and progress callback come on
                        // the third read and then on every second read. getContentLength is -1
                        // when the server sends no length.
                        if (syncCount > 2) {
                            outputStream.flush();
                            callback.onProgress(totalSize, conn.getContentLength(), filename);
                            syncCount = 1;
                        }
                        syncCount++;
                    }
                }
                // Set only after the stream reaches end-of-file.
                downloadOk = true;
            } finally {
                try {
                    if (outputStream != null)
                        outputStream.close();
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException e) {
                }
            }

        }
    }

    /**
     * 取消下载
     *
     */
    public static void cancelDownload() {
        // Affects every running DownloadThread, since the flag is static.
        mCancelDownload = true;
    }

    public static void download(String url, String dirPath,
                                String fileName, DownloadCallBack callback) {
        // Clearing the flag also lets any older thread that has not yet seen the cancel continue.
        mCancelDownload = false;

        if (!FileUtil.isDirExist(dirPath)){
            FileUtil.createDir(dirPath);
        }

        if (NetworkUtil.checkNetWork(JymApplication.getInstance())){
            // The success, progress and later failure callbacks run on this new thread, not on the
            // caller's.
            new DownloadThread(url, callback, fileName, dirPath).start();

        } else {
            // With no network the failure callback runs at once on the caller's thread.
            callback.onFailure(DOWNLOAD_NOFILE, new Exception("network unavailable"), fileName);
        }
    }

    /**
     * @deprecated 使用JymaoHttpClient.doPost()方法代替
     */
    @Deprecated
    public static <T> String getJson(String url, Map<String, Object> values, JsonCallBack<T> callBack) {
        return JymaoHttpClient.getJymHttpInstance().doPost(url, values, callBack);
    }

    /**
     * 不需要签名进行请求.
     *
     * @param url
     * @param obj
     */
    @Deprecated
    public static void getJsonNoSign(String url, Map<String, Object> obj) {
        JymaoHttpClient.getJymHttpInstance().httpPostNoSign(url, obj);
    }

    /**
     * https的时候启动SSL安全证书验证功能
     */
    public static void setHttpClientSSl(final AsyncHttpClient httpClient, final String host) {
        //SSL证书
        try {
            // AndroidCAStore is Android's system and user CA store; loading it with nulls reads it
            // without a password.
            KeyStore trustStore = KeyStore.getInstance("AndroidCAStore");
            trustStore.load(null, null);
            SSLSocketFactory sf = new SSLSocketFactory(trustStore);
            //按指定的主机名校验证书
            sf.setHostnameVerifier(new AbstractVerifier() {
                @Override
                public void verify(String s, String[] strings, String[] strings1) throws SSLException {
                    verify(host, strings, strings1, false);
                }
            });
            // Registers plain HTTP on 80 and the custom factory for HTTPS on 443 in the underlying
            // client's scheme registry.
            SchemeRegistry schemeRegistry = httpClient.getHttpClient().getConnectionManager().getSchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sf, 443));
            httpClient.setSSLSocketFactory(sf);
        } catch (KeyManagementException e1) {
            LogUtil.e("AsyncHttpUtil", "KeyManagementException: " + e1.getMessage());
        } catch (UnrecoverableKeyException e1) {
            LogUtil.e("AsyncHttpUtil", "UnrecoverableKeyException: " + e1.getMessage());
        } catch (NoSuchAlgorithmException e1) {
            LogUtil.e("AsyncHttpUtil", "NoSuchAlgorithmException: " + e1.getMessage());
        } catch (KeyStoreException e1) {
            LogUtil.e("AsyncHttpUtil", "KeyStoreException: " + e1.getMessage());
        } catch (CertificateException e1) {
            LogUtil.e("AsyncHttpUtil", "CertificateException: " + e1.getMessage());
        } catch (IOException e1) {
            LogUtil.e("AsyncHttpUtil", "IOException: " + e1.getMessage());
        }
    }

}
