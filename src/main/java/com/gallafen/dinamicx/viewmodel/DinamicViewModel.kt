/*
 * Parses a JSON array string off the main thread into DXItemCell entries and publishes them
 * through cells. parseDataAsync parses the string on Dispatchers.Default, hands the array to
 * handleJSONArray and posts the outcome. handleJSONArray calls parseTemplate for each element,
 * copying the name, version and url of its "template" object into an f_2. Elements that are not
 * JSON objects, or whose template read throws, are dropped.
 */
package com.gallafen.dinamicx.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.gallafen.dinamicx.bean.DXItemCell

import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.JsonUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import h.z.d.h0.u1.g.f_2

class DinamicViewModel : ViewModel() {
    private val mutableCells = MutableLiveData<List<DXItemCell>>()

    val cells: LiveData<List<DXItemCell>>
        get() = mutableCells

    /**
     * 异步解析数据
     */
    fun parseDataAsync(data: String) {
        viewModelScope.launch(Dispatchers.Default) {
            val dataArray =JsonUtils.parse(data,JSONArray::class.java)
            val list = handleJSONArray(dataArray)
            // postValue is used because this runs on a background dispatcher.
            mutableCells.postValue(list)
        }
    }

    fun handleJSONArray(dataArray: JSONArray?): List<DXItemCell>? {
        Logger.log("MainViewModel handleJSONArray start dataArray=$dataArray")
        if (dataArray == null || dataArray.isEmpty()) {
            return null
        }
        val retList = mutableListOf<DXItemCell>()
        for (dataObj in dataArray) {
            val hasTemplate = dataObj is JSONObject
            if (hasTemplate) {
                val tempInfo = parseTemplate(dataObj)
                if (tempInfo != null) {
                    val dxItemCell = DXItemCell(dataObj, tempInfo)
                    retList.add(dxItemCell)
                }
            }
        }
        // Returns null rather than an empty list when no element yields a cell. For example, an
        // array of three plain strings produces null.
        return retList.ifEmpty { null }
    }

    fun parseTemplate(dataObj: JSONObject): f_2? {
        return try {
            f_2().apply {
                val templateObj = dataObj.getJSONObject("template")
                this.a_5 = templateObj.getString("name")
                this.a_7 = templateObj.getLongValue("version")
                this.b = templateObj.getString("url")
            }
        } catch (e: Exception) {
            Logger.logException(e)
            return null
        }
    }

}
