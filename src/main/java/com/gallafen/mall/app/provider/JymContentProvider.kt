package com.gallafen.mall.app.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.r2.diablo.arch.library.base.util.AppChannel as ChannelUtils
import com.r2.diablo.arch.library.base.util.DeviceInfo
import com.r2.diablo.arch.library.base.log.Logger

class JymContentProvider : ContentProvider() {
    companion object {
        const val AUTHORITY = "com.gallafen.mall.provider.JymContentProvider"
        const val URI_CLIENT_INFO = 1
    }

    /**
     * NO_MATCH makes unregistered URIs match -1, which falls into the else branch and returns
     * null.
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    private val columns = arrayOf("key", "value")

    init {
        uriMatcher.addURI(AUTHORITY, "client_info", URI_CLIENT_INFO)
    }

    /**
     * Returning true reports a successful load to the system; no setup is needed here.
     */
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        Logger.log("JymContentProvider JymContentProvider start query")
        return when (uriMatcher.match(uri)) {
            URI_CLIENT_INFO -> {
                Logger.log("JymContentProvider JymContentProvider match client info")

                // Five rows: the version name, version code and application id are fixed literals,
                // while channel and utdid are read at query time. Projection, selection and sort
                // order are ignored.
                MatrixCursor(columns).apply {
                    addRow(arrayOf("old_version_name", "9.5.2"))
                    addRow(arrayOf("old_version_code", 9052.toString()))
                    addRow(arrayOf("old_channel", ChannelUtils.getChannel()))
                    addRow(arrayOf("old_application_id", "com.gallafen.mall"))
                    addRow(arrayOf("old_utdid", DeviceInfo.getUtdid()))
                }
            }
            else -> null
        }
    }


    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
