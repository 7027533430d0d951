/*
 * Stand-in for the maker's file uploader SDK (its upload servers can't be had): an upload copies the file into the
 * folder "uploader" of this machine's temporary directory and answers that copy's path; a missing file fails.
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
