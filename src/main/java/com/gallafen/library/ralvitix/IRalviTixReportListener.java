/*
 * Receives an upload's outcome: success, or failure with its exception.
 */
package com.gallafen.library.ralvitix;

public interface IRalviTixReportListener {

    void onUploadSuccess();

    void onUploadFailed(Exception exception);
}
