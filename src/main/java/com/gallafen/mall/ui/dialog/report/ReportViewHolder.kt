/*
 * Binds a DisputeOption to one list row by setting its text, showing the check image and enabling
 * the title only when the option is selected, and passing row taps to the list's listener.
 */
package com.gallafen.mall.ui.dialog.report

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.gallafen.mall.res.ResourceIds
import app.arch.core.component.kit.list.factory.listener.ItemBinder

class ReportViewHolder @JvmOverloads constructor(
        itemView: View
) : ItemViewHolder<DisputeOption>(itemView) {

    override fun onBindItemData(data: DisputeOption?) {
        super.onBindItemData(data)

        helper.getView<TextView>(ResourceIds.reportTitle)?.text = data?.content

        // GONE rather than INVISIBLE frees the icon's space, and a null item counts as unselected.
        helper.getView<ImageView>(ResourceIds.select).visibility = if (data?.isSelect == true) View.VISIBLE else View.GONE

        helper.getView<TextView>(ResourceIds.reportTitle)?.isEnabled = data?.isSelect == true
        // A tap hands the row to the list's ItemBinder, which marks the chosen option.
        itemView.setOnClickListener {
            // If the listener is not an ItemBinder, or the item is null, a tap does nothing.
            @Suppress("UNCHECKED_CAST")
            (listener as? ItemBinder<DisputeOption>)?.bind(itemView, this, dataPosition, data ?: return@setOnClickListener)
        }
    }
}
