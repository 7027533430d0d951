/*
 * Drains a shared LogMessageQueue on a background loop and turns each message into a network
 * report: caught exceptions and crashes become error logs, statistics entries become statistics
 * posts, and a type 4 message resends what earlier failures left behind. Error reports that fail
 * to post are appended to timestamped files in one of two storage subdirectories, one for crashes
 * and one for other exceptions. Failed statistics are kept as JSON in a private SharedPreferences
 * file. The type 4 message reads and deletes each cached entry before posting it again, so a
 * resend that fails creates a new cache entry. Producers must notify the queue's monitor after
 * adding a message.
 */
package com.gallafen.commonlibrary.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.cookie.CookieDto;
import com.gallafen.commonlibrary.cookie.SessionUtil;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.log.bean.AppErrorLog;
import com.gallafen.commonlibrary.log.bean.AppStatistics;
import com.gallafen.commonlibrary.utils.AppInfoUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.DeviceUuidUtil;
import com.gallafen.commonlibrary.utils.EntityUtil;
import com.gallafen.commonlibrary.utils.FileUtil;
import com.gallafen.commonlibrary.utils.InputStreamUtils;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.StringRegular;
import com.gallafen.mall.common.StoragePaths;
import com.ta.utdid2.device.UTDevice;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Implements Runnable so run() can be handed to a thread; each instance holds its queue, its
 * context and the statistics cache.
 */
public class LogWorkerThread implements Runnable {
    private static final String TAG = "LogWorkerThread";

    /**
     * Subdirectory appended to the storage path for ERROR-type logs; DEBUG_EXCEPTION below is used
     * for every other type.
     */
    private static final String ERROR_CRASH = "Crash/";
    private static final String DEBUG_EXCEPTION = "Exception/";
    private LogMessageQueue mLogs;
    /**
     * Volatile so a call to exit() from another thread is seen by the loop on its next check.
     */
    private volatile boolean isRunning;
    private Context mContext;
    /**
     * The extension depends on LogClient.isDebug() both when files are written and when they are
     * matched at upload, so a file written in the other mode fails the pattern and is deleted
     * unsent.
     */
    private final static String DEBUG_EXT = ".txt";
    private static final String RELEASE_EXT = ".jym";
    private SharedPreferences mSharedPreferences;
    /**
     * Preference file whose entries are failed statistics posts, keyed by time plus a random
     * number.
     */
    private static final String PR_FILE_STATISTICS = "pr_file_statistics";
    /**
     * 1024 * 1024 = 1,048,576 bytes; a cached error file longer than this is deleted without being
     * sent.
     */
    private static final long MAX_LOG_FILE_SIZE = 1024 * 1024;//日志文件大小最大不超过1M
    public LogWorkerThread(Context context, LogMessageQueue logs) {
        this.mLogs = logs;
        isRunning = true;
        mContext = context;
        mSharedPreferences = context.getSharedPreferences(PR_FILE_STATISTICS, Context.MODE_PRIVATE);
    }

    @Override
    public void run() {
        while (isRunning) {
            // wait() needs the queue's monitor; it releases the lock while waiting and a
            // producer's notify wakes it.
            synchronized (mLogs) {
                if (mLogs.isEmpty()) {
                    try {
                        mLogs.wait();
                    } catch (InterruptedException ex) {
                        LogUtil.e(TAG, ex.getMessage());
                    }
                    // Going back to the loop head re-checks isRunning and emptiness, covering
                    // spurious wakeups; an interrupt is only logged and the loop keeps going.
                    continue;
                }
            }
            LogUtil.i(TAG, "dealLog:");
            // Index 0 is the oldest entry, so messages are handled in the order they were added.
            LogMessage msg = mLogs.remove(0);
            // Handled on this thread, including the blocking doPostSync calls, so a slow post
            // delays every later message.
            parsLogMsg(msg);
        }
    }

    /**
     * 按类型分发日志消息
     *
     * @param msg
     */
    private void parsLogMsg(LogMessage msg) {
        Serializable beanMsg = msg.getLog();
        String tag = msg.getMsg();
        int type = msg.getType();
        // Type codes: 1 caught exception, 2 crash, 3 statistics, 4 resend all caches; any other
        // value is ignored.
        switch (type) {
            //此处用来分发数据异常
            case 1:
                dealException(beanMsg, tag);
                break;
            case 2:
                dealCrashError(beanMsg, tag);
                break;
            case 3:
                dealStatistics(beanMsg);
                break;
            case 4:
                // Resends DEBUG files first, then ERROR files, then cached statistics.
                upLoadErrorFile(mContext, LogModeTypeEnum.DEBUG.getCode());
                upLoadErrorFile(mContext, LogModeTypeEnum.ERROR.getCode());
                uploadStatics();
                break;

            default:
                break;
        }
    }

    /**
     * 处理异常数据
     *
     * @param beanMsg
     * @param desc
     */

    private void dealException(Serializable beanMsg, String desc) {

        // Type 1 messages must carry a Throwable; any other Serializable throws ClassCastException
        // on this thread. A null yields an empty trace.
        Throwable throwable = (Throwable) beanMsg;
        String exception = throwableToString(throwable);
        // The description is prefixed with no separator, e.g. desc "pay:" gives
        // "pay:java.lang.IllegalStateException...".
        exception = (TextUtils.isEmpty(desc) ? "" : desc) + exception;
        // null and 0 tell dealError to use the installed app's version name and code.
        dealError(exception, LogModeTypeEnum.DEBUG.getCode(), null, 0);
    }


    /**
     * @param beanMsg 处理crash
     */
    private void dealCrashError(Serializable beanMsg, String desc) {

        Throwable throwable = (Throwable) beanMsg;
        String exception = throwableToString(throwable);
        exception = (TextUtils.isEmpty(desc) ? "" : desc) + exception;
        // ERROR code routes a failed post into the crash directory rather than the exception
        // directory.
        dealError(exception, LogModeTypeEnum.ERROR.getCode(), null, 0);
    }

    /**
     * Builds an AppErrorLog from the text plus device and app details and posts it.
     * upLoadErrorFile passes the version parsed from the file name, so a resent log keeps the
     * version of the run that wrote it.
     */
    private void dealError(final String errorlog, final int type, final String appVersionName, final int appVersionCode) {
        String module = LogClient.MODULE_DEFAULT;
        LogUtil.i("errorlog:" + errorlog);
        // The module is chosen by a substring search over the whole trace text.
        if (errorlog.contains("com.gallafen.mall.tortemex")) {
            module = LogClient.MODULE_FLOAT_WIN;
        }
        int appversionCode = 0;
        String appversionName = "";
        // 0 for the code and an empty or null name mean "not given"; the current app values are
        // used instead.
        if (appVersionCode == 0) {
            appversionCode = AppInfoUtil.getVersionCode(mContext);
        } else {
            appversionCode = appVersionCode;
        }
        if (TextUtils.isEmpty(appVersionName)) {
            appversionName = AppInfoUtil.getVersionName(mContext);
        } else {
            appversionName = appVersionName;
        }
        String channelId = LogClient.getChannelId();
        String deviceName = DeviceInfoUtil.getDeviceType(mContext);
        String osVersion = DeviceInfoUtil.getSystemVersionRelease();
        // Seconds since the epoch, narrowed to int.
        int timeStamp = (int) (System.currentTimeMillis() / 1000);
        String imei = DeviceInfoUtil.getIMEI(mContext);
        String imsi = DeviceInfoUtil.getIMSI(mContext);
        String mac = DeviceInfoUtil.getLocalMacAddress();
        String network = NetworkUtil.getNetWorkType(mContext);
        String deviceUuid = DeviceUuidUtil.getUUID(mContext);
        Point point = DeviceInfoUtil.getScreenPixed(mContext);
        String cpu = DeviceInfoUtil.getCpuInfno();
        // A Point of (1080, 1920) becomes "1080x1920"; a null Point gives "0x0".
        String screenResolution = point != null ? point.x + "x" + point.y : "0x0";
        String utdid = UTDevice.getUtdid(mContext);
        AppErrorLog log = new AppErrorLog(
                appversionCode,
                appversionName,
                channelId,
                imei,
                imsi,
                mac,
                errorlog,
                deviceName,
                osVersion,
                type,
                network,
                timeStamp,
                deviceUuid,
                screenResolution,
                cpu,
                module,
                utdid
        );

        LogUtil.e(TAG, "errorlog:" + log);
        HashMap<String, Object> map = EntityUtil.entity2Map(log);
        // On failure the original text and the version arguments as passed (possibly null and 0)
        // are cached, so saveErrorLog resolves the version again itself.
        JymaoHttpClient.getLogHttpInstance().doPostSync(LogClient.getErrorLogUrl(), map,
                new JymHttpHandler(String.class) {

                    // A successful post needs no further work; the response is ignored.
                    @Override
                    public void onSuc(int httpCode, Header[] headers, Object response, String url, String message) {

                    }

                    @Override
                    public void onFail(int errorCode, Throwable e, String message) {
                        saveErrorLog(mContext, errorlog, type, appVersionName, appVersionCode);
                    }
                });
    }


    /**
     * @param beanMsg 处理统计数据
     */
    private void dealStatistics(Serializable beanMsg) {
        // Only the action and A1–A3 come from the queued entry; every device and app field is
        // collected again here.
        AppStatistics baseStatistics = (AppStatistics) beanMsg;
        Integer appVersionCode = AppInfoUtil.getVersionCode(mContext);
        String appVersionName = AppInfoUtil.getVersionName(mContext);
        String channelId = LogClient.getChannelId();
        String deviceName = DeviceInfoUtil.getDeviceType(mContext);
        String osVersion = DeviceInfoUtil.getSystemVersionRelease();
        Point point = DeviceInfoUtil.getScreenPixed(mContext);
        String imei = DeviceInfoUtil.getIMEI(mContext);
        String imsi = DeviceInfoUtil.getIMSI(mContext);
        String mac = DeviceInfoUtil.getLocalMacAddress();
        String network = NetworkUtil.getNetWorkType(mContext);
        String deviceUuid = DeviceUuidUtil.getUUID(mContext);
        String screenResolution = point != null ? point.x + "x" + point.y : "0x0";
        String cpu = DeviceInfoUtil.getCpuInfno();
        String platform = "android";
        String utdid = UTDevice.getUtdid(mContext);
        AppStatistics appStatistics = new AppStatistics(
                appVersionCode,
                appVersionName,
                channelId,
                imei,
                imsi,
                mac,
                deviceName,
                osVersion,
                network,
                "",
                deviceUuid,
                screenResolution,
                cpu,
                platform,
                baseStatistics.getAction(),
                baseStatistics.getA1(),
                baseStatistics.getA2(),
                baseStatistics.getA3(),
                utdid
                );
        dealStatisticsEntity(appStatistics);
    }

    /**
     * Used both for fresh statistics and for entries replayed by uploadStatics; a failed post
     * caches the full entity, device fields included.
     */
    private void dealStatisticsEntity(final AppStatistics entity) {
        HashMap<String, Object> map = EntityUtil.entity2Map(entity);
        String url = LogClient.getStatisticsUrl();
        //设置session cookie
        CookieDto cookieDto = SessionUtil.getSessionValue();
        BasicClientCookie clientCookie = new BasicClientCookie("session", cookieDto.getValue());
        clientCookie.setDomain(cookieDto.getDomain());
        JymaoHttpClient.getLogHttpInstance().setCookies(clientCookie);
        JymaoHttpClient.getLogHttpInstance().doPostSync(url, map, new JymHttpHandler(String.class) {

            @Override
            public void onSuc(int httpCode, Header[] headers, Object response, String url, String message) {
                //保存cookie信息
                for (Header header : headers) {
                    // Only "Set-Cookie" headers whose value starts with "session" are parsed;
                    // every other header is skipped.
                    String headname = header.getName();
                    String headValue = header.getValue();
                    if (!headname.equals("Set-Cookie")
                            || !headValue.startsWith("session")) {
                        continue;
                    }
                    String[] cookiesHeaderValues = headValue.split(";");
                    LogUtil.d("headers name = " + header.getName());
                    // Attributes missing from the header leave these defaults (0, empty, empty),
                    // and they are still saved.
                    long maxAge = 0;
                    String sessionValue = "";
                    String domain = "";
                    for (int i = 0; i < cookiesHeaderValues.length; i++) {
                        try {
                            // Each attribute must split at its first "=" into two non-empty
                            // parts. For example, "session=abc" and " Max-Age=3600" pass, "a=b=c"
                            // keeps "b=c" as its value, and "HttpOnly" is skipped. Only the key has
                            // blanks removed, and keys are matched case-sensitively.
                            String[] cookiekeys = cookiesHeaderValues[i].split("=", 2);
                            if (cookiekeys == null || cookiekeys.length != 2 ||
                                    TextUtils.isEmpty(cookiekeys[0]) || TextUtils.isEmpty(cookiekeys[1])) {
                                continue;
                            }
                            String key = StringRegular.replaceBlank(StringRegular.replaceBlank(cookiekeys[0]));
                            String value = cookiekeys[1];
                            if (key.equals("session")) {
                                sessionValue = value;
                            }
                            if (key.equals("Max-Age")) {
                                // A non-numeric Max-Age throws here; the catch skips just that
                                // attribute, so "Max-Age=abc" leaves maxAge at 0 while session and
                                // Domain are still read.
                                maxAge = Long.parseLong(value);
                            }
                            if (key.equals("Domain")) {
                                domain = value;
                            }
                        } catch (Exception e) {
                            LogUtil.e(e);
                        }
                    }
                    // Called once for each matching header, after all of that header's attributes
                    // are parsed.
                    SessionUtil.saveSeesion(sessionValue, domain, maxAge);
                }
            }

            @Override
            public void onFail(int errorCode, Throwable e, String message) {
                // Millis text joined to a random double, e.g. "1234" + "0.5" gives "12340.5",
                // which makes two failures in the same millisecond unlikely to share a key.
                String key = new Long(System.currentTimeMillis()).toString() + Math.random();
                //缓存统计数据, 稍后重新上报
                String value = new Gson().toJson(entity);
                // commit() writes synchronously on this thread before the handler returns.
                mSharedPreferences.edit().putString(key, value).commit();
            }
        });
    }

    private synchronized void uploadStatics() {
        // Each entry is removed before it is reposted, so a resend that fails comes back only
        // through onFail under a new key.
        Map<String, ?> maps = mSharedPreferences.getAll();
        Iterator<?> iterator = maps.entrySet().iterator();
        while (iterator.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, ?> entry = (Map.Entry<String, ?>) iterator
                    .next();
            Object object = entry.getValue();
            String key = entry.getKey();
            mSharedPreferences.edit().remove(key).commit();
            final AppStatistics statistics = new Gson()
                    .fromJson(object.toString(), AppStatistics.class);
            dealStatisticsEntity(statistics);
        }
        mSharedPreferences.edit().clear();
    }

    /**
     * Logs every cached statistics key and value at debug level.
     */
    private static void printStaticsCache(SharedPreferences sharedPreferences) {
        Map<String, ?> maps = sharedPreferences.getAll();
        Iterator<?> iterator = maps.entrySet().iterator();
        while (iterator.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, ?> entry = (Map.Entry<String, ?>) iterator
                    .next();
            String key = entry.getKey();
            Object object = entry.getValue();
            LogUtil.d(TAG, "key:" + key + ",value:" + object);
        }
    }

    /**
     * Returns "" for null; otherwise the stack trace, each cause's trace in turn, then a suffix of
     * version name, version code and current time.
     */
    private String throwableToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = null;
        try {
            printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            Throwable cause = throwable.getCause();
            // Walks the cause chain until getCause() returns null.
            while (cause != null) {//cause的原因是否有栈信息，是否有其他原因。
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
        } catch (Throwable ignored) {
            // 打印栈信息失败时保留已写入的内容
        } finally {
            if (printWriter != null) {
                printWriter.close();
            }
        }
        String exceptionString = stringWriter.toString();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String crash_file_name = format.format(new Date());
        String version = AppInfoUtil.getVersionName(mContext);
        int versioncode = AppInfoUtil.getVersionCode(mContext);
        // With version "2.1" and code 21 this appends "_2.1_21_" plus a 14-digit yyyyMMddHHmmss
        // time.
        exceptionString += "_" + version + "_" + versioncode + "_" + crash_file_name;
        exceptionString += "ERRORLOG_DemoShop_@123";
        return exceptionString;
    }

    /**
     * Only clears the flag; a loop blocked in wait() sees it after its next wakeup.
     */
    public void exit() {
        isRunning = false;
    }

    /**
     * 保存Exception信息到文件
     *
     * @param pAppContext
     * @return 保存的文件路径, 失败时为null
     */
    private static String saveErrorLog(Context pAppContext, String error, int type, String appVersionName, int appVersionCode) {
        // Any failure while building the path or writing is caught, printed, and gives a null
        // return.
        try {
            String path;
            if (type == LogModeTypeEnum.ERROR.getCode()) {
                path = StoragePaths.getStoragePath(pAppContext) + ERROR_CRASH;
            } else {
                path = StoragePaths.getStoragePath(pAppContext) + DEBUG_EXCEPTION;
            }
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

            String crash_file_name = format.format(new Date());
            String version = TextUtils.isEmpty(appVersionName) ? AppInfoUtil.getVersionName(pAppContext) : appVersionName;
            int versioncode = appVersionCode == 0 ? AppInfoUtil.getVersionCode(pAppContext) : appVersionCode;
            // E.g. a 14-digit time, then "-2.1-21.jym" in release mode. Names resolve to the
            // second, so errors in the same second are appended to one file.
            path = path + crash_file_name + "-" + version + "-" + versioncode
                    + (LogClient.isDebug() ? DEBUG_EXT : RELEASE_EXT);
            // The newline separates records appended to the same file.
            error = error + "\n";//每次写入数据换行;
            InputStream is = InputStreamUtils.StringTOInputStream(error);
            FileUtil.writeFromInput(path, true, is);
            LogUtil.d(TAG, "saveErrorLog:" + path);
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Synchronized together with uploadStatics on this instance. The type picks the directory, and
     * each file is read, deleted, and, if its name fits the pattern, posted again through
     * dealError.
     */
    private synchronized void upLoadErrorFile(Context pAppContext, int type) {
        //遍历文件 发起一次新的请求
        String path;
        if (type == LogModeTypeEnum.ERROR.getCode()) {
            path = StoragePaths.getStoragePath(pAppContext) + ERROR_CRASH;
        } else {
            path = StoragePaths.getStoragePath(pAppContext) + DEBUG_EXCEPTION;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // Lists every entry of the directory; each is checked by its name and size.
        File[] files = file.listFiles();
        for (File e : files) {
            String fileName = e.getName();
            LogUtil.d(TAG, "fileName=" + fileName);
            // E.g. "12345678901234-2.1-21.jym" matches: \d+ takes the time, \w+.*\d* takes "2.1",
            // and \d+ takes "21" before the extension.
            boolean isMatches = Pattern.matches("\\d+-\\w+.*\\d*-\\d+"
                    + (LogClient.isDebug() ? DEBUG_EXT : RELEASE_EXT), fileName);
            // The content is read before the file is deleted, since the resend needs it
            // afterwards.
            String errorlog = FileUtil.readFile(e.getAbsolutePath());
            //首先判断 文件的大小 是否保持在一定范围
            if (e.length() > MAX_LOG_FILE_SIZE) {
                //删除这个文件
                e.delete();
                LogUtil.e(TAG, "文件过大,恶意嫌疑");
                return;
            }
            //删除文件
            e.delete();
            // The file is already gone, so if the resend fails, dealError's onFail writes the text
            // into a new file.
            if (isMatches) {
                int versionCode;
                String version;
                try {
                    String fileSuffix = LogClient.isDebug() ? DEBUG_EXT : RELEASE_EXT;
                    // "12345678901234-2.1-21.jym" splits to "12345678901234-2.1-21", then into
                    // three parts, giving version "2.1" and code 21; a version with its own hyphen
                    // shifts the parts.
                    String verStr = fileName.split(fileSuffix)[0];
                    String[] verstrs = verStr.split("-");
                    version = verstrs[1];
                    versionCode = Integer.parseInt(verstrs[2]);
                } catch (Exception ex) {
                    LogUtil.e(TAG, "文件格式不对,恶意文件");
                    return;
                }
                // The same type is passed on, so a failed resend returns to the same directory.
                dealError(errorlog, type, version, versionCode);
            } else {
                //异常文件
                LogUtil.e(TAG, "恶意文件");
            }
        }
    }
}
