/*
 * Renders a vertical list from the "data" string in the fragment's arguments. onInitView sets up
 * the list, builds the engine object held in dinamicXEngine, registers its event handlers, starts
 * observing the view model's cells and only then asks the view model to parse the data. Cells
 * reach the screen through DinamicFragmentObserver. showContentRunnable makes dx_container visible
 * and reports success to a parent fragment that implements DinamicLoadListener, and dispatchOnFail
 * reports failure to that same parent. The engine object is called from onResume, onStop and
 * onDestroy.
 */
package com.gallafen.dinamicx

import android.net.http.SslError
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import com.gallafen.dinamicx.action.DXClickHandler
import com.gallafen.dinamicx.api.DinamicLoadListener
import com.gallafen.dinamicx.bean.DXItemCell
import com.gallafen.dinamicx.callback.DXEventCallback
import com.gallafen.dinamicx.event.handler.DXEventHandler
import com.gallafen.dinamicx.viewmodel.DinamicViewModel
import common.jym.web.IBrowserSource as IBaseRootView
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.base.webview.IWebViewSslErrorHandler
import com.taobao.android.dinamic.tempate.DTemplateManager
import com.taobao.android.dinamicx.monitor.DXAppMonitor
import h.z.d.h0.m_2
import h.z.d.h0.r1.e_2
import h.z.d.h0.u1.i.a_2
import h.z.d.h0.v0
import kotlinx.android.synthetic.main.fragment_dinamicx.*

@Deprecated("已废弃，改为使用DinamicFrameLayoutFragment")
class DinamicFragment : BaseBizRootViewFragment(), IBaseRootView {
    // Only the engine's notification listener reads this. While it is null, that listener does no
    // refresh.
    var templateAdapter: RecyclerViewAdapter<DXItemCell>? = null

    // NewInstanceFactory builds DinamicViewModel through its no-argument constructor, and the
    // instance is scoped to this fragment.
    private val viewModel: DinamicViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }
    // Stays null until initDX runs in onInitView. The lifecycle hooks use safe calls, so they skip
    // the engine before that point.
    var dinamicXEngine: v0? = null

    // Set once by showContentRunnable, so the reveal and the success callback happen at most once
    // per fragment instance.
    private var showContent = false
    // A second run sees showContent already true and does nothing. The isAdded and activity checks
    // keep it from touching dx_container after the fragment has left its activity.
    var showContentRunnable: Runnable = Runnable {
        if (!showContent && isAdded && activity != null) {
            showContent = true
            dx_container.visibility = View.VISIBLE
            dispatchOnSuccess()
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_dinamicx
    }

    override fun clearTranslate() {
        TODO("Not yet implemented")
    }

    override fun close() {
        TODO("Not yet implemented")
    }

    override fun getSourceBundle(): Bundle {
        TODO("Not yet implemented")
    }

    override fun getSourceType(): String {
        TODO("Not yet implemented")
    }

    override fun getSourceView(): View {
        TODO("Not yet implemented")
    }

    override fun getStatusBarHeight(): Int {
        TODO("Not yet implemented")
    }

    override fun goBack() {
        TODO("Not yet implemented")
    }

    override fun hideStatusBar(hide: Boolean) {
    }

    override fun hiddenActionBar() {
        TODO("Not yet implemented")
    }

    override fun interceptBack(intercept: Boolean) {
        TODO("Not yet implemented")
    }

    override fun isImmerse(): Boolean {
        return true
    }

    override fun isPullToRefresh(): Boolean {
        TODO("Not yet implemented")
    }

    override fun onBridgeCallback(name: String?, data: Any?) {
        TODO("Not yet implemented")
    }

    override fun onBridgeEvent(name: String?, arg1: Any?, arg2: Any?) {
        TODO("Not yet implemented")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending reveal while the view still exists; once the view is gone, the reveal's
        // isAdded check keeps it from running.
        view?.findViewById<View>(R.id.dx_container)?.removeCallbacks(showContentRunnable)
        // Runs after super.onDestroy, and only if initDX has created the engine.
        dinamicXEngine?.e()
    }

    // Order matters here. The layout manager is set before any cells arrive, and initDX registers
    // handlers before initObserve can deliver cells. Parsing starts last, so its result always
    // finds an observer.
    override fun onInitView(view: View) {
        val dinamicRecycler = dx_container
        dinamicRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        initDX()
        initObserve()
        viewModel.parseDataAsync(bundleWrapper.getString("data"))
    }

    override fun onPageLoadComplete(p0: String?, p1: String?) {
        TODO("Not yet implemented")
    }

    override fun onPageLoadComplete(p0: Bundle?) {
        TODO("Not yet implemented")
    }

    override fun onPageLoadComplete(p0: String?, p1: String?, p2: String?, p3: String?) {
        TODO("Not yet implemented")
    }

    override fun onResume() {
        super.onResume()
        // Called after super.onResume, on every resume.
        dinamicXEngine?.g()
    }

    override fun onStop() {
        super.onStop()
        // Called after super.onStop, on every stop.
        dinamicXEngine?.i()
    }

    override fun processPageError(code: Int, message: String?) {
        TODO("Not yet implemented")
    }

    override fun processSslError(handler: IWebViewSslErrorHandler?, error: SslError?) {
        TODO("Not yet implemented")
    }

    override fun pullRefresh(url: String?, type: Int) {
        TODO("Not yet implemented")
    }

    override fun reload() {
        TODO("Not yet implemented")
    }

    override fun setPullToRefresh(enable: Boolean) {
        TODO("Not yet implemented")
    }

    override fun setSelectPhoto(maxCount: Int?, maxSize: Int?) {
    }

    override fun setStatusBarStyle(isDark: Boolean?) {
        TODO("Not yet implemented")
    }

    override fun setTitle(title: String?) {
        TODO("Not yet implemented")
    }

    override fun setViewPageDisableTouchScroll(disable: Boolean) {
        TODO("Not yet implemented")
    }

    override fun showActionBar() {
        TODO("Not yet implemented")
    }

    override fun switchToTab(name: String?, index: Int) {
        TODO("Not yet implemented")
    }

    // Does nothing when there is no parent fragment or the parent is not a DinamicLoadListener. It
    // passes null and two empty strings.
    fun dispatchOnFail() {
        val parentFrag = parentFragment
        if (parentFrag is DinamicLoadListener) {
            parentFrag.onDinamicLoadFail(null, "", "")
        }
    }

    // Reached only from showContentRunnable, so success is reported at most once.
    private fun dispatchOnSuccess() {
        val parentFrag = parentFragment
        if (parentFrag is DinamicLoadListener) {
            parentFrag.onDinamicLoadSuccess(null)
        }
    }

    // Builds the engine config, creates the engine, attaches the notification listener and
    // handlers, then sets the template cache strategy and monitoring for the same bizType.
    private fun initDX() {
        // DX引擎初始化
        val bizType = "jymall"
        // The same bizType string is passed to DTemplateManager below, which keeps the engine and
        // the template manager on the same business key.
        val dxConfig = m_2.b(bizType)
            .a(1)
            .a()

        dinamicXEngine = v0(dxConfig)

        // apply returns the receiver, so this assignment keeps the same instance created on the
        // line above.
        dinamicXEngine = dinamicXEngine?.apply {
            // DX引擎通知监听
            b(object : e_2 {
                override fun onNotificationListener(notification: h.z.d.h0.r1.b) {
                    // The adapter is refreshed only when at least one of the two lists carries
                    // entries. An empty notification causes no redraw.
                    if (notification.c.size > 0 || notification.a.size > 0) {
                        templateAdapter?.apply {
                            for (element in notification.c) {
                                val reason = element.a
                            }
                            notifyDataSetChanged()
                        }
                    }
                }
            })


            // DX事件初始化
            a(-2781863398794399499L, DXEventHandler(this@DinamicFragment))
            // Unlike the other two handlers, this key is computed from a name string rather than
            // written as a literal.
            a(a_2.a("jym_common_click"), DXClickHandler(this@DinamicFragment))
            a(-2428863244046679720L, DXEventCallback())
        }

        // Uses the default cache strategy for templates under bizType.
        DTemplateManager.a(bizType).a(DTemplateManager.CacheStrategy.STRATEGY_DEFAULT)

        // DX引擎监控初始化
        DXAppMonitor.a(1)
    }

    private fun initObserve() {
        // The observation is tied to the fragment's own lifecycle, with this fragment as the
        // owner.
        viewModel.cells.observe(this, DinamicFragmentObserver(this))
    }
}
