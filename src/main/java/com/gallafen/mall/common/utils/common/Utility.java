package com.gallafen.mall.common.utils.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.gallafen.commonlibrary.utils.AppInfoUtil;
import com.gallafen.commonlibrary.utils.DeviceUuidUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.push.bean.MessageDto;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * The app's common helpers: sizes in dp, stored settings and flags, and opening pages.
 */
public class Utility {

    private static final String PREFS = "jym_config";
    private static final Random RANDOM = new Random();

    // ---- sizes

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    /** The apps installed on the device. */
    public static java.util.List<android.content.pm.PackageInfo> getAllInstallApps(Context context) {
        return context.getPackageManager().getInstalledPackages(0);
    }

    /** Same as dip2px(dp); the context is not needed. */
    public static int dip2px(Context context, float dp) {
        return dpToPx(dp);
    }

    public static int a(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    // ---- parsing (0 / false for missing or malformed text)

    public static long parseLong(String text) {
        try {
            return text == null ? 0L : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static int parseInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean parseBoolean(String text) {
        return text != null && ("true".equalsIgnoreCase(text.trim()) || "1".equals(text.trim()));
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sizes the view to the given width and the height of the ratioWidth:ratioHeight shape, and
     * returns that height (0 when nothing is sized).
     */
    public static int setImageSize(View view, int width, float ratioWidth, float ratioHeight) {
        if (view == null || ratioWidth <= 0) {
            return 0;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = (int) (width * ratioHeight / ratioWidth);
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
        return height;
    }

    // ---- ids and names

    public static String getDeviceId() {
        return DeviceUuidUtil.getUUID(JymApplication.getInstance());
    }

    public static String getUuid() {
        return getDeviceId();
    }

    public static int getRandomNum() {
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    public static JymApplication getJymApplication(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        return app instanceof JymApplication ? (JymApplication) app : JymApplication.getInstance();
    }

    /** The last path segment of the url, without its query. */
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getLastPathSegment();
        return path == null ? "" : path;
    }

    public static String getApkNameFromDownLoadUrl(String url) {
        String name = getFileNameFromUrl(url);
        return name.endsWith(".apk") ? name : name + ".apk";
    }

    public static String getTodayString(Context context) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    // ---- stored settings

    private static SharedPreferences prefs(Context context) {
        Context c = context == null ? JymApplication.getInstance() : context;
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getPref(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** True until setOldVersion has stored the running version code: the first start of this version. */
    public static boolean isFirstLoad(Context context) {
        return !String.valueOf(AppInfoUtil.getVersionCode(context)).equals(getOldVersion(context));
    }

    /** The version code stored by setOldVersion at the last first start; "" before any. */
    public static String getOldVersion(Context context) {
        return getPref(context, "old_version");
    }

    public static void setOldVersion(Context context, String version) {
        putPref(context, "old_version", version);
    }

    public static String getPrefString(Context context, String key) {
        return getPref(context, key);
    }

    public static void putPrefString(Context context, String key, String value) {
        putPref(context, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        putPref(context, key, value);
    }

    public static void setConfigInfo(Context context, String key, String value) {
        putPref(context, key, value);
    }

    /** Whether an app with this package name is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPKgInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /** The package names of all apps installed on the device. */
    public static java.util.List<String> getAllInstallPakNames(Context context) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (android.content.pm.PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    public static String getConfigInfo(Context context, String key) {
        return getPref(context, key);
    }

    /** Whether the server check has not been marked done yet. */
    public static boolean isCheckServer(Context context) {
        return !"true".equals(getPref(context, "checkServer"));
    }

    // ---- message flags shown as red dots

    public static void setMsg(Context context, com.gallafen.mall.push.bean.MessageDto messageDto) {
        putPref(context, "msg", messageDto == null ? "" : new Gson().toJson(messageDto));
    }

    public static void setNote(Context context, boolean flag) {
        prefs(context).edit().putBoolean("note", flag).apply();
    }

    public static void setDIng(Context context, boolean flag) {
        prefs(context).edit().putBoolean("ding", flag).apply();
    }

    public static void setChangepwd(Context context, boolean flag) {
        prefs(context).edit().putBoolean("changepwd", flag).apply();
    }

    public static void setPersonnal(Context context, boolean flag) {
        prefs(context).edit().putBoolean("personnal", flag).apply();
    }

    /** The message stored by setMsg, or null. */
    public static MessageDto getPendingMessage(Context context) {
        String json = getPref(context, "msg");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, MessageDto.class);
    }

    public static boolean isNotice(Context context) {
        return prefs(context).getBoolean("note", false);
    }

    public static boolean isLoginDing(Context context) {
        return prefs(context).getBoolean("ding", false);
    }

    public static boolean isChangePassword(Context context) {
        return prefs(context).getBoolean("changepwd", false);
    }

    public static boolean isPersonalNotify(Context context) {
        return prefs(context).getBoolean("personnal", false);
    }

    public static boolean isInFloatWindow(Context context) {
        return prefs(context).getBoolean("float_window", false);
    }

    public static void setInFloatWindow(Context context, boolean flag) {
        prefs(context).edit().putBoolean("float_window", flag).apply();
    }

    /** Whether the app is in front of the user. */
    public static boolean topIsjym(Context context) {
        return JymApplication.isForeground();
    }

    // ---- opening pages

    /** Opens the page of the PageActionType code with the url; a code with no page opens nothing. */
    public static void openWindow(Context context, int openType, int pageType, String url) {
        PageActionType type = PageActionType.getEnum(pageType);
        if (context == null || type == null || TextUtils.isEmpty(type.getAction())) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, type.getAction());
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void open(Context context, String url, int pageType) {
        openWindow(context, 0, pageType, url);
    }

    public static void openPage(Context context, int openType, int pageType, String url) {
        openWindow(context, openType, pageType, url);
    }

    public static void openUrl(Context context, String url) {
        openWindow(context, 0, PageActionType.ACTION_DETAIL.getTypeCode(), url);
    }

    /**
     * Called by the JS router before it opens the native chat page with the user. The chat page
     * reads its user and dialog from the intent and authorises itself when it opens
     * (BaseChatActivity.connect); nothing else in the app is readied for it.
     */
    public static void prepareChat(Context context, String userId) {
    }

    public static void starWeb(Context context, String url) {
        openUrl(context, url);
    }

    public static void starWeb(Context context, String url, boolean pullRefreshEnabled) {
        openUrl(context, url);
    }

    /** The url with the game id and, when positive, the goods type id (pId) as query parameters. */
    public static String buildUrl(String url, int gameId, int goodsTypeId) {
        Uri.Builder builder = Uri.parse(url == null ? "" : url).buildUpon().appendQueryParameter("gameId", String.valueOf(gameId));
        if (goodsTypeId > 0) {
            builder.appendQueryParameter("pId", String.valueOf(goodsTypeId));
        }
        return builder.build().toString();
    }

    /** Opens the file (e.g. a downloaded apk) with the app that handles its type. */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file),
                type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whether the package is installed as part of the system; a package that is not installed is not. */
    public static boolean isSystemApp(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /** The clipboard's text, or null when it holds none. */
    public static CharSequence getClipboardText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        return clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getApplicationInfo().loadLabel(context.getPackageManager()));
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    // ---- forms the native chat (imnative.activity, im.chat.adapter.MessageChatAdapter) calls ----

    /** Html content of a chat message arrives with its markup escaped. */
    public static String processHtml(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&amp;", "&");
    }

    public static String formatHtml(String html) {
        return html == null ? "" : html.trim();
    }

    /** The id of the oldest message loaded for the order's dialog: the next history page starts there. */
    public static void saveNextId(Context context, Long nextId, String orderNo) {
        putPref(context, "im_next_id_" + orderNo, String.valueOf(nextId));
    }

    @SuppressWarnings("deprecation")
    public static java.util.List<android.app.ActivityManager.RunningTaskInfo> getRunningTasks(Context context) {
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager == null ? null : manager.getRunningTasks(1);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return packageName != null && isAppInstalled(context, packageName);
    }

    /** Starts the installed game; throws when it has no launch screen (the chat then tells the seller). */
    public static void startGameApp(String packageName) {
        Context context = JymApplication.getInstance();
        android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new IllegalStateException("no launch screen: " + packageName);
        }
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The chat's pictures, full screen from the given one, on the screen on top. */
    public static void showBigImages(int position, java.util.ArrayList<String> urls, boolean canLongPress) {
        Activity activity = framework.base.util.ActivityTracker.getTopActivity();
        if (activity != null && urls != null && !urls.isEmpty()) {
            new com.gallafen.mall.imnative.view.ImBrowsePicDialog(activity, urls, position, canLongPress).show();
        }
    }

    public static void openLink(Context context, String url) {
        openUrl(context, url);
    }

    /** The view gets the given width and the height of the design's width:height ratio (IMDialogUtils' pictures). */
    public static void resizeViewByWidth(View view, int width, int designWidth, int designHeight) {
        setImageSize(view, width, designWidth, designHeight);
    }
}
