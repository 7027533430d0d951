/*
 * Bill detail row that differs from its base only by reporting change type 2.
 */
package com.r2.diablo.live.livestream.ui.viewholder

import android.view.View

class ExpendViewHolder(itemView: View) : BillDetailViewHolder(itemView) {

    override fun getChangeType(): Int{
        return 2//支出
    }
}
