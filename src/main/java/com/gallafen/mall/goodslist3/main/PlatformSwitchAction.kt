/*
 * Callback invoked with a platform name; it only reports a "filter" stat for the callback's
 * fragment, with that platform as item_name.
 */
package com.gallafen.mall.goodslist3.main


class PlatformSwitchAction(
    private val callback: SearchBarCallback
): (String) -> Unit {
    override fun invoke(platform: String) {
        StatHelper.createStat(
            callback.fragment, false,
            "filter"
        )?.run {
            this.put("item_name", platform)
            this.put("filter_name", "平台筛选")
            this.put("btn_name", "filter_7")
            this.send()
        }
    }
}
