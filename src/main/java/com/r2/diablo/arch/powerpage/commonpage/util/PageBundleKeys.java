package com.r2.diablo.arch.powerpage.commonpage.util;

/** Keys of a power page's start bundle and of its page config. */
public final class PageBundleKeys {
    /** A whole page config (JSON), as PageConfig.parse reads it. */
    public static final String KEY_CONFIG = "config";
    /** The key of a page config shipped with the app (assets/powerpage/&lt;key&gt;.json). */
    public static final String KEY_PAGE_KEY = "pageKey";
    /** A request config (JSON: api, ver, biz, spm, pageCode, pageName, args). */
    public static final String KEY_REQUEST_CONFIG = "requestConfig";
    /** A ready request info (JSON), used as the config as it is. */
    public static final String KEY_REQUEST_INFO = "requestInfo";
    public static final String KEY_ARGS = "args";
    /** An arg that is not passed on to the request. */
    public static final String KEY_EXCLUDED_PARAM = "excludedParam";
    public static final String KEY_TRACK_PARAMS = "trackParams";
    /** "once": load when created; anything else: load on every resume. */
    public static final String KEY_LOAD_MODE = "loadMode";
    public static final String KEY_SPM = "spm";
    public static final String KEY_BIZ = "biz";
    public static final String KEY_SOURCE = "source";
    /** Page facts in a config: {"pageKey": .., "spm": ..}. */
    public static final String KEY_PAGE_INFO = "pageInfo";
    public static final String KEY_INFO_PAGE_KEY = "pageKey";
    public static final String KEY_INFO_SPM = "spm";
    public static final String KEY_SHOW_TITLE_BAR = "showTitleBar";
    public static final String KEY_TITLE = "title";

    private PageBundleKeys() {
    }
}
