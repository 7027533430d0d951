/*
 * Bill detail row that differs from its base only by reporting change type 1.
 */
package com.r2.diablo.live.livestream.ui.viewholder

import android.view.View

class InChargeViewHolder(itemView: View) : BillDetailViewHolder(itemView) {

    override fun getChangeType(): Int{
        return 1//充值
    }
}
