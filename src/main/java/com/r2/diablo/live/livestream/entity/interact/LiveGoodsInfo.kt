/*
 * Describes one live-room goods item as a mutable event object that can be posted on the base
 * event bus, with nested types for the coupon, image set, first-level category, promotion category
 * with its colour style, and sell video. The outer class and every nested class except
 * LiveSellGoodsVideoInfoDTO override equals and hashCode. These compare field by field, and a null
 * matches only a null. Nested objects are compared through their own equals and hashCode, so a
 * change to a nested class changes how whole goods items compare.
 */
package com.r2.diablo.live.livestream.entity.interact

import com.r2.diablo.base.eventbus.core.LiveEvent

/**
 * 直播商品信息
 */
class LiveGoodsInfo : LiveEvent {
    //直播间编号
    var roomId: Long? = null

    //主播id
    var sellerId: Long? = null

    //卖家侧商品id
    var liveGoodsId: Long = 0

    /**
     * Takes part in equals and hashCode like every other property.
     */
    var title: String? = null

    //商品ID
    var itemId: Long = 0

    //售价 价格
    var sellPrice: Double = 0.0

    /**
     * Compared through ItemImageInfo.equals, so all six image fields must match for two goods to
     * be equal.
     */
    var firstImage: ItemImageInfo? = null

    var jumpUrl: String? = null

    var originJumpUrl: String? = null

    //上下架标记（0：未支付 1： 交易成功 2:拉单未支付  3上架 4下架 5草稿 6已下架-存储空间不足）
    var status = 0

    /**
     * Unlike the nullable fields, this Int goes into hashCode directly, with no null branch.
     */
    var index = 0
    /**
     * 商品分类
     */
    var firstCategoryInfo: FirstCategoryInfo? = null
    /**
     * Its equals also compares the nested style object, so two goods whose promotion categories
     * differ only in colours are not equal.
     */
    var goodsPromotionCategory: GoodsPromotionCategoryDTO? = null

    //分类名称
    var categoryName: String? = null

    //区服名称
    var serverName: String? = null

    //游戏名称
    var gameName: String? = null

    var source: String? = null
    var itemCoupon: ItemCouponDTO? = null
    /**
     * Read only through replayBuyState. The default 0 means the item cannot be bought from a
     * replay.
     */
    var replayCanBuy: Int = 0

    var liveSellGoodsVideoInfo: LiveSellGoodsVideoInfoDTO? = null

    /**
     * Returns true only for the exact value 1. The default 0, a negative value or 2 all give
     * false.
     */
    fun replayBuyState(): Boolean {
        return replayCanBuy == 1
    }

    /**
     * Holds the coupon price and the coupon display texts. Equality and hashing use both fields.
     */
    class ItemCouponDTO {
        /**
         * Prints only couponPrice. couponTextList is not included, so two coupons that log the
         * same text can still be unequal.
         */
        override fun toString(): String {
            return "ItemCouponDTO{" +
                    "couponPrice=" + couponPrice +
                    '}'.toString()
        }

        var couponPrice: Double? = null
        var couponTextList: List<String>? = null

        /**
         * The javaClass check makes an instance of any subclass unequal to this class even when
         * the fields match.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            val that = o as ItemCouponDTO
            // Matches Kotlin's null-safe ==: two nulls are equal, and null against a value is not.
            // A Double price 1.0 equals another boxed 1.0.
            if (if (couponPrice != null) couponPrice != that.couponPrice else that.couponPrice != null) return false
            return if (couponTextList != null) couponTextList == that.couponTextList else that.couponTextList == null
        }

        override fun hashCode(): Int {
            // Each null field contributes 0. With both fields null the result is 0.
            var result = if (couponPrice != null) couponPrice.hashCode() else 0
            result = 31 * result + if (couponTextList != null) couponTextList.hashCode() else 0
            return result
        }
    }

    /**
     * Holds foreground and background style strings. GoodsPromotionCategoryDTO refers to it as
     * style. The values are compared as plain strings and are never parsed here.
     */
    class CommonStyleDTO {
        var frontA: String? = null
        var frontRgb: String? = null
        var backgroundA: String? = null
        var backgroundRgb: String? = null

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            val that = o as CommonStyleDTO
            if (if (frontA != null) frontA != that.frontA else that.frontA != null) return false
            if (if (frontRgb != null) frontRgb != that.frontRgb else that.frontRgb != null) return false
            if (if (backgroundA != null) backgroundA != that.backgroundA else that.backgroundA != null) return false
            return if (backgroundRgb != null) backgroundRgb == that.backgroundRgb else that.backgroundRgb == null
        }

        /**
         * Folds the four fields in declaration order with the factor 31. For example, frontA "a"
         * (hash 97) with the rest null gives 97, 3007, 93217 and finally 2889727.
         */
        override fun hashCode(): Int {
            var result = if (frontA != null) frontA.hashCode() else 0
            result = 31 * result + if (frontRgb != null) frontRgb.hashCode() else 0
            result = 31 * result + if (backgroundA != null) backgroundA.hashCode() else 0
            result = 31 * result + if (backgroundRgb != null) backgroundRgb.hashCode() else 0
            return result
        }
    }

    /**
     * Holds several URL or path strings for one image plus an id. All six take part in equality.
     */
    class ItemImageInfo {
        var note: String? = null
        var wapThumbnail: String? = null
        var pcThumbnail: String? = null
        var auditImage: String? = null
        var originImage: String? = null
        var imageId: String? = null

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            val itemImageInfo = o as ItemImageInfo
            if (if (note != null) note != itemImageInfo.note else itemImageInfo.note != null) return false
            if (if (wapThumbnail != null) wapThumbnail != itemImageInfo.wapThumbnail else itemImageInfo.wapThumbnail != null) return false
            if (if (pcThumbnail != null) pcThumbnail != itemImageInfo.pcThumbnail else itemImageInfo.pcThumbnail != null) return false
            if (if (auditImage != null) auditImage != itemImageInfo.auditImage else itemImageInfo.auditImage != null) return false
            if (if (originImage != null) originImage != itemImageInfo.originImage else itemImageInfo.originImage != null) return false
            return if (imageId != null) imageId == itemImageInfo.imageId else itemImageInfo.imageId == null
        }

        override fun hashCode(): Int {
            var result = if (note != null) note.hashCode() else 0
            result = 31 * result + if (wapThumbnail != null) wapThumbnail.hashCode() else 0
            result = 31 * result + if (pcThumbnail != null) pcThumbnail.hashCode() else 0
            result = 31 * result + if (auditImage != null) auditImage.hashCode() else 0
            result = 31 * result + if (originImage != null) originImage.hashCode() else 0
            result = 31 * result + if (imageId != null) imageId.hashCode() else 0
            return result
        }
    }

    /**
     * The first-level category is a name plus an id. Both must match, and null counts as equal
     * only to null.
     */
    class FirstCategoryInfo {
        var categoryName: String? = null
        var categoryId: Long? = null

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            val that = o as FirstCategoryInfo
            // If the names differ the result is false at once. Otherwise the result depends only
            // on the categoryId comparison.
            return if (if (categoryName != null) categoryName != that.categoryName else that.categoryName != null) false else if (categoryId != null) categoryId == that.categoryId
            else that.categoryId == null
        }

        override fun hashCode(): Int {
            var result = if (categoryName != null) categoryName.hashCode() else 0
            result = 31 * result + if (categoryId != null) categoryId.hashCode() else 0
            return result
        }
    }

    /**
     * Compares all twenty properties of the goods item. Any property added to the class must be
     * added here and to hashCode too, or equal objects could hash differently.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as LiveGoodsInfo
        if (if (roomId != null) roomId != that.roomId else that.roomId != null) return false
        if (if (sellerId != null) sellerId != that.sellerId else that.sellerId != null) return false
        // Primitive Longs are compared directly with no null branch. A default of 0 equals another
        // default of 0.
        if (liveGoodsId != that.liveGoodsId) return false
        if (itemId != that.itemId) return false
        if (if (firstImage != null) firstImage != that.firstImage else that.firstImage != null) return false
        if (if (title != null) title != that.title else that.title != null) return false
        // sellPrice is a primitive Double, so it is compared by value. Two items priced 9.9 are
        // equal.
        if (sellPrice != that.sellPrice) return false
        if (if (gameName != null) gameName != that.gameName else that.gameName != null) return false
        if (if (jumpUrl != null) jumpUrl != that.jumpUrl else that.jumpUrl != null) return false
        if (if (originJumpUrl != null) originJumpUrl != that.originJumpUrl else that.originJumpUrl != null) return false
        if (index != that.index) return false
        if (if (firstCategoryInfo != null) firstCategoryInfo != that.firstCategoryInfo else that.firstCategoryInfo != null) return false
        if (if (goodsPromotionCategory != null) goodsPromotionCategory != that.goodsPromotionCategory else that.goodsPromotionCategory != null) return false
        if (if (categoryName != null) categoryName != that.categoryName else that.categoryName != null) return false
        if (if (serverName != null) serverName != that.serverName else that.serverName != null) return false
        if (if (itemCoupon != null) itemCoupon != that.itemCoupon else that.itemCoupon != null) return false
        if (if (liveSellGoodsVideoInfo != null) liveSellGoodsVideoInfo != that.liveSellGoodsVideoInfo else that.liveSellGoodsVideoInfo != null) return false
        // Compares the raw status code, so an item moving from 3 (on sale) to 4 (taken off) stops
        // being equal to its earlier copy.
        if (status != that.status) return false
        if (if (source != null) source != that.source else that.source != null) return false
        return replayCanBuy == that.replayCanBuy
    }

    /**
     * Uses the same fields as equals. Because every field is mutable, changing one after the
     * object has been put in a HashSet or used as a HashMap key leaves it in the wrong bucket.
     */
    override fun hashCode(): Int {
        var result = if (roomId != null) roomId.hashCode() else 0
        result = 31 * result + if (sellerId != null) sellerId.hashCode() else 0
        // Long.hashCode folds the high and low 32 bits with xor. Multiplying by 31 can overflow
        // Int, which simply wraps.
        result = 31 * result + liveGoodsId.hashCode()
        result = 31 * result + itemId.hashCode()
        result = 31 * result + if (firstImage != null) firstImage.hashCode() else 0
        result = 31 * result + if (title != null) title.hashCode() else 0
        result = 31 * result + sellPrice.hashCode()
        result = 31 * result + if (gameName != null) gameName.hashCode() else 0
        result = 31 * result + if (jumpUrl != null) jumpUrl.hashCode() else 0
        result = 31 * result + if (originJumpUrl != null) originJumpUrl.hashCode() else 0
        // Int fields such as index, status and replayCanBuy are added to the result as their own
        // values.
        result = 31 * result + index
        result = 31 * result + if (firstCategoryInfo != null) firstCategoryInfo.hashCode() else 0
        result = 31 * result + if (goodsPromotionCategory != null) goodsPromotionCategory.hashCode() else 0
        result = 31 * result + if (categoryName != null) categoryName.hashCode() else 0
        result = 31 * result + if (serverName != null) serverName.hashCode() else 0
        result = 31 * result + if (itemCoupon != null) itemCoupon.hashCode() else 0
        result = 31 * result + if (liveSellGoodsVideoInfo != null) liveSellGoodsVideoInfo.hashCode() else 0
        result = 31 * result + status
        result = 31 * result + if (source != null) source.hashCode() else 0
        result = 31 * result + replayCanBuy
        return result
    }

    /**
     * Overrides only toString, not equals or hashCode. In LiveGoodsInfo.equals this field is
     * therefore compared with Any.equals, which checks reference identity.
     */
    class LiveSellGoodsVideoInfoDTO {
        var id: Long? = null
        var jymGoodsId: Long? = null
        var anchorId: Long? = null
        var liveId: Long? = null
        var roomId: Long? = null
        var targetVideoUrl: String? = null
        var coverStaticUrl: String? = null
        var coverWebpUrl: String? = null

        /**
         * String fields are wrapped in single quotes and numeric ids are not. A null prints as
         * null in both cases.
         */
        override fun toString(): String {
            return "LiveSellGoodsVideoInfoDTO{" +
                    "id=" + id +
                    ", jymGoodsId=" + jymGoodsId +
                    ", anchorId=" + anchorId +
                    ", liveId=" + liveId +
                    ", roomId=" + roomId +
                    ", targetVideoUrl='" + targetVideoUrl + '\''.toString() +
                    ", coverStaticUrl='" + coverStaticUrl + '\''.toString() +
                    ", coverWebpUrl='" + coverWebpUrl + '\''.toString() +
                    '}'.toString()
        }
    }

    /**
     * The promotion category carries two numeric ids, two category names and the display style.
     */
    class GoodsPromotionCategoryDTO {
        /**
         * fid : 228
         * fcid : 24871
         * firstCategoryName : 战争之人
         * secondCategoryName : 装备
         * style : {"frontA":"#FFFFFF","frontRgb":"#8A572C","backgroundA":"/common/ff/5b/4064/ff5b4064_14a3_48a5_8349_a04cbfe2bdec.png","backgroundRgb":"/common/c9/95/4064/c995/4064_2d7c_434a_b008_9e7b0e16beac.png"}
         */
        var fid: Long? = null
        /**
         * Compared and hashed as a boxed Long, with null counted only as equal to null.
         */
        var fcid: Long? = null
        var firstCategoryName: String? = null
        var secondCategoryName: String? = null
        var style: CommonStyleDTO? = null

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            val that = o as GoodsPromotionCategoryDTO
            if (if (fid != null) fid != that.fid else that.fid != null) return false
            if (if (fcid != null) fcid != that.fcid else that.fcid != null) return false
            if (if (firstCategoryName != null) firstCategoryName != that.firstCategoryName else that.firstCategoryName != null) return false
            if (if (secondCategoryName != null) secondCategoryName != that.secondCategoryName else that.secondCategoryName != null) return false
            // Delegates to CommonStyleDTO.equals, so all four style strings must match as well.
            return if (style != null) style == that.style else that.style == null
        }

        /**
         * Feeds the style's own hash in last, so any change to a style string changes this value
         * too.
         */
        override fun hashCode(): Int {
            var result = if (fid != null) fid.hashCode() else 0
            result = 31 * result + if (fcid != null) fcid.hashCode() else 0
            result = 31 * result + if (firstCategoryName != null) firstCategoryName.hashCode() else 0
            result = 31 * result + if (secondCategoryName != null) secondCategoryName.hashCode() else 0
            result = 31 * result + if (style != null) style.hashCode() else 0
            return result
        }

    }

    /**
     * Names three of the status codes listed beside status: 3 for on sale, 4 for taken off by the
     * seller, and 6 for taken off for lack of storage. The other codes have no constant here.
     */
    companion object {
        //商品状态
        //商品下架（主播下架）
        const val GOODS_STATUS_OFF_SOLD_SELLER = 4

        //商品下架（商家仓库不足，下架）
        const val GOODS_STATUS_OFF_SOLD_NOT_STORAGE = 6

        //商品上架
        const val GOODS_STATUS_ON_SOLD = 3
    }
}
