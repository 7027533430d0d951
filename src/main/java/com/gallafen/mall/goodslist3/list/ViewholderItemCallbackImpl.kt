/*
 * Handles the actions on goods-list rows for GoodsListFragment3: opening goods detail, the image
 * browser or a live slice, and logging clicks and exposures through goodsListViewModel. The scm
 * label is "blank_less_reco" when isGoodsLessReco holds and "list" otherwise, except in
 * clickInShop, which always sends "list". clickPic and gotoGoodsDetail are linked, because the
 * image browser's result comes back through ClickPicResultListener, which can call
 * gotoGoodsDetail.
 */
package com.gallafen.mall.goodslist3.list

import android.text.TextUtils
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.goods.api.IViewholderItemCallback
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goodslist3.bean.isGoodsLessReco
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.url.UrlHelper
import app.tracking.SpmUtils as BizLogHelper
import com.gallafen.mall.common.utils.SPMUtil as UrlBuilder
import com.gallafen.mall.PageRouter
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle
import com.r2.diablo.arch.component.navigation.Navigation as Router
import java.util.LinkedHashMap

class ViewholderItemCallbackImpl(
    private val fragment: GoodsListFragment3
) : IViewholderItemCallback {
    /**
     * Opens the detail page with tracking parameters, marks the item visited and refreshes its
     * row, then reports the click. A null item does nothing.
     */
    override fun gotoGoodsDetail(item: GoodsListBean?, position: Int) {
        val ipChange = `$ipChange`
        if (ipChange is IpChange && AndroidInstantRuntime.support(
                ipChange,
                "256804335"
            )
        ) {
            ipChange.`ipc$dispatch`(
                "256804335",
                arrayOf(
                    this,
                    item,
                    position
                )
            )
            return
        }
        if (item == null) {
            return
        }
        val detailUrl: String?
        detailUrl = if (TextUtils.isEmpty(item.detailUrlSeo)) {
            item.detailUrl
        } else {
            item.detailUrlSeo
        }
        var scm = "list"
        val url: String? = if (detailUrl != null) {
            // A LinkedHashMap keeps insertion order, so the parameters are appended as task_id,
            // query_id, recid and then spm.
            val map: MutableMap<String?, Any?> = LinkedHashMap<String?, Any?>()
            map["task_id"] = fragment.goodsListViewModel.getTraceId()
            map["query_id"] = fragment.goodsListViewModel.getSourceTag()
            map["recid"] = item.slotId
            // spm is null when the fragment has no bizLogPageName; otherwise it is built from the
            // page name, "list" and the position.
            map["spm"] = fragment.bizLogPageName?.let {
                SpmBuilder.build(it, "list", position)
            }
            UrlHelper.appendParams(detailUrl, map, true)
        } else {
            null
        }
        Router.open(url, null)
        // hasVisit is set before refreshItem so that the refresh of this position runs with the
        // item already marked visited.
        item.hasVisit = true
        fragment.goodsListAdapter.refreshItem(position)
        // The reported scm is chosen after navigation: an item for which isGoodsLessReco is true
        // is reported as "blank_less_reco".
        scm = if (isGoodsLessReco(item)) "blank_less_reco" else "list"
        fragment.goodsListViewModel.reportClick(false, scm, fragment, "goods", position, item)
    }

    /**
     * Logs that an item was shown, and this is the one place that passes true as reportClick's
     * first argument. A null item logs nothing.
     */
    override fun exposure(item: GoodsListBean?, position: Int) {
        val ipChange = `$ipChange`
        if (ipChange is IpChange && AndroidInstantRuntime.support(
                ipChange,
                "27245618"
            )
        ) {
            ipChange.`ipc$dispatch`(
                "27245618",
                arrayOf(
                    this,
                    item,
                    position
                )
            )
            return
        }
        if (item != null) {
            val scm: String = if (isGoodsLessReco(item)) "blank_less_reco" else "list"
            fragment.goodsListViewModel.reportClick(true, scm, fragment, "goods", position, item)
        }
    }

    override fun clickInShop(item: GoodsListBean?, position: Int) {
        val ipChange = `$ipChange`
        if (ipChange is IpChange && AndroidInstantRuntime.support(
                ipChange,
                "816661264"
            )
        ) {
            ipChange.`ipc$dispatch`(
                "816661264",
                arrayOf(
                    this,
                    item,
                    position
                )
            )
            return
        }
        // The item is passed through even when it is null.
        fragment.goodsListViewModel.reportClick(false, "list", fragment, "inshop", position, item)
    }

    /**
     * Apart from the $ipChange hook, this does nothing. The position is boxed with Integer.valueOf
     * for the argument array.
     */
    override fun clickFindSimilarity(bean: GoodsListBean?, position: Int) {
        val ipChange = `$ipChange`
        if (ipChange is IpChange && AndroidInstantRuntime.support(
                ipChange,
                "1112728623"
            )
        ) {
            ipChange.`ipc$dispatch`(
                "1112728623",
                arrayOf(
                    this,
                    bean,
                    Integer.valueOf(
                        position
                    )
                )
            )
            return
        }
    }

    /**
     * Reports an image click, then fills the bundle with the scope name, this fragment's name and
     * an spm built from the chosen scm before opening the goods browser. A null bean does nothing.
     */
    override fun clickPic(bean: GoodsListBean?, position: Int, bundle: ExtraBundle) {
        val ipChange = `$ipChange`
        if (ipChange is IpChange && AndroidInstantRuntime.support(
                ipChange,
                "1910415770"
            )
        ) {
            ipChange.`ipc$dispatch`(
                "1910415770",
                arrayOf(
                    this,
                    bean,
                    Integer.valueOf(
                        position
                    ),
                    bundle
                )
            )
            return
        }
        if (bean != null) {
            val scm: String = if (isGoodsLessReco(bean)) "blank_less_reco" else "list"
            fragment.goodsListViewModel.reportClick(false, scm, fragment, "view_img", position, bean)
            bundle?.put("SCOPE_VIEW_MODEL", fragment.scopeName)
            bundle?.put("PRE_FRAGMENT_NAME", "GoodsListFragment3")
            bundle?.put("spm", SpmBuilder.build(fragment.bizLogPageName, scm, position))
            // The listener holds this callback, the position and the bean, so a result flagged
            // pic_click later opens this same item's detail page.
            PageRouter.goodsBrowser().toAction(bundle?.build())
                .setResultListener(ClickPicResultListener(this, position, bundle, bean))
                .jumpTo()
        }
    }

    override fun clickLiveTag(item: GoodsListBean?, position: Int) {
        val ipChange = `$ipChange`
        if (ipChange is IpChange && AndroidInstantRuntime.support(
                ipChange,
                "-1210273421"
            )
        ) {
            ipChange.`ipc$dispatch`(
                "-1210273421",
                arrayOf(
                    this,
                    item,
                    Integer.valueOf(
                        position
                    )
                )
            )
            return
        }
        // Both the item and its liveSliceTagDTO must be present. The spm index is item.position +
        // 1, so an item whose position is 0 gets "1".
        if (item != null && item.liveSliceTagDTO != null) {
            val url: String? = item.liveSliceTagDTO?.liveSliceUrl
            Router.open(
                UrlBuilder.turnSPMUrl(url,
                    BizLogHelper.buildSpm(fragment.bizLogPageName, "listlivetag", (item.position + 1).toString())),
                null
            )
            // The event name and the item argument are left at their defaults.
            val builder: StatEventBuilder? = fragment.goodsListViewModel.buildClickTrack(false, "listlivetag", fragment, index = position)
            // A null builder means no event is sent. Otherwise view_img joins goodsId and position
            // + 1; for example, goodsId 42 at position 4 gives "42.5".
            if (builder != null) {
                builder.put("card_name", "select_blank_less_tab")
                builder.put("live_room_id", item.liveExtInfo)
                builder.put("view_img", "" + item.goodsId + '.' + (position + 1))
                builder.put("item_name", item.liveSliceTagDTO?.tagName)
                builder.send()
            }
        }
    }

    companion object {
        /**
         * Hot-patch hook consulted at the start of each method.
         */
        @JvmField
        var `$ipChange`: IpChange? = null
    }
}
