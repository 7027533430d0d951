/*
 * Base item holder that turns its view's visibility into hooks. A ViewVisibleChecker made in the
 * constructor forwards onVisible, onHidden and onExposed to the open methods below.
 */
package com.r2.diablo.live.livestream.modules.home.view

import android.view.View
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.gallafen.commonlibrary.utils.ThreadUtils as ThreadHelper

abstract class LogViewHolder<T> : ItemViewHolder<T> {
    /**
     * The view must be non-null, because the !! throws otherwise.
     */
    constructor(v: View?) : super(v) {
        visibleChecker=ViewVisibleChecker(v!!,object: ViewVisibleChecker.VisibilityCallback{
            override fun onVisible(view: View) {
                onVisible()
            }

            override fun onHidden(view: View) {
                onHidden()
            }

            override fun onExposed(view: View) {
                onExposed()
            }


        })
    }

    private val visibleChecker:ViewVisibleChecker

    /**
     * Final so that each bind resets the checker before onBindData and then posts a check, which
     * makes a recycled holder still on screen report onVisible afresh.
     */
    final override fun bindData(data: T) {
        super.bindData(data)
        visibleChecker.reset()
        onBindData(data)
        // 投递到线程队列后再检查可见性
        ThreadHelper.post(Runnable { visibleChecker.checkVisibility() })

    }

    public open fun onBindData(data: T) {}

    public open fun onHidden(){}

    public open fun onVisible(){}

    public open fun onExposed(){}

}
