/*
 * Both directions go through one fastjson string under KEY_PARAMS. decode reads that string first
 * and falls back to the plain link arguments only when it is absent or empty, so both ways of
 * opening a page give a GoodsListParams3 and never null.
 */
package shared.mall.biz.goods.page

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import com.r2.diablo.arch.componnent.gundamx.core.BundleWrapper

/**
 * Puts a goods list's params into page arguments and reads them back. Pages opened by a link
 * carry plain arguments instead (gameId, platformId, pid, cid, keyword, selectId ...); those are
 * read when no encoded params are there.
 */
object GoodsParamsCodec {
    const val KEY_PARAMS = "goods_list_params"

    @JvmStatic
    fun encode(params: GoodsListParams3?): Bundle = Bundle().apply {
        // A null params is stored as a default GoodsListParams3, so decoding it still takes the
        // JSON path rather than the link-argument path.
        putString(KEY_PARAMS, JSON.toJSONString(params ?: GoodsListParams3()))
    }

    @JvmStatic
    fun decode(wrapper: BundleWrapper?): GoodsListParams3 = decode(wrapper?.sourceBundle)

    @JvmStatic
    fun decode(bundle: Bundle?): GoodsListParams3 {
        val json = bundle?.getString(KEY_PARAMS)
        if (!json.isNullOrEmpty()) {
            // A null parse result becomes default params.
            return JSON.parseObject(json, GoodsListParams3::class.java) ?: GoodsListParams3()
        }
        val params = GoodsListParams3()
        if (bundle == null) return params
        fun text(vararg keys: String): String? =
            keys.asSequence().mapNotNull { bundle.get(it)?.toString() }.firstOrNull { it.isNotEmpty() }
        // Missing or non-numeric text gives 0. For example, pid = "abc" gives 0.
        fun number(vararg keys: String): Long = text(*keys)?.toLongOrNull() ?: 0L
        params.setGameId(number("gameId", "game_id"))
        params.setPlatformId(number("platformId", "platform_id", "pid_platform"))
        params.setPid(number("pid"))
        params.setCategoryId(number("cid", "categoryId"))
        params.setClientId(number("clientId"))
        params.setServerId(number("serverId"))
        // sortId is set only when it parses, so otherwise the GoodsListParams3 default stays.
        text("sortId")?.toLongOrNull()?.let { params.setSortId(it) }
        params.gameName = text("gameName", "game_name")
        params.cIdName = text("cname", "cIdName")
        params.setKeyword(text("keyword"))
        params.setKeywordType(text("keyword_type", "keywordType"))
        params.setSelectId(text("selectId", "select_id"))
        params.setSpm(text("spm"))
        params.setFrom(text("from"))
        params.scene = text("scene")
        return params
    }
}
