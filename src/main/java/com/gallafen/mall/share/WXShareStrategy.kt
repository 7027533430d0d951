/*
 * Shares a ShareBean to WeChat as a web page message and picks the chat, favourites or timeline
 * scene from platForm. share creates and registers an API object, sends the request and finishes
 * the activity at once, so any thumbnail must come through setBitmap before share. The bitmap is
 * compressed into the message and recycled after sending. onDestroy drops the API object, and
 * onNewIntent passes intents to the API with no handler.
 */
package com.gallafen.mall.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap

import com.gallafen.share.api.ShareBean
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream

/**
 * 描述：微信分享，包含微信好友、微信朋友圈
 */

class WXShareStrategy : ShareStrategy {

    private var mWXApi: IWXAPI? = null
    private var mBitmap: Bitmap? = null

    override fun share(activity: Activity?, shareInfo: ShareBean?, callback: ShareListener?) {
        mWXApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true)
        mWXApi?.registerApp("YOUR_WX_APP_ID")

        shareInfo?.let { shareToWX(activity, it) } ?: callback?.onCancel("分享内容为空")
        // The activity is finished whether or not a request was sent.
        activity?.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onDestroy() {
        if (mWXApi != null) {
            mWXApi = null
        }
        clearBitmap()
    }

    override fun onNewIntent(intent: Intent?) {
        mWXApi?.handleIntent(intent, null)
    }

    override fun setBitmap(bitmap: Bitmap?) {
        this.mBitmap = bitmap
    }

    private fun shareToWX(activity: Activity?, shareBean: ShareBean) {
        val webPage = WXWebpageObject()
        webPage.webpageUrl = shareBean.targetUrl

        val msg = WXMediaMessage(webPage)
        msg.title = shareBean.title
        msg.description = shareBean.content

        // Chat is the default, so an unrecognised platForm still goes to a chat session.
        var scense = SendMessageToWX.Req.WXSceneSession
        when (shareBean.platForm) {
            "Wechat" -> scense = SendMessageToWX.Req.WXSceneSession
            "WechatFavorite" -> scense = SendMessageToWX.Req.WXSceneFavorite
            "WechatMoments" -> {
                scense = SendMessageToWX.Req.WXSceneTimeline
                msg.title = """
                ${shareBean.title}
                ${shareBean.content}
                """.trimIndent()
            }
        }
        // Only timeline titles are capped; for example, a 60-character title becomes its first 50
        // characters plus "...", 53 in total.
        if (scense == SendMessageToWX.Req.WXSceneTimeline && msg.title.length > 50) {
            msg.title = msg.title.substring(0, 50) + "..."
        }
        // Passing true recycles the bitmap right after compression, so one bitmap serves a single
        // share.
        msg.thumbData = bmpToByteArray(mBitmap, true)
        val req = SendMessageToWX.Req()
        // The transaction id is "text" followed by the current time in milliseconds.
        req.transaction = buildTransaction("text")
        req.message = msg
        req.scene = scense
        // The chosen platform name is saved under "wxscene" before the request goes out.
        EnvironmentSettings.getInstance().keyValueStorage.put("wxscene", shareBean.platForm)
        mWXApi?.sendReq(req)
        clearBitmap()
    }

    /**
     * This recycles the bitmap's pixels but keeps the field pointing at it.
     */
    private fun clearBitmap() {
        if (mBitmap != null) {
            mBitmap?.recycle()
        }
    }

    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    companion object {
        /**
         * Returns null for a null bitmap. Otherwise it encodes the bitmap as JPEG at quality 100
         * and recycles the source when asked, and any error while closing the stream is ignored.
         */
        fun bmpToByteArray(bmp: Bitmap?, needRecycle: Boolean): ByteArray? {
            if (bmp == null) {
                return null
            }
            val output = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output)
            if (needRecycle) {
                bmp.recycle()
            }

            val result = output.toByteArray()
            try {
                output.close()
            } catch (e: Exception) {
            }

            return result
        }
    }
}
