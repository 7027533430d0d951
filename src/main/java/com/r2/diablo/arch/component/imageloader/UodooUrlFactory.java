/*
 * Parses an image URL into schema, host, op segment and app segment, and rebuilds it into an "/o/"
 * URL on the same host with a quality value, a "way" string, the extracted relative path and any
 * queued operations. updateUrl (also run by the constructor) fills the parsed fields.
 * beginTranfer, imgZoom and imgGetFrame build the operation suffix. getUrl then checks the host,
 * asks getRelativeInfo for the path and assembles the result, or returns the raw URL when any step
 * fails. S_CHECK_SHOT_OP is static and changes how "o" URLs are read for all instances.
 */
package com.r2.diablo.arch.component.imageloader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Helper for building UC CDN / YUN image urls.
 */
public class UodooUrlFactory {

    /**
     * Hosts accepted by isFromImgYun through exact, case-sensitive matching, in addition to the
     * three special hosts and the suffix rule checked there.
     */
    private static final String[] SIMG_HOSTS = {
            "image.rantu.com",
            "image.9game.cn",
            "qd.image.9game.cn",
            "image.uc.cn",
            "img.inhotvideo.com",
            "img.hotvideo.cc",
            "img.ruhotfilm.ru",
            "img.rumyvideo.ru",
            "files.music.uodoo.com",
            "in.los.img.ucweb.com",
            "img.ucweb.com",
            "img.huntnews.in",
            "img.uodoo.com",
            "image.uodoo.com",
            "pfdev.uodoo.com"
    };

    private static final Pattern S_DOMAIN_PATTERN = Pattern.compile("([^:]*)://([^/]*)/([^/]*)/([^/]*)/*");
    /**
     * For "o" URLs, group 2 is the text after the first ";0," up to the next ';', which is used as
     * the relative path.
     */
    private static final Pattern S_SHOT_OP_PATTERN = Pattern.compile("([^:]*)://[^/]*/o/[^/]*/[^/]*/.*;0,([^;]*);.*");
    /**
     * A match means a second ";0," segment follows, so no single relative path is taken.
     */
    private static final Pattern S_DOUBLE_SHOT_OP_PATTERN = Pattern.compile("([^:]*)://[^/]*/o/[^/]*/[^/]*/.*;0,[^;]*;0,[^;]*;.*");
    /**
     * Same shape as S_SHOT_OP_PATTERN_V2, but also containing a ";0," segment; a match means the
     * prefix before the first ';' is not used.
     */
    private static final Pattern S_DOUBLE_SHOT_OP_PATTERN_V2 = Pattern.compile("([^:]*)://[^/]*/o/[^/]*/./.*;0,[^;]*;.*");
    /**
     * Matches "o" URLs whose segment after the app is a single character and that contain a ';'.
     */
    private static final Pattern S_SHOT_OP_PATTERN_V2 = Pattern.compile("([^:]*)://[^/]*/o/[^/]*/./.*;.*");

    /**
     * Global switch read by getRelativeInfo on every instance; while it is false, "o" URLs fall
     * into the one-letter-op case and yield null.
     */
    public static boolean S_CHECK_SHOT_OP = false;

    private String mDomain = null;
    /**
     * The input with query and fragment removed; all path extraction works on this value.
     */
    private String mUrlorg = null;
    /**
     * The input as given, query included; getUrl returns it unchanged whenever it cannot rebuild.
     */
    private String mUrlorgRaw = null;

    private String mSchema = null;
    private String mOp = null;
    /**
     * getRelativeInfoSpecail may overwrite this, and getUrl reads it only after that call.
     */
    private String mApp = null;

    /**
     * Appended to by imgZoom and imgGetFrame and added to the end of every getUrl result.
     * updateUrl keeps it and only beginTranfer clears it, so repeated operation calls accumulate.
     */
    private StringBuilder mOperationStack = new StringBuilder();

    /**
     * Parses at once, so getUrl works straight after construction.
     */
    public UodooUrlFactory(String imgUrl) {
        updateUrl(imgUrl);
    }

    /**
     * True for null and for zero-length strings.
     */
    static boolean isEmpty(String chars) {
        if (chars != null && chars.length() != 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Clears every parsed field first so nothing from the previous URL survives; the schema falls
     * back to http when the pattern does not match.
     */
    public UodooUrlFactory updateUrl(String imgUrl) {
        mUrlorgRaw = null;
        mDomain = null;
        mUrlorg = null;
        mOp = null;
        mApp = null;
        mSchema = "http";

        if (!isEmpty(imgUrl)) {
            mUrlorgRaw = imgUrl;
            // strip query and fragment
            int index = imgUrl.indexOf('?');
            // index > 0 leaves a URL that begins with '?' unchanged.
            if (index > 0) {
                imgUrl = imgUrl.substring(0, index);
            }
            index = imgUrl.indexOf('#');
            if (index > 0) {
                imgUrl = imgUrl.substring(0, index);
            }
            mUrlorg = imgUrl;
            Matcher m = S_DOMAIN_PATTERN.matcher(imgUrl);
            // On no match, host, op and app stay null, and getUrl then returns the raw URL.
            if (m.find()) {
                mSchema = m.group(1);
                mDomain = m.group(2);
                mOp = m.group(3);
                mApp = m.group(4);
            }
        }

        return this;
    }

    public UodooUrlFactory beginTranfer() {
        mOperationStack = new StringBuilder();

        return this;
    }

    // [1]图片缩放.
    // 缩放到具体的尺寸.
    // 实现示例：图片缩小到100x80.
    // ;3,100x80.
    public UodooUrlFactory imgZoom(String wxh) {

        // wxh is appended exactly as given, with no validation.
        mOperationStack.append(";3,").append(wxh);

        return this;
    }

    public UodooUrlFactory imgGetFrame(){
        mOperationStack.append(";12");
        return this;
    }

    /**
     * Picks the relative path by op. "s" takes everything after "/s/". "n" does the same, then
     * cuts at the first ';' and then at the first '.'. "o" is handled only while S_CHECK_SHOT_OP
     * is set, and any other one-letter op gives null. An exception returns what was found so far,
     * and a null result falls back to getRelativeInfoSpecail.
     */
    public String getRelativeInfo() {
        String ret = null;
        try {
            if (isEmpty(mOp)) {
                ret = null;
            } else if (mOp.equals("s")) {
                ret = mUrlorg.substring(mUrlorg.indexOf("/s/") + 3);
            } else if (mOp.equals("n")) {
                ret = mUrlorg.substring(mUrlorg.indexOf("/n/") + 3);
                // Cuts only when the marker lies past index 1. Example: "abc.jpg;3,1" becomes
                // "abc.jpg" and then "abc".
                int index = ret.indexOf(";");
                if (index > 1) {
                    ret = ret.substring(0, index);
                }
                index = ret.indexOf(".");
                if (index > 1) {
                    ret = ret.substring(0, index);
                }
            } else if (S_CHECK_SHOT_OP && mOp.equals("o")) { // old imcare online url not ending with ';' will match fail.
                Matcher m = S_SHOT_OP_PATTERN_V2.matcher(mUrlorg);
                if (m.find()) {
                    if (!S_DOUBLE_SHOT_OP_PATTERN_V2.matcher(mUrlorg).find()) {
                        // The relative path is the text between "/o/" and the first ';'.
                        int index = mUrlorg.indexOf("/o/") + 3;
                        ret = mUrlorg.substring(index, mUrlorg.indexOf(";"));
                    }
                    // Returns here, skipping the special-host fallback even when ret is still
                    // null.
                    return ret;
                } else {
                    final Matcher singleShotMatcher = S_SHOT_OP_PATTERN.matcher(mUrlorg);
                    if(singleShotMatcher.find()){
                        if(!S_DOUBLE_SHOT_OP_PATTERN.matcher(mUrlorg).find()){
                            String item = singleShotMatcher.group(2);
                            ret = item;
                        }
                        return ret;
                    }
                }
            } else {
                // Ops of two or more characters continue on to the special-host fallback.
                if (mOp.length() == 1) {
                    return null;
                }
            }
        } catch (Exception e) {
            return ret;
        }
        if (ret == null) {
            ret = getRelativeInfoSpecail();
        }
        return ret;
    }

    /**
     * For three fixed hosts, sets mApp to a label for that host and returns the label plus "/g"
     * followed by the rest of the URL after the host; for the second host, 12 more characters are
     * skipped. Other hosts, and any substring failure, give null.
     */
    private String getRelativeInfoSpecail() {
        try {
            if (isEmpty(mDomain)) {
                return null;
            }
            if (mDomain.equals("image.game.uc.cn")) {
                mApp = "9game";
                return "9game/g" + mUrlorg.substring(mUrlorg.indexOf(mDomain) + mDomain.length());
            } else if (mDomain.equals("dl.bbs.9game.cn")) {
                mApp = "y9d";
                return "y9d/g" + mUrlorg.substring(mUrlorg.indexOf(mDomain) + mDomain.length() + 12);

            } else if (mDomain.equals("static.jiaoyimao.com")) {
                mApp = "gcmall";
                return "gcmall/g" + mUrlorg.substring(mUrlorg.indexOf(mDomain) + mDomain.length());
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Quality survives only as an integer string from 10 to 75. Empty, non-numeric or out-of-range
     * values become empty; for example, "80" becomes "" and "50" stays "50".
     */
    public String getUrl(String way, String quality) {
        try {
            if (!isEmpty(quality)) {
                int q = Integer.parseInt(quality);
                if (q < 10) {
                    quality = "";
                } else if (q > 75) {
                    quality = "";
                }
            } else {
                quality = "";
            }
        } catch (Exception e) {
            quality = "";
        }
        // A URL with no parsed host, or with a host not accepted by isFromImgYun, is returned raw
        // with its query.
        if (isEmpty(mDomain) || !isFromImgYun()) {
            return mUrlorgRaw;
        }
        // Must run before mApp is read below, because it can set mApp.
        String relativeInfo = getRelativeInfo();
        if (relativeInfo == null) {
            return mUrlorgRaw;
        }
        StringBuilder urlcdn = new StringBuilder(mSchema)
                .append("://")
                .append(mDomain)
                .append("/o/")
                .append(mApp)
                .append("/1k/;,")
                .append(quality)
                .append(',')
                .append(way)
                .append(";0,")
                .append(relativeInfo)
                .append(mOperationStack.toString());

        return urlcdn.toString();
    }

    /**
     * Accepts the three special hosts, any host ending in a fixed suffix, or an exact,
     * case-sensitive match in SIMG_HOSTS.
     */
    private boolean isFromImgYun() {
        if (isEmpty(mDomain)) {
            return false;
        }
        if (mDomain.equals("image.game.uc.cn") || mDomain.equals("dl.bbs.9game.cn")
                || mDomain.equals("static.jiaoyimao.com") || mDomain.endsWith(".image.uc.cn")) {
            return true;
        }
        for (String simg : SIMG_HOSTS) {
            if (mDomain.equals(simg)) {
                return true;
            }
        }
        return false;
    }
}
