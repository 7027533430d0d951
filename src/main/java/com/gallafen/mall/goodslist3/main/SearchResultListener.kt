/*
 * Handles the bundle returned from the search page. A result carrying a SimpleGameItem under
 * "data" means a game was picked: the bundle becomes the fragment's arguments and the list reloads
 * from it. Otherwise the keyword result selects the returned category and adds the keyword to the
 * toolbar search component.
 */
package com.gallafen.mall.goodslist3.main

import android.os.Bundle
import com.gallafen.mall.goodslist3.search.GameIndexSearchComponent
import com.gallafen.mall.onboard.api.SimpleGameItem
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.mall.res.MenuViewIds

class SearchResultListener(
    private val callback: SearchBarCallback
): IResultListener() {
    override fun onResult(result: Bundle?) {
        Logger.debug("GameIndexTag GameIndexViewModel search result: $result")
        // A null result changes nothing.
        if (result == null) return
        val data = result.getParcelable<SimpleGameItem>("data")
        if (data != null) {
            Logger.debug("GameIndexTag GameIndexViewModel search game: $data")
            callback.fragment.setBundleArguments(result)
            callback.fragment.mViewModel.refreshWithBundle(
                optionBundle = callback.fragment.getBundleWrapper()
            )
        } else {
            val keyword = result.getString("keyword")
            // An absent keywordType defaults to "keyboard", the same type quick filters pass.
            val keywordType = result.getString("keywordType") ?: "keyboard"
            // A missing or non-numeric category_id falls back to 0; for example "12a" makes toLong
            // throw and yields 0L.
            val cid = result.getString("category_id")?.let {
                try {
                    return@let it.toLong()
                } catch (e: Exception) {
                    return@let 0L
                }
            } ?: 0L
            Logger.debug("GameIndexTag GameIndexViewModel search cid: $cid, keyword: $keyword, keywordType: $keywordType")
            callback.fragment.mViewModel.selectCategoryById(
                id = cid,
                from = "fromsearchrecommend",
                tryKeepCurrent = true
            )
            callback.fragment.view?.findViewById<GameIndexSearchComponent>(
                MenuViewIds.toolBar
            )?.run {
                this.addSearchWords(
                    keyword,
                    keywordType,
                    true
                )
            }
        }
    }
}
