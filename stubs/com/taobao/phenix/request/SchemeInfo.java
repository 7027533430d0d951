/* Stand-in for the maker's Phenix image library (not served): turns a local file path or a drawable resource
 * id into an image url that PhenixCreator loads (file:// for files, res:// for resources). */
package com.taobao.phenix.request;

public final class SchemeInfo {
    private static final String RES = "res://";

    private SchemeInfo() {
    }

    public static String wrapFile(String path) {
        return path == null ? null : "file://" + path;
    }

    public static String wrapRes(int resId) {
        return RES + resId;
    }

    /** The resource id a res:// url names, else null. */
    public static Integer resId(String url) {
        if (url == null || !url.startsWith(RES)) {
            return null;
        }
        try {
            return Integer.valueOf(url.substring(RES.length()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
