/*
 * Shares a ShareBean to QQ or QZone through the Tencent SDK. share stores the caller's listener,
 * creates a Tencent instance and sends a Bundle of link fields. The host must then forward
 * onActivityResult so the SDK can deliver the outcome to mQQListener, which passes it on to the
 * stored listener with a null platform. share must run first, because it initialises mTencent and
 * sets the listener that later results reach.
 */
package com.gallafen.mall.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle

import com.gallafen.share.api.ShareBean
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

/**
 * 描述：qq分享（包含 qq好友、qq空间）
 */

class QQShareStrategy : ShareStrategy {

    override fun onNewIntent(intent: Intent?) {}

    private lateinit var mTencent: Tencent
    private var mShareListener: ShareListener? = null


    override fun share(activity: Activity?, shareInfo: ShareBean?, callback: ShareListener?) {

        this.mShareListener = callback
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity)
        // A null ShareBean skips the SDK and reports cancellation with a message instead.
        shareInfo?.let { shareToQQOrQzone(activity, it) } ?: callback?.onCancel("分享内容为空")
    }

    override fun setBitmap(bitmap: Bitmap?) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QQ分享的请求码
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mQQListener)
        }
    }

    override fun onDestroy() {}

    /**
     * This is kept as a property so that share and onActivityResult pass the same listener object
     * to the SDK.
     */
    private var mQQListener: IUiListener = object : IUiListener {
        override fun onComplete(o: Any) {
            mShareListener?.onComplete(null, o)
        }

        override fun onError(uiError: UiError) {
            mShareListener?.onError(null, uiError.errorCode, uiError.errorMessage)
        }

        override fun onCancel() {
            mShareListener?.onCancel(null)
        }
    }

    private fun shareToQQOrQzone(context: Activity?, shareBean: ShareBean) {
        val params = Bundle()
        params.putString("targetUrl", shareBean.targetUrl)
        params.putString("title", shareBean.title)
        params.putString("imageUrl", shareBean.imgUrl)
        params.putString("summary", shareBean.content)
        val appName = getAppName(context)
        params.putString("appName", appName)
        params.putString("site", appName + "YOUR_QQ_APP_ID")

        // Only the "QZone" platform adds cflag = 1. "QQ" and any other value send the same bundle
        // without it.
        if (shareBean.platForm == "QZone") {
            params.putInt("cflag", 1)
        }
        mTencent.shareToQQ(context, params, mQQListener)
    }

    /**
     * Returns null when the package lookup throws NameNotFoundException, which is caught silently.
     */
    private fun getAppName(context: Context?): String? {
        val packageManager = context!!.packageManager
        var appName: String? = null
        try {
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
            appName = packageManager.getApplicationLabel(applicationInfo) as String
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return appName
    }
}
