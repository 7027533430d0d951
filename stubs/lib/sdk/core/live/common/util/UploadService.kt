// Stand-in for the live SDK's cloud file upload service (no storage server here): an upload copies the file into
// the app's files/upload folder under the remote name and answers that file's path.
package lib.sdk.core.live.common.util

import android.content.Context
import java.io.File

class UploadService private constructor() {

    class Result(val isSuccess: Boolean, val result: String?)

    class Uploader(private val context: Context) {
        fun upload(file: File, remoteName: String, options: Any?, listener: Any?): Result {
            return try {
                val target = File(File(context.filesDir, "upload"), remoteName)
                file.copyTo(target, overwrite = true)
                Result(true, target.absolutePath)
            } catch (e: Exception) {
                Result(false, e.message)
            }
        }
    }

    fun create(context: Context): Uploader = Uploader(context)

    companion object {
        private val instance = UploadService()

        @JvmStatic
        fun getInstance(): UploadService = instance
    }
}
