/*
 * Stand-in for the maker's file uploader SDK (its upload servers can't be had): an upload is started and
 * then fails with "upload service unavailable"; nothing is sent.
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
