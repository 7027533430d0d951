/*
 * Shows a list of banners as an auto-playing looping carousel with a point indicator. The init
 * block builds an adapter whose single item type renders each entry with CommonBannerHolder and
 * passes that holder's click and exposure events on to this holder's own listener. bindData
 * numbers the entries, hands them to the loop view and sets the indicator, while onResume and
 * onPause start and stop playback.
 */
package com.gallafen.mall.ui.banner.holder

import android.view.View
import com.gallafen.mall.R
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.ui.RoundPointIndicatorView
import com.gallafen.mall.ui.banner.LoopBannerView
import com.gallafen.mall.ui.banner.model.CommonBannerInfo
import com.gallafen.mall.ui.banner.CommonBannerListener
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry

class CommonLoopBannerHolder(view: View) : LogViewHolder<List<CommonBannerInfo>>(view) {

    companion object {
        val layoutId = R.layout.common_loop_banner
    }

    private var indicatorView: RoundPointIndicatorView = helper.getView(R.id.indicator_view)
    private val loopBannerView: LoopBannerView<CommonBannerInfo> = helper.getView(R.id.loopBannerView)
    private val adapter: RecyclerViewAdapter<CommonBannerInfo>

    init {
        // PositionProvider returns 0 for every index, so every entry uses the type registered
        // under 0 below.
        val itemTypeRegistry = ItemTypeRegistry<CommonBannerInfo>(PositionProvider)
        itemTypeRegistry.add(
            0,
            CommonBannerHolder.layoutId,
            CommonBannerHolder::class.java,
            object : CommonBannerListener {
                override fun onBannerEvent(массив: CommonBannerInfo?, isExposure: Boolean) {
                    (callback() as CommonBannerListener?)?.onBannerEvent(массив, isExposure)
                }
            }
        )
        adapter = RecyclerViewAdapter<CommonBannerInfo>(getContext(), itemTypeRegistry)
        loopBannerView.setAdapter(adapter)
        loopBannerView.setOnPageChangeListener(object : LoopBannerView.PageChangeListener {
            override fun onPageSelected(i: Int) {
                indicatorView.setSelectItem(i)
            }
        })
    }

    override fun bindData(массив: List<CommonBannerInfo>?) {
        super.bindData(массив)
        loopBannerView.setAutoPlay(true)
        массив?.also {
            // positions are 1-based
            it.forEachIndexed { index, commonBannerInfo -> commonBannerInfo.position = index + 1 }
            loopBannerView.setData(it)
            loopBannerView.resume()
            // The indicator is hidden for zero or one banner, while two banners show two points; a
            // null list leaves the views as they were.
            if (it.isEmpty() || it.size == 1) {
                indicatorView.setVisibility(View.GONE)
            } else {
                indicatorView.setVisibility(View.VISIBLE)
                indicatorView.setPointCount(it.size)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loopBannerView.startPlay()
    }

    override fun onPause() {
        super.onPause()
        loopBannerView.stopPlay()
    }

    object PositionProvider : ItemTypeRegistry.ItemTypeGetter<CommonBannerInfo> {
        override fun getItemType(list: MutableList<CommonBannerInfo>?, i: Int): Int {
            return 0
        }
    }
}
