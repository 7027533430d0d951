/*
 * Shares a ShareBean to Weibo as one message that carries both text and a web page card.
 * Constructing the class installs the Weibo SDK. share then builds the result callback, creates
 * and registers a WbShareHandler, stores the listener and sends the message. The host must forward
 * onActivityResult, which hands the returned data to the handler with the callback. The callback
 * then reports success, cancel or failure to the listener, tagged "SinaWeibo". Until share runs
 * the handler is null, so any forwarded results are dropped.
 */
package com.gallafen.mall.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils

import com.gallafen.share.api.ShareBean
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.share.WbShareCallback
import com.sina.weibo.sdk.share.WbShareHandler

import java.util.UUID

/**
 * 描述：微博分享
 */

class WBShareStrategy : ShareStrategy {

    override fun onNewIntent(intent: Intent?) {}

    private var shareHandler: WbShareHandler? = null
    private var wbShareCallback: WbShareCallback? = null

    private var mShareListener: ShareListener? = null

    override fun share(activity: Activity?, shareInfo: ShareBean?, callback: ShareListener?) {
        // The callback is built before the handler, so a result forwarded after this share always
        // finds one.
        initShareLister()
        // 1. 初始化微博的分享handler
        shareHandler = WbShareHandler(activity)
        shareHandler?.registerApp()
        this.mShareListener = callback
        // 2、设置分享的内容，并将内容添加到请求Request中。
        sendMultiMessage(activity, shareInfo)
    }

    override fun setBitmap(bitmap: Bitmap?) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        // 来接收微博客户端返回的数据
        shareHandler?.doResultIntent(data, wbShareCallback)
    }

    override fun onDestroy() {}

    /**
     * 微博分享
     * @param shareBean
     */
    private fun sendMultiMessage(context: Activity?, shareBean: ShareBean?) {
        // 初始化微博对象
        val weiboMessage = WeiboMultiMessage()

        //分享文字
        val textObject = getTextObj(shareBean)
        weiboMessage.textObject = textObject
        //分享网页
        val webPageObject = getWebpageObj(context, shareBean)
        weiboMessage.mediaObject = webPageObject

        shareHandler?.shareMessage(weiboMessage, false)
    }

    /**
     * 图文分享
     * @param shareBean
     * @return
     */

    private fun getWebpageObj(context: Activity?, shareBean: ShareBean?): WebpageObject {
        val webpageObject = WebpageObject()
        // With a null ShareBean the page object is returned with no fields set.
        shareBean?.let {
            webpageObject.title = it.title
            webpageObject.defaultText = "webpage defalut text"
            webpageObject.description = it.content
            webpageObject.actionUrl = it.targetUrl
            // A random UUID with its dashes removed leaves 32 hex characters, so each share gets a
            // distinct identifier.
            webpageObject.identify = UUID.randomUUID().toString().replace("-", "")
            // The thumbnail is decoded from the ShareBean's logoId drawable resource, so a
            // non-null context is required whenever the bean is present.
            webpageObject.setThumbImage(BitmapFactory.decodeResource(context!!.getResources(), it.logoId))
        }
        return webpageObject
    }

    /**
     * 分享文字如果超过1024个字符，则取前面1020个字符并加上"..."
     */

    private fun getTextObj(shareBean: ShareBean?): TextObject {
        // trimIndent strips the shared leading indentation and the blank first and last lines,
        // which leaves the title and content on two lines.
        var text = """
             ${shareBean?.title}
             ${shareBean?.content}
             """.trimIndent()
        // For example, a 1100-character text becomes its first 1020 characters plus "...", 1023 in
        // total; a text of 1024 characters or fewer passes unchanged.
        if (!TextUtils.isEmpty(text) && text.length > 1024) {
            text = text.substring(0, 1020) + "..."
        }
        val textObject = TextObject()
        textObject.text = text
        return textObject
    }

    private fun initShareLister() {
        wbShareCallback = object : WbShareCallback {
            override fun onWbShareSuccess() {
                mShareListener?.onComplete("SinaWeibo", null)
            }

            override fun onWbShareCancel() {
                mShareListener?.onCancel("SinaWeibo")
            }

            override fun onWbShareFail() {
                // The SDK callback gives no failure detail, so a fixed code of -1 and a fixed
                // message are reported.
                mShareListener?.onError("SinaWeibo", -1, "微博分享失败")
            }
        }
    }

    /**
     * This runs on every construction, and the factory builds a new instance on each call, so the
     * SDK is installed again for every Weibo share.
     */
    init {
        /**
         * 初始化微博SDK
         */
        WbSdk.install(EnvironmentSettings.getInstance().getApplication(), AuthInfo(EnvironmentSettings.getInstance().getApplication(),
                "YOUR_WEIBO_APP_KEY", "http://www.sharesdk.cn",
                SCOPE))
    }

    companion object {
        /**
         * 需要申请的所有权限
         */
        private var SCOPE = "email,direct_messages_read,direct_messages_write," +
                "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                "follow_app_official_microblog," + "invitation_write"
    }
}
