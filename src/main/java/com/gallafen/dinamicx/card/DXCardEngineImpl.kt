/*
 * Shares one template engine among the card containers of a fragment and coordinates their
 * template downloads. fetchTemplate either answers at once from what the engine already holds, or
 * registers the listener under the template's a() key and starts at most one download per key. The
 * notification registered in init then removes that key's listeners and calls each one with
 * success or failure. Start times are stored per key for the duration stat. The engine also
 * follows the fragment's lifecycle; the fragment must already have a context, because
 * requireContext throws otherwise.
 */
package com.gallafen.dinamicx.card

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import app.main.dinamic.click.CommonClickEventHandler
import app.main.dinamic.event.ActionEventHandler
import app.main.dinamic.event.TemplateEventHandler
import app.main.dinamic.event.custom.DXCustomEventHandler
import app.main.dinamic.handler.DXCardBaseEventHandler
import app.main.dinamic.handler.DXCardEventHandler
import app.main.dinamic.handler.DXCardExtraEventHandler
import app.main.dinamic.listener.DXCardHost
import app.main.dinamic.listener.TemplateListener
import com.gallafen.dinamicx.api.DXCardEngine
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import com.taobao.android.dinamic.tempate.DTemplateManager
import com.taobao.android.dinamicx.monitor.DXAppMonitor
import h.z.d.h0.m_2
import h.z.d.h0.r1.b
import h.z.d.h0.r1.e_2
import h.z.d.h0.u1.g.f_2
import h.z.d.h0.u1.i.a_2
import h.z.d.h0.v0
import java.util.ArrayList

/**
 * This registers itself as a lifecycle observer only at the end of init, after the engine and its
 * handlers are configured.
 */
class DXCardEngineImpl constructor(fragment: BaseFragment) : DXCardEngine, LifecycleEventObserver {

    /**
     * tmeplateIdentify 与 templateListeners 的映射关系
     */
    private val templateListeners: MutableMap<String, ArrayList<TemplateListener>> = mutableMapOf()

    /**
     * 正在下载中的模版
     */
    private val downloadingTemplates = mutableListOf<String>()

    /**
     * 模版 identity 与下载开始时间的映射
     */
    private val templateDownloadStartTimes = mutableMapOf<String, Long>()

    /**
     * Used for the engine calls and by every container built on this engine.
     */
    val context = fragment.requireContext()

    val dxEngine: v0

    /**
     * 监听模版下载成功与失败
     *
     * 可能会一次触发多个 Template 的成功失败回调
     */
    init {
        val engineConfig: m_2 = m_2.b("jymall").apply {
            a(1)
        }.a()
        val host = DXCardHost(fragment)
        dxEngine = v0(engineConfig)

        // 事件回调
        dxEngine.a(-2781863398794399499L, TemplateEventHandler.Builder(host))
        dxEngine.a(6677349506738662744L, ActionEventHandler.Builder(host))
        dxEngine.a(5362926630435829893L, DXCustomEventHandler())
        // Unlike its neighbours, this handler's key comes from a_2.a applied to a name rather than
        // from a literal.
        dxEngine.a(a_2.a("jym_common_click"), CommonClickEventHandler(host))

        dxEngine.a(-2428863244046679720L, DXCardBaseEventHandler())
        dxEngine.a(493265608420540404L, DXCardEventHandler())
        dxEngine.a(-2779958080420666907L, DXCardExtraEventHandler())

        // 缓存策略
        DTemplateManager.a("jymall").a(DTemplateManager.CacheStrategy.STRATEGY_DEFAULT)

        DXAppMonitor.a(1)

        // Items in a are handled as successes and items in b as failures; either list may be null.
        dxEngine.b(object : e_2 {
            override fun onNotificationListener(result: b) {
                result.run {
                    this.a?.forEach {
                        // The start time is kept per template identity, so overlapping downloads
                        // each count from their own start.
                        val duration = SystemClock.uptimeMillis() -
                            (templateDownloadStartTimes.remove(it.a()) ?: templateDownloadStartTime)
                        // When a key has no stored start, the most recent download start is used
                        // instead. For example, a start at 10000 ms uptime and a notification at
                        // 10350 ms give a duration of 350.
                        Logger.log("DXCardEngineImpl download finished time=$duration, $it")
                        StatEventBuilder.create("dx_card_template_download_success")
                            .put("name", it.a_5)
                            .put("url", it.b)
                            .put("k1", it.a_7)
                            .put("duration", duration)
                            .commit()
                        downloadingTemplates.remove(it.a())
                        // The list is taken out of the map before its listeners are called. A
                        // listener that fetches the same key again inside the callback therefore
                        // registers a fresh list instead of changing the one being iterated.
                        templateListeners.remove(it.a())?.forEach { listener -> listener.onTemplateFetched(it) }
                    }
                    this.b?.forEach {
                        Logger.d("DXCardEngineImpl download failed 下载模版失败 $it")
                        StatEventBuilder.create("dx_card_template_download_failed")
                            .put("name", it.a_5)
                            .put("url", it.b)
                            .put("k1", it.a_7)
                            .commit()
                        // Failure clears the key as well, so the next fetchTemplate for it starts
                        // a new download.
                        downloadingTemplates.remove(it.a())
                        templateListeners.remove(it.a())?.forEach { listener -> listener.onTemplateDownloadFail(it) }
                    }
                }
            }
        })

        fragment.lifecycle.addObserver(this)
    }

    /**
     * Start of the latest download; it is read only when a key has no entry in
     * templateDownloadStartTimes.
     */
    private var templateDownloadStartTime = 0L

    /**
     * Forwards ON_START, ON_STOP, ON_RESUME, ON_PAUSE and ON_DESTROY each to its own engine call;
     * other events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                Logger.log("DXCardEngineImpl onStart")
                dxEngine.h()
            }
            Lifecycle.Event.ON_STOP -> {
                Logger.log("DXCardEngineImpl onStop")
                dxEngine.i()
            }
            Lifecycle.Event.ON_RESUME -> {
                Logger.log("DXCardEngineImpl onResume")
                dxEngine.g()
            }
            Lifecycle.Event.ON_PAUSE -> {
                Logger.log("DXCardEngineImpl onPause")
                dxEngine.f()
            }
            Lifecycle.Event.ON_DESTROY -> {
                Logger.log("DXCardEngineImpl onDestroy")
                dxEngine.e()
            }
            else -> {}
        }
    }

    /**
     * 注册 [template] 的回调，一个 [template] 可以注册多个监听
     */
    private fun registerTemplateListener(template: f_2, listener: TemplateListener) {
        // Templates with equal a() share one list, and the same listener is added only once.
        val templateIdentify = template.a()
        var listeners = templateListeners[templateIdentify]
        if (listeners == null) {
            listeners = arrayListOf()
            templateListeners[templateIdentify] = listeners
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * 获取 [origin] 模版，模版可以是正在下载中、命中缓存、下载失败、下载成功
     * @param origin 新模版类
     * @param listener 获取模版后的监听
     */
    fun fetchTemplate(origin: f_2, listener: TemplateListener) {
        val currentTemplate = dxEngine.a(origin)
        // A hit needs the engine to return a template whose a_7 is at least origin's. A held 3 for
        // a requested 2 is used directly, while a held 2 for a requested 3 leads to a download.
        if (currentTemplate == null || currentTemplate.a_7 < origin.a_7) {

            registerTemplateListener(origin, listener)

            // 同一模版正在下载时不重复下载
            val templateIdentify = origin.a()
            // A second caller for a key that is already downloading is only registered, and it
            // gets the same notification.
            if (!downloadingTemplates.contains(templateIdentify)) {
                Logger.log("DXCardEngineImpl 未命中缓存 called with: template = $origin, 开始下载...")
                downloadingTemplates.add(templateIdentify)
                templateDownloadStartTime = SystemClock.uptimeMillis()
                templateDownloadStartTimes[templateIdentify] = templateDownloadStartTime
                dxEngine.a(listOf(origin))
                StatEventBuilder.create("dx_card_template_download_start")
                    .put("name", origin.a_5)
                    .put("url", origin.b)
                    .put("k1", origin.a_7)
                    .commit()
            }
        } else {
            Logger.log("DXCardEngineImpl 命中缓存 called with: template = $currentTemplate")
            // Called synchronously, before fetchTemplate returns.
            listener.onTemplateFetched(currentTemplate)
        }
    }


    /**
     * 解除注册回调
     */
    fun unregisterTemplateListener(listener: TemplateListener) {
        // Removes the listener from every key's list. Lists that become empty stay in the map
        // until their template's notification arrives.
        for (value in templateListeners.values) {
            value.remove(listener)
        }
    }
}
