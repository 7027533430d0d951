package app.tracking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import com.gallafen.common.stat.BizLogPage;
import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.componnent.gundamx.core.BundleWrapper;

/**
 * Builds, carries and reads "spm" tracking strings of the form "gcmall.page.block.position".
 * Values travel between Intent extras, Bundles, BundleWrapper holders and URL query parameters.
 * The putSpmFrom* methods read an spm from one carrier and pass it to putSpmToHolder, which writes
 * it into the wrapper's source bundle. appendSpmToUrl rewrites the query string of http links.
 * Many members are thin aliases for buildSpm, getPageSpm, putSpmToHolder or appendSpmToUrl. The
 * class holds no state.
 */
public class SpmUtils {
    public static void putSpmToBundle(Bundle bundle, String spm) {
        if (bundle == null) {
            return;
        }
        // Unlike putSpmToHolder, this stores null or empty values too, so it can overwrite an
        // existing spm with nothing.
        bundle.putString("spm", spm);
    }

    public static void putSpmToHolder(BundleWrapper bundleWrapper, String spm) {
        // Null or empty spm is dropped, so an spm already in the holder is kept.
        if (bundleWrapper == null || TextUtils.isEmpty(spm)) {
            return;
        }
        bundleWrapper.getSourceBundle().putString("spm", spm);
    }

    public static String getSpmFromIntent(Intent intent) {
        // A null intent gives "", but an intent without the extra gives null from getStringExtra.
        return intent == null ? "" : intent.getStringExtra("spm");
    }

    public static void putSpmFromIntent(BundleWrapper bundleWrapper, Intent intent) {
        if (intent == null) {
            return;
        }
        putSpmToHolder(bundleWrapper, intent.getStringExtra("spm"));
    }

    public static void putSpmFromBundle(BundleWrapper bundleWrapper, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // The "" default makes a missing key arrive empty, and putSpmToHolder then ignores it.
        putSpmToHolder(bundleWrapper, bundle.getString("spm", ""));
    }

    public static void putSpmFromUrl(BundleWrapper bundleWrapper, String url) {
        if (bundleWrapper == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            putSpmToHolder(bundleWrapper, Uri.parse(url).getQueryParameter("spm"));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public static String getSpmFromUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            // Only the exact name "spm" matches, and "" is returned when it is absent. A null url
            // or an opaque URI throws here, and the exception is caught below.
            for (String name : uri.getQueryParameterNames()) {
                if ("spm".equals(name)) {
                    return uri.getQueryParameter(name);
                }
            }
            return "";
        } catch (Exception e) {
            Logger.logError(e);
            return "";
        }
    }

    // Replaces or adds the spm query parameter on http(s) URLs; other URLs are returned unchanged.
    public static String appendSpmToUrl(String url, String spm) {
        try {
            if (!TextUtils.isEmpty(spm) && !TextUtils.isEmpty(url)) {
                // The prefix test accepts both "http" and "https" schemes.
                if (!url.startsWith("http")) {
                    return url;
                }
                if (url.contains("?")) {
                    if (url.contains("?spm=")) {
                        String prefix = url.substring(0, url.indexOf("?spm="));
                        int ampIndex = url.indexOf("&");
                        if (ampIndex == -1) {
                            ampIndex = url.length();
                        }
                        return prefix + "?spm=" + spm + url.substring(ampIndex);
                    }
                    // There is a query but no spm in it, so spm is added last: "...?x=1" becomes
                    // "...?x=1&spm=new".
                    if (!url.contains("&spm=")) {
                        return url + "&spm=" + spm;
                    }
                    String prefix = url.substring(0, url.indexOf("&spm="));
                    String rest = url.substring(url.indexOf("&spm="));
                    // The search starts at 1 to skip rest's own leading '&'. For
                    // "...?x=1&spm=old&y=2", rest is "&spm=old&y=2", nextAmpIndex is 8, and the
                    // result is "...?x=1&spm=new&y=2".
                    int nextAmpIndex = rest.indexOf("&", 1);
                    return prefix + "&spm=" + spm + rest.substring(nextAmpIndex == -1 ? rest.length() : nextAmpIndex);
                }
                // With no query string, spm starts one.
                return url + "?spm=" + spm;
            }
            // An empty spm or url returns url as given, which may be null.
            return url;
        } catch (Exception e) {
            Logger.logError(e);
            return url;
        }
    }

    public static String buildPageSpm(BizLogPage page) {
        // A page spm uses "0" for both block and position, so page name "detail" gives
        // "gcmall.detail.0.0".
        return (page == null || TextUtils.isEmpty(page.getBizLogPageName())) ? "" : buildSpm(page.getBizLogPageName(), "0", "0");
    }

    public static String buildHomeSpm(String block, String position) {
        return buildSpm("home", block, position);
    }

    public static String buildSpm(String page, String block, String position) {
        // Parts are joined without checks, so a null part appears as the text "null".
        return "gcmall." + page + "." + block + "." + position;
    }

    public static String getPageSpm(BizLogPage page) {
        // Gives "" when the page or its bundle is missing. Otherwise it returns whatever the
        // wrapper holds under "spm".
        return (page == null || page.getBizLogPageBundleWrapper() == null) ? "" : page.getBizLogPageBundleWrapper().getString("spm");
    }

    public static boolean isPageBundleMissing(BizLogPage page) {
        // True exactly in the cases where getPageSpm returns "" for lack of a bundle.
        return page == null || page.getBizLogPageBundleWrapper() == null;
    }

    public static String buildSpmWithParts(String page, String block, String position) {
        return buildSpm(page, block, position);
    }

    /** Same as buildSpm. */
    public static String build(String page, String block, String position) {
        return buildSpm(page, block, position);
    }

    /** The spm a page was opened with; same as getSpmUrl. */
    public static String getSpm(BizLogPage page) {
        return getPageSpm(page);
    }

    /** Same as putSpmToHolder. */
    public static void putSpm(BundleWrapper bundleWrapper, String spm) {
        putSpmToHolder(bundleWrapper, spm);
    }

    /** Same as buildSpm, for a numeric position. */
    public static String build(String page, String block, int position) {
        return buildSpm(page, block, String.valueOf(position));
    }

    /** Same as buildSpm. */
    public static String getBySection(String page, String block, String position) {
        return buildSpm(page, block, position);
    }

    /** The spm value a page was opened with (its bundle "spm"). */
    public static String getSpmUrl(BizLogPage page) {
        return getPageSpm(page);
    }

    /** Same as buildSpm. */
    public static String append(String page, String block, String position) {
        return buildSpm(page, block, position);
    }

    /** Same as appendSpmToUrl. */
    public static String append(String url, String spm) {
        return appendSpmToUrl(url, spm);
    }

    /** Same as appendSpmToUrl. */
    public static String appendSpm(String url, String spm) {
        return appendSpmToUrl(url, spm);
    }

    public static String get(String page, String block, int position) {
        // Same as build with an int position, so ("p", "b", 3) gives "gcmall.p.b.3".
        return buildSpm(page, block, String.valueOf(position));
    }

    // Builds a map from alternating key/value arguments.
    public static Map<String, Object> toParamMap(Object... keyValues) {
        // Null or odd-length input logs a warning and returns an immutable empty map. Keys go
        // through String.valueOf, so a null key becomes "null", and a repeated key keeps its last
        // value. For example, ("a", 1, "b", 2) gives {a=1, b=2}.
        if (keyValues != null && keyValues.length % 2 == 0) {
            HashMap map = new HashMap();
            int pairCount = keyValues.length / 2;
            for (int i = 0; i < pairCount; i++) {
                int keyIndex = i * 2;
                map.put(String.valueOf(keyValues[keyIndex]), keyValues[keyIndex + 1]);
            }
            return map;
        }
        Logger.logWarn("invalid args:" + Arrays.toString(keyValues));
        return Collections.emptyMap();
    }

    // Values are stored as their string form.
    public static Map<String, Object> jsonToMap(JSONObject json) {
        if (json == null) {
            // The empty result is immutable, so callers cannot add to it.
            return Collections.emptyMap();
        }
        HashMap map = new HashMap();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt returns JSONObject.NULL for JSON nulls, which is stored as "null". Nested
            // objects and arrays are stored as their JSON text.
            map.put(key, String.valueOf(json.opt(key)));
        }
        return map;
    }
}
