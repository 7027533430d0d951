package core.app.module.common.upload

import app.client.main.upload.image.ImageUploader
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor
import java.io.File

/** Uploads a picture to the app's file server on a worker thread; the callback hears of it on the main thread. */
object Uploader {
    private const val QUALITY = 90

    @JvmStatic
    fun upload(path: String, callback: UploadCallback) {
        Thread {
            val size = File(path).length()
            try {
                val url = ImageUploader.uploadImage(EnvironmentSettings.getInstance().application, path, QUALITY)
                MainThreadExecutor.postToMain(Runnable {
                    callback.onProgress(path, size, size)
                    callback.onSuccess(path, url, size)
                })
            } catch (e: Exception) {
                MainThreadExecutor.postToMain(Runnable { callback.onFail(path, e) })
            }
        }.start()
    }
}
