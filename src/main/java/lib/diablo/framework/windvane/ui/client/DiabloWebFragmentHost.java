package lib.diablo.framework.windvane.ui.client;

/** The web fragment that a DiabloWebViewClient tells of its page's start, finish and failure. */
public interface DiabloWebFragmentHost {

    void onWebViewClientPageStart(String url);

    void onWebViewClientPageFinished(String url);

    void onWebViewClientPageFailed(String url, int errCode, String errMessage);
}
