/*
 * Builds request parameters for the goods-list filter menus and fetches them through
 * GoodsListMenuApi, returning each result as LiveData. The menus cover sorting, options, client
 * and server lists, the category tree, server search and hot conditions. Each public method first
 * checks the shared `$ipChange` hook; when the instant runtime reports support for that method's
 * string key, the whole call is handed to the hook and its return value is cast to the expected
 * type. Otherwise the parameters are collected in a RequestParams builder, and the network call
 * runs inside a liveData coroutine block, so it starts once the returned LiveData becomes active.
 * The raw response passes through ResultConverter and is emitted as a single value.
 */
package com.gallafen.mall.goodslist.api

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.goodslist.bean.GoodsCategoryResponse
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean
import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean
import com.gallafen.mall.legacy.goodslist.bean.GoodsSortBean
import com.gallafen.mall.goodslist.bean.HotConditionResult
import com.gallafen.mall.goodslist3.bean.ServerSearchRequest
import com.gallafen.common.mtop.ResultState as Resource
import com.gallafen.common.mtop.ResultConverter as ResourceConverter
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
/**
 * The API defaults to one created by ApiServiceManager's shared instance, and callers can pass any
 * other GoodsListMenuApi in its place.
 */
class GoodsListMenuRepository constructor(
    private val diabloApi: GoodsListMenuApi = ApiServiceFactory.instance.create(
        GoodsListMenuApi::class.java
    )
) {
    fun getSortInfo(
        categoryId: Long,
        selectId: String?
    ): LiveData<Resource<DiabloDataResult<List<GoodsSortBean>>>> {
        val ipChange = `$ipChange`
        // Every method repeats this guard with its own key; when it passes, this repository and
        // the arguments are forwarded in declaration order and the body below never runs.
        if (AndroidInstantRuntime.support(ipChange, "56434908")) {
            return ipChange!!.`ipc$dispatch`(
                "56434908",
                arrayOf(this, categoryId, selectId)
            ) as LiveData<Resource<DiabloDataResult<List<GoodsSortBean>>>>
        }
        val builder = RequestParams.newBuilder()
        // A categoryId of zero or below is left out rather than sent, so getSortInfo(0, "a") sends
        // only selectId.
        if (categoryId > 0) {
            builder.put("categoryId", categoryId)
        }
        // TextUtils.isEmpty is true for both null and "", so neither value is sent.
        if (!TextUtils.isEmpty(selectId)) {
            builder.put("selectId", selectId)
        }
        // The builder is captured here and built only when the block runs, after an observer makes
        // the LiveData active.
        return liveData {
            val params = builder.build()
            val responseValue = ResourceConverter.convert(diabloApi.getSortInfo(params))
            emit(responseValue)
        }
    }

    fun getOptionInfo(categoryId: Long, selectId: String?): LiveData<Resource<DiabloDataResult<List<GoodsOptionBean>>>> {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "1095880371")) {
            return ipChange!!.`ipc$dispatch`(
                "1095880371",
                arrayOf(this, categoryId, selectId)
            ) as LiveData<Resource<DiabloDataResult<List<GoodsOptionBean>>>>
        }
        val builder = RequestParams.newBuilder()
        if (categoryId > 0) {
            builder.put("categoryId", categoryId)
        }
        if (!TextUtils.isEmpty(selectId)) {
            builder.put("selectId", selectId)
        }
        return liveData {
            val params = builder.build()
            val responseValue = ResourceConverter.convert(diabloApi.getOptionInfo(params))
            emit(responseValue)
        }
    }

    fun getServerClientInfo(categoryId: Long): LiveData<Resource<DiabloDataResult<List<GoodsServerBean>>>> {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-172096798")) {
            return ipChange!!.`ipc$dispatch`(
                "-172096798",
                arrayOf(this, categoryId)
            ) as LiveData<Resource<DiabloDataResult<List<GoodsServerBean>>>>
        }
        val builder = RequestParams.newBuilder()
        // Unlike getSortInfo and getOptionInfo, categoryId is sent unconditionally here, including
        // zero or negative values.
        builder.put("categoryId", categoryId)
        return liveData {
            val params = builder.build()
            val responseValue = ResourceConverter.convert(diabloApi.getServerClientInfo(params))
            emit(responseValue)
        }
    }

    fun getGameCategoryInfo(gameId: Long, platformId: Long, selectedCid: String, entranceKey: String?, selectId: String?): LiveData<Resource<DiabloDataResult<GoodsCategoryResponse>>> {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "1703690046")) {
            return ipChange!!.`ipc$dispatch`(
                "1703690046",
                arrayOf(this, gameId, platformId, selectedCid, entranceKey, selectId)
            ) as LiveData<Resource<DiabloDataResult<GoodsCategoryResponse>>>
        }
        val builder = RequestParams.newBuilder()
        builder.put("gameId", gameId)
        builder.put("platformId", platformId)
        builder.put("cid", selectedCid)
        // entranceKey is put even when it is null; whether that entry reaches the request depends
        // on RequestParams.
        builder.put("entranceKey", entranceKey)
        // This is only a null check, so an empty selectId is still sent, unlike the TextUtils
        // check in getSortInfo.
        if (selectId != null) {
            builder.put("selectId", selectId)
        }
        // rootId is fixed at 1 for every category request.
        builder.put("rootId", 1)
        // The params are built eagerly, outside the liveData block, so the logged object is the
        // same one later sent.
        val requestParams = builder.build()
        Logger.debug("GOODS_LIST_TAG: getGameCategoryInfo:" + requestParams)
        return liveData {
            // The method calls the API's getRecGameCategoryInfo endpoint, whose name differs from
            // this method's.
            val responseValue = ResourceConverter.convert(diabloApi.getRecGameCategoryInfo(requestParams))
            emit(responseValue)
        }
    }

    fun getServerInfo(clientId: Long, categoryId: Long): LiveData<Resource<DiabloDataResult<List<GoodsServerBean>>>> {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-280235827")) {
            return ipChange!!.`ipc$dispatch`(
                "-280235827",
                arrayOf(this, clientId, categoryId)
            ) as LiveData<Resource<DiabloDataResult<List<GoodsServerBean>>>>
        }
        val builder = RequestParams.newBuilder()
        // Both ids are always sent, including zero or negative values; note that clientId is the
        // first parameter but is added second.
        builder.put("categoryId", categoryId)
        builder.put("clientId", clientId)
        return liveData {
            val params = builder.build()
            val responseValue = ResourceConverter.convert(diabloApi.getServerInfo(params))
            emit(responseValue)
        }
    }

    fun searchServer(request: ServerSearchRequest): LiveData<Resource<DiabloDataResult<List<GoodsServerBean>>>> {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-427687366")) {
            return ipChange!!.`ipc$dispatch`(
                "-427687366",
                arrayOf(this, request)
            ) as LiveData<Resource<DiabloDataResult<List<GoodsServerBean>>>>
        }
        val builder = RequestParams.newBuilder()
        builder.put("categoryId", request.categoryId)
        // page and pageSize are copied from the request as they are, with no bounds check.
        builder.put("page", request.page)
        builder.put("pageSize", request.pageSize)
        val keyWord = request.keyWord
        // Only null is filtered, so an empty keyword is still sent under the lowercase key
        // "keyword".
        if (keyWord != null) {
            builder.put("keyword", keyWord)
        }
        return liveData {
            val params = builder.build()
            val responseValue = ResourceConverter.convert(diabloApi.searchServer(params))
            emit(responseValue)
        }
    }

    fun getHotOptionInfo(categoryId: Long): LiveData<Resource<DiabloDataResult<HotConditionResult>>> {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-117160408")) {
            return ipChange!!.`ipc$dispatch`(
                "-117160408",
                arrayOf(this, categoryId)
            ) as LiveData<Resource<DiabloDataResult<HotConditionResult>>>
        }
        val builder = RequestParams.newBuilder()
        // Hot conditions are keyed only by categoryId, which is always sent.
        builder.put("categoryId", categoryId)
        return liveData {
            val params = builder.build()
            val responseValue = ResourceConverter.convert(diabloApi.getHotOptionInfo(params))
            emit(responseValue)
        }
    }

    companion object {
        // Patch hook, looked up by name by the instant runtime
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
