package com.gallafen.mall.home

import com.gallafen.commonlibrary.bean.CommonResponse
import com.gallafen.mall.JymApplication
import com.gallafen.mall.push.util.DbUtil
import com.gallafen.mall.user.bean.UnReadMsgInfo

/** The home screen's own data: the user's unread messages, from the received message store. */
class Home {
    fun getUnReadMsgInfo(): CommonResponse<MutableList<UnReadMsgInfo>> {
        val response = CommonResponse<MutableList<UnReadMsgInfo>>()
        response.data = mutableListOf(UnReadMsgInfo("all", DbUtil.getAllUnreadCount(JymApplication.getInstance())))
        response.isSuccess = true
        return response
    }
}
