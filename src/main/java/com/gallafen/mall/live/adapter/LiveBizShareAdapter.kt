/*
 * Shares live content by copying LiveShareInfo fields into a ShareBean and handing it to the
 * IShareService. ShareCallbackAdapter translates the outcome back to the live module's
 * ShareResult.
 */
package com.gallafen.mall.live.adapter

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.share.api.IShareService
import com.gallafen.share.api.ShareBean
import com.r2.diablo.live.export.base.data.LiveShareInfo
import com.gallafen.arch.core.axis.Axis as ServiceLocator
import com.r2.diablo.live.export.base.adapter.LiveShareAdapter

class LiveBizShareAdapter : LiveShareAdapter {

    override fun share2(info: LiveShareInfo, shareCallback: LiveShareAdapter.ShareResult?) {
        val instantPatch = `$ipChange`
        if (AndroidInstantRuntime.support(instantPatch, "-464569115")) {
            instantPatch!!.`ipc$dispatch`("-464569115", arrayOf(this, info, shareCallback))
            return
        }
        val shareBean = ShareBean()
        // description becomes the share content, and the image url, target url and title map one
        // to one.
        shareBean.setContent(info.description)
        shareBean.setImgUrl(info.imageUrl)
        shareBean.setTargetUrl(info.url)
        shareBean.setTitle(info.title)
        // The outcome reaches shareCallback through ShareCallbackAdapter, where only status 1
        // counts as success.
        ServiceLocator.getService(IShareService::class.java).share(shareBean, ShareCallbackAdapter(shareCallback))
    }

    companion object {

        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
