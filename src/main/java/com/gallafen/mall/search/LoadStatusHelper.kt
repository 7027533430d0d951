/*
 * Switches a screen among four states (loading, error, empty and content) by making one of four
 * views visible and hiding the other three. A single retry listener can be shared by the error and
 * empty views.
 */
package com.gallafen.mall.search

import android.view.View
import android.view.View.GONE
import android.view.View.OnClickListener
import android.view.View.VISIBLE

class LoadStatusHelper {
    private lateinit var loadingView: View
    private lateinit var errorView: View
    private lateinit var emptyView: View
    private lateinit var contentView: View

    /**
     * Leaves the views unassigned, so any other call on an instance built this way throws.
     */
    constructor()

    constructor(
        loadingView: View,
        errorView: View,
        emptyView: View,
        contentView: View
    ) : this() {
        this.loadingView = loadingView
        this.errorView = errorView
        this.emptyView = emptyView
        this.contentView = contentView
        // Everything starts hidden until one of the show methods runs.
        setGone(loadingView, errorView, emptyView, contentView)
    }

    /**
     * The same listener goes on both views, so a tap on either runs it.
     */
    fun setOnRetryListener(onClick: OnClickListener) {
        emptyView.setOnClickListener(onClick)
        errorView.setOnClickListener(onClick)
    }

    private fun setGone(vararg views: View) {
        for (view in views) {
            view.visibility = GONE
        }
    }

    private fun setVisible(vararg views: View) {
        for (view in views) {
            view.visibility = VISIBLE
        }
    }

    fun showLoading() {
        setVisible(loadingView)
        setGone(errorView, emptyView, contentView)
    }

    fun showContent() {
        setVisible(contentView)
        setGone(loadingView, emptyView, errorView)
    }

    fun showEmpty() {
        setVisible(emptyView)
        setGone(loadingView, errorView, contentView)
    }

    fun showError() {
        setVisible(errorView)
        setGone(loadingView, contentView, emptyView)
    }
}
