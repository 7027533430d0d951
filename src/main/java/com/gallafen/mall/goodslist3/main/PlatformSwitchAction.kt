package com.gallafen.mall.goodslist3.main

import common.mall.goods.list.stat.StatHelper

class PlatformSwitchAction(
    private val callback: SearchBarCallback
): (String) -> Unit {
    /**
     * Only sends a filter stat with the platform name; it changes no state itself.
     */
    override fun invoke(platform: String) {
        StatHelper.createStat(
            callback.fragment, false,
            "filter"
        )?.run {
            this.addParam("item_name", platform)
            this.addParam("filter_name", "平台筛选")
            this.addParam("btn_name", "filter_7")
            this.send()
        }
    }
}
