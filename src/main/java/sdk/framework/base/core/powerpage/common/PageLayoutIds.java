package sdk.framework.base.core.powerpage.common;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class PageLayoutIds {
    public static final int ultron_common_page = com.gallafen.mall.R.layout.ultron_common_page;

    private PageLayoutIds() {
    }
}
