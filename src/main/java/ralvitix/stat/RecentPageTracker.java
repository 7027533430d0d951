/*
 * Keeps a process-wide record of recently added page names behind a lazily created singleton;
 * addPVLog adds to it and RalviTixItem2 reads it to fill its source-page fields.
 */
package ralvitix.stat;

import android.text.TextUtils;

import java.util.List;

public class RecentPageTracker {
    public BoundedList<String> recentPages = new BoundedList<>(5);//保存最近的5个页面

    public static RecentPageTracker INSTANCE;

    public static RecentPageTracker getInstance() {
        if (INSTANCE == null) {
            synchronized (RecentPageTracker.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RecentPageTracker();
                }
            }
        }
        return INSTANCE;
    }

    public void addPage(String ralvitixKeyPageView) {
        if (!TextUtils.isEmpty(ralvitixKeyPageView)) {
            // Empty or null names are ignored.
            recentPages.add(ralvitixKeyPageView);
        }
    }

    public List<String> getPages() {
        return recentPages.getRecent();
    }
}
