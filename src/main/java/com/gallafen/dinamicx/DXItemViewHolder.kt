/*
 * Binds a list cell to its item view by running the optional pipeline over the cell's data and
 * timing the run. Each bind commits a start stat event, then either a failure or a success event,
 * all tagged with the cell template's identifiers.
 */
package com.gallafen.dinamicx

import com.gallafen.dinamicx.bean.DXItemCell
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.r2.diablo.arch.library.base.log.Logger
import h.z.d.h0.k0 as DXRootView
import h.z.d.h0.j0
import h.z.d.h0.v0

class DXItemViewHolder(private val renderTemplateFunc: () -> Boolean, result: j0<DXRootView>?, private val pipeline: v0?)

    : ItemViewHolder<DXItemCell>(result?.a_6) {

    override fun bind(cell: DXItemCell?) {
        super.bind(cell)
        StatEventBuilder.create("render_template_start").add("k1", cell?.template?.a()).add("k2", cell?.template?.a_5).commit()
        // This baseline feeds both the log line and the success duration, so the logged success
        // duration also includes the time spent in renderTemplateFunc.
        val renderStartTime = System.currentTimeMillis()
        // The unchecked cast throws if the item view is not a DXRootView; when pipeline is null
        // the result is null.
        val result: j0<DXRootView>? = pipeline?.a(itemView as DXRootView, cell?.data)
        Logger.info("DinamicX_perform_Pipeline该模板整体耗时=${System.currentTimeMillis() - renderStartTime}")
        renderTemplateFunc.invoke()
        // A null result makes this comparison false, so a bind without a pipeline is still logged
        // as a success; the callback above runs on every bind and its Boolean return is ignored.
        if (result?.a_5() == true) {
            StatEventBuilder.create("render_template_failed").add("k1", cell?.template?.a()).add("k2", cell?.template?.a_5)
                    .add("code", result.a()?.a_6?.first()?.a_7)
                    .add("message", result.a()?.a_6?.first()?.c)
                    .commit()
        } else {
            StatEventBuilder.create("render_template_success").add("k1", cell?.template?.a()).add("k2", cell?.template?.a_5)
                    .add("duration", System.currentTimeMillis() - renderStartTime)
                    .commit()
        }
    }

}
