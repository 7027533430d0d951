/*
 * Uploads either a collection of logs or one grouped log string, and reports the outcome to a
 * listener.
 */
package com.gallafen.library.ralvitix;

import java.util.Collection;

public interface IRalviTixReport {
    void upload(Collection<String> dirty_logs, IRalviTixReportListener listener);
    void upload(String groupLogs, IRalviTixReportListener listener);
}
