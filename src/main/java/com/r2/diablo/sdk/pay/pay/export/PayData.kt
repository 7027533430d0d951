/*
 * Mutable request data for one payment: the channel, which defaults to Alipay, plus nullable ids
 * and info strings, with describe() rendering them as one log line.
 */
package com.r2.diablo.sdk.pay.pay.export

class PayData {
    var payType: PayType = PayType.ALIPAY
    var pid:Int? = null
    var bizCode: String? = null
    var bizScene: String? = null
    var mainGoodsInfo: String? = null
    var orderInfo: String? = null
    var discountInfos: String? = null
    var uid: String? = null
    var commonInfo: String? = null
    var bizExtInfo: String? = null


    enum class PayType(){
        ALIPAY,  //支付宝支付
        WECHATPAY //微信支付
    }

    fun describe(): String {
        // Leaves out orderInfo, prints a null field as the text null, and puts no colon after uid,
        // so a null uid shows as "uidnull".
        return "payTypeId:${payType.name},bizCode:${bizCode},bizScene:${bizScene},uid${uid},pid:${pid}" +
                ",mainGoodsInfo:${mainGoodsInfo},bizExtInfo:${bizExtInfo},discountInfos:${discountInfos},commonInfo:${commonInfo}"
    }
}
