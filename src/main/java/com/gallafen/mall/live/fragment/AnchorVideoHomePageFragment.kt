/*
 * Hosts one AnchorHomeFragment child in the root_view container and passes lifecycle events on to
 * it. The child is built along with the host, gets its arguments in onCreate, is added in
 * onInitView and is removed in onDestroy. The foreground, new-intent and save-state callbacks go
 * straight through to it. Page logging uses the fixed name anchor_home, plus an anchor_id extra
 * when one is present.
 */
package com.gallafen.mall.live.fragment

import android.os.Bundle
import android.view.View
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import com.r2.diablo.live.livestream.modules.home.fragment.AnchorHomeFragment
import com.gallafen.mall.R.id as c
import com.gallafen.mall.R.layout as d
import java.util.LinkedHashMap

/**
 * 单个主播视频首页面
 */
class AnchorVideoHomePageFragment : BaseBizRootViewFragment() {
    private val mVideoUserProfileFragment = AnchorHomeFragment()
    override fun getContentLayout() = d.live_fragment_container
    override fun lightStatusBar() = false
    override fun isImmerse() = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the launch arguments. A recreated page therefore hands the child
        // the bundle that onSaveInstanceState filled through the child's own onSaveInstanceState.
        mVideoUserProfileFragment.bundleArguments = savedInstanceState ?: bundleArguments
        mVideoUserProfileFragment.arguments = savedInstanceState ?: bundleArguments

    }

    override fun onDestroy() {
        super.onDestroy()
        childFragmentManager.beginTransaction()
                .remove(mVideoUserProfileFragment)
                .commitAllowingStateLoss()
    }

    override fun onForeground() {
        super.onForeground()
        mVideoUserProfileFragment.onFragmentForeground()
    }

    override fun onInitView(view: View) {
        childFragmentManager.beginTransaction()
                .add(c.root_view, mVideoUserProfileFragment, PAGE_NAME)
                .commitAllowingStateLoss()
    }

    override fun onNewIntent(newIntent: Bundle?) {
        super.onNewIntent(newIntent)
        // The new bundle replaces the child's arguments before the child is told about it, so the
        // child reads the new values.
        mVideoUserProfileFragment.arguments = newIntent
        mVideoUserProfileFragment.onNewIntent(newIntent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mVideoUserProfileFragment.onSaveInstanceState(outState)
    }

    override fun getPageViewExtArgs(): Map<String, Any> {
        val extArgs: MutableMap<String, Any> = LinkedHashMap()
        // anchor_id is taken from the host's own arguments, not the child's; when it is absent the
        // map is returned empty.
        arguments?.getString("anchor_id")?.let { anchorId ->
            extArgs["anchor_id"] = anchorId
        }
        return extArgs
    }

    override fun getBizLogPageName(): String {
        return PAGE_NAME
    }

    companion object {
        const val PAGE_NAME = "anchor_home"
    }

}
