package lib.framework.arch.modules.powerpage.commonpage.util;

import com.r2.diablo.arch.powerpage.commonpage.util.PageLoadUtil;

/** Where a page id is sent instead of the power page (its cached config's redirect), else the default. */
public final class PageCacheReader {
    private PageCacheReader() {
    }

    public static String read(String pageId, String defaultValue) {
        return PageLoadUtil.getRedirectUrl(pageId, defaultValue);
    }
}
