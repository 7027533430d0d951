/*
 * Hosts a picture-browsing fragment, loaded by class name through the framework environment, in
 * this page's container and hands it this fragment's source bundle. A button on the root view
 * closes the page with a result bundle flagged pic_click.
 */
package com.gallafen.mall.goodslist.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ViewIds
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade

class CoverBrosePicFragment : BaseBizRootViewFragment() {
    override fun getContentLayout(): Int {
        return LayoutIds.fragment_coverbrowse
    }

    override fun lightStatusBar(): Boolean? {
        return false
    }

    override fun onInitView(view: View) {
        val fragment = FrameworkFacade.getInstance().getEnvironment()
                .loadFragment("com.gallafen.mall.picture.matisse.internal.ui.DefaultBrowsePicFragment")
        // The !! makes a failed class lookup throw here, before any transaction is started.
        fragment!!.setBundleArguments(getBundleWrapper().getSourceBundle())
        childFragmentManager.beginTransaction().replace(ViewIds.fragment_container, fragment)
                .commit()
        // looked up on the fragment's own root view, which may already be gone
        val turnToNextPage = this.view?.findViewById<Button>(ViewIds.turnToNextPage)
        turnToNextPage?.setOnClickListener(View.OnClickListener {
            // The result is set before popFragment so it is already in place when the page leaves.
            setResultBundle(Bundle().apply {
                putBoolean("pic_click", true)
            })
            popFragment()
        })
    }

    override fun isImmerse(): Boolean {
        return true
    }
}
