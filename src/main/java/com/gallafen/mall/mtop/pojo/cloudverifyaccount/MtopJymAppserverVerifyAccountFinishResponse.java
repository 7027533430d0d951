/*
 * Result wrapper for the finish-inspect call: getData is narrowed from BaseOutDo to the
 * VerifyAccountFinishResponseData held in data.
 */
package com.gallafen.mall.mtop.pojo.cloudverifyaccount;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverVerifyAccountFinishResponse extends BaseOutDo {
	public void setData(MtopJymAppserverVerifyAccountFinishResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverVerifyAccountFinishResponseData getData() {
		return this.data;
	}

	public MtopJymAppserverVerifyAccountFinishResponseData data;
}
