package core.app.module.common.upload

/** The progress and end of one file upload; key is the uploaded file's path. */
interface UploadCallback {
    fun onSuccess(key: String?, url: String?, size: Long)

    fun onFail(key: String?, error: Exception?)

    fun onProgress(key: String?, current: Long, total: Long)
}
