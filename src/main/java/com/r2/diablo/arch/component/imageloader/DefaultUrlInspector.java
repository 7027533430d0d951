/*
 * Rewrites image URLs for a target size: hosts matched by OSSUrlOptHelper go through it, and other
 * URLs go through UodooUrlFactory; a null or empty URL comes back unchanged.
 */
package com.r2.diablo.arch.component.imageloader;

import android.text.TextUtils;

public class DefaultUrlInspector implements AGUrlInspector {
    @Override
    public String inspectFinalUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (OSSUrlOptHelper.isFromOSS(url)) {
            return OSSUrlOptHelper.getOptimizeUrl(url, width, height);
        } else {
            return getOptimizeUrl(url, width, height);
        }
    }

    private String getOptimizeUrl(String url, int width, int height) {
        UodooUrlFactory uodoo = new UodooUrlFactory(url);
        uodoo.beginTranfer();

        String fmt = "";
        // GIF URLs, by extension in either case, ask for jpeg output; others pass an empty format.
        if (url.contains(".gif") || url.contains(".GIF")) {
            fmt = "jpeg";
        }

        uodoo.imgGetFrame();

        // Same sizing as OSSUrlOptHelper: 300x200 gives 250, rounded to 252.
        if (height != 0 && width != 0) {
            int q;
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
                q -= q % 12;
            }
            // Tiny sizes can round to 0, e.g. 4x4 gives 4 and then 0; in that case no zoom is
            // added.
            if (q != 0) {
                uodoo.imgZoom(String.valueOf(q));
            }
        }
        return uodoo.getUrl(fmt, "75");
    }
}
