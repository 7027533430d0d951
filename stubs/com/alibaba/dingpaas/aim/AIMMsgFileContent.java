package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/**
 file content
*/
public final class AIMMsgFileContent implements Serializable{
    /**
     * Keep this value unchanged so that stored or transferred instances still deserialize.
     */
    public static final long serialVersionUID = 3920819233254752589L;

    public String localPath;

    public String fileName;

    public String fileType;

    public String mediaId;

    public String mimeType;

    public String url;

    /**
     * Stays 0 when the no-arg constructor is used; the string fields stay null in that case.
     */
    public long fileSize = 0;

    /**
     * Stores every argument as given, with no checks, so null strings and any fileSize, negative
     * included, are accepted.
     */
    public AIMMsgFileContent(String localPath,String fileName,String fileType,String mediaId,String mimeType,String url,long fileSize) {
        this.localPath = localPath;
        this.fileName = fileName;
        this.fileType = fileType;
        this.mediaId = mediaId;
        this.mimeType = mimeType;
        this.url = url;
        this.fileSize = fileSize;
    }

    public AIMMsgFileContent() {
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getUrl() {
        return url;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Null fields print as "null". The output includes localPath and url in full.
     */
    @Override
    public String toString() {
        return "AIMMsgFileContent{" +
                "localPath=" + localPath + "," +
                "fileName=" + fileName + "," +
                "fileType=" + fileType + "," +
                "mediaId=" + mediaId + "," +
                "mimeType=" + mimeType + "," +
                "url=" + url + "," +
                "fileSize=" + fileSize + "}";
    }
}
