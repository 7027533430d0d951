package com.gallafen.dinamicx

import com.gallafen.dinamicx.bean.DXItemCell
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry

// The item view type is the hash of the template name, 0 when there is none.
object TemplateHashCalculator: ItemTypeRegistry.ItemTypeGetter<DXItemCell> {
    /**
     * This must return the same key DinamicFragmentObserver registers for each cell's template.
     */
    override fun getItemType(data: MutableList<DXItemCell>, position: Int): Int {
        return data[position].template?.a_5.hashCode()
    }
}
