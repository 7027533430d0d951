/*
 * Runs a two-page horizontal ViewPager2 for the host fragment: page 0 is a VodFragment and page 1
 * is an AnchorHomeFragment. The host fragment drives it through lifecycle callbacks. Both pages
 * get the same Bundle instance as arguments, so any key written into it is visible to both.
 * Event-bus observers switch pages and copy the selected video's ids into that bundle. Page
 * changes send the foreground signal to the visible page and log a tracking event. onViewCreated
 * must run after the host fragment's view exists, and it records the status bar state that onStop
 * restores.
 */
package com.r2.diablo.live.livestream.modules.vod

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.base.ktutils.enforceSingleScrollDirection
import com.r2.diablo.live.base.ktutils.getRecyclerView
import com.r2.diablo.live.livestream.entity.event.vod.OpenAnchorHomeEvent
import com.r2.diablo.live.livestream.entity.event.vod.OpenVodListEvent
import com.r2.diablo.live.livestream.modules.home.fragment.AnchorHomeFragment
import com.r2.diablo.live.livestream.modules.vod.adapter.VodHostHorizontalPagerAdapter
import com.r2.diablo.live.livestream.modules.vod.entity.event.VodItemSelectEvent
import com.r2.diablo.live.livestream.modules.vod.fragment.VodFragment

import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.log.EventTracker
import shared.modules.base.live.stream.R
import com.gallafen.commonlibrary.utils.StatusBarUtil
import com.r2.diablo.live.livestream.controller.VodControllerContract
import com.r2.diablo.live.livestream.modules.vod.statistics.VodStatsHelper

/**
 * Hosts the short video list and the anchor home page in a horizontal pager.
 */
class VodController(private val hostFragment: Fragment, private val bundleParams: Bundle) :
    VodControllerContract {

    /**
     * Both fragments are handed the caller's bundleParams object itself, so "param_from" is
     * written into the caller's bundle, and the ids written later by the select-event observer
     * land there too.
     */
    private val vodFragment: VodFragment = VodFragment().apply {
        arguments = bundleParams
        arguments?.putInt("param_from", 1)
    }
    private val anchorHomeFragment: AnchorHomeFragment = AnchorHomeFragment().apply {
        arguments = bundleParams
        arguments?.putInt("param_from", 1)
    }

    /**
     * Null until onCreateView inflates the layout; getView returns whatever is here.
     */
    private var controllerView: ConstraintLayout? = null
    private var viewPager: ViewPager2? = null

    // Status bar immersive state of the host activity, restored in onStop
    private var immersiveFlag = true

    override fun onCreateView(savedInstanceState: Bundle?) {
        val context = hostFragment.requireContext()
        controllerView = View.inflate(context, R.layout.live_stream_controller_vod_host, null) as ConstraintLayout
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Recorded here so onStop can put this value back. If this line never runs, onStop uses
        // the default true.
        immersiveFlag = StatusBarUtil.isStatusBarImmersive(getHostActivity())
        viewPager = view.findViewById(R.id.vodHostViewPager)
        viewPager?.let {
            // List order fixes the page indices (0 = video list, 1 = anchor home), and every
            // currentItem check in this class depends on that order.
            it.adapter = VodHostHorizontalPagerAdapter(hostFragment, listOf<BaseFragment>(vodFragment, anchorHomeFragment))
        }
        viewPager?.registerOnPageChangeCallback(pageChangedCallback)
        viewPager?.getRecyclerView()?.enforceSingleScrollDirection()
        // The observers are bound to hostFragment.viewLifecycleOwner, which exists only once the
        // host fragment has a view, so this call belongs here and not in the constructor.
        observeEvents()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onForeground() {
        super.onForeground()
        foregroundCurrentFragment()
    }

    override fun onBackground() {
        // Any page other than 0 counts as the anchor page, including a null pager, since null == 0
        // is false.
        if (viewPager?.currentItem == 0) {
            vodFragment.onFragmentBackground()
        } else {
            anchorHomeFragment.onFragmentBackground()
        }
    }

    override fun onStop() {
        super.onStop()
        Logger.log("VodController onStop")

        StatusBarUtil.setStatusBarImmersive(getHostActivity(), immersiveFlag)
    }

    override fun onBackPressed(): Boolean {
        val viewPagerTmp = viewPager
        // On the anchor page, back animates to the video list and consumes the press. On page 0 or
        // with no pager, it returns false so the caller handles back.
        return if (viewPagerTmp != null && viewPagerTmp.currentItem == 1) {
            viewPagerTmp.setCurrentItem(0, true)
            true
        } else {
            false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun getView(): View? = controllerView

    override fun onSaveInstanceState(outState: Bundle) {
        super<VodControllerContract>.onSaveInstanceState(outState)
    }

    override fun onRestoreState(savedState: Bundle?) {
    }

    override fun onDestroy() {
        // Pairs with the registration in onViewCreated, so the pager stops calling into this
        // controller.
        viewPager?.unregisterOnPageChangeCallback(pageChangedCallback)
    }

    override fun onPause() {
        super<VodControllerContract>.onPause()
    }

    override fun onStart() {
        super<VodControllerContract>.onStart()
    }

    override fun registerCallback(listener: VodControllerContract.VodControllerListener?) {
        super<VodControllerContract>.registerCallback(listener)
    }

    private fun observeEvents() {
        DiablobaseEventBus.getInstance().getLiveDataObservable(OpenAnchorHomeEvent ::class.java)
                .observe(hostFragment.viewLifecycleOwner, Observer {
                    viewPager?.setCurrentItem(1, true)
                })

        DiablobaseEventBus.getInstance().getLiveDataObservable(OpenVodListEvent :: class.java)
                .observe(hostFragment.viewLifecycleOwner,Observer {
                    viewPager?.setCurrentItem(0, true)
                })

        // Pass the selected video's anchor and content to the anchor home page
        DiablobaseEventBus.getInstance().getLiveDataObservable(VodItemSelectEvent :: class.java)
                .observe(hostFragment.viewLifecycleOwner, Observer { event ->
                    anchorHomeFragment.arguments?.let {
                        // A null anchorId is stored as an empty string, while contentId is stored
                        // as is and may be null. Writing into the shared arguments bundle does not
                        // notify the anchor page.
                        it.putString("anchor_id", event.anchorId?.toString() ?: "")
                        it.putString("content_id", event.contentId)
                    }
                })
    }

    /**
     * As a property, this is created when the controller is constructed, so it already exists when
     * onViewCreated registers it.
     */
    private val pageChangedCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            Logger.log("VodController 短视频host页选中 $position")
            // Status "4" is logged when landing on the video list and "3" for the anchor page. For
            // example, swiping from anchor home back to videos tracks slide_switch with status 4.
            foregroundCurrentFragment()
            if (viewPager?.currentItem == 0) {
                val params = VodStatsHelper.buildParams(withExtra = true)
                params["status"] = "4"
                EventTracker.track("video_page", "slide_switch", null, null, params)
            } else {
                val params = VodStatsHelper.buildParams(withExtra = true)
                params["status"] = "3"
                EventTracker.track("video_page", "slide_switch", null, null, params)
            }
        }
    }

    /**
     * Shared by onForeground and page selection. As in onBackground, a null pager falls through to
     * the anchor home page.
     */
    private fun foregroundCurrentFragment() {
        if (viewPager?.currentItem == 0) {
            vodFragment.onFragmentForeground()
        } else {
            anchorHomeFragment.onFragmentForeground()
        }
    }

    /**
     * The activity comes from the framework environment, not from hostFragment, and it may be
     * null.
     */
    private fun getHostActivity(): Activity? {
        return FrameworkFacade.getInstance().environment.activity
    }

    companion object
}
