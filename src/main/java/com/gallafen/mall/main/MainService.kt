/*
 * Supplies the mall home page's fragment and the component list that lays it out. loadCacheData
 * synchronously reads the stored config, or the bundled raw default when none is stored, into
 * cacheData; loadMainData fetches from the network on an IO coroutine, then parseHomeConfig fills
 * newData and posts to mainConfig. Both paths extract layout.components through parseJSONString
 * and parse it into ComponentBean objects. They then cache the source text under
 * home_config_cache, stamp one fresh trace id on every component and attr, and report a parse
 * failure with code -2000.
 */
package com.gallafen.mall.main

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.gallafen.mall.main.api.IMainService
import com.gallafen.mall.main.api.IMainService1
import com.gallafen.mall.main.api.MainManager
import com.gallafen.mall.main.bean.ComponentBean
import com.gallafen.mall.main.bean.TraceIdItem
import com.gallafen.mall.main.ui.MainFragment
import com.gallafen.arch.core.axis.annotation.ServiceRegister
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import app.resource.ids.DefaultDataIds
import com.gallafen.arch.netadapter.retrofit.base.Response as ConfigResult
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import app.util.ToastUtils
import com.r2.diablo.arch.library.base.environment.AppContextHolder
import com.r2.diablo.arch.library.base.util.JsonUtils
import com.gallafen.base.common.NetworkUtils
import common.util.RawResourceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 商城首页配置相关服务实现
 */
@ServiceRegister(serviceInterface = IMainService::class)
class MainService : IMainService, IMainService1 {

    /**
     * 从缓存或默认配置解析出的数据
     */
    var cacheData: List<ComponentBean>? = null

    /**
     * service 网络获取到的最新数据
     */
    var newData: List<ComponentBean>? = null

    /**
     * Only written with postValue from the IO coroutine in parseHomeConfig; outside code sees the
     * read-only mainConfig view.
     */
    private var _mainConfig = MutableLiveData<List<ComponentBean>>()
    val mainConfig: LiveData<List<ComponentBean>> = _mainConfig

    override fun getMainFragment(): BaseFragment {
        return MainFragment()
    }

    /**
     * Falls back to an empty string when the raw resource reads as null.
     */
    private fun getDefaultData(): String {
        return RawResourceUtil.readText(
            AppContextHolder.getInstance().context,
            DefaultDataIds.default_data
        ) ?: ""
    }

    override fun loadCacheData() {
        var cacheString =
            AppContextHolder.getInstance().keyValueStorage.get("home_config_cache", null)
        // With no stored entry, the bundled default stands in, and once it parses it is saved
        // under the same key.
        if (cacheString == null) {
            cacheString = getDefaultData()
        }

        val configJson : String? = parseJSONString(cacheString)
        configJson.apply {
            configJson?.apply {
                val resultData = JsonUtils.parseArray(configJson, ComponentBean::class.java)?.apply {
                    // The whole source text is saved, not the extracted components, so
                    // parseJSONString can read it again on a later call.
                    AppContextHolder.getInstance().keyValueStorage.put("home_config_cache", cacheString)
                    // 包裹本次需要展示的数据加入traceId
                    val traceIdItem = TraceIdItem.newInstance()
                    this.forEach { component ->
                        component.taskId = traceIdItem.traceId
                        val items = component.attrs
                        // Each attr copies its parent component's track alongside the shared trace
                        // id.
                        items.forEach { item ->
                            item.track = component.track
                            item.taskId = traceIdItem.traceId
                        }
                    }
                    cacheData = this
                }
                //解析失败需要上报
                if (resultData == null) {
                    // configJson is null when the layout path is missing or the text is not JSON;
                    // that case skips this branch and sends no report.
                    StatEvent.create("main_viewmodel")
                        .addParam("code", "-2000")
                        .addParam("message", "首页数据解析失败")
                        .send()
                }
            }
        }
    }

    override fun loadMainData() {
        GlobalScope.launch(Dispatchers.IO) {
            // Offline, only a toast is shown; cacheData, newData and mainConfig keep their current
            // values.
            if (!NetworkUtils.isNetworkAvailable()) {
                launch(Dispatchers.Main) {
                    ToastUtils.show("网络不可用！")
                }
            } else { // 网络可用加载配置文件
                val configResult =  MainManager.loadHomeConfig()
                when (configResult) {
                    is ConfigResult.Success -> {
                        StatEvent.makeTech("main_config_mtop_suc")
                        // A null or empty data body is dropped without a toast or a report.
                        if (!TextUtils.isEmpty(configResult.data)) {
                            // The api carries the page as the text of the data's "result" (as HomeFragment reads it).
                            parseHomeConfig(JSON.parseObject(configResult.data!!).getString("result"))
                        }
                    }
                    else -> {
                        // The toast is posted to the main dispatcher in a child coroutine, because
                        // it touches UI.
                        launch(Dispatchers.Main) {
                            ToastUtils.show("获取首页配置信息失败！")
                        }
                        StatEvent.makeTech("main_config_mtop_fail")
                            .addParam("message", configResult?.message)
                            .addParam("code", configResult?.code)
                    }
                }
            }
        }
    }

    /**
     * 加载结果解析
     */
    private fun parseHomeConfig(result: String) {
        // Mirrors loadCacheData, but saves the result text and publishes to newData and mainConfig
        // instead of cacheData.
        val configJson: String? = parseJSONString(result)
        configJson.apply {
            configJson?.apply {
                val listData = JsonUtils.parseArray(configJson, ComponentBean::class.java)
                if(listData != null ){
                    AppContextHolder.getInstance().keyValueStorage.put("home_config_cache", result)
                    // 包裹本次需要展示的数据加入traceId
                    val traceIdItem = TraceIdItem.newInstance()
                    listData.forEach { component ->
                        component.taskId = traceIdItem.traceId
                        val items = component.attrs
                        items.forEach { item ->
                            item.track = component.track
                            item.taskId = traceIdItem.traceId
                        }
                    }
                    newData = listData
                    // postValue because this runs off the main thread; posts arriving before the
                    // main thread handles them collapse to the latest list.
                    _mainConfig.postValue(listData)
                } else {
                    StatEvent.create("main_viewmodel")
                        .addParam("code", "-2000")
                        .addParam("message", "首页数据解析失败")
                        .send()
                }
            }
        }



    }

    /**
     * JSON 解析获取节点数据
     */
    private fun parseJSONString(cacheString: String): String? {
        var content : String? = null
        try {
            val jsonObject: JSONObject? = JSON.parseObject(
                cacheString
            )
            // For example, {"layout":{"components":[...]}} yields the array text "[...]"; a
            // missing layout or components node yields null.
            content = jsonObject?.getJSONObject("layout")?.getString("components")
        } catch (e: JSONException) {
        }
        // A JSONException is swallowed, so malformed text gives null just as a missing node does.
        return content
    }


}
