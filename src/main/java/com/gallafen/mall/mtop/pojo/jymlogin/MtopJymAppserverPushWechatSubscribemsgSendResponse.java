/*
 * Response wrapper for the subscribe-message call: getData overrides the base accessor with the
 * specific payload type and returns the field, which is null until set.
 */
package com.gallafen.mall.mtop.pojo.jymlogin;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverPushWechatSubscribemsgSendResponse extends BaseOutDo {

	public MtopJymAppserverPushWechatSubscribemsgSendResponseData data;

	public void setData(MtopJymAppserverPushWechatSubscribemsgSendResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverPushWechatSubscribemsgSendResponseData getData() {
		return this.data;
	}

}
