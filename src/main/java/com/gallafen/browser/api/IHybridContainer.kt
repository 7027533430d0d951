package com.gallafen.browser.api

import android.app.Activity
import android.view.View
import android.webkit.ValueCallback

/**
 * 容器action API，类似浏览器的操作按钮之类的
 */
interface IHybridContainer {
    /**
     * Container Activity
     */
    fun getContainerActivity(): Activity?

    /**
     * Load Url
     */
    fun loadUrl(url: String?): Boolean

    /**
     * loadJsByUrl, 加载js代码
     */
    fun evaluateJavascript(url: String, resultCallback: ValueCallback<String>? = null)

    /**
     * 是否自动下拉刷新
     */
    fun isPullToRefresh(): Boolean?

    /**
     * 是否自动下拉刷新
     */
    fun setNeedRefresh(needRefresh: Boolean)

    /**
     * 下拉刷新完成
     */
    fun refreshComplete()

    /*
     * set title
     */
    fun setTitle(title: String?)

    /*
     * whether can callback
     */
    fun setWhetherCanCallback(flag: Boolean?, methodName: String?)

    /*
     * hide nav bar
     */
    fun hideActionBar(hideStatus: Boolean?)

    /*
     * showActionBar
     */
    fun showActionBar(json: String?)

    /**
     * share info click listener
     */
    fun setSharedInfo(clickListener: View.OnClickListener?)

    /**
     * setMaxSize
     */
    fun setMaxSize(max: Int?)

    /**
     * getMaxSize
     */
    fun getMaxSize(): Int?

    /**
     * setMaxSelectCount
     */
    fun setMaxSelectCount(max: Int?)

    /**
     * getMaxSelectCount
     */
    fun getMaxSelectCount(): Int?

    /**
     * intercept Back
     */
    fun interceptBack(intercept: Boolean?, callbackMethod: String?)

    /**
     * setStatusBarColor
     */
    fun setStatusBarColor(color: Int)

    /**
     * Back
     */
    fun back(): Boolean?

    /**
     * 透明导航栏
     */
    fun setActivityTranslate(isTranslate: Boolean)

    /**
     * 透明导航栏, 并且隐藏ActionBar
     */
    fun setActivityTranslateAndHideActionBar(isTranslate: Boolean)

    /**
     * hide toolbar
     */
    fun hideToolBar(hideStatus: Boolean)

    /**
     * 关闭容器
     */
    fun closeWindow()

    /**
     * 设置状态栏样式
     */
    fun setStatusBarStyle(color: Int, isDark: Boolean)

    fun spmInBundle(): String?
}
