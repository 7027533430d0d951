/*
 * Binds a JSON card object to a DXCardContainerImpl item view. It stretches the view to full width
 * and derives a height-to-width ratio from the optional ui object. It then hands the data to the
 * container and forwards exposure and hiding as visible and invisible callbacks.
 */
package com.gallafen.dinamicx.card

import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.library.base.log.Logger

class DXCardViewHolder(itemView: DXCardContainerImpl) :
    LogViewHolder<JSONObject>(itemView) {
    override fun onBindData(data: JSONObject?) {
        super.onBindData(data)
        val containerImpl = itemView as DXCardContainerImpl

        containerImpl.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        containerImpl.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // A missing data or ui object falls back to 0, as does a missing key through fastjson's
        // getIntValue.
        val width = data?.getJSONObject("ui")?.getIntValue("width") ?: 0
        val height = data?.getJSONObject("ui")?.getIntValue("height") ?: 0
        Logger.logDebug("DXCardViewHolder ui size: ${width}x${height}")
        // The ratio is height over width, so width 750 and height 375 give 0.5. If either side is
        // zero or negative, the ratio is reset to 0 so a previous binding's ratio is not carried
        // over.
        if (width > 0 && height > 0) {
            containerImpl.heightRatio = height * 1f / width
        } else {
            containerImpl.heightRatio = 0f
        }

        containerImpl.setData(data)
    }

    override fun onHidden() {
        super.onHidden()
        val containerImpl = itemView as DXCardContainerImpl
        containerImpl.onInvisibleToUser()
    }

    override fun onExposed() {
        super.onExposed()
        val containerImpl = itemView as DXCardContainerImpl
        containerImpl.onVisibleToUser()
    }
}
