/*
 * Payload type for the subscribe-message response, declaring no fields of its own.
 */
package com.gallafen.mall.mtop.pojo.jymlogin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverPushWechatSubscribemsgSendResponseData implements IMTOPDataObject {

}
