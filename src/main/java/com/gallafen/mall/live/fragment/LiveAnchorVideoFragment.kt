/*
 * Hosts one VodFragment child in the root_view container and passes the background, foreground and
 * save-state callbacks on to it. The child gets its arguments in onCreate, is added in
 * onViewCreated once the view exists, and is removed in onDestroy. The page is logged as
 * short_video.
 */
package com.gallafen.mall.live.fragment

import android.os.Bundle
import android.view.View
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import com.r2.diablo.live.livestream.modules.vod.fragment.VodFragment
import com.gallafen.mall.R.id as c
import com.gallafen.mall.R.layout as d

class LiveAnchorVideoFragment : BaseBizRootViewFragment() {
    private val mVodFragment: VodFragment = VodFragment()
    override fun getContentLayout(): Int {
        return d.fragment_vod_anchor_vodeo
    }

    /**
     * Nothing happens here, because the child is added in onViewCreated.
     */
    override fun onInitView(view: View) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.beginTransaction()
                .add(c.root_view, mVodFragment, TAG_ANCHOR_VIDEO_FRAGMENT)
                .commitAllowingStateLoss()
    }

    override fun onBackground() {
        super.onBackground()
        mVodFragment.onFragmentBackground()
    }

    override fun onForeground() {
        super.onForeground()
        mVodFragment.onFragmentForeground()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // commitAllowingStateLoss lets the removal go through even after the host's state has been
        // saved.
        childFragmentManager.beginTransaction()
                .remove(mVodFragment)
                .commitAllowingStateLoss()

    }

    override fun lightStatusBar(): Boolean {
        return false
    }

    override fun isImmerse(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the launch arguments. The chosen bundle then gets param_from set
        // to 2 before the child is attached.
        mVodFragment.arguments = savedInstanceState ?: bundleArguments
        val arguments = mVodFragment.arguments
        // If both bundles are null, the child gets no arguments and no param_from value.
        if (arguments != null) {
            arguments.putInt("param_from", 2)
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mVodFragment.onSaveInstanceState(outState)

    }

    override fun getBizLogPageName(): String {
        return PAGE_NAME
    }

    companion object {
        const val PAGE_NAME = "short_video"
        const val TAG_ANCHOR_VIDEO_FRAGMENT = "vod_anchor_video"
    }
}
