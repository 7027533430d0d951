/*
 * Shows a tabbed live-stream page whose tabs and first page of rooms come from LiveTabViewModel.
 * The view model's tabsResult resource is mapped to a success or error state and routed through
 * ResultBuilder callbacks to the content, empty or error view. On success a ViewPager2 is filled
 * with one LiveListFragment per tab and linked to a RecyclerTabLayout. A protocol tip is inflated
 * once, guarded by a flag in key-value storage, and can open a protocol dialog through the window
 * queue.
 */
package com.gallafen.mall.live.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.base.winqueue.JymWindowQueue
import com.gallafen.base.winqueue.IWindowProxy as QueueWindow
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.ResultBuilder
import com.gallafen.mall.live.R
import com.gallafen.mall.live.entity.LiveItemData
import com.gallafen.mall.live.entity.LiveTabItem
import com.gallafen.mall.live.entity.LiveTabResult
import com.gallafen.mall.live.viewholder.TabViewHolder
import com.gallafen.mall.live.viewmodel.LiveTabViewModel
import com.gallafen.mall.pagination.PaginationDataResult
import com.gallafen.common.mtop.ResultConverter as DataStateMapper
import com.gallafen.common.mtop.ResultState as DataState
import com.gallafen.arch.netadapter.retrofit.base.Response as DataResource
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

class LiveTabFragment : BaseDataFragment() {

    /**
     * Keys passed as arguments to each LiveListFragment page, plus the storage key that records
     * whether the protocol tip was shown.
     */
    companion object {
        const val TAG = "LiveTabFragment"

        const val TAB_SUBSCRIPTION = "2"

        const val LIVE_TAB_ID = "tab_id"
        const val LIVE_TAB_NAME = "tab_name"
        const val FIRST_PAGE = "first_page"
        const val FIRST_HAS_NEXT = "first_has_next"
        const val FIRST_TRACK = "first_track"
        const val LIVE_PROTOCOL = "live_protocol"
    }

    private val mViewModel: LiveTabViewModel by viewModels()

    private var inflatedView: View? = null

    override fun getContentLayout(): Int {
        return R.layout.fragment_live_tab
    }

    override fun getPageBgColor(): Int {
        return Color.parseColor("#FFFFFF")
    }

    override fun initData() {
        super.initData()
        // The loading state stays until the tabsResult observer calls the content, empty or error
        // handler.
        showLoading()
        mViewModel.loadData()
    }

    override fun lightStatusBar(): Boolean {
        return true
    }

    override fun onInitView(view: View) {
        mStateView?.setStyle(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner, so results arriving after the view is
        // destroyed do not touch its views.
        val tabState = mViewModel.tabsResult
        val builder = ResultBuilder<LiveTabResult>()
        builder.onSuccess { result ->
            if (result?.tabs.isNullOrEmpty()) {
                // A success with a null or empty tab list goes to the empty handler, so the pager
                // is never built with zero pages.
                builder.onDataEmpty.invoke()
            } else {
                initTabAdapter(result?.tabs ?: emptyList(), result?.rooms)
                loadComplete()
                showContent()
            }
        }

        builder.onFailed { code, msg ->
            pageFailStat(code, msg)
            showError()
        }

        builder.onDataEmpty {
            pageEmptyStat()
            showEmpty()
        }

        tabState.observe(viewLifecycleOwner, Observer<DataResource<DiabloDataResult<LiveTabResult>>> { resource ->
            val state = DataStateMapper.convert(resource)
            // Any state other than success or error is ignored and leaves the current view as it
            // is.
            if (state is DataState.ResultSuccess) {
                val result = state.data?.result
                if (result != null) {
                    builder.onSuccess.invoke(result)
                } else {
                    builder.onDataEmpty.invoke()
                }
            } else if (state is DataState.ResultError) {
                builder.onFailed.invoke(state.errorCode, state.errorMsg)
            }
        })
    }

    private fun initTabAdapter(tabArray: List<LiveTabItem>, rooms: PaginationDataResult<ArrayList<LiveItemData>>?) {
        // The protocol tip is shown only once
        if (EnvironmentSettings.getInstance().keyValueStorage?.get(LIVE_PROTOCOL, false) == false) {
            EnvironmentSettings.getInstance().keyValueStorage?.put(LIVE_PROTOCOL, true)
            inflatedView = requireView().findViewById<ViewStub>(R.id.protocol).inflate() as View
            inflatedView?.visibility = View.VISIBLE
            // The close button and protocol text are looked up from the fragment root, which now
            // contains the inflated stub layout.
            view?.findViewById<AppCompatImageView>(R.id.close_btn)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    inflatedView?.visibility = View.GONE
                }
            }
            )
            view?.findViewById<AppCompatTextView>(R.id.protocol_txt)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The dialog is opened first, then the tip is hidden for this view only. The
                    // stored flag keeps it from returning later.
                    showProtocolDialog()
                    inflatedView?.visibility = View.GONE
                }
            }
            )
        }
        val fragmentAdapter = object : FragmentStateAdapter(this@LiveTabFragment) {
            override fun createFragment(position: Int): Fragment {
                // Each page is a new LiveListFragment loaded through the framework environment.
                // Recreated pages get their arguments rebuilt here.
                val fragment = FrameworkFacade.getInstance().environment.loadFragment(LiveListFragment::class.java.name)
                val bundle = Bundle()
                val tab = tabArray[position]
                // A null id or title becomes an empty string. For example, an id of 12 becomes
                // "12".
                bundle.putString(LIVE_TAB_ID, tab.id?.toString() ?: "")
                bundle.putString(LIVE_TAB_NAME, tab.title ?: "")
                // Only page 0 receives the preloaded rooms, their next-page flag (null means
                // false) and the track. Other pages get just the tab id and name.
                if (position == 0 && rooms?.contents != null) {
                    bundle.putParcelableArrayList(FIRST_PAGE, rooms.contents)
                    bundle.putBoolean(FIRST_HAS_NEXT, rooms.hasNextPage ?: false)
                    bundle.putParcelable(FIRST_TRACK, rooms.track)
                }
                fragment.setBundleArguments(bundle)
                return fragment
            }

            override fun getItemCount(): Int {
                return tabArray.size
            }
        }
        view?.findViewById<ViewPager2>(R.id.viewpager)?.adapter = fragmentAdapter
        // The tab strip uses the same ViewPager2 and tab list as the adapter, with tab 0 selected
        // first.
        view?.findViewById<RecyclerTabLayout>(R.id.tabLayout)?.setup(R.layout.tab_list_item,
                TabViewHolder::class.java, view?.findViewById<ViewPager2>(R.id.viewpager),
                tabArray, 0)
        view?.findViewById<RecyclerTabLayout>(R.id.tabLayout)?.onTabSelectedListener = TabSelectedListener()
    }

    private class TabSelectedListener : RecyclerTabLayout.OnTabSelectedListener {

        /**
         * The previous and new tab holders are both restyled. A holder that is null or not a
         * TabViewHolder is skipped.
         */
        override fun onTabSelected(i: Int, old: ItemViewHolder<*>?, new: ItemViewHolder<*>?) {
            (old as? TabViewHolder)?.updateTextStyle()
            (new as? TabViewHolder)?.updateTextStyle()
        }
    }

    private fun showProtocolDialog() {
        val frameworkFacade = FrameworkFacade.getInstance()
        // The dialog is loaded by class name. It is enqueued only if it implements the
        // window-queue interface; otherwise nothing is shown.
        val fragment = frameworkFacade.environment.loadDialogFragment("com.gallafen.mall.live.fragment.LiveProtocolFragment")
        (fragment as? QueueWindow)?.let { JymWindowQueue.instance.enqueue(it, activity) }
    }

    override fun getBizLogPageName(): String {
        // Page name reported for business logging.
        return "zhibo_tab"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
