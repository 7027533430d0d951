/*
 * Result wrapper for the cloudInspectToManual call, narrowing BaseOutDo's getData to the
 * ToManualResponseData stored in data.
 */
package com.gallafen.mall.mtop.pojo.cloudverifyaccount;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverToManualResponse extends BaseOutDo {
	public void setData(MtopJymAppserverToManualResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverToManualResponseData getData() {
		return this.data;
	}

	public MtopJymAppserverToManualResponseData data;
}
