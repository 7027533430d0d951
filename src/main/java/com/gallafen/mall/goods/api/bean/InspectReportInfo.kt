/*
 * Mutable holder for one inspection report: a flag, its time, images and a list-display switch.
 */
package com.gallafen.mall.goods.api.bean

class InspectReportInfo {

    //是否vomos质检
    var vmosInspect = false

    //质检时间
    var reportTime: Long? = null

    //质检图片列表
    var imageList: List<GoodsListBean.Images>? = null

    //商品列表页是否展示
    var isGoodsListDisplayImage: Boolean? = null
}
