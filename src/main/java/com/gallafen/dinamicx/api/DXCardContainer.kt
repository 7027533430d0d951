package com.gallafen.dinamicx.api

import android.view.View
import com.alibaba.fastjson.JSONObject

/**
 * One DinamicX card view; setData renders the card that the item describes.
 */
interface DXCardContainer {
    fun getView(): View

    fun setData(item: JSONObject?)
}
