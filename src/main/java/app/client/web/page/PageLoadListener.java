package app.client.web.page;

import java.util.Map;

/** A page hosting a web view that wants to know when its page has loaded: its spm and stat args. */
public interface PageLoadListener {
    void pageLoadComplete(String spm, Map<String, Object> args);
}
