/*
 * Rebuilds the fragment's RecyclerView adapter each time the LiveData emits a list of DXItemCell.
 * A null list is reported through dispatchOnFail and nothing else happens. Otherwise the cells'
 * templates go to the fragment's engine, and each cell's template is registered under a view-type
 * key that TemplateHashCalculator recomputes per position. A new RecyclerViewAdapter is then
 * attached to dx_container and given the cells.
 */
package com.gallafen.dinamicx

import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.dinamicx.bean.DXItemCell
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.hradapter.viewholder.ViewHolderCreator as ViewHolderFactory
import com.r2.diablo.arch.library.base.log.Logger
import h.z.d.h0.u1.g.f_2 as Template

class DinamicFragmentObserver(val fragment: DinamicFragment): Observer<List<DXItemCell>> {

    override fun onChanged(t: List<DXItemCell>?) {

        Logger.log("DinamicFragment live data ${t?.size}")
        if (t == null) {
            fragment.dispatchOnFail()
            return
        }

        // Skipped when the engine is null; the list keeps the cells' order and null templates, one
        // entry per cell.
        fragment.dinamicXEngine?.let {
            val templates = ArrayList<Template?>(t.size)
            for (template in t) {
                templates.add(template.template)
            }
            it.a(templates)
        }

        val registry = ItemTypeRegistry<DXItemCell>(
            TemplateHashCalculator
        )
        for (dxItemCell in t) {
            // This key must equal TemplateHashCalculator's result, or items would find no creator;
            // a null template gives 0.
            registry.add(
                dxItemCell.template?.a_5.hashCode(),
                object : ViewHolderFactory<DXItemViewHolder?> {
                    override fun create(parent: ViewGroup, viewType: Int): DXItemViewHolder? {
                        return DXItemViewHolder(
                            {
                                fragment.requireView().findViewById<RecyclerView>(R.id.dx_container)
                                    .postDelayed(fragment.showContentRunnable, 50)
                            },
                            fragment.dinamicXEngine?.a(
                                fragment.context,
                                dxItemCell.template
                            ), fragment.dinamicXEngine
                        )
                    }
                })
        }

        // Without a context the adapter is null, so dx_container's adapter is cleared and no data
        // is set.
        fragment.templateAdapter = fragment.context?.let { RecyclerViewAdapter<DXItemCell>(it, registry) }
        fragment.templateAdapter?.setHasStableIds(true)
        fragment.view?.findViewById<RecyclerView>(R.id.dx_container)?.apply {
            this.adapter = fragment.templateAdapter
        }
        fragment.templateAdapter?.a(t)
    }
}
