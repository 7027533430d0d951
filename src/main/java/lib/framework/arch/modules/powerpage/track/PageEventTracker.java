package lib.framework.arch.modules.powerpage.track;

import com.r2.diablo.arch.powerpage.monitor.PowerPageMonitor;

import java.util.HashMap;
import java.util.Map;

/** Page events of the power page fragment, reported through the power page monitor with the page's spm trail. */
public class PageEventTracker {
    private static final PageEventTracker INSTANCE = new PageEventTracker();

    public static PageEventTracker getInstance() {
        return INSTANCE;
    }

    public void track(String pageName, String pageCode, String spm, String spmUrl, String spmPre, String event,
                      Map<String, Object> extendInfo) {
        Map<String, Object> params = new HashMap<>();
        if (extendInfo != null) {
            params.putAll(extendInfo);
        }
        params.put("spm-url", spmUrl);
        params.put("spm-pre", spmPre);
        PowerPageMonitor.getInstance().report(pageName, pageCode, spm, "", "powerpage", event, params);
    }
}
