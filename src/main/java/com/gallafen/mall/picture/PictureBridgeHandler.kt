/*
 * Handles five picture actions sent from a hybrid web container. It parses each action's JSON
 * payload with fastjson, then either forwards image lists to the IPictureService found through
 * Axis or sets the container's selection limits. A null action or an action outside the handled
 * set gives a failed BridgeResult, and so does a JSONException while parsing. A null parsed object
 * or null list gives a successful result with nothing done. Only the getPics and previewPhotos
 * path passes a result listener, which writes back to the page through evaluateJavascript.
 */
package com.gallafen.mall.picture

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.browser.api.IHybridContainer
import com.gallafen.picture.api.CoverImageInfo
import com.gallafen.picture.api.IPictureService
import com.gallafen.arch.core.axis.Axis
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener
import com.gallafen.browser.api.BridgeResult
import com.gallafen.commonlibrary.utils.ThreadUtils as ThreadUtils2
import com.r2.diablo.arch.library.base.util.JsonUtils

/**
 * Lists the actions this handler is registered for; each one has its own branch in execute below.
 */
@BridgeHandler.ObserveMethods("getPics", "previewPhotos", "selectPhotos", "previewPics", "previewPicsWithThumbnails")
class PictureBridgeHandler : BridgeHandler {

    override fun execute(action: String?, data: String?, container: IHybridContainer?): BridgeResult {
        action ?: return BridgeResult(false)
        when (action) {
            "getPics", "previewPhotos" -> {
                try {
                    // A null parse result is treated as success with no effect, while malformed
                    // text throws JSONException and is caught below as a failure.
                    val obj = JSON.parseObject(data)
                    obj ?: return BridgeResult(true)
                    val pics = obj.getString("urlStrings")
                    // The safe cast leaves listPics null when the parsed list is missing or is not
                    // an ArrayList, and the null check below then returns success without showing
                    // anything.
                    val listPics = JsonUtils.parseList(pics, String::class.java) as? ArrayList<String>
                    // getIntValue gives 0 when position is absent, so the viewer then opens at the
                    // first picture.
                    val index = obj.getIntValue("position")
                    // When showDelete is absent, getBoolean returns null and no delete button is
                    // shown.
                    val needDeleteButton = obj.getBoolean("showDelete") ?: false
                    val desc = obj.getString("desc")
                    listPics ?: return BridgeResult(true)
                    // The viewer is opened inside a Runnable handed to ThreadUtils2.execute, and
                    // the returned bridge result reports only that parsing succeeded, not that the
                    // viewer opened.
                    ThreadUtils2.execute(Runnable {
                        val pictureService: IPictureService? = Axis.getService(IPictureService::class.java)
                        pictureService?.showPic(listPics, index ?: 0, null, true,
                            needDeleteButton, desc, object: IResultListener() {
                                // A non-empty url in the result bundle selects a deletePic call
                                // for one picture; otherwise the urls list goes to
                                // deletePhotosCallback. Example: url "a.jpg" produces
                                // javascript:deletePic("a.jpg").
                                override fun onResult(args: Bundle?) {
                                    args?: return
                                    // Encoding with JSON.toJSONString quotes and escapes the value
                                    // so it can be embedded as the JavaScript call's argument.
                                    var deleteUrl = "javascript:deletePhotosCallback(${JSON.toJSONString(JsonUtils.toJson(args.getStringArrayList("urls")))})"
                                    val url = args.getString("url")
                                    if (!TextUtils.isEmpty(url)) {
                                        deleteUrl = "javascript:deletePic(${JSON.toJSONString(url)})"
                                    }
                                    // With a null container the result is dropped and the page is
                                    // not told.
                                    container?.evaluateJavascript(deleteUrl)
                                }
                            })
                    })
                } catch (e: JSONException) {
                    return BridgeResult(false)
                }
                return BridgeResult(true)
            }
            "selectPhotos" -> {
                try {
                    val obj = JSON.parseObject(data)
                    obj ?: return BridgeResult(true)
                    // This action only stores the limits on the container and opens no picker.
                    // Missing maxSize or maxCount keys are stored as 0.
                    container?.setMaxSize(obj.getIntValue("maxSize"))
                    container?.setMaxSelectCount(obj.getIntValue("maxCount"))
                    return BridgeResult(true)
                } catch (e: JSONException) {
                    return BridgeResult(false)
                }
            }
            "previewPics" -> {
                try {
                    val obj = JSON.parseObject(data)
                    obj ?: return BridgeResult(true)
                    val listPics = obj.getString("urlStrings")
                    val listPicsList = JsonUtils.parseList(listPics, String::class.java) as? ArrayList<String>
                    val index = obj.getIntValue("position")
                    val needDeleteButton = obj.getBoolean("showDelete") ?: false
                    val desc = obj.getString("desc")
                    val thumbnail = obj.getString("thumbnail")
                    listPicsList ?: return BridgeResult(true)
                    ThreadUtils2.execute(Runnable {
                        val pictureService: IPictureService? = Axis.getService(IPictureService::class.java)
                        // A non-empty thumbnail becomes a one-element list, and an empty or
                        // missing one passes null. No listener is passed, so deletions are not
                        // reported back to the page.
                        pictureService?.showPic(listPicsList, index ?: 0, if (!TextUtils.isEmpty(thumbnail)) arrayListOf(thumbnail) else null, true,
                            needDeleteButton, desc, null)
                    })
                } catch (e: JSONException) {
                    return BridgeResult(false)
                }
                return BridgeResult(true)
            }
            "previewPicsWithThumbnails" -> {
                try {
                    val obj = JSON.parseObject(data)
                    obj ?: return BridgeResult(true)
                    // This action reads its start index from pos, not position, and an absent key
                    // gives 0.
                    val pos = obj.getIntValue("pos")
                    val picInfo = obj.getString("imageInfo")
                    val desc = obj.getString("desc")
                    val objList = JsonUtils.parseList(picInfo, CoverImageInfo::class.java)
                    objList ?: return BridgeResult(true)
                    val urlList = ArrayList<String>()
                    val thumbnailList = ArrayList<String>()
                    // Null entries and null fields become empty strings, so urlList and
                    // thumbnailList keep the same length and index i of both refers to the same
                    // image.
                    objList.forEach {
                        urlList.add(it?.url ?: "")
                        thumbnailList.add(it?.thumbnail ?: "")
                    }
                    // Unlike the other viewer actions, the service is called directly here rather
                    // than through ThreadUtils2.execute, and the delete button is always off.
                    val pictureService: IPictureService? = Axis.getService(IPictureService::class.java)
                    pictureService?.showPic(urlList, pos, thumbnailList, true, false, desc, null)
                } catch (e: JSONException) {
                    return BridgeResult(false)
                }
                return BridgeResult(true)
            }
        }
        // Reached only for an action outside the five handled names.
        return BridgeResult(false)
    }
}
