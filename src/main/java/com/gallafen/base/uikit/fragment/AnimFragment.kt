package com.gallafen.base.uikit.fragment

import android.view.View
import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.gallafen.mall.res.AnimIds

/**
 * A page that builds its own view (onCreateView) and slides in and out like the other pages; it
 * hears the taps of the views it is set on as their click listener.
 */
abstract class AnimFragment : BaseBizFragment(), View.OnClickListener {

    init {
        mEnterAnimRes = AnimIds.uikit_open_slide_in
        mExitAnimRes = AnimIds.uikit_open_slide_out
        mPopEnterAnimRes = AnimIds.uikit_close_slide_in
        mPopExitAnimRes = AnimIds.uikit_close_slide_out
    }

    override fun onClick(v: View?) {
    }
}
