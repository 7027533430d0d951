package com.gallafen.mall.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap

import com.gallafen.share.api.ShareBean

/**
 * Shares by share password ("kouling"): the share screen asks the server for a password of the link and puts
 * its text on the clipboard (ShareActivity.createSharePassword).
 */
class CopyPasswordStrategy : ShareStrategy {

    override fun share(activity: Activity?, shareInfo: ShareBean?, callback: ShareListener?) {
        (activity as? ShareActivity)?.createSharePassword(shareInfo, callback)
            ?: callback?.onError("kouling", -1, "no share screen")
    }

    override fun setBitmap(bitmap: Bitmap?) {}

    override fun onNewIntent(intent: Intent?) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onDestroy() {}
}
