package com.gallafen.mall.common.plugin;

import com.google.gson.Gson;
import com.gallafen.common.bean.PushMessaggeBean;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.tortemex.commom.EventDispatcher;
import com.gallafen.mall.push.bean.MessageDto;
import com.gallafen.mall.push.enums.PushMessageTypeEnum;
import com.gallafen.mall.push.util.MessageUtil;

/**
 * 消息推送类
 */
public class MessageDisPatcher {
	
	/**
	 * Turns a push message into a PushMessaggeBean JSON string and dispatches it as event 1. A
	 * null message does nothing.
	 */
	public static void newPushMsgReceiver(MessageDto messageDto) {
		LogUtil.i("MessageDisPatcher", "newPushMsgReceiver messageDto=" + messageDto);
		if (messageDto != null) {
			String dialogId="";
			// Buyer and seller messages need an orderNo in extData, or they are dropped. Any other
			// type is sent with an empty dialogId.
			if (messageDto.getMsgType() == PushMessageTypeEnum.BUYER.getCode().intValue()) {
				Object object = MessageUtil.parMsgExtData(messageDto.getExtData(), "orderNo");
				if (object == null) {
					return;
				}
				dialogId = (String) object;
			} else if (messageDto.getMsgType() == PushMessageTypeEnum.SELLER.getCode().intValue()) {
				Object object = MessageUtil.parMsgExtData(messageDto.getExtData(), "orderNo");
				if (object == null) {
					return;
				}
				dialogId = (String) object;
				// The "S" prefix keeps seller dialogs apart from buyer dialogs for the same order,
				// e.g. order "123" becomes "S123".
				dialogId = "S" + dialogId;
			}
			PushMessaggeBean pushMessaggeBean = new PushMessaggeBean(messageDto.getUid(), messageDto.getCtime(), 0, 0,
					null, null, null, messageDto.getDesc(), null, dialogId, messageDto.getMsgId(), 0L, null);
			String jsonMsg = new Gson().toJson(pushMessaggeBean);
			EventDispatcher.getInstance().dispatchEvent(1, jsonMsg);
		}

	}
	
	/**
	 * Dispatches event 2 with no payload.
	 */
	public static void deleteIMMsg(){
		EventDispatcher.getInstance().dispatchEvent(2, null);
	}
}
