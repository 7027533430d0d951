/*
 * Adds a resize step to image URLs on matched hosts: getOptimizeUrl picks a target edge from the
 * size, rounds it to a multiple of 12 and appends it as an x-oss-process parameter through
 * appendParam.
 */
package com.r2.diablo.arch.component.imageloader;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

import com.r2.diablo.arch.library.base.log.L;

public class OSSUrlOptHelper {
    private static String[] OSS_HOST_LIST = {".aliyuncs.com"};

    public static String getOptimizeUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) return url;
        // The URL is left as is when the host does not match, a processing parameter is already
        // present, or either size is 0.
        if (isFromOSS(url) && !url.contains("x-oss-process") && height != 0 && width != 0) {
            int q;
            // Near-square sizes (ratio at most 1.5) use the mean edge, and others use 80% of the
            // longer edge: 400x100 gives 320, which is rounded up to 324.
            if ((width >= height && 1.0F * width / height <= 1.5F) || (height >= width && 1.0F * height / width <= 1.5F)) {
                q = (width + height) / 2;
            } else {
                q = (int) (Math.max(width, height) * 0.8F);
            }
            // round to the nearest multiple of 12
            int rem = q % 12;
            if (rem >= 6) {
                q += (12 - (q % 12));
            } else if (rem > 0) {
                q -= (q % 12);
            }
            url = appendParam(url, "x-oss-process", String.format(Locale.US, "image/resize,l_%d", q));
        }
        return url;
    }

    public static boolean isFromOSS(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (String ossHost : OSS_HOST_LIST) {
                if (url.contains(ossHost))
                    return true;
            }
        }
        return false;
    }

    public static String appendParam(String url, String key, String value) {
        // An empty URL yields an empty string, an empty key yields the trimmed URL, and a parse
        // failure is logged and yields an empty string.
        if (TextUtils.isEmpty(url)) return "";
        if (TextUtils.isEmpty(key)) return url.trim();
        try {
            return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
        } catch (Exception e) {
            L.w("Error on append param to url: %s, key: %s, value: %s", url, key, value);
            L.w(e);
        }
        return "";
    }
}
