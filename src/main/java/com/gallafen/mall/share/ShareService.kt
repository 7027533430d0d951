/*
 * Sends a share either to the share panel or to one platform's share strategy, and turns the
 * strategy's outcome into the status its callback hears. Each share call reads the activity on top
 * from the framework environment. An empty platform only starts ShareActivity with the bean's
 * fields as extras, and the callback is not called. Otherwise ShareStrategyFactory picks the
 * strategy, and each of its three listener events maps to one ShareActivity result constant. The
 * bridge handler is built from this same service, so a web page's share takes the same path.
 */
package com.gallafen.mall.share

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.gallafen.arch.core.axis.annotation.ServiceRegister
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.share.api.IShareExpand
import com.gallafen.share.api.IShareService
import com.gallafen.share.api.ShareBean
import com.gallafen.share.api.ShareCallback
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade

/**
 * The share service: a bean with a platform is shared on it through that platform's ShareStrategy on the screen
 * on top; without a platform the share panel (ShareActivity) opens. The callback hears 1 shared, 0 failed,
 * 2 cancelled.
 */
@ServiceRegister(serviceInterface = IShareService::class)
class ShareService : IShareService {
    /**
     * Created on first request and then reused, so every caller gets one handler bound to this
     * service.
     */
    private val shareBridgeHandler by lazy { ShareBridgeHandler(this) }

    override fun getShareBridgeHandler(): BridgeHandler = shareBridgeHandler

    override fun setShareExpand(shareExpand: IShareExpand?) {
        ShareFacade.shareExpand = shareExpand
    }

    override fun share(shareBean: ShareBean?, callback: ShareCallback?) {
        // The activity can be null; the panel path then returns without doing anything, while the
        // strategy path still hands null to the strategy.
        val activity: Activity? = FrameworkFacade.getInstance().environment?.currentActivity
        val platform = shareBean?.platForm
        // A null bean also lands here, because its platform is then null, so the panel opens with
        // null extras and logo id 0.
        if (TextUtils.isEmpty(platform)) {
            val context = activity ?: return
            context.startActivity(Intent(context, ShareActivity::class.java).apply {
                putExtra(ShareContants.Keys.TITLE, shareBean?.title)
                putExtra(ShareContants.Keys.CONTENT, shareBean?.content)
                putExtra(ShareContants.Keys.IMGURL, shareBean?.imgUrl)
                putExtra(ShareContants.Keys.TARGETURL, shareBean?.targetUrl)
                putExtra(ShareContants.Keys.LOGOID, shareBean?.logoId ?: 0)
            })
            return
        }
        val strategy = ShareStrategyFactory.getInvokeStrategy(platform)
        // An unknown platform fails at once with RESULT_FAIL, and no strategy is asked.
        if (strategy == null) {
            callback?.onComplete(platform, ShareActivity.RESULT_FAIL)
            return
        }
        strategy.share(activity, shareBean, object : ShareListener {
            // Every event reports the platform that was asked for, not the type the strategy
            // passes back.
            override fun onComplete(type: String?, result: Any?) {
                callback?.onComplete(platform, ShareActivity.RESULT_SUCCESS)
            }

            override fun onCancel(type: String?) {
                callback?.onComplete(platform, ShareActivity.RESULT_CANCEL)
            }

            override fun onError(type: String?, code: Int, message: String?) {
                callback?.onComplete(platform, ShareActivity.RESULT_FAIL)
            }
        })
    }
}
