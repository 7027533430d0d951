/*
 * Shows one dynamic template item inside the FrameLayout with id dx_container and reports each
 * stage of loading it to the parent fragment. onInitView builds the engine, registers the cells
 * observer and hands the bundle's "data" string to the view model for async parsing. The observer
 * takes the first cell and then either renders at once or asks the engine for the template; later
 * engine notifications trigger a render or a failure. renderDX attaches or reuses dxRootView and
 * picks a size, or waits for layout. realRender then draws, sets loadComplete and drives the
 * appear/disappear calls that follow lifecycle changes.
 */
package com.gallafen.dinamicx

import android.net.http.SslError
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import com.gallafen.common.stat.BizLogPage
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.gallafen.dinamicx.api.DinamicLoadListener
import com.gallafen.dinamicx.api.DinamicLoadStepListener
import com.gallafen.dinamicx.bean.DXItemCell
import com.gallafen.dinamicx.event.ActionHandlers
import com.gallafen.dinamicx.event.EventFactories
import com.gallafen.dinamicx.event.handler.ViewEventHandler
import com.gallafen.dinamicx.handler.ExposureHandler
import com.gallafen.dinamicx.handler.ScrollHandler
import com.gallafen.dinamicx.handler.TapHandler
import com.gallafen.dinamicx.load.DinamicLoadInfo as TemplateInfo
import com.gallafen.dinamicx.report.ReportHandler
import com.gallafen.dinamicx.viewmodel.DinamicViewModel
import com.gallafen.dinamicx.viewmodel.DinamicViewModelFactory
import common.jym.web.IBrowserSource as PageCallbacks
import com.r2.diablo.base.webview.IWebViewSslErrorHandler
import com.taobao.android.dinamic.tempate.DTemplateManager
import com.taobao.android.dinamicx.monitor.DXAppMonitor
import com.taobao.android.dinamicx.view.DXNativeAutoLoopRecyclerView
import h.z.d.h0.e0
import h.z.d.h0.k0
import h.z.d.h0.m_2
import h.z.d.h0.v0
import h.z.d.h0.r1.e_2
import h.z.d.h0.u1.i.a_2

/**
 *
 * 使用FrameLayout作为容器
 *
 */


class DinamicFrameLayoutFragment : BaseBizRootViewFragment(), PageCallbacks {

    /**
     * Shared hook checked at the top of nearly every method: when it is non-null and support()
     * accepts that method's key, the call and its arguments go to ipc$dispatch and the method's
     * own body is skipped. While it stays null, every body runs normally.
     */
    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    /**
     * Created lazily by viewModels with DinamicViewModelFactory and scoped to this fragment; the
     * only output used here is its cells LiveData, which drives the whole load flow.
     */
    private val viewModel: DinamicViewModel by viewModels { DinamicViewModelFactory() }

    /**
     * Runs at construction, before any lifecycle callback; isUseAnim below also returns false.
     */
    init {
        enableAnim(false)
    }

    /**
     * The cell being shown. It is set by the observer before any render request, and renderDX
     * reports template_current_data_null while it is still null.
     */
    var currentData: DXItemCell? = null
    /**
     * uptimeMillis taken just before the template request; the notification listener subtracts it
     * to get the download duration sent to stats and listeners.
     */
    var templateDownloadStartTime: Long = 0
    /**
     * Becomes true after the first realRender and is never reset; both appear and disappear do
     * nothing until then.
     */
    var loadComplete: Boolean = false
    /**
     * Null until initDX runs, so lifecycle forwards such as onStart or onStop that come earlier
     * are skipped by the safe calls.
     */
    var dinamicXEngine: v0? = null
    /**
     * Root view placed in dx_container. It is kept across renders while its dxTemplateItem a()
     * matches the current template's a(); otherwise renderDX detaches it and builds a new one.
     */
    var dxRootView: k0? = null
    /**
     * Built from the first cell's template fields (a_5, a_7, b) and passed to most listener
     * callbacks; the observer's own early failures pass null instead.
     */
    var dinamicTemplate : TemplateInfo? = null


    /**
     * Reaches the parent only if parentFragment implements DinamicLoadListener; otherwise the
     * failure is dropped. Every caller in this class passes the same string as message and
     * errCode.
     */
    private fun dispatchOnFail(dinamicTemplate : TemplateInfo? , message: String?, errCode: String?) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1251393061")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-1251393061",
                arrayOf<Any?>(this, dinamicTemplate, message, errCode)
            )
            return
        }
        val listener: DinamicLoadListener? = parentFragment as? DinamicLoadListener
        listener?.onDinamicLoadFail(dinamicTemplate, message, errCode)

    }

    /**
     * Called only at the end of realRender, so the parent hears of success once per completed
     * render, even a render whose result reported an error.
     */
    private fun dispatchOnSuccess(dinamicTemplate: TemplateInfo?) {
        if (AndroidInstantRuntime.support(`$ipChange`, "397676774")) {
            `$ipChange`!!.`ipc$dispatch`(
                "397676774",
                arrayOf<Any?>(this, dinamicTemplate)
            )
            return
        }
        val listener: DinamicLoadListener? = parentFragment as? DinamicLoadListener
        listener?.onDinamicLoadSuccess(dinamicTemplate)
    }
    /**
     * Fired right after the template request is issued on the no-match path of the observer.
     */
    private fun dispatchOnTemplateDownloadStart(dinamicTemplate: TemplateInfo?) {
        if (AndroidInstantRuntime.support(`$ipChange`, "2025544617")) {
            `$ipChange`!!.`ipc$dispatch`(
                "2025544617",
                arrayOf<Any?>(this, dinamicTemplate)
            )
            return
        }
        val listener: DinamicLoadListener? = parentFragment as? DinamicLoadListener
        listener?.onDinamicTemplateDownloadStart(dinamicTemplate)

    }
    /**
     * downloadTime is the costTime in milliseconds computed in the notification listener.
     */
    private fun dispatchOnTemplateDownloadSuccess(dinamicTemplate: TemplateInfo?, downloadTime: Long) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-2056046692")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-2056046692",
                arrayOf<Any?>(this, dinamicTemplate, downloadTime)
            )
            return
        }
        val listener: DinamicLoadListener? = parentFragment as? DinamicLoadListener
        listener?.onDinamicTemplateDownloadSuccess(dinamicTemplate,downloadTime)

    }



    /**
     * Uses a separate interface from the other dispatchers, so a parent may receive steps,
     * results, both or neither. The step names sent here are template_fragment_init,
     * template_parse_result, template_render_start, template_real_render,
     * template_layout_not_ready and template_layout_change.
     */
    private fun dispatchStep(dinamicTemplate: TemplateInfo?, step: String, data: Map<String?, Any?>? = null) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-805655485")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-805655485",
                arrayOf<Any?>(this, dinamicTemplate, step, data)
            )
            return
        }
        val listener: DinamicLoadStepListener? = parentFragment as? DinamicLoadStepListener
        listener?.onDinamicLoadStep(dinamicTemplate, step, data)
    }

    /**
     * Depth-first, pre-order collection of every view under root, root included, that is an
     * instance of target. The same list is passed down the recursion so all matches gather in one
     * place. A null root gives an empty list. Example: a root holding match A and a group B that
     * holds match C returns [A, C].
     */
    private fun <V : View> findViewsByClass(
        root: View?,
        target: Class<V>,
        outList: MutableList<V>? = null
    ): MutableList<V> {
        if (AndroidInstantRuntime.support(`$ipChange`, "235186939")) {
            return `$ipChange`!!.`ipc$dispatch`(
                "235186939",
                arrayOf<Any?>(this, root, target, outList)
            ) as MutableList<V>
        }
        // Only the top-level call creates a list; recursive calls reuse the caller's list.
        val list: MutableList<V> = outList ?: ArrayList()
        if (target.isInstance(root)) {
            list.add(root as V)
        }
        // Leaf views stop here; only ViewGroups are searched further.
        if (root is ViewGroup) {
            for (child in root.children) {
                findViewsByClass(child, target, list)
            }
        }
        return list
    }

    /**
     * Must run before initObserve, because the observer queries and requests templates through
     * dinamicXEngine. It builds the engine config, creates the engine, and registers a
     * notification listener and seven handlers. It also sets the template manager named by the
     * same string to its default cache strategy.
     */
    private fun initDX() {
        if (AndroidInstantRuntime.support(`$ipChange`, "1863550904")) {
            `$ipChange`!!.`ipc$dispatch`("1863550904", arrayOf<Any?>(this))
            return
        }
        val builder = m_2.b("jymall")
        builder.a(1)
        builder.a(
            JymDXContainerBaseConfig(
                activity,
                (parentFragment as? BaseBizRootViewFragment)?.lightStatusBar() == true
            )
        )
        val config = builder.a()
        dinamicXEngine = v0(config)
        dinamicXEngine?.apply {
            // Branches are tested in the order a, c, b and only the first non-empty list is
            // handled. Example: if a and b both have entries, the template is treated as
            // downloaded and rendered, and no failure is reported.
            b(object : e_2 {
                override fun onNotificationListener(notification: h.z.d.h0.r1.b) {
                    if (AndroidInstantRuntime.support(`$ipChange`, "-1603101519")) {
                        `$ipChange`!!.`ipc$dispatch`(
                            "-1603101519",
                            arrayOf<Any?>(this, notification)
                        )
                        return
                    }
                    if (notification.a.size > 0) {
                        // Measured from templateDownloadStartTime. Example: a request at 10,000 ms
                        // uptime and a notification at 10,350 ms gives costTime 350.
                        val costTime = SystemClock.uptimeMillis() - templateDownloadStartTime
                        // Only the first entry is logged and sent to stats, and only if it is
                        // non-null; the success dispatch and render below run either way.
                        notification.a[0]?.let { t ->
                            Logger.log("DinamicFragment 下载模版完成 $t, time=$costTime")
                            StatEventBuilder.create("dinamic_template_download_success")
                                .put("name", t.a_5)
                                .put("url", t.b)
                                .put("k1", t.a_7)
                                .put("duration", costTime)
                                .send()
                        }
                        dispatchOnTemplateDownloadSuccess(dinamicTemplate,costTime)
                        // Renders from currentData, which the observer set before issuing the
                        // request.
                        renderDX()
                    } else if (notification.c.size > 0) {
                        Logger.log("DinamicFragment 模版刷新 ${notification.c[0]}")
                        // A refresh re-renders without a download stat or download-success
                        // callback; realRender still dispatches success afterwards.
                        renderDX()
                    } else if (notification.b.size > 0) {
                        notification.b[0]?.let { t ->
                            Logger.error("DinamicFragment 下载模版失败 $t")
                            StatEventBuilder.create("dinamic_template_download_failed")
                                .put("name", t.a_5)
                                .put("url", t.b)
                                .put("k1", t.a_7)
                                .send()
                        }
                        // No render follows; the parent gets template_download_failed as both
                        // message and code.
                        dispatchOnFail(dinamicTemplate,"template_download_failed","template_download_failed")

                    }
                }
            })
            // Handlers are registered under fixed long keys, apart from the report handler, whose
            // key is computed at run time from a string. The three handlers built with this
            // fragment keep a reference to it.
            a(-2781863398794399499L, ViewEventHandler(this@DinamicFrameLayoutFragment))
            a(6677349506738662744L, ActionHandlers.Builder(this@DinamicFrameLayoutFragment))
            a(5362926630435829893L, EventFactories.Factory())
            a(a_2.a("jym_common_click"), ReportHandler(this@DinamicFrameLayoutFragment))
            a(-2428863244046679720L, TapHandler())
            a(493265608420540404L, ScrollHandler())
            a(-2779958080420666907L, ExposureHandler())
        }

        DTemplateManager.a("jymall").a(DTemplateManager.CacheStrategy.STRATEGY_DEFAULT)
        DXAppMonitor.a(1)

    }

    /**
     * The observer is bound to the fragment's own lifecycle. It reports the parse size, checks the
     * first cell, and then either renders at once or starts a template request whose outcome
     * arrives through the listener set up in initDX.
     */
    private fun initObserve() {
        if (AndroidInstantRuntime.support(`$ipChange`, "-230960638")) {
            `$ipChange`!!.`ipc$dispatch`("-230960638", arrayOf<Any?>(this))
            return
        }
        viewModel.cells.observe(this, object: Observer<List<DXItemCell?>?> {
            override fun onChanged(cells: List<DXItemCell?>?) {
                if (AndroidInstantRuntime.support(`$ipChange`, "93943157")) {
                    `$ipChange`!!.`ipc$dispatch`(
                        "93943157",
                        arrayOf<Any?>(this, cells)
                    )
                    return
                }
                Logger.info("DinamicFragment parse result size=${cells?.size}")
                // a1 is null when the view model posts null rather than a list.
                dispatchStep(null, "template_parse_result", mutableMapOf("a1" to cells?.size))
                // A null or empty list ends the flow with a failure; nothing is attached or
                // rendered.
                if (cells.isNullOrEmpty()) {
                    dispatchOnFail(null, "empty_template_list","empty_template_list")
                    return
                }
                // Only the first cell is used; any further cells are ignored.
                val item = cells[0]
                // Failures here pass null as the template info, because dinamicTemplate has not
                // been built yet.
                if (item == null || item.template == null) {
                    dispatchOnFail(null, "null_template","null_template")
                    return
                }
                currentData = item
                // Built before the engine query so that every later callback for this cell carries
                // it.
                dinamicTemplate = TemplateInfo(item.template?.a_5,item.template?.a_7,item.template?.b)
                val queryResult = dinamicXEngine?.a(item.template)
                // Renders now only if the engine returns a template whose a_7 is at least the
                // requested one, and then swaps it into the cell. Example: requested a_7 = 3,
                // returned 5 renders with the returned template; returned 2 falls through to the
                // request below.
                if (queryResult != null && queryResult.a_7 >= item.template!!.a_7) {
                    Logger.log("DinamicFragment 命中缓存 called with: template = $queryResult")
                    item.template = queryResult
                    renderDX()
                    return
                }
                Logger.log("DinamicFragment 未命中缓存 called with: template = ${item.template}, 开始下载...")
                // Recorded before the request so the measured duration covers the whole request.
                templateDownloadStartTime = SystemClock.uptimeMillis()
                // A single-element list; this call does not render, and rendering waits for a
                // notification.
                dinamicXEngine?.a(listOf(item.template))

                dispatchOnTemplateDownloadStart(dinamicTemplate)
                StatEventBuilder.create("dinamic_template_download_start")
                    .put("name", item.template?.a_5)
                    .put("url", item.template?.b)
                    .put("k1", item.template?.a_7)
                    .send()


            }
        })
    }

    /**
     * Renders data into dxRootView at an exact w by h size. A render result that reports an error
     * is only logged and sent to stats; the flow then still sets loadComplete, shows the container
     * and dispatches success. startTime comes from renderDX, so the logged time includes any wait
     * for layout.
     */
    private fun realRender(data: DXItemCell, w: Int, h: Int, startTime: Long) {
        if (AndroidInstantRuntime.support(`$ipChange`, "759437198")) {
            `$ipChange`!!.`ipc$dispatch`(
                "759437198",
                arrayOf<Any?>(this, data, w, h, startTime)
            )
            return
        }
        dispatchStep(dinamicTemplate, "template_real_render")
        Logger.log("DinamicFragment realRender, width=$w height=$h")
        // Example: w = 1080 gives a spec of exactly 1080 px, so the template is laid out to the
        // container size rather than wrapping its content.
        val width = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)

        val builder = e0.b()
        builder.a(null as Any?)
        builder.e(width)
        builder.b(height)
        val native = dinamicXEngine?.a(
            context,
            dxRootView,
            data.template,
            data.data,
            -1,
            builder.a()
        )
        // native is null when the engine is null, so the error check below is skipped in that
        // case.
        Logger.info("DinamicFragment renderTemplate time=${SystemClock.uptimeMillis() - startTime} error=${native?.a_5()}")
        if (native?.a_5() == true) {
            native.a().let { o ->
                Logger.info("DinamicFragment renderTemplate error=$o")
                StatEventBuilder.create("dinamic_template_render_error")
                    .put("name", data.template?.a_5)
                    .put("url", data.template?.b)
                    .put("k1", data.template?.a_7)
                    .put("message", o)
                    .send()
            }
        }
        // Must be set before tryRootViewAppear, which checks it.
        loadComplete = true

        val dxContainer = requireView().findViewById<FrameLayout>(R.id.dx_container)
        // Made visible only after a render attempt.
        dxContainer.visibility = View.VISIBLE

        // Runs now if the fragment is already in the foreground; otherwise onForeground calls it
        // later.
        tryRootViewAppear()
        dispatchOnSuccess(dinamicTemplate)

    }


    /**
     * Reached from the observer and from the notification listener. It reuses or rebuilds
     * dxRootView, then takes the first usable size in this order: container laid-out size, root
     * container laid-out size, container measured size, root container measured size. Example:
     * container 0×0 and mRootContainer 1080×1920 render at 1080×1920. If no size is usable, it
     * waits for the next layout.
     */
    private fun renderDX() {
        if (AndroidInstantRuntime.support(`$ipChange`, "78909746")) {
            `$ipChange`!!.`ipc$dispatch`("78909746", arrayOf<Any?>(this))
            return
        }
        val start = SystemClock.uptimeMillis()
        dispatchStep(dinamicTemplate, "template_render_start")
        currentData?.let { items ->
            if (dxRootView != null) {
                // A different template needs a different root view, so the old one is detached
                // from whatever parent holds it and dropped.
                if (dxRootView?.dxTemplateItem?.a() != items.template?.a()) {
                    (dxRootView?.parent as? ViewGroup)?.removeView(dxRootView)
                    dxRootView = null
                }
            }
            val container = requireView().findViewById<FrameLayout>(R.id.dx_container)
            if (dxRootView == null) {
                dxRootView = dinamicXEngine?.a(context, items.template)?.a_6
                // Both -1 values are MATCH_PARENT, so the root view fills dx_container.
                container.addView(dxRootView, -1, -1)
            }

            val parentContainer = mRootContainer
            // Both dimensions must be positive; a view with width but zero height falls through to
            // the next source.
            if (container.width > 0 && container.height > 0) {
                Logger.log("DinamicFragment renderDX, use container size")
                realRender(items, container.width, container.height, start)
            } else if (null != parentContainer && parentContainer.width > 0 && parentContainer.height > 0) {
                Logger.log("DinamicFragment renderDX, use parent container size")
                realRender(items, parentContainer.width, parentContainer.height, start)
            } else if (container.measuredWidth > 0 && container.measuredHeight > 0) {
                Logger.log("DinamicFragment renderDX, use container measured size")
                realRender(
                    items,
                    container.measuredWidth,
                    container.measuredHeight,
                    start
                )
            } else if (null != parentContainer && parentContainer.measuredWidth > 0 && parentContainer.measuredHeight > 0) {
                Logger.log("DinamicFragment renderDX, use parent container measured size")
                realRender(
                    items,
                    parentContainer.measuredWidth,
                    parentContainer.measuredHeight,
                    start
                )
            } else {
                Logger.log("DinamicFragment renderDX, layout not ready...")
                dispatchStep(dinamicTemplate, "template_layout_not_ready")
                // Every call that reaches this branch adds a new listener; each listener removes
                // itself on its first callback. requestLayout makes sure a layout pass comes.
                container.addOnLayoutChangeListener(LayoutChangeListener(items, this, start))
                container.requestLayout()
            }
        }?: apply {
            dispatchOnFail(dinamicTemplate,"template_current_data_null","template_current_data_null")
        }



    }

    /**
     * Acts only when a render has finished and the fragment is in the foreground. It passes
     * dxRootView to the engine and calls e() on every DXNativeAutoLoopRecyclerView found under it.
     * tryRootViewDisappear mirrors this with b() and f() under the opposite foreground check.
     */
    private fun tryRootViewAppear() {
        if (AndroidInstantRuntime.support(`$ipChange`, "675550103")) {
            `$ipChange`!!.`ipc$dispatch`("675550103", arrayOf<Any?>(this))
            return
        }
        if (loadComplete && isForeground) {
            dinamicXEngine?.a(dxRootView)

            // 递归找出所有 DXNativeAutoLoopRecyclerView
            for (loopView in findViewsByClass(dxRootView, DXNativeAutoLoopRecyclerView::class.java)) {
                loopView.e()
            }
        }
    }

    /**
     * Called from onBackground after super, and acts only if isForeground is false at that point
     * and a render has finished.
     */
    private fun tryRootViewDisappear() {
        if (AndroidInstantRuntime.support(`$ipChange`, "1918998459")) {
            `$ipChange`!!.`ipc$dispatch`("1918998459", arrayOf<Any?>(this))
            return
        }
        if (loadComplete && !isForeground) {
            dinamicXEngine?.b(dxRootView)

            // 递归找出所有 DXNativeAutoLoopRecyclerView
            for (loopView in findViewsByClass(dxRootView, DXNativeAutoLoopRecyclerView::class.java)) {
                loopView.f()
            }
        }
    }

    /**
     * The layout must contain dx_container, because renderDX, realRender and LayoutChangeListener
     * all look it up through requireView().
     */
    override fun getContentLayout(): Int
        {
            if (AndroidInstantRuntime.support(`$ipChange`, "1100117666")) {
                return (`$ipChange`!!.`ipc$dispatch`(
                    "1100117666",
                    arrayOf<Any?>(this)
                ) as Number)
                    .toInt()
            }
            return R.layout.fragment_dinamicx_frame_layout
        }

    override fun close() {
        if (AndroidInstantRuntime.support(`$ipChange`, "330746166")) {
            `$ipChange`!!.`ipc$dispatch`("330746166", arrayOf<Any?>(this))
            return
        }
        popFragment()
    }

    /**
     * Null unless the parent fragment implements BizLogPage.
     */
    override fun getBizLogPageName(): String? {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1865420237")) {
            return `$ipChange`!!.`ipc$dispatch`(
                "-1865420237",
                arrayOf<Any?>(this)
            ) as String?
        }
        return (parentFragment as? BizLogPage)?.bizLogPageName
    }

    /**
     * Falls back to an empty Bundle when bundleWrapper or its sourceBundle is null, so callers
     * always get a non-null value.
     */
    override fun getSourceBundle(): Bundle {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1653538017")) {
            return `$ipChange`!!.`ipc$dispatch`(
                "-1653538017",
                arrayOf<Any?>(this)
            ) as Bundle
        }
        return bundleWrapper?.sourceBundle ?: Bundle()
    }

    /**
     * Throws NullPointerException if asked before the base class has set mRootView.
     */
    override fun getSourceView(): View {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1354026406")) {
            return `$ipChange`!!.`ipc$dispatch`(
                "-1354026406",
                arrayOf<Any?>(this)
            ) as View
        }
        return mRootView!!
    }

    override fun goBack() {
        if (AndroidInstantRuntime.support(`$ipChange`, "-2136328307")) {
            `$ipChange`!!.`ipc$dispatch`("-2136328307", arrayOf<Any?>(this))
            return
        }
        // Does nothing while the fragment is detached and activity is null.
        activity?.onBackPressed()
    }

    override fun onBackground() {
        if (AndroidInstantRuntime.support(`$ipChange`, "1948070671")) {
            `$ipChange`!!.`ipc$dispatch`("1948070671", arrayOf<Any?>(this))
            return
        }
        // super runs before the check so that tryRootViewDisappear sees whatever foreground state
        // the base class sets.
        super.onBackground()
        tryRootViewDisappear()
    }


    override fun onDestroy() {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1627387213")) {
            `$ipChange`!!.`ipc$dispatch`("-1627387213", arrayOf<Any?>(this))
            return
        }
        super.onDestroy()
        // Engine teardown after super. dxRootView and the engine reference are not cleared here.
        dinamicXEngine?.e()


    }

    override fun onForeground() {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1718736166")) {
            `$ipChange`!!.`ipc$dispatch`("-1718736166", arrayOf<Any?>(this))
            return
        }
        super.onForeground()
        tryRootViewAppear()
    }

    override fun onInitView(view: View) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-611654966")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-611654966",
                arrayOf<Any?>(this, view)
            )
            return
        }
        // The order matters: the engine must exist before the observer can use it, and the
        // observer must be registered before parsing starts so that no result is missed.
        dispatchStep(null, "template_fragment_init")
        initDX()
        initObserve()
        // Reads the "data" entry from bundleWrapper; parsing is asynchronous, and its result
        // arrives through the cells observer.
        viewModel.parseDataAsync(bundleWrapper.getString("data"))

    }

    override fun onPause() {
        if (AndroidInstantRuntime.support(`$ipChange`, "1882714423")) {
            `$ipChange`!!.`ipc$dispatch`("1882714423", arrayOf<Any?>(this))
            return
        }
        super.onPause()
        // Like onResume, onStart and onStop below, it forwards to the engine after super and is
        // skipped while dinamicXEngine is null.
        dinamicXEngine?.f()
    }

    override fun onResume() {
        if (AndroidInstantRuntime.support(`$ipChange`, "-117608528")) {
            `$ipChange`!!.`ipc$dispatch`("-117608528", arrayOf<Any?>(this))
            return
        }
        super.onResume()
        dinamicXEngine?.g()
    }

    override fun onStart() {
        if (AndroidInstantRuntime.support(`$ipChange`, "1925819211")) {
            `$ipChange`!!.`ipc$dispatch`("1925819211", arrayOf<Any?>(this))
            return
        }
        super.onStart()
        dinamicXEngine?.h()
    }

    override fun onStop() {
        if (AndroidInstantRuntime.support(`$ipChange`, "1598940603")) {
            `$ipChange`!!.`ipc$dispatch`("1598940603", arrayOf<Any?>(this))
            return
        }
        super.onStop()
        dinamicXEngine?.i()
    }


    /**
     * Unlike the other overrides, this one has no hook check; it does nothing beyond super.
     */
    override fun onDestroyView() {

        super.onDestroyView()

    }


    /**
     * Nested rather than inner, so it holds the fragment explicitly; Kotlin still lets it call the
     * fragment's private dispatchStep and realRender. The $ipChange it checks is the fragment's
     * companion field.
     */
    class LayoutChangeListener(
        private val cell: DXItemCell,
        private val fragment: DinamicFrameLayoutFragment,
        private val startTime: Long
    ) :
        View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-475914735")) {
                `$ipChange`!!.`ipc$dispatch`(
                    "-475914735",
                    arrayOf<Any?>(
                        this,
                        v,
                        left,
                        top,
                        right,
                        bottom,
                        oldLeft,
                        oldTop,
                        oldRight,
                        oldBottom
                    )
                )
                return
            }
            fragment.dispatchStep(fragment.dinamicTemplate, "template_layout_change")

            // Removed before rendering so later layout passes on dx_container do not render again.
            // requireView() throws if the fragment's view is gone when the callback fires.
            fragment.requireView().findViewById<FrameLayout>(R.id.dx_container ).removeOnLayoutChangeListener(this)

            // Uses the container's measured size after this layout pass, together with the cell
            // and startTime captured when renderDX began waiting.
            fragment.realRender(cell, fragment.requireView().findViewById<FrameLayout>(R.id.dx_container ).measuredWidth, fragment.requireView().findViewById<FrameLayout>(R.id.dx_container ).measuredHeight, startTime)
        }


    }

    /**
     * Apart from the hook check, this body is empty, as are hiddenActionBar, hideStatusBar,
     * interceptBack, the bridge, page-load, error, refresh, title, photo, status-bar, view-pager,
     * action-bar and tab methods below.
     */
    override fun clearTranslate() {
        if (AndroidInstantRuntime.support(`$ipChange`, "1183092667")) {
            `$ipChange`!!.`ipc$dispatch`("1183092667", arrayOf<Any?>(this))
            return
        }
    }

    override fun getSourceType(): String? {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1476792419")) {
            return `$ipChange`!!.`ipc$dispatch`(
                "-1476792419",
                arrayOf<Any?>(this)
            ) as String?
        }
        // Fixed source type reported for this container.
        return "dx"
    }

    override fun getStatusBarHeight(): Int {
        if (AndroidInstantRuntime.support(`$ipChange`, "1190911741")) {
            return (`$ipChange`!!.`ipc$dispatch`(
                "1190911741",
                arrayOf<Any?>(this)
            ) as Number).toInt()
        }
        // Always -1 here; no height is measured.
        return -1
    }

    override fun hiddenActionBar() {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1917482341")) {
            `$ipChange`!!.`ipc$dispatch`("-1917482341", arrayOf<Any?>(this))
            return
        }
    }

    override fun hideStatusBar(hide: Boolean) {
        if (AndroidInstantRuntime.support(`$ipChange`, "356029317")) {
            `$ipChange`!!.`ipc$dispatch`("356029317", arrayOf<Any?>(this, hide))
            return
        }
    }

    override fun ignoreAutoPageStat(): Boolean {
        if (AndroidInstantRuntime.support(`$ipChange`, "-2036407396")) {
            return `$ipChange`!!.`ipc$dispatch`(
                "-2036407396",
                arrayOf<Any?>(this)
            ) as Boolean
        }
        // Always true; isImmerse below is also fixed at true, while isPullToRefresh and isUseAnim
        // are fixed at false.
        return true
    }

    override fun interceptBack(z: Boolean) {
        if (AndroidInstantRuntime.support(`$ipChange`, "1098609583")) {
            `$ipChange`!!.`ipc$dispatch`("1098609583", arrayOf<Any?>(this, z))
            return
        }
    }

    override fun isImmerse(): Boolean {
        if (AndroidInstantRuntime.support(`$ipChange`, "944445044")) {
            return `$ipChange`!!.`ipc$dispatch`(
                "944445044",
                arrayOf<Any?>(this)
            ) as Boolean
        }
        return true
    }

    override fun isPullToRefresh(): Boolean {
        if (AndroidInstantRuntime.support(`$ipChange`, "1419198273")) {
            return `$ipChange`!!.`ipc$dispatch`(
                "1419198273",
                arrayOf<Any?>(this)
            ) as Boolean
        }
        return false
    }

    override fun isUseAnim(): Boolean {
        if (AndroidInstantRuntime.support(`$ipChange`, "1854969668")) {
            return `$ipChange`!!.`ipc$dispatch`(
                "1854969668",
                arrayOf<Any?>(this)
            ) as Boolean
        }
        return false
    }

    override fun lightStatusBar(): Boolean? {
        if (AndroidInstantRuntime.support(`$ipChange`, "1594462702")) {
            return `$ipChange`!!.`ipc$dispatch`(
                "1594462702",
                arrayOf<Any?>(this)
            ) as Boolean?
        }
        // Returns null, unlike the parent's value that initDX reads and compares with true.
        return null
    }

    override fun onBridgeCallback(str: String?, obj: Any?) {
        if (AndroidInstantRuntime.support(`$ipChange`, "2060803317")) {
            `$ipChange`!!.`ipc$dispatch`(
                "2060803317",
                arrayOf<Any?>(this, str, obj)
            )
            return
        }
    }

    override fun onBridgeEvent(str: String?, obj: Any?, obj2: Any?) {
        if (AndroidInstantRuntime.support(`$ipChange`, "1462923070")) {
            `$ipChange`!!.`ipc$dispatch`(
                "1462923070",
                arrayOf<Any?>(this, str, obj, obj2)
            )
            return
        }
    }

    override fun onPageLoadComplete(bundle: Bundle?) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1922462043")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-1922462043",
                arrayOf<Any?>(this, bundle)
            )
            return
        }
    }

    override fun onPageLoadComplete(str: String?, str2: String?) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1339177117")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-1339177117",
                arrayOf<Any?>(this, str, str2)
            )
            return
        }
    }

    override fun onPageLoadComplete(str: String?, str2: String?, str3: String?, str4: String?) {
        if (AndroidInstantRuntime.support(`$ipChange`, "1029719799")) {
            `$ipChange`!!.`ipc$dispatch`(
                "1029719799",
                arrayOf<Any?>(this, str, str2, str3, str4)
            )
            return
        }
    }

    override fun processPageError(i: Int, str: String?) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1137544965")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-1137544965",
                arrayOf<Any?>(this, i, str)
            )
            return
        }
    }

    /**
     * The SSL error and its handler are received but not used by this body.
     */
    override fun processSslError(
        iWebViewSslErrorHandler: IWebViewSslErrorHandler?,
        sslError: SslError?
    ) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-537677331")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-537677331",
                arrayOf<Any?>(this, iWebViewSslErrorHandler, sslError)
            )
            return
        }
    }

    override fun pullRefresh(str: String?, i: Int) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1311091551")) {
            `$ipChange`!!.`ipc$dispatch`("-1311091551", arrayOf<Any?>(this, str, i))
            return
        }
    }

    /**
     * Does not re-run parsing or rendering; only the hook can change that.
     */
    override fun reload() {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1772523613")) {
            `$ipChange`!!.`ipc$dispatch`("-1772523613", arrayOf<Any?>(this))
            return
        }
    }

    override fun setPullToRefresh(z: Boolean) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1432301423")) {
            `$ipChange`!!.`ipc$dispatch`("-1432301423", arrayOf<Any?>(this, z))
            return
        }
    }

    override fun setSelectPhoto(maxCount: Int?, maxSize: Int?) {
        if (AndroidInstantRuntime.support(`$ipChange`, "420871208")) {
            `$ipChange`!!.`ipc$dispatch`("420871208", arrayOf<Any?>(this, maxCount, maxSize))
            return
        }
    }

    override fun setStatusBarStyle(isDark: Boolean?) {
        if (AndroidInstantRuntime.support(`$ipChange`, "754983633")) {
            `$ipChange`!!.`ipc$dispatch`("754983633", arrayOf<Any?>(this, isDark))
            return
        }
    }

    override fun setTitle(title: String?) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1758599280")) {
            `$ipChange`!!.`ipc$dispatch`("-1758599280", arrayOf<Any?>(this, title))
            return
        }
    }

    override fun setViewPageDisableTouchScroll(z: Boolean) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1654702272")) {
            `$ipChange`!!.`ipc$dispatch`("-1654702272", arrayOf<Any?>(this, z))
            return
        }
    }

    override fun showActionBar() {
        if (AndroidInstantRuntime.support(`$ipChange`, "1964436910")) {
            `$ipChange`!!.`ipc$dispatch`("1964436910", arrayOf<Any?>(this))
            return
        }
    }

    /**
     * Tab switching requests are received and ignored here.
     */
    override fun switchToTab(str: String?, i: Int) {
        if (AndroidInstantRuntime.support(`$ipChange`, "1232365585")) {
            `$ipChange`!!.`ipc$dispatch`("1232365585", arrayOf<Any?>(this, str, i))
            return
        }
    }
}
