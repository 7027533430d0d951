/*
 * Stand-in for the maker's file uploader SDK (its upload servers can't be had): an upload is started and
 * then fails with "upload service unavailable"; nothing is sent.
 */
package com.uploader.export;

import java.util.Map;

/** One file to upload: its business type, extra info, path and file type. */
public interface IUploaderTask {
    String getBizType();

    Map<String, String> getMetaInfo();

    String getFilePath();

    String getFileType();
}
