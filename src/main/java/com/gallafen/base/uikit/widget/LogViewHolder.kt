/*
 * Base row holder that reports the visibility and exposure of its item view through a
 * ViewVisibleChecker built in init. Binding through b resets the checker, runs onBindData, then
 * posts a visibility check to the main thread. The checker then drives onVisible, onExposed and
 * onHidden. onExposed chains down to onExposure and then to onExpose. bind and bindAdapter record
 * the adapter and position before data is set, and the remaining open methods are empty hooks for
 * subclasses.
 */
package com.gallafen.base.uikit.widget

import android.view.View
import app.list.adapter.core.base.item.binding.ItemAdapter
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor

/**
 * 曝光事件
 */
abstract class LogViewHolder<T> constructor(itemView: View?) : ItemViewHolder<T>(itemView) {
    /**
     * Created in init over the item view, so the holder cannot be built with a null itemView.
     */
    private val visibleChecker: ViewVisibleChecker

    /**
     * Final, so subclasses cannot drop the reset-and-check steps; they customise binding through
     * onBindData instead.
     */
    final override fun b(data: T) {
        val ipChange = ipChange
        // When a patch dispatcher is installed and claims this id, the call goes to it and the
        // body is skipped; most methods below open with the same guard.
        if (AndroidInstantRuntime.support(ipChange, "1456336758")) {
            ipChange!!.`ipc$dispatch`("1456336758", arrayOf<Any?>(this, data))
            return
        }
        super.b(data)
        // updateVisibility only reports changes, so forcing false lets a recycled row that stayed
        // on screen fire onVisible again for its new data.
        visibleChecker.resetVisible()
        onBindData(data)
        // Runs on a later main-thread turn, after this bind has returned, rather than inside it.
        MainThreadExecutor.post(Runnable {
            val ipChange = ipChange
            if (AndroidInstantRuntime.support(ipChange, "-1617421450")) {
                ipChange!!.`ipc$dispatch`("-1617421450", arrayOf<Any>(this))
                return@Runnable
            }
            visibleChecker.updateVisibility()
        })
    }

    /**
     * 在onBind时调用
     */
    open fun onBindData(data: T?) {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "1580802121")) {
            ipChange!!.`ipc$dispatch`("1580802121", arrayOf<Any?>(this, data))
            return
        }
    }

    /**
     * 在onBind后，或onViewAttachedToWindow后 调用一次
     */
    open fun onVisible() {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "2089857726")) {
            ipChange!!.`ipc$dispatch`("2089857726", arrayOf<Any>(this))
            return
        }
    }

    /**
     * onVisible后500ms，如果仍然可见，调用一次
     */
    open fun onExposed() {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "-839433847")) {
            ipChange!!.`ipc$dispatch`("-839433847", arrayOf<Any>(this))
            return
        }
        // Each link in the chain onExposed, onExposure, onExpose can be overridden; overriding a
        // higher one without calling super stops the lower hooks.
        onExposure()
    }

    /** The exposure hook under the names subclasses override. */
    open fun onExposure() {
        onExpose()
    }

    open fun onExpose() {}

    /** Page lifecycle and refresh hooks for holders that play or restyle. */
    open fun onResume() {}

    open fun onPause() {}

    open fun onItemRefresh() {}

    /**
     * 在目标控件不可见时 调用
     */
    open fun onHidden() {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "-494909021")) {
            ipChange!!.`ipc$dispatch`("-494909021", arrayOf<Any>(this))
            return
        }
    }

    companion object {
        @Transient
        private var ipChange: IpChange? = null

    }

    init {
        visibleChecker = ViewVisibleChecker(itemView!!, object :
            ViewVisibleChecker.VisibilityCallback {
            override fun onVisible(view: View) {
                val ipChange = ipChange
                if (AndroidInstantRuntime.support(ipChange, "1350887379")) {
                    ipChange!!.`ipc$dispatch`("1350887379", arrayOf<Any>(this, view))
                    return
                }
                // The this@LogViewHolder qualifier is needed because inside this object a bare
                // onVisible() would call the callback's own method and recurse.
                this@LogViewHolder.onVisible()
            }

            override fun onExposed(view: View) {
                val ipChange = ipChange
                if (AndroidInstantRuntime.support(ipChange, "2079441290")) {
                    ipChange!!.`ipc$dispatch`("2079441290", arrayOf<Any>(this, view))
                    return
                }
                this@LogViewHolder.onExposed()
            }

            override fun onHidden(view: View) {
                val ipChange = ipChange
                if (AndroidInstantRuntime.support(ipChange, "1616310222")) {
                    ipChange!!.`ipc$dispatch`("1616310222", arrayOf<Any>(this, view))
                    return
                }
                this@LogViewHolder.onHidden()
            }
        })
    }

    /** The adapter this row was last bound by (see bind(adapter, position, item)). */
    private var boundAdapter: ItemAdapter<*>? = null

    /** Called by the adapter before the item is bound: keeps the adapter and the position. */
    open fun bind(adapter: ItemAdapter<*>?, position: Int, item: T?) {
        boundAdapter = adapter
        setItemPosition(position)
    }

    /** Binds this row to the adapter's item at the position (a container row binds its inner row so). */
    fun bindAdapter(adapter: ItemAdapter<*>?, position: Int) {
        // Records the adapter and position first; if the adapter is not a RecyclerViewAdapter or
        // has no item there, it returns without setting data.
        bind(adapter, position, null)
        @Suppress("UNCHECKED_CAST")
        val item = (adapter as? RecyclerViewAdapter<*>)?.getItem(position) as T? ?: return
        // Data is set before b runs, so the bind path and its visibility reset see the new item.
        setData(item)
        b(item)
    }

    fun boundAdapter(): ItemAdapter<*>? = boundAdapter

    /** Called when the row's view is put into a container row (SimpleSelectViewHolder). */
    open fun attachView(view: View?) {
    }
}
