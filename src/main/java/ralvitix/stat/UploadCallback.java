/*
 * Reports whether an upload succeeded, passing along the exception on failure.
 */
package ralvitix.stat;

public interface UploadCallback {

    /**
     * 上传成功回调
     */
    void onUploadSuccess();

    /**
     * 上传失败回调
     */
    void onUploadFailed(Exception e);
}
