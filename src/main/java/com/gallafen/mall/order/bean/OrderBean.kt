package com.gallafen.mall.order.bean

import androidx.annotation.Keep

/**
 * Keeps the class and its properties from being removed or renamed during code shrinking, so their
 * names stay exactly as written.
 */
@Keep
class OrderBean {

    /**
     * 商品标题
     */
    var title:    String? = null
    
    

    /**
     * 商品标签
     */
    var orderTag: String? = null
    
    

    /**
     * 订单ID
     */
    var orderId:  String? = null
    
    

    /**
     * 商品价格
     */
    var goodsPrice: Long? = null
    
    

    /**
     * 开启会话按钮名称
     */
    var onSaleConversationBtnName: String? = null
    
    

    /**
     * 开启会话按钮跳转链接
     */
    var onSaleConversationUrl: String? = null
    
    

    /**
     * 详情按钮跳转链接
     */
    var detailUrl: String? = null
    
    

    /**
     * 订单详情跳转链接
     */
    var orderDetailUrl: String? = null
    
    

    /**
     * 图标链接
     */
    var iconUrl:   String? = null
    
    

    var itemId:    String? = null

    /**
     * One order row of the float window's order list (OrderListView, OrdersListAdapter): the order,
     * the side the user is on, its chat dialog and the dealer who answers consultations.
     */
    class OrderData {
        var orderNo: Long = 0
        var userType: Int = 0
        var dialogId: String? = null
        var dealerNickName: String? = null
        var defaultMsg: String? = null
        /** Seconds until a dealer takes the consultation. */
        var waitTime: Long = 0
        var isOnlineConsultOpen: Boolean = false
        var lastMsg: LastMsg? = null

        /** The last chat message of an order row and how many of its messages are unread. */
        class LastMsg {
            var text: String? = null
            var unReadCount: Int = 0
        }
    }

    /** The float window's order rows. */
    var ordersData: ArrayList<OrderData>? = null
}
