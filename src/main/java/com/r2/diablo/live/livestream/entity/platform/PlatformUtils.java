/*
 * Gathers Android device and host-app details for the live room and formats tracking parameters as
 * comma-separated key=value text. getAppInfo is the main aggregator: it reads density, orientation
 * and pixel sizes through the other getters and packs them, with fixed SDK and API version
 * strings, into one JSON string. Screen width and height both call getScreenOrientation first, so
 * the Context passed in decides which display side counts as width. App key and platform name come
 * from the TLiveAdapter application adapter when one is registered, with fixed fallbacks
 * otherwise. Every method first checks the shared $ipChange hook and, when AndroidInstantRuntime
 * reports support for that method's id, returns the dispatched result instead of running its body.
 */
package com.r2.diablo.live.livestream.entity.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taolive.message_sdk.util.StringUtil;
import com.taobao.taolive.sdk.adapter.TLiveAdapter;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台提供的android设备参数
 */
public class PlatformUtils {

    /**
     * Static, so one hook is shared by all methods; methods returning primitives unbox the
     * dispatched Object, such as a Float for getDensity or an Integer for the screen sizes.
     */
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Sent as sdkVersion by getAppInfo.
     */
    final static public String SDK_VERSION = "1";
    /**
     * Returned by getApiVersion, which getAppInfo sends as apiVersion.
     */
    final static public String API_VERSION = "6.0";

    /**
     * 追加UT参数到logkey字段
     *
     * @param logkey 原来的logkey
     * @param key 参数名
     * @param value 参数值
     */
    static public String appendUTParams(String logkey, String key, String value) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1220784549")) {
            return (String) ipChange.ipc$dispatch("-1220784549", new Object[]{logkey, key, value});
        }
        // Appends only when all three strings are non-empty; otherwise the input logkey is
        // returned unchanged, null included. Example: logkey "a=1", key "b", value "2" gives
        // "a=1,b=2". An empty logkey is also returned as is, so this cannot start a new list.
        if (!TextUtils.isEmpty(logkey) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            logkey += ",";
            logkey += key;
            logkey += "=";
            logkey += value;
        }
        return logkey;
    }

    /**
     * 将map转成这种样式"a=b,c=d"
     *
     * @param params 被转的map
     */
    static public String buildUTParams(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1623271788")) {
            return (String) ipChange.ipc$dispatch("1623271788", new Object[]{params});
        }
        String utParam = null;
        // A null or empty map returns null, not an empty string. Pairs follow the map's own key
        // iteration order, and nothing is escaped, so a comma or equals sign inside a value goes
        // into the output as is; a null value is written as the text "null".
        if (params != null && params.keySet().size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            int index = 0;
            for (String key : params.keySet()) {
                // The first pair is written bare and each later one gets a leading comma, so a map
                // iterating a=b then c=d yields "a=b,c=d".
                if (index == 0) {
                    stringBuilder.append(key + "=" + params.get(key));
                } else {
                    stringBuilder.append("," + key + "=" + params.get(key));
                }
                index++;
            }
            utParam = stringBuilder.toString();
        }
        return utParam;
    }

    static public String getAppInfo(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "548306437")) {
            return (String) ipChange.ipc$dispatch("548306437", new Object[]{context});
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Density is read once and used both as scale and as the divisor that turns pixel
            // sizes into density-independent units: 1080 x 2340 pixels at density 3.0 in portrait
            // give screenWidth 360.0 and screenHeight 780.0.
            float density = getDensity(context);
            jsonObject.put("apiVersion", getApiVersion());
            jsonObject.put("appVersion", "10.0.1");
            jsonObject.put("sdkVersion", SDK_VERSION);
            //获取平台信息
            jsonObject.put("platform", getPlatform(context));
            jsonObject.put("scale", density);
            jsonObject.put("screenWidth", 1.f * getScreenWidth(context) / density);
            jsonObject.put("screenHeight", 1.f * getScreenHeight(context) / density);
            jsonObject.put("screenOrientation", getScreenOrientation(context));
            jsonObject.put("appKey", getAppKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    static public String getAppKey(){
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "462377744")) {
            return (String) ipChange.ipc$dispatch("462377744", new Object[0]);
        }
        // Returns an empty string when no application adapter is registered with TLiveAdapter.
        if (TLiveAdapter.getInstance().getApplicationAdapter() != null) {
            return TLiveAdapter.getInstance().getApplicationAdapter().getAppKey();
        }
        return "";
    }

    static public String getAppVersion(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-666065265")) {
            return (String) ipChange.ipc$dispatch("-666065265", new Object[]{context});
        }
        // Falls back to "1.0" both for a null context and when the package manager does not know
        // the context's own package name.
        if (context != null) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "1.0";
            }
        }
        return "1.0";
    }

    static public float getDensity(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "891799268")) {
            return ((Float) ipChange.ipc$dispatch("891799268", new Object[]{context})).floatValue();
        }
        float density = 1.0f;
        // A null context yields 1.0, so callers dividing by the density get raw pixel values back.
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    static public String getApiVersion() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2005271664")) {
            return (String) ipChange.ipc$dispatch("2005271664", new Object[0]);
        }
        return API_VERSION;
    }

    static public String getPlatform(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1267303085")) {
            return (String) ipChange.ipc$dispatch("-1267303085", new Object[]{context});
        }
        // Without an application adapter the platform is reported as the literal "unknow".
        if (TLiveAdapter.getInstance().getApplicationAdapter() != null) {
            return TLiveAdapter.getInstance().getApplicationAdapter().getAppName(context);
        }
        return "unknow";
    }

    static public int getScreenHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1383770016")) {
            return ((Integer) ipChange.ipc$dispatch("1383770016", new Object[]{context})).intValue();
        }
        //这个是平台的一些信息，最好加上缓存不要每一次都去取值
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // In landscape the height is the shorter display side, otherwise the longer, so the result
        // follows the requested orientation rather than the order of the metrics: a 1080 x 2340
        // display gives 1080 in landscape and 2340 in portrait. The context must be non-null here,
        // since its resources are read before any check.
        if ("landscape".equals(getScreenOrientation(context))) {
            return metrics.heightPixels < metrics.widthPixels ? metrics.heightPixels : metrics.widthPixels;
        }
        return metrics.heightPixels > metrics.widthPixels ? metrics.heightPixels : metrics.widthPixels;
    }

    static public String getScreenOrientation(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-550617072")) {
            return (String) ipChange.ipc$dispatch("-550617072", new Object[]{context});
        }
        // Null and non-Activity contexts always report portrait, since only an Activity carries a
        // requested orientation.
        if (context == null) {
            return "portrait";
        }
        if (!(context instanceof Activity)) {
            return "portrait";
        }
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; any other requested value, including
        // unspecified or sensor-driven landscape, is reported as portrait.
        return ((Activity) context).getRequestedOrientation() == 0 ? "landscape" : "portrait";
    }

    static public int getScreenWidth(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2038910777")) {
            return ((Integer) ipChange.ipc$dispatch("2038910777", new Object[]{context})).intValue();
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Mirror of getScreenHeight: landscape takes the longer side as width and portrait the
        // shorter, so 1080 x 2340 gives 2340 and 1080.
        if ("landscape".equals(getScreenOrientation(context))) {
            return metrics.widthPixels > metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
        }
        return metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
    }

    static public int getVirtualBarHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-736613956")) {
            return ((Integer) ipChange.ipc$dispatch("-736613956", new Object[]{context})).intValue();
        }
        // Returns 0 for a null context, and the result also stays 0 if the reflective lookup or
        // call below throws.
        if (context == null) {
            return 0;
        }
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            // getRealMetrics is found by reflection and fills dm with the full physical display
            // size, including areas the default display's own width and height leave out.
            Class click = Class.forName("android.view.Display");
            Method method = click.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            // Both measurements take their longer side, so the result does not depend on rotation;
            // the pixel gap is then converted to density units. Example: real long side 2340,
            // reported long side 2208, density 3.0 gives (2340 - 2208) / 3 = 44.
            vh = dm.heightPixels > dm.widthPixels ? dm.heightPixels : dm.widthPixels;
            int height = windowManager.getDefaultDisplay().getHeight();
            int width = windowManager.getDefaultDisplay().getWidth();
            vh = vh - (height > width ? height : width);
            vh = (int) (vh / dm.density);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    static public boolean shouldOpenOnce(String params, String liveId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1755662752")) {
            return ((Boolean) ipChange.ipc$dispatch("-1755662752", new Object[]{params, liveId})).booleanValue();
        }
        if (!StringUtil.isEmpty(params)) {
            StringUtil.isEmpty(liveId);
        }
        return false;
    }

}
