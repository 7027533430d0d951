/*
 * Stand-in for the maker's file uploader SDK (its upload servers can't be had): an upload copies the file into the
 * folder "uploader" of this machine's temporary directory and answers that copy's path; a missing file fails.
 */
package com.uploader.export;

import java.util.Map;

/** What the upload server answers for an uploaded file. */
public interface ITaskResult {
    String getFileUrl();

    String getBizResult();

    /** The upload server's answer headers, by name. */
    Map<String, String> getResult();
}
