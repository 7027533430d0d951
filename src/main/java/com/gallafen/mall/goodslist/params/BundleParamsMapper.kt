package com.gallafen.mall.goodslist.params

import com.gallafen.mall.goodslist.bean.GoodsListParams2
import com.r2.diablo.arch.componnent.gundamx.core.BundleWrapper

/**
 * Turns the bundle a goods list page is opened with into its params: a GoodsListParams2 under
 * "goods_list_params" when one was handed on, else the plain keys of a page url (gameId, pid,
 * cid, selectId, keyword, ...).
 */
object BundleParamsMapper {
    const val KEY_JUMP_PARAMS = "goods_list_params"

    @JvmStatic
    fun bundleToParams(wrapper: BundleWrapper?): GoodsListParams2 {
        val bundle = wrapper?.sourceBundle
        val given = bundle?.getParcelable<GoodsListParams2>(KEY_JUMP_PARAMS)
        if (given != null) return given
        val params = GoodsListParams2()
        if (wrapper == null) return params
        fun long(vararg keys: String): Long =
            keys.firstNotNullOfOrNull { wrapper.getString(it)?.toLongOrNull() } ?: 0L
        params.gameId = long("gameId", "game_id")
        params.pid = long("pid")
        params.categoryId = long("cid", "categoryId")
        params.platformId = long("platformId")
        params.clientId = long("clientId")
        params.serverId = long("serverId")
        params.selectId = wrapper.getString("selectId")
        params.keyword = wrapper.getString("keyword")
        params.queryId = wrapper.getString("queryId")
        params.from = wrapper.getString("from")
        params.spm = wrapper.getString("spm")
        params.entranceKey = wrapper.getString("entranceKey")
        params.hideFilter = wrapper.getInt("hideFilter", 0)
        return params
    }
}
