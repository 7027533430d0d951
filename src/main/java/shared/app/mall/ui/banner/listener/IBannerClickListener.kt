package shared.app.mall.ui.banner.listener

import com.gallafen.mall.ui.banner.CommonBannerListener
import com.gallafen.mall.ui.banner.model.CommonBannerInfo

/** Told when a banner page is shown (isImpress) or tapped; the banner holders report through [CommonBannerListener]. */
interface IBannerClickListener : CommonBannerListener {
    fun onBannerClick(info: CommonBannerInfo?, isImpress: Boolean)

    override fun onBannerEvent(info: CommonBannerInfo?, isExposure: Boolean) = onBannerClick(info, isExposure)
}
