/*
 * Shows a string row as a title in a list and reports an exposure when that row becomes visible.
 */
package com.gallafen.mall.goodslist3.ui.list

import android.view.View
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.res.GoodsIdRes
import common.app.mall.goods.list.stat.ExposureHolder

class GoodsListTitleViewHolder(itemView: View?) : LogViewHolder<String>(itemView) {

    companion object {}

    override fun onBindItemData(data: String?) {
        super.onBindItemData(data)
        viewHelper().setText(GoodsIdRes.title, data)
    }

    /**
     * A cast with "as ExposureHolder?" lets a null listener skip the call, but a listener of any
     * other type throws.
     */
    override fun onVisibleToUser() {
        super.onVisibleToUser()
        (getListener() as ExposureHolder?)?.onExposure()
    }
}
