/*
 * Bridges the search bar to GameIndexFragment by answering each SearchBarListener call through the
 * fragment and its mViewModel. gotoSearch opens the search page with a bundle built from the view
 * model's params and current category. It registers a SearchResultListener holding this callback,
 * so the result comes back to the same fragment. Keyword updates are written into params before
 * the fragment is refreshed and the toolbar is collapsed or expanded.
 */
package com.gallafen.mall.goodslist3.main

import android.os.Bundle
import com.gallafen.mall.onboard.api.IOnBoardService
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.r2.diablo.arch.library.base.log.Logger
import common.mall.goods.list.search.SearchBarListener
import com.gallafen.mall.common.JYMPageRouter

class SearchBarCallback(
    val fragment: GameIndexFragment
): SearchBarListener {

    override fun isGameIndex(): Boolean {
        return fragment.isGameIndex()
    }

    override fun goBack() {
        fragment.onActivityBackPressed()
    }

    override fun isPlatformNotSwitched(): Boolean {
        // The negation turns a true result from switchToNextPlatform into false; the
        // PlatformSwitchAction passed in reports the chosen platform's stat whenever it is
        // invoked.
        return !fragment.mViewModel.switchToNextPlatform(PlatformSwitchAction(this))
    }

    override fun onSwitchGame() {
        StatHelper.createStat(
            fragment, true, "togglelistgame"
        )?.run { this.send() }
        // No dialog is shown when the fragment has no activity, since showSwitchGameDialog is
        // given the activity.
        fragment.activity?.run {
            val service = ServiceManager2.getService(
                IOnBoardService::class.java
            )
            service.showSwitchGameDialog(this)
        }
    }

    override fun gotoSearch(
        hitWord: String,
        keyword: String
    ) {
        JYMPageRouter.SEARCH.run {
            val bundle = Bundle()
            bundle.putString("game_id", fragment.mViewModel.params.gameId.toString())
            bundle.putString("platform_id", fragment.mViewModel.params.platformId.toString())
            val cate = fragment.mViewModel.currentCategory
            // Category id and name are sent only for an id above zero; a null category or id 0
            // leaves both keys out.
            if ((cate?.id ?: 0L) > 0L) {
                bundle.putString("category_id", "${cate?.id}")
                bundle.putString("category_name", "${cate?.name}")
            }
            bundle.putString("spm", fragment.getSearchSpm())
            bundle.putString("param_hit_word", hitWord)
            bundle.putString("keyword", keyword)
            bundle.putString("gameName", fragment.mViewModel.params.gameName)
            bundle.putBoolean("disable_banner", true)
            bundle.putBoolean("disable_exit_anim", true)
            bundle.putInt("searchType", 4)
            // Only the game index sends param_prejudgement and, unless the category is the
            // recommend one, the category's parentId as pId; other pages set disable_auto_search
            // instead.
            if (isGameIndex()) {
                bundle.putString("param_prejudgement", "password,game,goods")
                if (!fragment.isRecommend(cate)) {
                    bundle.putString("pId", cate?.let { "${it.parentId}" })
                }
            } else {
                bundle.putBoolean("disable_auto_search", true)
            }
            Router.jumpTo(
                toAction(bundle).setResultListener(
                    SearchResultListener(this@SearchBarCallback)
                )
            )
        }
    }

    override fun updateSearchWords(
        hitWord: String,
        keywordType: String?,
        list: ArrayList<String>?
    ) {
        Logger.debug("GameIndexTag GameIndexViewModel updateSearchWords $list")
        fragment.mViewModel.params.run {
            this.keywordType = keywordType
            this.setKeyWords(list)
        }
        fragment.updateCurrentFragment()
        // An empty list expands the toolbar; a null list fails the check and collapses it, like a
        // non-empty one.
        if (list?.isEmpty() == true) {
            fragment.unCollapseToolbar()
        } else {
            fragment.collapseToolbar()
        }
    }

    override fun getGameId(): Long? {
        return fragment.mViewModel.params.gameId
    }
}
