package lib.framework.arch.modules.powerpage.commonpage.util;

/** Keys of the power page fragment's arguments and of its page config. */
public final class PageArgKeys {
    public static final String SPM = "spm";
    public static final String SPM_URL = "spm-url";
    public static final String SPM_PRE = "spm-pre";
    /** A whole page config as JSON text. */
    public static final String PAGE_CONFIG = "pageConfig";
    /** A page id whose config PageConfigRepository holds. */
    public static final String PAGE_ID = "pageId";
    public static final String PARAMS = "params";
    /** "once": load when the page is built; else on every resume. */
    public static final String REQUEST_TYPE = "requestType";
    /** A page request as JSON text: api, ver, biz, spm, pageCode, pageName, data. */
    public static final String PAGE_REQUEST = "pageRequest";
    public static final String DATA = "data";
    /** A data entry that is not sent as a request param. */
    public static final String IGNORE_KEY = "ignoreKey";
    public static final String REQUEST_INFO = "requestInfo";
    public static final String PAGE_INFO = "pageInfo";
    public static final String PAGE_NAME = "pageName";
    public static final String PAGE_SPM = "spm";
    public static final String SHOW_ACTION_BAR = "showActionBar";
    public static final String TITLE = "title";
    public static final String BIZ_PAGE_NAME = "bizPageName";

    private PageArgKeys() {
    }
}
