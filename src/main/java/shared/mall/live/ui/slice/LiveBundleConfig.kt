package shared.mall.live.ui.slice

import com.alibaba.fastjson.JSONObject

/**
 * The trade info that the live bundle hands to H5 pages (its "tradeInfoExt" holds a JSON string); null until the
 * live bundle sets it.
 */
object LiveBundleConfig {
    private var tradeInfo: JSONObject? = null

    @JvmStatic
    fun getTradeInfo(): JSONObject? = tradeInfo
}
