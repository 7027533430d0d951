/*
 * Supplies the DinamicX container with this app's pull-to-refresh header and load-more footer,
 * building a new view from the stored context on every call.
 */
package com.gallafen.dinamicx

import android.content.Context
import com.gallafen.dinamicx.widget.JymDXRefreshHeaderView as JymDxRefreshHeader
import com.gallafen.dinamicx.widget.JymDxLoadMoreView
import com.taobao.android.dinamicx.widget.recycler.loadmore.DXAbsOnLoadMoreView
import com.taobao.android.dinamicx.widget.recycler.refresh.TBAbsRefreshHeader
import h.z.d.h0.i_2

class JymDXContainerBaseConfig(var context: Context, val lightStatusBar: Boolean = true) : i_2() {
    override fun getRefreshHeaderView(userId: String?): TBAbsRefreshHeader {
        // userId is not read here, and the header's styling follows lightStatusBar, which defaults
        // to true.
        return JymDxRefreshHeader(context, lightStatusBar)
    }

    override fun getOnLoadMoreView(userId: String?): DXAbsOnLoadMoreView {
        return JymDxLoadMoreView(context)
    }

}
