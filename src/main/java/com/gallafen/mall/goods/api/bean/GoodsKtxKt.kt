/*
 * Turns the tag data of a GoodsListBean into display strings. Each function reads a list from
 * tagMap under one of the key constants and maps the tag names, and getSellPoint also merges in
 * specialTagList and sellPoints. Every function first forwards the call to
 * `$ipChange`.`ipc$dispatch` when AndroidInstantRuntime.support accepts that function's key, and
 * otherwise runs its own body. The properties at the end expose three of these functions to Java
 * as safeTagOf, sellPointOf and valueTagOf.
 */
@file:JvmName("GoodsKtxKt")

package com.gallafen.mall.goods.api.bean

import android.text.TextUtils
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

@Transient
private var `$ipChange`: IpChange? = null

/**
 * These keys are var, so reassigning one changes which tagMap entry every reader here looks up.
 */
var TAG_SAFE = "safeServiceTag"
var TAG_SELLER = "sellerTag"
var TAG_VALUABLE = "valuableTag"
var TAG_VERIFY_ACCOUNT = "isVerifyAccount"

/**
 * 获取safe_tags
 */
fun GoodsListBean.getSafeTag(): List<String>? {
    val change = `$ipChange`
    if (AndroidInstantRuntime.support(change, "-1699499574")) {
        return change!!.`ipc$dispatch`("-1699499574", arrayOf<Any?>(this)) as List<String>?
    }
    // Gives null when tagMap or the entry is missing, but an empty entry gives an empty list,
    // unlike getValueTag.
    return tagMap?.get(TAG_SAFE)?.map { it.tagName }
}

/**
 * 获取商家卖点
 */
fun GoodsListBean.getSellPoint(): List<String> {
    val change = `$ipChange`
    if (AndroidInstantRuntime.support(change, "2082022297")) {
        return change!!.`ipc$dispatch`("2082022297", arrayOf<Any?>(this)) as List<String>
    }
    // Without tagMap the result is empty even if specialTagList or sellPoints hold entries.
    val tagMap = this.tagMap ?: return emptyList()
    // The result is ordered as special tags, then sell point descriptions, then seller tags.
    val list: MutableList<String> = mutableListOf()
    //遍历specialTagList
    specialTagList?.forEach { tag ->
        val tagName = tag?.tagName
        if (!tagName.isNullOrBlank()) {
            list.add(tagName)
        }
    }
    //遍历卖点描述
    sellPoints?.forEach { sellPoint ->
        val desc = sellPoint?.desc
        if (!desc.isNullOrBlank()) {
            list.add(desc)
        }
    }
    //遍历sellerTag
    tagMap[TAG_SELLER]?.map { sellerTag ->
        sellerTag.tagName
    }.also {
        // Seller tag names are added without the blank check applied to the two lists above.
        if (!it.isNullOrEmpty())
            list.addAll(it)
    }
    return list
}

/**
 * 获取商品价值标签
 */
fun GoodsListBean.getValueTag(): List<String>? {
    val change = `$ipChange`
    if (AndroidInstantRuntime.support(change, "-1494493644")) {
        return change!!.`ipc$dispatch`("-1494493644", arrayOf<Any?>(this)) as List<String>?
    }
    val list: List<GoodsListBean.GoodsTag>? = tagMap?.get(TAG_VALUABLE)
    // A missing entry and an empty entry both give null.
    if (list.isNullOrEmpty()) return null
    val result = mutableListOf<String>()
    list.forEach {
        result.add(it.tagName)
    }
    return result
}

/**
 * 获取实名认证标签
 */
fun GoodsListBean.verifyTagName(): String? {
    val change = `$ipChange`
    if (AndroidInstantRuntime.support(change, "-1052070720")) {
        return change!!.`ipc$dispatch`("-1052070720", arrayOf<Any?>(this)) as String?
    }
    val realNameTag = tagMap?.get(TAG_VERIFY_ACCOUNT)
    // Only the first tag counts: with names "A" and "B" the result is "A", and an empty first name
    // gives null even if later tags have names.
    if (realNameTag.isNullOrEmpty()) return null
    val tagBean = realNameTag.getOrNull(0)
    return if (tagBean != null && !TextUtils.isEmpty(tagBean.tagName)) {
        tagBean.tagName
    } else {
        null
    }
}

@get:JvmName("safeTagOf")
val GoodsListBean.safeTag: List<String>? get() = getSafeTag()

@get:JvmName("sellPointOf")
val GoodsListBean.sellPoint: List<String> get() = getSellPoint()

@get:JvmName("valueTagOf")
val GoodsListBean.valueTag: List<String>? get() = getValueTag()
