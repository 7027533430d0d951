/*
 * Binds one character entry: it shows the title, loads the image at 104×146 dp with 4 dp rounded
 * corners and a placeholder, and forwards clicks and exposure to the holder's listener. That
 * listener is cast to the nested ItemClickListener, so it must implement it or be null. Each
 * method first defers to the companion patch hook when that hook supports its key.
 */
package com.gallafen.mall.main2.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.main2.bean.ItemBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import com.gallafen.mall.res.ResDrawables
import com.gallafen.mall.res.ResIds
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils

class GameCharacterItemHolder : LogViewHolder<ItemBean> {

    companion object {
        @JvmField @Transient var `$ipChange`: IpChange? = null
    }

    /**
     * Holds the bound entry. The click listener reads it when a click fires.
     */
    var item: ItemBean? = null

    /**
     * The type the holder's listener is cast to. A non-null listener of another type makes the
     * cast fail on click or exposure.
     */
    interface ItemClickListener {
        fun onItemClick(item: ItemBean?, position: Int)
        fun onItemExposure(item: ItemBean?, position: Int)
    }

    constructor(view: View) : super(view)

    override fun bindData(item: ItemBean?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-477278656")) {
            change?.`ipc$dispatch`("-477278656", arrayOf<Any?>(this, item))
            return
        }
        super.bindData(item)
        this.item = item

        // Views come from the holder's view cache. Each cast assumes the layout holds a TextView
        // and an ImageView under these ids.
        val tvName = getViewCache().findView(ResIds.tv_icon_name) as TextView
        tvName.text = item?.title

        val ivIcon = getViewCache().findView(ResIds.iv_icon) as ImageView
        val url = item?.imgUrl
        val options = ImageLoader.options()
                .roundedCorners(ScreenUtils.dpToPx(getContext(), 4f ))
                .placeholder(ResDrawables.img_default_3_4)
        // The target size is converted from dp with the application context, while the corner
        // radius uses the holder's context.
        val w = ScreenUtils.dpToPx(EnvironmentSettings.getInstance().appContext, 104f)
        val h = ScreenUtils.dpToPx(EnvironmentSettings.getInstance().appContext, 146f)
        ImageLoader.load(ivIcon, url, options.size(w, h))

        // Passes the item captured at bind time and the current adapter position.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val clickChange = `$ipChange`
                if (AndroidInstantRuntime.support(clickChange, "92723667")) {
                    clickChange?.`ipc$dispatch`("92723667", arrayOf<Any?>(this, v))
                    return
                }
                (getListener() as ItemClickListener?)?.onItemClick(item, getItemPosition())
            }
        })
    }

    /**
     * Exposure reads the data through getData() rather than the item field.
     */
    override fun onExposure() {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-506440003")) {
            change?.`ipc$dispatch`("-506440003", arrayOf<Any?>(this))
            return
        }
        (getListener() as ItemClickListener?)?.onItemExposure(getData() as ItemBean?, getItemPosition())
    }
}
