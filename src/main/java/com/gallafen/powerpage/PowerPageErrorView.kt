/*
 * Builds an error page by inflating a layout whose StateView is put into the error state, then
 * passes a retry click listener and an error message on to that StateView. getContentLayoutView
 * must run before setRetryClickListener or setError, because both do nothing while stateView is
 * still null.
 */
package com.gallafen.powerpage

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.gallafen.base.uikit.widget.StateView

import com.gallafen.mall.R.id as i_2
import com.gallafen.mall.R.layout as j_2
import com.r2.diablo.arch.powerpage.core.IErrorViewAdapter as c

class PowerPageErrorView(context: Context) : c(context) {
    private var mRootView: View? = null
    private var stateView: StateView? = null

    override fun getContentLayoutView(): View? {

        // The layout is inflated only on the first call, and later calls return the same cached
        // view.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(context).inflate(j_2.uikit_fragment_base_data, this, false)
            stateView = mRootView?.findViewById<View>(i_2.state_view) as StateView
            stateView?.setState(StateView.ContentState.ERROR, "页面错误")
        }
        return mRootView
    }

    override fun setRetryClickListener(retryClickListener: View.OnClickListener?) {
        if (null != stateView) {
            stateView!!.setOnErrorToRetryClickListener(retryClickListener)
        }

    }

    override fun setError(message: String?) {

        if (null != stateView) {
            stateView!!.setErrorButton("重试")
        }

        if (null != stateView) {
            stateView!!.setErrorTxt(message)
        }

    }
}
