/*
 * Holds the feed title row, with no binding beyond LogViewHolder's own.
 */
package com.gallafen.mall.main.viewholder

import android.view.View
import com.gallafen.mall.main.bean.ComponentBean

class FeedsTitleViewHolder constructor(itemView: View?) :
    LogViewHolder<ComponentBean?>(itemView)
