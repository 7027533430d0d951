/*
 * Closes the current web page and opens the native chat screen with order, user and dialog details
 * taken from the bridge arguments. OldBridgeHandler queues it on the main thread for the startupIM
 * action.
 */
package com.gallafen.mall.browser.jsinterface

import com.alibaba.fastjson.JSONObject
import com.r2.diablo.base.webview.IWVBridgeSource
import com.r2.diablo.arch.component.navigation.Navigation
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle

class ImStartupTask(private val jsonObject:JSONObject,private val source:IWVBridgeSource) :
    Runnable {

    override fun run() {
        source.close()
        Navigation.Action("com.gallafen.mall.imnative.activity.NativeChatFragment").apply {
            val extraBundle =  ExtraBundle().apply {
                put("orderNo",jsonObject.getString("orderNo"))
                put("userId",jsonObject.getString("userId"))
                // getIntValue yields 0 when the key is absent. With dialogType 1 the dialog id
                // gets an "S" prefix and the type is passed on, so orderNo "123" gives dialogId
                // "S123". Otherwise the order number is used as is and no type is set.
                if (jsonObject.getIntValue("dialogType") == 1){
                    put("dialogId", "S"+jsonObject.getString("orderNo"))
                    put("dialogType", jsonObject.getIntValue("dialogType"))
                }else{
                    put("dialogId", jsonObject.getString("orderNo"))
                }
                // The optional menu and url values are added only when the arguments contain them.
                jsonObject.getString("moreItemObject")?.let { put("menumore", it) }
                jsonObject.getString("url")?. let { put("url",it) }
            }.create()

            putParams(extraBundle).jumpTo()
        }

    }
}
