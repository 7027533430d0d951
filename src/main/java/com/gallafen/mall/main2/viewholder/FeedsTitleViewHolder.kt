/*
 * Feed title row holder that adds nothing to LogViewHolder's own binding and exposure.
 */
package com.gallafen.mall.main2.viewholder

import android.view.View
import com.gallafen.mall.main2.bean.ComponentBean
import com.gallafen.base.uikit.widget.LogViewHolder

class FeedsTitleViewHolder(itemView: View): LogViewHolder<ComponentBean>(itemView) {

}
