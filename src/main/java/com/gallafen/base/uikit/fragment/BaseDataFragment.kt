package com.gallafen.base.uikit.fragment

import android.view.View
import android.view.ViewGroup
import com.gallafen.base.uikit.widget.StateView
import com.gallafen.mall.R
import dialog.LoadingDialog

/**
 * A page that loads its data once its views are set up (initData) and shows loading, content,
 * empty and error states over them. The state view is the layout's state_view, or one that wraps
 * the whole page.
 */
abstract class BaseDataFragment : BaseBizRootViewFragment() {
    var mStateView: StateView? = null
    private var loadingDialog: LoadingDialog? = null

    override fun dispatchInit(view: View) {
        mStateView = view.findViewById<View>(R.id.state_view) as? StateView ?: wrapInStateView(view)
        mStateView?.setOnErrorToRetryClickListener { onRetry() }
        super.dispatchInit(view)
        initData()
    }

    private fun wrapInStateView(content: View): StateView? {
        if (content.parent != null) {
            return null
        }
        val wrapper = StateView(content.context)
        wrapper.addView(content, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        wrapper.showContent()
        mRootView = wrapper
        return wrapper
    }

    override fun onInitView(rootView: View) {
        initView(rootView)
    }

    open fun initView(rootView: View) {}

    /** Loads the page's data; called after the views are set up, and again on retry. */
    open fun initData() {}

    open fun onRetry() {
        initData()
    }

    fun showLoading() {
        mStateView?.showLoading()
    }

    fun showContent() {
        mStateView?.showContent()
    }

    fun showEmpty(message: String? = null, subMessage: String? = null, iconRes: Int = 0) {
        mStateView?.showEmpty(message, subMessage, iconRes)
    }

    fun showError(message: String? = null) {
        mStateView?.showError(message)
    }

    /** A blocking loading dialog over the page (its layout has no text, so the message is not shown). */
    fun showLoadingDialog(message: String? = null) {
        val ctx = context ?: return
        val dialog = loadingDialog ?: LoadingDialog(ctx).also { loadingDialog = it }
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }
}
