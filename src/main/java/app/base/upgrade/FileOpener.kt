/*
 * Makes a file uri from the path, types it as an Android package archive and starts a view intent
 * for it.
 */
package app.base.upgrade

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

/** Opens a downloaded apk with the system installer. */
object FileOpener {
    @JvmStatic
    fun openFile(context: Context?, filePath: String?) {
        // A null context or path just returns, with no error.
        if (context == null || filePath == null) return
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.fromFile(File(filePath)), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
