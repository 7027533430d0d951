/*
 * Copies the share target URL to the system clipboard as plain text labelled "text" and reports
 * completion with the platform name "CopyUrl". The lifecycle hooks are empty because no outside
 * app or result is involved.
 */
package com.gallafen.mall.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import com.gallafen.share.api.ShareBean

class CopyUrlStrategy : ShareStrategy {

    override fun onNewIntent(intent: Intent?) {}

    override fun share(activity: Activity?, shareInfo: ShareBean?, callback: ShareListener?) {

        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", "${shareInfo?.targetUrl}")
        clipboard.primaryClip = clip
        // Completion is reported straight away because the clipboard write has already happened by
        // this point.
        callback?.onComplete("CopyUrl", null)

    }

    override fun setBitmap(bitmap: Bitmap?) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onDestroy() {}
}
