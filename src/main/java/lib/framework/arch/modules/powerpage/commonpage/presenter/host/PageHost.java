package lib.framework.arch.modules.powerpage.commonpage.presenter.host;

import com.r2.diablo.arch.powerpage.commonpage.controller.provider.PageInfoProvider;

/** A page that a PagePresenter loads and renders: the power page's page info, with the page's spm trail. */
public interface PageHost extends PageInfoProvider {

    String getPageSpmUrl();

    String getPageSpmPre();

    @Override
    default String getBiz() {
        return "";
    }

    @Override
    default String getPageSource() {
        return getSourceType();
    }

    /** The page's data arrived and is shown. */
    default void notifyPageLoadComplete() {
        onPageLoadSuccess();
    }

    /** The page's data could not be loaded; the status view shows the error. */
    default void notifyPageLoadFailed(String code, String message) {
        showErrorView(code, message);
    }
}
