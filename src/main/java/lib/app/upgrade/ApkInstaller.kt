/*
 * Passes the context and apk path straight to FileOpener.openFile.
 */
package lib.app.upgrade

import android.content.Context
import app.base.upgrade.FileOpener

/** Installs the downloaded apk. */
object ApkInstaller {
    fun install(context: Context?, filePath: String?) = FileOpener.openFile(context, filePath)
}
