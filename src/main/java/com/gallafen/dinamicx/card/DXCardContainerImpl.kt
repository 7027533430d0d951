/*
 * Shows one templated card inside a frame layout that can keep a height ratio. setData wraps the
 * JSON in a DXCardCell, takes this container off earlier template waits, and asks the shared
 * DXCardEngineImpl for the template. The engine answers through onTemplateFetched, which stores
 * the template and calls renderDX. renderDX reuses or rebuilds the single root view, dxRootView,
 * then chooses a size and calls realRender; when no size is known yet, it waits through
 * LayoutChangeRenderer. The visibility state set by onVisibleToUser and onInvisibleToUser is
 * re-applied after each render.
 */
package com.gallafen.dinamicx.card

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import app.main.dinamic.listener.TemplateListener
import com.alibaba.fastjson.JSONObject
import com.gallafen.base.uikit.widget.WidthHeightRadioFrameLayout
import com.gallafen.dinamicx.api.DXCardContainer
import com.gallafen.dinamicx.api.DXCardEngine
import com.taobao.android.dinamicx.view.DXNativeAutoLoopRecyclerView
import h.z.d.h0.e0
import h.z.d.h0.k0
import h.z.d.h0.u1.g.f_2

/**
 * The constructor casts the engine to DXCardEngineImpl, so any other DXCardEngine implementation
 * throws ClassCastException before the layout is built.
 */
class DXCardContainerImpl constructor(dxCardEngine: DXCardEngine) :
    DXCardContainer,
    TemplateListener,
    WidthHeightRadioFrameLayout((dxCardEngine as DXCardEngineImpl).context) {

    private val dxCardEngine = dxCardEngine as DXCardEngineImpl

    /**
     * Depth-first walk that collects root and every descendant that is an instance of clz, in
     * pre-order. One list is passed through the recursive calls so that results build up in it. A
     * null root yields an empty list.
     */
    private fun <V : View> findViewsByClass(
        root: View?,
        clz: Class<V>,
        views: MutableList<V>? = null
    ): MutableList<V> {
        val resViews: MutableList<V> = views ?: mutableListOf()
        if (clz.isInstance(root)) resViews.add(root as V)
        if (root is ViewGroup) {
            for (index in root.children) {
                findViewsByClass(index, clz, resViews)
            }
        }
        return resViews
    }

    private val dinamicXEngine = this.dxCardEngine.dxEngine
    /**
     * Last cell given to setData. It is null after setData(null), so a later template callback
     * renders nothing.
     */
    private var currentData: DXCardCell? = null
    private var debugDXFlag: TextView? = null
    /**
     * Remembered so that a render finishing later can re-apply onVisibleToUser.
     */
    private var isVisible = false
    /**
     * The one root view added as a child. renderDX replaces it only when its template's a()
     * differs from the new cell's.
     */
    private var dxRootView: k0? = null

    /**
     * Turns each size into a measure spec: non-negative values become EXACTLY and negative ones
     * UNSPECIFIED. For example, 720 x 405 gives two exact specs, while the WRAP_CONTENT (-2)
     * passed by renderDX ends up UNSPECIFIED. It is internal so that LayoutChangeRenderer can call
     * it.
     */
    internal fun realRender(data: DXCardCell, width: Int, height: Int) {
        Logger.log("DXCardContainerImpl realRender, width=$width height=$height")
        val res = dinamicXEngine.a(
            context, dxRootView, data.template, data.data, -1,
            e0.b().apply {
                a(null)
                e(
                    View.MeasureSpec.makeMeasureSpec(
                        width,
                        if (width >= 0) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED
                    )
                )
                b(
                    View.MeasureSpec.makeMeasureSpec(
                        height,
                        if (height >= 0) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED
                    )
                )
            }.a()
        )

        Logger.log("DXCardContainerImpl renderTemplate error=" + res?.a_5())

        // A non-null result whose a_5() is true is treated as a failure. Its a() is logged and
        // reported as a render-error stat, together with the template's a_5, b and a_7.
        if (res != null && res.a_5()) {
            val error = res.a()
            Logger.d("DXCardContainerImpl renderTemplate error=$error")
            StatEventBuilder.create("dx_card_template_render_error")
                .put("name", data.template?.a_5)
                .put("url", data.template?.b)
                .put("k1", data.template?.a_7)
                .put("message", error)
                .commit()
        }

        // Re-applies the visible state to the freshly rendered root, because onVisibleToUser acts
        // on whatever dxRootView holds at the moment it runs.
        if (isVisible) {
            onVisibleToUser()
        }
    }

    /**
     * Needs currentData; without it, the method only logs and returns.
     */
    private fun renderDX() {
        Logger.log("DXCardContainerImpl renderDX")
        val data = currentData
        if (data == null) {
            Logger.d("DXCardContainerImpl renderDX data is null")
            return
        }

        // 移除错误的模版
        dxRootView?.apply {
            // A root built for a different template, compared by a(), is detached and dropped, so
            // a matching one is created below.
            if (this.dxTemplateItem?.a() != data.template?.a()) {
                Logger.d("DXCardContainerImpl renderDX identifier changed, remove first")
                (parent as? ViewGroup)?.removeView(this)
                dxRootView = null
            }
        }

        if (dxRootView == null) {
            Logger.d("DXCardContainerImpl renderDX null dxRootView, create one")
            dxRootView = dinamicXEngine.a(context, data.template)?.a_6
            addView(dxRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Keeps the debug label, when one exists, drawn above the newly added root.
            debugDXFlag?.bringToFront()
        }

        // With a positive height ratio, the card needs a real size. It tries the laid-out width
        // and height first, then the measured size, and otherwise waits for a layout pass. Without
        // a ratio, both sides go to realRender as WRAP_CONTENT.
        if (heightRatio > 0) {
            if (width > 0 && height > 0) {
                Logger.log("DXCardContainerImpl renderDX, use self size")
                realRender(data, width, height)
            } else if (measuredWidth > 0 && measuredHeight > 0) {
                Logger.log("DXCardContainerImpl renderDX, use self measured size")
                realRender(data, measuredWidth, measuredHeight)
            } else {
                Logger.log("DXCardContainerImpl renderDX, layout not ready...")
                // The listener removes itself on its first layout change and renders with the
                // measured size; requestLayout asks for that pass.
                addOnLayoutChangeListener(LayoutChangeRenderer(data, this))
                requestLayout()
            }
        } else {
            Logger.d("DXCardContainerImpl renderDX, unknown height ratio, use WRAP_CONTENT")
            realRender(data, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun getView(): View {
        return this
    }

    /**
     * 模版获取成功
     * @param template 模版描述
     */
    override fun onTemplateFetched(template: f_2) {
        // Also reached synchronously from fetchTemplate on a cache hit, so renderDX can run inside
        // setData.
        Logger.log("DXCardContainerImpl onTemplateFetched: template = $template")
        currentData?.template = template
        renderDX()
    }

    /**
     * 模版下载失败
     * @param template 模版描述
     */
    override fun onTemplateDownloadFail(template: f_2) {
        // Only logged; the card keeps whatever it already shows.
        Logger.d("DXCardContainerImpl onTemplateDownloadFail: template = $template")
    }

    /**
     * 调用方传递数据并且布局
     * @param item 宫格信息
     */
    override fun setData(item: JSONObject?) {
        Logger.d("DXCardContainerImpl setData ${item?.hashCode() ?: 0}")
        val model = if (item != null) DXCardCell(item) else null
        // Unregistering first means a download still pending for the previous cell can no longer
        // call this container back with the old template.
        this.dxCardEngine.unregisterTemplateListener(this)
        currentData = model
        if (model == null || model.template == null) {
            Logger.d("DXCardContainerImpl setData template is null")
            return
        }
        // Either renders at once on a cache hit, or registers this container and waits for the
        // engine's download notification.
        this.dxCardEngine.fetchTemplate(model.template!!, this)
    }

    /**
     * Marks the card visible. If a root exists, it passes that root to the engine's a and calls
     * e() on every DXNativeAutoLoopRecyclerView inside it.
     */
    fun onVisibleToUser() {
        Logger.log("DXCardContainerImpl onVisibleToUser")
        isVisible = true
        dxRootView?.run {
            Logger.log("DXCardContainerImpl onVisibleToUser onRootViewAppear")
            dinamicXEngine.a(this)
            findViewsByClass(this, DXNativeAutoLoopRecyclerView::class.java).forEach {
                it.e()
            }
        }
    }

    /**
     * Mirror of onVisibleToUser: clears the flag, passes the root to the engine's b, and calls f()
     * on each DXNativeAutoLoopRecyclerView.
     */
    fun onInvisibleToUser() {
        Logger.log("DXCardContainerImpl onInvisibleToUser")
        isVisible = false
        dxRootView?.run {
            Logger.log("DXCardContainerImpl onInvisibleToUser onRootViewDisappear")
            dinamicXEngine.b(this)
            findViewsByClass(this, DXNativeAutoLoopRecyclerView::class.java).forEach {
                it.f()
            }
        }
    }
}
