/* Stand-in for the privacy-settings router library (the maker's, not served): the host's event tracker for settings-page opens. */
package com.alibaba.wireless.aliprivacy.adapter;

import java.util.Map;

public interface ITrackAdapter {
    void commit(String page, int eventId, String arg1, Map<String, String> args);
}
