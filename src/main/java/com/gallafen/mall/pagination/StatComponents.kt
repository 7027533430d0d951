package com.gallafen.mall.pagination

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.base.uikit.widget.StateView

/**
 * The loading, empty and error pages of a list page. [attach] puts the content view inside a
 * [StateView] at its place; the loading page is the given skeleton layout. A list shows again by
 * itself once it holds more than its load-more row.
 */
class StatComponents(
    private val loadingLayout: Int,
    private val emptyTips: String,
    private val errorTips: String,
    private val emptyImage: Int,
    private val errorImage: Int
) {
    private var stateView: StateView? = null
    private var content: View? = null
    private var skeleton: View? = null
    private var showingContent = true

    fun attach(content: View, retry: () -> Unit) {
        val parent = content.parent as? ViewGroup ?: return
        val index = parent.indexOfChild(content)
        val params = content.layoutParams
        parent.removeView(content)
        val state = StateView(content.context)
        state.addView(content, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        if (loadingLayout != 0) {
            skeleton = LayoutInflater.from(content.context).inflate(loadingLayout, state, false)
            state.addView(skeleton, 1)
        }
        state.setEmptyImage(emptyImage)
        state.setErrorImage(errorImage)
        state.setOnErrorToRetryClickListener { retry() }
        parent.addView(state, index, params)
        stateView = state
        this.content = content
        (content as? RecyclerView)?.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (!showingContent && (content.adapter?.itemCount ?: 0) > 1) {
                    showContent()
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
        showContent()
    }

    fun showContent() {
        showingContent = true
        stateView?.showContent()
        skeleton?.visibility = View.GONE
    }

    /** The skeleton over the hidden list; without one, the state view's own loading page. */
    fun showLoading() {
        showingContent = false
        val skeleton = skeleton
        if (skeleton == null) {
            stateView?.showLoading()
            return
        }
        stateView?.showContent()
        content?.visibility = View.INVISIBLE
        skeleton.visibility = View.VISIBLE
    }

    fun showEmpty() {
        showingContent = false
        stateView?.showEmpty(emptyTips, null, emptyImage)
        skeleton?.visibility = View.GONE
    }

    fun showError() {
        showingContent = false
        stateView?.showError(errorTips)
        skeleton?.visibility = View.GONE
    }
}
