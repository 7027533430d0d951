/*
 * Sends one content string or a collection of them, reporting the outcome through an
 * UploadCallback.
 */
package ralvitix.stat;

import java.util.Collection;

public interface StatUploader {

    /**
     * 功能描述：上传数据
     */
    public void upload(String content, UploadCallback callback);
    
    /**
     * 功能描述：上传数据
     */
    public void upload(Collection<String> contents, UploadCallback callback);

}
