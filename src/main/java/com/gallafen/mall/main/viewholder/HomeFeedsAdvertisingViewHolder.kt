/*
 * Shows one advertising image in the home feed, sized from the screen width, and reports its
 * exposure and clicks. The init block sets the image height once and installs a click listener
 * that reads whichever FeedsBean is bound at click time, while bind only loads the image. Before
 * jumping, a click builds the target URL with a waterfall spm, the task id and the slot id.
 */
package com.gallafen.mall.main.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.main.bean.FeedsBean
import com.gallafen.mall.main.bean.ProductBean
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.DeviceInfo2
import com.r2.diablo.arch.component.navigation.Navigation as Reporter
import com.gallafen.mall.res.Drawables
import app.resource.ids.ViewIds
import com.gallafen.mall.stat.StatTracker as Tracker
import app.tracking.SpmUtils
import com.r2.diablo.arch.library.base.util.DensityUtil as LayoutUtils
import com.gallafen.mall.common.utils.SPMUtil
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
/**
 * 首页信息流 类型 广告
 */
class HomeFeedsAdvertisingViewHolder constructor(itemView: View?) :
    LogViewHolder<FeedsBean>(itemView) {
    /**
     * Image height in pixels set in init: a 1080px-wide screen gives 1440. It stays 0 if the image
     * view is missing, and bind uses it to limit the loaded size.
     */
    var imageHeight = 0

    init {
        val view = containerView.findView<ImageView>(ViewIds.iv_advertising)
        view?.let {
            // 图片高度为屏幕宽度的4/3
            imageHeight =
                (LayoutUtils.getScreenWidth() * 1.3333334f).toInt()
            val layoutParams = it.layoutParams
            layoutParams.height = imageHeight
            it.setLayoutParams(layoutParams)
        }
        itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A click does nothing until a product with a target URL is bound.
                data?.let {
                    if (it.productBean?.targetUrl != null) {
                        Reporter.jumpTo(buildSpmUrl(),null)
                        // The click is reported after the jump starts.
                        reportProductExposure(false,data.productBean)
                    }
                }
            }
        })
    }

    override fun getRecyclerView(): RecyclerView? {
        return ownerRecyclerView
    }

    override fun reportExposure() {
        super.reportExposure()
        // No exposure is reported when no product is bound.
        data?.let {
            it.productBean?.let { productBean -> reportProductExposure(true, productBean) }
        }
    }

    private fun reportProductExposure(isExposure: Boolean, data: ProductBean) {
        val builder = Tracker.StatEventBuilder()
        // Reports use the holder's position, made 1-based in setPosition, unlike buildSpmUrl,
        // which uses the product's own position.
        val pageSpm = SpmUtils.buildHomeSpm("reco_game", itemPosition.toString())
        builder.setSpm(pageSpm)
        builder.setBlock("reco_game")
        builder.setGameId(data.gameId)
        builder.setGameName(data.gameName)
        builder.setItemId(data.id.toString())
        builder.setLabel("广告")
        builder.setExtra("")
        builder.setPosition(itemPosition + 1)
        builder.setTrack(data.track)
        builder.setTaskId(data.taskId)
        builder.setSlotId(data.slotId)
        Tracker.report(isExposure, builder, data.toString().hashCode())
    }

    private fun buildSpmUrl(): String {
        val orginUrl = data?.productBean?.targetUrl
        // A null product position becomes the text "null" in the spm.
        val spmUrl = SPMUtil.getHomeSpm(
            "waterfall",
            data?.productBean?.position.toString()
        )
        return SPMUtil.turnSPMUrl(orginUrl, spmUrl, data?.productBean?.taskId, data?.productBean?.slotId,true)
    }

    override fun bind(data: FeedsBean?) {
        super.bind(data)
        val url = data?.productBean?.imgUrl
        // Nothing is loaded when the URL is empty or null; the view shows the default image.
        if (TextUtils.isEmpty(url)) {
            containerView.findView<ImageView>(ViewIds.iv_advertising)?.setImageResource(Drawables.img_default_3_4)
        } else {
            val view = containerView.findView<ImageView>(ViewIds.iv_advertising)
            //设置属性
            val options = ImageLoader.newOptions()
            options.placeholder(Drawables.img_default_3_4)
            // Limits the loaded image to the screen width by the height set in init.
            options.limitSize(
                LayoutUtils.getScreenWidth(),
                imageHeight
            )
            // Two corners get a 10dp radius and two get none, in the order the loader's rounded
            // call takes them.
            options.rounded(
                DeviceInfo2.dpToPx(EnvironmentSettings.getInstance().appContext, 10f),
                DeviceInfo2.dpToPx(EnvironmentSettings.getInstance().appContext, 10f),
                0,
                0
            )
            ImageLoader.load(view, data?.productBean?.imgUrl, options)
        }
    }
}
