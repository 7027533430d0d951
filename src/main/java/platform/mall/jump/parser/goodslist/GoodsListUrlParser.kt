/*
 * Checks a URL for a goods-list segment and, when there is one, has GoodsListJumpUtil parse its
 * parameters. It then copies them into a Bundle under the keys the game index page reads.
 * parseGoodsListAction wraps that Bundle in a Navigation.Action for GOODS_LIST_PAGE.
 */
package platform.mall.jump.parser.goodslist

import android.os.Bundle
import com.gallafen.mall.goodslist.jump.GoodsListJumpUtil
import com.r2.diablo.arch.component.navigation.Navigation
import java.util.regex.Pattern

/**
 * Recognizes goods-list links ("/jg<game>[-<platform>]/f<pid>-c<category>/o<client>-a<area>-s<server>/r<sort>")
 * and turns them into the arguments and the page action of the game index page.
 */
class GoodsListUrlParser private constructor() {
    companion object {
        @JvmStatic
        val instance: GoodsListUrlParser by lazy { GoodsListUrlParser() }

        const val GOODS_LIST_PAGE = "com.gallafen.mall.goodslist3.main.GameIndexFragment"

        /**
         * Matches "/jg12/" or "/jg12-3/" anywhere in the URL; numbers may not start with 0, so
         * "/jg0/" fails.
         */
        private val LIST_PATTERN = Pattern.compile("/jg[1-9]\\d*?(-[1-9]\\d*)?/")
    }

    fun isGoodsListUrl(url: String?): Boolean = !url.isNullOrEmpty() && LIST_PATTERN.matcher(url).find()

    fun parseGoodsListBundle(url: String?): Bundle? {
        // A null, empty or non-matching URL gives null, and parseGoodsListAction returns null too.
        if (!isGoodsListUrl(url)) return null
        val params = GoodsListJumpUtil.getGoodsListParamByUrl(url, url)
        return Bundle().apply {
            putLong("gameId", params.gameId)
            putLong("platformId", params.platformId)
            putLong("pid", params.pid)
            putLong("categoryId", params.categoryId)
            putLong("clientId", params.clientId)
            putLong("areaId", params.areaId)
            putLong("serverId", params.serverId)
            putLong("sortId", params.sortId)
            // Absent strings are left out, so the page sees a missing key instead of a null.
            params.keyword?.let { putString("keyword", it) }
            params.spm?.let { putString("spm", it) }
            params.from?.let { putString("from", it) }
            // Query entries go in last, so a query key named like one above replaces that value.
            params.queryMap?.forEach { (key, value) -> putString(key, value) }
        }
    }

    fun parseGoodsListAction(url: String?): Navigation.Action? {
        val bundle = parseGoodsListBundle(url) ?: return null
        return Navigation.Action(GOODS_LIST_PAGE, bundle)
    }
}
