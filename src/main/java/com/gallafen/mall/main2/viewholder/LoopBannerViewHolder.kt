/*
 * Shows a looping image banner with a point indicator that follows the selected page. init wires a
 * single-type adapter of LoopImageHolder pages into the LoopBannerView, and onBindItemData reads
 * the component's attrs as the page list, sizes the container by view type and starts playback.
 * Attaching to the window resumes the banner and detaching stops it, so playback pauses while the
 * holder is off screen.
 */
package com.gallafen.mall.main2.viewholder

import android.view.View
import android.view.ViewGroup

import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry as ViewTypeConfig
import com.r2.diablo.arch.library.base.util.DensityUtil
import com.gallafen.mall.main2.R
import com.gallafen.mall.main2.bean.ComponentBean
import com.gallafen.mall.main2.bean.ItemBean
import com.gallafen.mall.main2.diff.ComponentDiff
import com.gallafen.mall.main2.view.BannerImageView
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.ui.RoundPointIndicatorView
import com.gallafen.mall.ui.banner.LoopBannerView
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter

class LoopBannerViewHolder(view: View) : LogViewHolder<ComponentBean>(view) {
    companion object {
        val layoutId: Int = R.layout.main2_page_item_loop_banner
    }

    private val bannerView: LoopBannerView<ItemBean>
    private var indicatorView: RoundPointIndicatorView
    private val adapter: RecyclerViewAdapter<ItemBean>

    /**
     * The last bound component, which ComponentDiff.needUpdate compares against to skip rebinding
     * unchanged data.
     */
    private var component: ComponentBean? = null

    init {
        val containerView = helper.getView<View>(R.id.banner_container)
        bannerView = helper.getView(R.id.loopBannerView)
        indicatorView = helper.getView(R.id.indicator_view)

        // A default height set up front; onBindItemData sets it again for each view type.
        containerView.layoutParams.height = BannerImageView.bannerHeight

        val viewTypeConfig = ViewTypeConfig<ItemBean> { _, _ -> 0 }
        viewTypeConfig.setTypeView(0, com.gallafen.mall.main2.viewholder.LoopImageHolder.Companion.layoutId, com.gallafen.mall.main2.viewholder.LoopImageHolder::class.java)

        adapter = RecyclerViewAdapter(context, viewTypeConfig)
        bannerView.setAdapter(adapter)
        // Keeps the indicator's selected point in step with the page the banner shows.
        bannerView.setOnPageChangeListener(object: LoopBannerView.PageChangeListener{
            override fun onPageSelected(position: Int) {
                indicatorView.setSelectItem(position)
            }
        })
    }

    override fun onBindItemData(item: ComponentBean?) {
        super.onBindItemData(item)

        // Returns before storing or rendering anything when no update is needed, leaving the
        // current pages and playback as they are.
        if (!ComponentDiff.needUpdate(item ,this.component)) {
            return
        }

        this.component = item

        val containerView = helper.getView<View>(R.id.banner_container)
        val layoutParams = containerView.layoutParams as ViewGroup.MarginLayoutParams
        // view type 11 shows a smaller banner without auto play
        if (itemViewType == 11) {
            // Height follows the banner width by a fixed ratio instead of the shared banner
            // height.
            layoutParams.height = (BannerImageView.bannerWidth * 0.22792023f).toInt()
            layoutParams.topMargin = DensityUtil.dp2px(6)
            layoutParams.marginStart = DensityUtil.dp2px(12)
            layoutParams.marginEnd = DensityUtil.dp2px(12)
            bannerView.setAutoPlay(false)
        } else {
            // Every other view type restores full height, 15 dp side margins and auto play, which
            // a holder recycled from type 11 would otherwise keep.
            layoutParams.height = BannerImageView.bannerHeight
            layoutParams.topMargin = DensityUtil.dp2px(0)
            layoutParams.marginStart = DensityUtil.dp2px(15)
            layoutParams.marginEnd = DensityUtil.dp2px(15)
            bannerView.setAutoPlay(true)
        }

        var itemList: List<ItemBean> = component!!.attrs as List<ItemBean>
        // Numbers pages from 1, so three items get positions 1, 2 and 3, which LoopImageHolder
        // uses in its spm and stats.
        itemList.forEachIndexed() { index, item ->
            item.position = index + 1
        }
        bannerView.setData(itemList)

        bannerView.startPlay()
        // The indicator shows only for two or more pages; zero or one page hides it.
        if (!itemList.isNullOrEmpty() && itemList.size != 1) {
            indicatorView.visibility = View.VISIBLE
            indicatorView.setPointCount(itemList.size)
        } else {
            indicatorView.visibility = View.GONE
        }
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        bannerView.resume()
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        bannerView.stopPlay()
    }

}
