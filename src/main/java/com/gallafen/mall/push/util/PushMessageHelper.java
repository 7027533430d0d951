package com.gallafen.mall.push.util;

import android.content.Context;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.http.HttpUtil;
import com.gallafen.mall.common.http.handler.JsonResponseHandler;
import com.gallafen.mall.push.bean.MessageDto;
import com.gallafen.mall.push.bean.MessageListDto;

import java.util.HashMap;
import java.util.Map;

/** The push message steps of MsgService: drop expired pushes, fetch the message a push names, handle it. */
public class PushMessageHelper {

    /** Whether the push's timeout (seconds since the epoch) has passed. */
    public static boolean isTimeout(int timeout) {
        return PushUtil.isTimeout(timeout);
    }

    /**
     * Fetches the message msgId from the app's message api: a public message without a session
     * (getMsgById), a personal one with it (getMsgByIds).
     */
    public static void requestMessage(Context context, String msgId, JsonResponseHandler<MessageListDto> handler,
                                      boolean isPublic) {
        Map<String, Object> params = new HashMap<>();
        params.put(isPublic ? "msgId" : "msgIds", msgId);
        String url = DomainsUtil.getHttpAddr(context, DomainType.APP)
                + (isPublic ? "/app/Message/getMsgById" : "/app/Message/getMsgByIds");
        HttpUtil.request(url, params, handler);
    }

    /** Shows or stores one fetched message as its type and the user's settings say. */
    public static void handleMessage(Context context, MessageDto message) {
        PushUtil.manageOneMsg(context, message);
    }
}
