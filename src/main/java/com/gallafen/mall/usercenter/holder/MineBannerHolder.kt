/*
 * Shows the user-center banners in a looping carousel with a dot indicator, keeping the selected
 * dot in step with the carousel page. The first bind builds one adapter that maps TYPE_BANNER to
 * BannerHolder and passes on this holder's listener. Each bind converts the banners to
 * SimpleBannerInfo, numbers them and feeds them to the carousel. Attaching to the window starts
 * play and detaching stops it.
 */
package com.gallafen.mall.usercenter.holder

import android.view.View
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.ui.RoundPointIndicatorView
import com.gallafen.mall.ui.banner.LoopBannerView
import com.gallafen.mall.usercenter.R
import com.gallafen.mall.usercenter.model.SimpleBannerInfo
import com.gallafen.mall.usercenter.model.UserCenterData
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry as MultiTypeBuilder

class MineBannerHolder(itemView: View) : LogViewHolder<UserCenterData>(itemView) {

    var bannerView: LoopBannerView<SimpleBannerInfo>? = null
    var adapter: RecyclerViewAdapter<SimpleBannerInfo>? = null
    var indicatorView: RoundPointIndicatorView? = null

    init {
        indicatorView = containerView.findViewById(R.id.indicatorView)
        bannerView = containerView.findViewById(R.id.userCenterBanner)
        bannerView?.setOnPageChangeListener(object : LoopBannerView.PageChangeListener {
            override fun onPageSelected(position: Int) {
                indicatorView?.setSelectItem(position)
            }
        })
    }

    fun initAdapter() {
        // Returning early keeps the adapter and its link to the carousel from being rebuilt on
        // every rebind.
        if (adapter != null) return
        val builder = MultiTypeBuilder<SimpleBannerInfo>(BannerTypeSelector)
        builder.add(
            TYPE_BANNER,
            BannerHolder.layoutId,
            BannerHolder::class.java,
            getListener()
        )
        adapter = RecyclerViewAdapter(getContext(), builder).apply {
            bannerView?.setAdapter(this)
        }
    }

    override fun onBindData(data: UserCenterData?) {
        initAdapter()
        // The page's answer holds common banners; this holder shows them as simple ones.
        val banner = data?.banner?.map { SimpleBannerInfo(it.id, it.imgUrl, it.targetUrl, it.davinciId, it.davinciName) }
        // Each banner's pos is its index in this list, so the third banner gets 2; BannerHolder
        // sends it back with each event.
        banner?.forEachIndexed { index, simpleBannerInfo ->
            simpleBannerInfo.pos = index
        }
        bannerView?.setData(banner ?: emptyList())
        val count = banner?.size ?: 0
        indicatorView?.setPointCount(count)
        // Null data gives an empty list and a count of 0; with 0 or 1 banner the dots are hidden
        // and auto play stays off.
        indicatorView?.visibility = if (count > 1) View.VISIBLE else View.GONE
        bannerView?.setAutoPlay(count > 1)
        bannerView?.refresh()
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        bannerView?.startPlay()
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        bannerView?.stopPlay()
    }

    companion object {
        const val TYPE_BANNER = 1
        val layoutId = R.layout.holder_user_center_banner
    }
}
