/*
 * Holds static helpers for HTTP file downloads and for setting up the shared library download
 * manager. Every downloadFile overload ends in the stream-based overload that takes forceHttpDns.
 * That overload resolves the host through DiablobaseData, rewrites the URL to the IP, retries,
 * follows redirects by hand and streams the body to the caller's output with progress callbacks.
 * getDownloader and getInitParam set up the library manager with the app instance id and version
 * from local storage, plus a connection creator that routes URLs through a URLProxy. The class
 * keeps no mutable state of its own.
 */
package com.r2.diablo.base.downloader;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.uc.downloadlib.IUCDownloadManager;
import cn.uc.downloadlib.UCDownloadManager;
import cn.uc.downloadlib.parameter.Constant;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.data.DiablobaseData;
import com.r2.diablo.base.downloader.core.URLProxy;
import com.r2.diablo.base.downloader.utils.FileUtil;
import com.r2.diablo.base.localstorage.DiablobaseLocalStorage;

import cn.uc.downloadlib.parameter.ConnectionCreator;
import cn.uc.downloadlib.parameter.InitParam;

import com.r2.diablo.arch.library.base.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadUtil {

    public static final String PROTOCOL_HTTP = "http";
    public static final String PROTOCOL_HTTPS = "https";

    /**
     * Matches a dotted IPv4 address whose first octet is 1 to 255 and whose other three octets are
     * 0 to 255, with no leading zeros. It is not anchored, so it can match inside a longer string.
     */
    public static final Pattern IP_PATTERN = Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");

    /**
     * 下载文件
     */
    public static boolean downloadFile(String url, String destPath, int retryCount, OnProgressUpdateListener listener) {
        // Returns false for an empty URL or path, for a file that cannot be created, or for a
        // directory. Otherwise it goes through the File overload with HTTPDNS on.
        boolean result = false;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(destPath)) {
            File destFile = new File(destPath);
            if (!destFile.exists()) {
                try {
                    destFile.createNewFile();
                } catch (IOException e) {
                    Logger.warn(e);
                    return false;
                }
            }
            if (destFile.isDirectory()) {
                return false;
            }
            return downloadFile(url, destFile, retryCount, listener);
        }
        return result;
    }

    public static IUCDownloadManager getDownloader(URLProxy urlProxy) {
        IUCDownloadManager ucDownloadManager = UCDownloadManager.getInstance();
        // Initialization happens only when the manager is not running, so a later call with a
        // different proxy reuses the existing setup.
        if (ucDownloadManager.getManagerStatus() != Constant.ManagerStatus.MANAGER_RUNNING) {
            InitParam initParam = getInitParam(urlProxy);
            Context context = DiablobaseApp.getInstance().getApplicationContext();
            ucDownloadManager.init(context, initParam);
        }
        return ucDownloadManager;
    }

    /**
     * get host name from url
     */
    public static String getHostName(String url) {
        try {
            URL httpUrl = new URL(url);
            return httpUrl.getHost();
        } catch (MalformedURLException e) {
            Logger.error(e);
            // An empty string signals a malformed URL to callers such as the HTTPDNS lookup.
            return "";
        }
    }

    public static InitParam getInitParam(final URLProxy urlProxy) {

        DiablobaseLocalStorage diablobaseLocalStorage = DiablobaseApp.getInstance().get(DiablobaseLocalStorage.class);
        String appInstanceId = diablobaseLocalStorage.getString("app_instance_id");
        String appVersion = diablobaseLocalStorage.getString("app_version");

        InitParam initParam = new InitParam();
        initParam.instanceId = appInstanceId;
        initParam.appVersion = appVersion;
        initParam.flag = "0";
        // Each URL the library opens is first passed through urlProxy.getURL when a proxy is
        // given. The result must use http or https, and any other protocol throws
        // IllegalArgumentException.
        initParam.connectionCreator = new ConnectionCreator() {
            @Override
            public URLConnection URLConnectionCreator(URL url) throws IOException {

                URL newUrl = url;
                if (urlProxy != null) {
                    newUrl = urlProxy.getURL(url);
                }
                String protocol = newUrl.getProtocol();
                if (PROTOCOL_HTTP.equals(protocol)) {
                    return newUrl.openConnection();
                } else if (PROTOCOL_HTTPS.equals(protocol)) {
                    return newUrl.openConnection();
                } else {
                    throw new IllegalArgumentException("Unexpected protocol: " + protocol);
                }
            }
        };

        return initParam;
    }


    /**
     * 是否是ip
     */
    public static boolean isIP(String host) {
        if (TextUtils.isEmpty(host) || host.length() < 7 || host.length() > 15) {
            return false;
        }
        return IP_PATTERN.matcher(host).find();
    }

    /**
     * 将url中的host替换为startDnsIp
     * 注意，这个方法不会对startDnsIp的有效性进行校验
     *
     * @param url      请求Url
     * @param startDnsIp 用于替换host的ip
     * @return 返回替换后的url， 需要注意这个时候http请求header需要对host进行显式设置
     */
    public static String replaceHostUrlToIpUrl(String url, String startDnsIp) {
        // The URL comes back unchanged when no IP is given, when the host is already an IP, or
        // when the URL is malformed.
        if (TextUtils.isEmpty(startDnsIp)) {
            return url;
        }

        try {
            URL nURL = new URL(url);
            String host = nURL.getHost();
            String ip = startDnsIp;
            if (DownloadUtil.isIP(host)) {
                return url;
            }
            // Only the first occurrence of the host text, the authority part, is swapped.
            url = url.replaceFirst(Pattern.quote(host), Matcher.quoteReplacement(ip));
        } catch (MalformedURLException e) {
            Logger.error(e);
        }

        return url;
    }

    /**
     * 下载文件到指定文件
     *
     * @param url      请求Url
     * @param destFile 文件路径
     * @return 是否下载成功
     */
    public static boolean downloadFile(String url, File destFile, OnProgressUpdateListener onProgressUpdateListener) {
        // Asks for one attempt, but the stream overload raises that to its minimum of two.
        return downloadFile(url, destFile, 1, onProgressUpdateListener);
    }

    /**
     * 下载文件到指定文件
     *
     * @param url      请求Url
     * @param retryCount 失败重试次数
     * @param destFile 文件路径
     * @return 是否下载成功
     */
    public static boolean downloadFile(String url, File destFile, int retryCount, OnProgressUpdateListener onProgressUpdateListener) {
        boolean requestRet = false;
        try {
            OutputStream outputStream;
            // FileOutputStream truncates an existing file. The stream overload's finally block
            // closes it, and any exception or OutOfMemoryError here gives false.
            outputStream = new FileOutputStream(destFile);
            requestRet = downloadFile(url, outputStream, retryCount, onProgressUpdateListener);
        } catch (OutOfMemoryError oe) {
            Logger.error(oe);
        } catch (Exception e) {
            Logger.error(e);
        }

        return requestRet;
    }


    /**
     * 下载文件到流
     *
     * @param packageUrl       下载的url
     * @param outputStream     下载数据写入的流
     * @param onProgressUpdateListener 进度监听
     * @return boolean 是否下载成功
     */
    public static boolean downloadFile(String packageUrl, OutputStream outputStream, int retryCount, OnProgressUpdateListener onProgressUpdateListener) {
        // HTTPDNS is on by default for this overload.
        return downloadFile(packageUrl, outputStream, retryCount, true, onProgressUpdateListener);
    }


    public static boolean downloadFile(String packageUrl, OutputStream outputStream, int retryCount, boolean forceHttpDns, OnProgressUpdateListener onProgressUpdateListener) {

        // origPackageUrl keeps the hostname form, while packageUrl may carry a resolved IP.
        String origPackageUrl = packageUrl;
        // todo: 支持断点续传，避免下载失败后重下
        int curTryCount = 0;

        // At least two attempts are always made: 1 becomes 2, while 5 stays 5.
        if (retryCount <= 2) {
            retryCount = 2;
        }

        String requestDnsIp = null;
        if (forceHttpDns) {
            DiablobaseData diablobaseData = DiablobaseApp.getInstance().get(DiablobaseData.class);
            // 先去HTTPDNS 获取IP
            String host = DownloadUtil.getHostName(packageUrl);
            // If the resolver returns an empty result, packageUrl keeps its hostname and the
            // download goes straight to the host.
            requestDnsIp = diablobaseData.resolveSingleIp(host);
            if (!TextUtils.isEmpty(requestDnsIp)) {
                packageUrl = DownloadUtil.replaceHostUrlToIpUrl(packageUrl, requestDnsIp);
            }
        }

        for (;;) {
            // The counter is raised before each attempt, so it is 1 on the first try and equals
            // retryCount on the last; the onError checks rely on this.
            if (curTryCount++ >= retryCount) break;
            boolean ok = false;

            InputStream inputStream = null;
            HttpURLConnection conn = null;

            long requestStartTime = SystemClock.elapsedRealtime();
            int responseCode = -1;
            long total = 0;

            try {
                URL url = new URL(packageUrl);
                // HTTPS never connects by IP and falls back to the hostname URL, so only plain
                // HTTP uses the resolved address.
                if (PROTOCOL_HTTPS.equals(url.getProtocol()) && DownloadUtil.isIP(url.getHost())) {
                    url = new URL(origPackageUrl);
                }
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                conn.setRequestMethod("GET");

                if (DownloadUtil.isIP(url.getHost())) {
                    // When connecting to an IP, the Host header carries the original hostname so
                    // the server still sees the intended host.
                    conn.setRequestProperty("Host", getHostName(origPackageUrl));
                }

                responseCode = conn.getResponseCode();

                // Redirects are followed by hand, and origPackageUrl becomes the Location value,
                // resolved against the current URL.
                // Redirected requests use that host directly, with no IP rewrite and no Host
                // override.
                Set<String> visitedUrls = new HashSet<>();
                // The set stops redirect loops: a Location already seen, or a missing Location,
                // ends the loop with the last 3xx code, and the attempt then counts as failed.
                visitedUrls.add(origPackageUrl);
                while (responseCode == 302 || responseCode == 301) {
                    String location = conn.getHeaderField("Location");
                    if (location == null) {
                        break;
                    }
                    // A relative Location is resolved against the current URL, for example "/b"
                    // after a redirect to a page on the same host.
                    URL nURL = new URL(new URL(origPackageUrl), location);
                    if (!visitedUrls.add(nURL.toString())) {
                        break;
                    }
                    origPackageUrl = nURL.toString();
                    conn.disconnect();
                    conn = (HttpURLConnection) nURL.openConnection();
                    conn.setConnectTimeout(3000);
                    conn.setReadTimeout(3000);
                    conn.setRequestMethod("GET");
                    responseCode = conn.getResponseCode();
                }

                // Only 200 counts as success. Any other final code fails this attempt, and
                // onError(null) is sent only when this was the last attempt.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    inputStream = conn.getInputStream();
                    byte[] data = new byte[8192];
                    int count;
                    // getContentLength gives -1 when the length is unknown, and that value goes to
                    // the listener unchanged.
                    long totalLen = conn.getContentLength();
                    while ((count = inputStream.read(data)) != -1) {
                        total += count;
                        if (onProgressUpdateListener != null) {
                            // Progress is reported before each chunk is written, with the running
                            // byte count, in chunks of at most 8192 bytes.
                            onProgressUpdateListener.onProgressUpdate(total, totalLen);
                        }
                        outputStream.write(data, 0, count);
                    }
                    if (onProgressUpdateListener != null) {
                        onProgressUpdateListener.onComplete();
                    }
                    ok = true;
                } else if (curTryCount == retryCount && onProgressUpdateListener != null) {
                    onProgressUpdateListener.onError(null);
                }

            } catch (Exception e) {
                Logger.error(e);

                // When the first attempt throws and the resolver gives an empty result for the
                // hostname, it is asked once more. A non-empty answer gives a new IP URL for the
                // next try, and otherwise the hostname URL is used. Every other failure also falls
                // back to the hostname URL.
                DiablobaseData diablobaseData = DiablobaseApp.getInstance().get(DiablobaseData.class);
                if (TextUtils.isEmpty(diablobaseData.resolveSingleIp(getHostName(origPackageUrl))) && curTryCount == 1) {
                    // 第一次重试之后，若原有startDnsIp 失效，则可以获取新的startDnsIp
                    String newTryRequestDnsIp = diablobaseData.resolveSingleIp(getHostName(origPackageUrl));
                    if (!TextUtils.isEmpty(newTryRequestDnsIp)) {
                        packageUrl = DownloadUtil.replaceHostUrlToIpUrl(origPackageUrl, newTryRequestDnsIp);
                    } else {
                        packageUrl = origPackageUrl;
                    }
                    Logger.info("after first retry, requestDnsIp = " + newTryRequestDnsIp);
                } else {
                    packageUrl = origPackageUrl;
                }

                // The exception reaches the listener only on the last attempt, so earlier failures
                // are only logged.
                if (curTryCount == retryCount && onProgressUpdateListener != null) {
                    onProgressUpdateListener.onError(e);
                }

            } finally {
                // The input stream and the connection are released after every attempt, whether it
                // succeeded or failed.
                FileUtil.closeCloseable(inputStream);
                // The caller's output stream is closed on success, after the last attempt, or once
                // part of the file was written, as a retry would append the whole file after it.
                if (ok || curTryCount >= retryCount || total > 0) {
                    FileUtil.closeCloseable(outputStream);
                }
                if (conn != null) {
                    conn.disconnect();
                }

            }

            // Success returns at once; otherwise the loop runs until the attempts are used up and
            // then returns false.
            if (ok) {
                return true;
            }

        }

        return false;
    }

    /**
     * 下载文件到指定文件
     *
     * @param url      请求Url
     * @param destPath 文件路径
     * @return 是否下载成功
     */
    public static boolean downloadFile(String url, String destPath, int retryCount, boolean forceHttpDns, OnProgressUpdateListener onProgressUpdateListener) {
        boolean requestRet = false;
        try {
            // The file returned by FileUtil.createNewFile is opened for writing, and any exception
            // or OutOfMemoryError is logged and gives false.
            FileOutputStream fos = new FileOutputStream(FileUtil.createNewFile(destPath));
            requestRet = downloadFile(url, fos, retryCount, forceHttpDns, onProgressUpdateListener);
        } catch (OutOfMemoryError oe) {
            Logger.error(oe);
        } catch (Exception e) {
            Logger.error(e);
        }

        return requestRet;
    }


    /**
     * Callbacks run on the thread that called downloadFile. onProgressUpdate fires once per chunk
     * and onComplete once after the body ends. onError fires only on the last failed attempt, with
     * null for a non-200 response or with the thrown exception.
     */
    public interface OnProgressUpdateListener {
        /**
         * 下载进度
         *
         * @param currentSize  当前下载字节数
         * @param totalSize 下载总字节数
         */
        void onProgressUpdate(long currentSize, long totalSize);

        void onError(Exception e);

        void onComplete();
    }

}
