/*
 * Carries one gift's display, price, badge, info-link, effect and template data, along with
 * currentPage and currentSelect for panel state. Every property is a mutable var with a default,
 * so missing JSON keys leave zeros, false or null. currentPage starts at -1 rather than 0, which
 * keeps it apart from a real first page.
 */
package com.r2.diablo.live.livestream.entity.gift

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONCreator

@Keep
class GiftInfo @JSONCreator constructor() {

    /**
     * 礼物id
     */
    var giftInfoId: Long = 0

    /**
     * 分组id
     */
    var groupId: Long = 0

    /**
     * 礼物类型
     */
    var giftInfoType: Int = 0

    /**
     * 礼物名称
     */
    var name: String? = null

    /**
     * 价格
     */
    var price: Int = 0

    /**
     * 描述
     */
    var description: String? = null

    /**
     * 礼物图标
     */
    var defaultIcon: String? = null

    /**
     * 默认图片后缀
     */
    var defaultIconExtension: String? = null

    /**
     * 选中图标
     */
    var selectedIcon: String? = null

    /**
     * 选中图片后缀
     */
    var selectedIconExtension: String? = null

    /**
     * 是否支持连送/连击
     */
    var comboEnable: Boolean = false

    /**
     * 版本号
     */
    var giftInfoVersion: Int = 0

    /**
     * 是否展示角标
     */
    var displayBadge: Boolean = false

    /**
     * 角标背景
     */
    var badgeBackground: String? = null

    /**
     * 角标背景后缀
     */
    var badgeBackgroundExtension: String? = null

    /**
     * 是否在礼物面板展示信息图标
     */
    var displayInformation: Boolean = false

    /**
     * 信息图标图片
     */
    var informationImage: String? = null

    /**
     * 信息图标跳转链接
     */
    var informationRedirectUrl: String? = null

    /**
     * 优先级
     */
    var priority: Int = 0

    /**
     * 关联的特效
     */
    var effects: List<EffectInfo>? = null

    /**
     * 礼物模板
     */
    var templates: List<Template>? = null

    /**
     * 表示当前所在的 页码
     */
    var currentPage: Int = -1

    /**
     * 表示当前礼物是否被选中
     */
    var currentSelect: Boolean = false

    override fun toString(): String {
        // currentPage is left out of this string, so two gifts that differ only in page print the
        // same. The effects and templates lists print through their elements' own toString.
        return "GiftInfo(giftInfoId=$giftInfoId, groupId=$groupId, giftInfoType=$giftInfoType, name=$name, price=$price, description=$description, defaultIcon=$defaultIcon, defaultIconExtension=$defaultIconExtension, selectedIcon=$selectedIcon, selectedIconExtension=$selectedIconExtension, comboEnable=$comboEnable, giftInfoVersion=$giftInfoVersion, displayBadge=$displayBadge, badgeBackground=$badgeBackground, badgeBackgroundExtension=$badgeBackgroundExtension, displayInformation=$displayInformation, informationImage=$informationImage, informationRedirectUrl=$informationRedirectUrl, priority=$priority, effects=$effects, templates=$templates, currentSelect=$currentSelect)"
    }


}
