/*
 * Registers each listed BaseLiveWvApiPlugin subclass with WVPluginManager under its simple class
 * name whenever a CommonBridge is constructed. It answers getSupportObjectList with those same
 * names in a "data" JSON array. Every other action returns false.
 */
package com.r2.diablo.live.livestream.api.h5api

import android.taobao.windvane.jsbridge.WVApiPlugin
import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVPluginManager
import android.taobao.windvane.jsbridge.WVResult
import androidx.annotation.Keep
import org.json.JSONArray

/**
 * 通用的H5桥接
 */
@Keep
class CommonBridge : WVApiPlugin() {

    companion object {
        const val BRIDGE_NAME: String = "CommonBridge"
        const val AC_GET_SUPPORT_OBJECT_LIST: String = "getSupportObjectList"
        const val KEY_DATA: String = "data"
    }

    // 原生实现的Bridge类
    val mSupportPluginList: MutableList<Class<out BaseLiveWvApiPlugin>> = mutableListOf()

    /**
     * Plugins are registered by simpleName, so pages must call them by the bare class name, for
     * example "RoomBridge".
     */
    init {

        // Bridge 类在此注册
        mSupportPluginList.add(RoomBridge::class.java)

        for (supportBridge in mSupportPluginList) {
            registerSupportBridge(supportBridge)
        }
    }

    private fun getSupportObjectList(callback: WVCallBackContext?): Boolean {
        val result = WVResult()
        try {
            val jsonArray = JSONArray()
            // onEach is used only for its side effect, and the list it returns is ignored.
            mSupportPluginList.onEach {
                jsonArray.put(it.simpleName)
            }
            result.addData(KEY_DATA, jsonArray)
        } catch (e: Exception) {
            // On a JSON failure, the message is sent through error, but true is still returned
            // because the action was handled.
            result.setResult("json处理异常")
            callback?.error(result)
            return true
        }
        callback?.success(result)
        return true
    }

    private fun registerSupportBridge(plugin: Class<out BaseLiveWvApiPlugin>) {
        WVPluginManager.registerPlugin(
            plugin.simpleName,
            plugin, true
        )
    }

    override fun execute(action: String?, params: String?, callback: WVCallBackContext?): Boolean {
        if (AC_GET_SUPPORT_OBJECT_LIST == action) {
            return getSupportObjectList(callback)
        }
        // Returning false tells WindVane that this plugin does not handle the action.
        return false
    }
}
