/*
 * Hosts a list of banners in a LoopBannerView with a dot indicator. Construction wires an inner
 * adapter whose only type, 0, shows the game GoodsListBannerViewHolder with a
 * BannerActionListener, and it ties page changes to the indicator. bindData numbers and loads the
 * banners, and pause and resume stop and restart auto play.
 */
package com.gallafen.mall.goodslist3.game.viewholder

import android.view.View
import com.gallafen.mall.goodslist3.R
import com.gallafen.mall.goodslist3.bean.GoodsBannerBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.ui.RoundPointIndicatorView
import com.gallafen.mall.ui.banner.LoopBannerView
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry as MultiTypeBuilder

class LoopBannerViewHolder(view: View) : LogViewHolder<List<GoodsBannerBean>> (view) {

    companion object {
        val layoutId : Int = R.layout.game_rec_item_loop_banner
    }

    /**
     * Property initializers run in declaration order, so both views exist before init uses them.
     */
    private var indicatorView: RoundPointIndicatorView = helper.getView(R.id.indicator_view)
    val bannerView: LoopBannerView<GoodsBannerBean> = helper.getView(R.id.loopBannerView)
    val adapter: RecyclerViewAdapter<GoodsBannerBean>
    init {
        val builder = MultiTypeBuilder<GoodsBannerBean>(BannerViewTypeResolver)
        // Type 0 matches the value BannerViewTypeResolver returns for every item.
        builder.register(0, GoodsListBannerViewHolder.layoutId, GoodsListBannerViewHolder::class.java, BannerActionListener())
        adapter = RecyclerViewAdapter<GoodsBannerBean>(context, builder)
        bannerView.setAdapter(adapter)
        bannerView.setOnPageChangeListener(object : LoopBannerView.PageChangeListener {
            override fun onPageSelected(position: Int) {
                indicatorView.setSelectItem(position)
            }
        })
    }

    override fun bindData(list: List<GoodsBannerBean>?) {
        super.bindData(list)
        bannerView.setAutoPlay(true)
        // A null list leaves the earlier data and indicator state as they were.
        if (list != null) {
            // Positions start at 1: three banners get 1, 2 and 3, which BannerActionListener puts
            // into the spm and the stat position.
            list.forEachIndexed { index, bean ->
                bean.position = index + 1
            }
            bannerView.setData(list)
            bannerView.refresh()
            // Zero or one banner hides the indicator, while four banners show four points.
            if (list.isEmpty() || list.size == 1) {
                indicatorView.visibility = View.GONE
            } else {
                indicatorView.visibility = View.VISIBLE
                indicatorView.setPointCount(list.size)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        bannerView.stopPlay()
    }

    override fun onResume() {
        super.onResume()
        bannerView.startPlay()
    }
}
