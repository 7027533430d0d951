/*
 * Supplies the message center's list adapter for a fragment. createAdapter builds a
 * RecyclerViewAdapter from the lazily made type registry, binds a MsgViewModel scoped to the
 * fragment, and hooks the fragment lifecycle. Resume, network changes and closing the notification
 * prompt each call refreshMessageItems on the stored view model. Every list the view model emits
 * replaces the adapter contents and reports success to the callback given to fetchBizData. The
 * view model and adapter fields stay null until createAdapter runs, so triggers that fire earlier
 * do nothing.
 */
package com.gallafen.mall.message.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.base.common.NetworkUtils
import com.gallafen.mall.message.api.MessageItemAdapterCreator
import com.gallafen.mall.message.viewmodel.MsgViewModel
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.gallafen.mall.res.IdRes
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger

class BizMsgAdapterCreator : MessageItemAdapterCreator {

    /**
     * View types 1, 2, 3 and 4 must match the itemType values that ItemTypeResolver reads from
     * BizMessageItem, or rows get no holder.
     */
    private val factory by lazy {
        ItemTypeRegistry(ItemTypeResolver.instance).apply {
            register(1, BizMsgViewHolder.layoutId, BizMsgViewHolder::class.java)
            register(2, NotifyPromptViewHolder.register(), NotifyPromptViewHolder::class.java)
            register(3, NetworkViewHolder.register(), NetworkViewHolder::class.java)
            register(4, DividerViewHolder.register(), DividerViewHolder::class.java)
            // Only view type 2 gets extra binding; holders of other view types pass through
            // unchanged.
            setItemBinder(object : ItemTypeRegistry.ItemBinder {
                override fun bind(viewType: Int, holder: ItemViewHolder<Any>) {
                    when (viewType) {
                        2 -> {
                            // A close tap records a stat event, stores the current time in
                            // milliseconds under key_close_notify_prompt_time, then requests a
                            // fresh item list.
                            holder.itemView.findViewById<View>(IdRes.ivClose).setOnClickListener {
                                StatEventBuilder.getInstance()
                                    .newEvent("message_center", "messagepermissions", "")
                                    .put("item_type", 2)
                                    .commit()
                                EnvironmentSettings.getInstance().getStorage().put("key_close_notify_prompt_time",
                                    System.currentTimeMillis())
                                systemMsgViewModel?.refreshMessageItems()
                            }
                        }
                    }
                }
            })
        }
    }

    private var systemMsgViewModel: MsgViewModel? = null
    private var recyclerAdapter: RecyclerViewAdapter<BizMessageItem>? = null

    /**
     * This only stores the callback. initData invokes it with true on each emitted list, so a
     * callback set after data has arrived waits for the next emission.
     */
    override fun fetchBizData(refreshListener: (fetchSuccess: Boolean) -> Unit) {
        this.mRefreshListener = refreshListener
    }

    private var mRefreshListener: ((fetchSuccess: Boolean) -> Unit)? = null

    // Reloads the message items whenever the network state changes.
    private val networkChangeLifecycleOwner = object :
        NetworkUtils.NetworkChangeListener {

        override fun onNetworkStateChanged() {
            systemMsgViewModel?.refreshMessageItems()
        }

        override fun onNetworkTypeChanged(type: NetworkUtils.NetworkType) {
            systemMsgViewModel?.refreshMessageItems()
        }
    }

    /**
     * Returns null when the fragment has no context, and then no view model, observers or
     * listeners are set up.
     */
    override fun createAdapter(fragment: Fragment): RecyclerView.Adapter<*>? {
        fragment.context?.let {
            val adapter = RecyclerViewAdapter(it, factory)
            adapter.setHasStableIds(true)
            // The delegate creates or reuses the view model in the fragment's own ViewModelStore.
            // Assigning it to the field below reads the delegate, which creates the model at that
            // point.
            val systemMsgViewModel by fragment.createViewModelLazy(MsgViewModel::class, { fragment.viewModelStore })
            adapter.notifyDataSetChanged()
            // Both fields must be set before initData runs, because initData reads
            // systemMsgViewModel and skips observing while it is null.
            this.systemMsgViewModel = systemMsgViewModel
            this.recyclerAdapter = adapter
            initBadgeListener(fragment)
            initData(fragment, adapter)
            return adapter
        }
        return null
    }

    override fun getPriority(): Int {
        return Int.MAX_VALUE
    }

    override fun clearUnReadCount() {
    }

    private fun initBadgeListener(fragment: Fragment) {
        // If the observer is added after the fragment is already created, the lifecycle replays
        // ON_CREATE to it, so the network listener is still registered.
        fragment.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun onCreate(owner: LifecycleOwner) {
                NetworkUtils.registerNetworkChangeListener(fragment.context, networkChangeLifecycleOwner)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(owner: LifecycleOwner) {
                // Only the adapter reference is cleared; the view model field keeps the old model
                // until createAdapter runs again.
                recyclerAdapter = null
                NetworkUtils.unregisterNetworkChangeListener(fragment.context, networkChangeLifecycleOwner)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume(owner: LifecycleOwner) {
                systemMsgViewModel?.refreshMessageItems()
            }
        })
    }

    private fun initData(fragment: Fragment, adapter: RecyclerViewAdapter<BizMessageItem>) {
        // The fragment is the observer's owner, so updates arrive only while the fragment is at
        // least started and stop when it is destroyed.
        systemMsgViewModel?.getMessageItems()?.observe(fragment, Observer {
            // The callback is null if fetchBizData was never called, but the list is still
            // replaced.
            mRefreshListener?.invoke(true)
            Logger.debug("refresh system msg list, list = $it")
            adapter.a_7()
            adapter.a(it)
            adapter.notifyDataSetChanged()
        })
    }
}
