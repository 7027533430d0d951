package hub.view.arch.api.core.base.app;

/**
 * Gets a page's events from its presenter: loaded, failed, foreground, background.
 */
public interface PageSubscriber {

    String getTagId();

    void notifyPageLoadComplete();

    void notifyPageLoadFailed(String errorCode, String errorMessage);

    void onForeground();

    void onBackground();
}
