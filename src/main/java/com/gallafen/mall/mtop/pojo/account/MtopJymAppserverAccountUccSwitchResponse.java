/*
 * Response wrapper for the uccSwitch call; the overridden getData returns the typed payload, which
 * stays null until setData stores one.
 */
package com.gallafen.mall.mtop.pojo.account;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverAccountUccSwitchResponse extends BaseOutDo {
	private MtopJymAppserverAccountUccSwitchResponseData data;

	public void setData(MtopJymAppserverAccountUccSwitchResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverAccountUccSwitchResponseData getData() {
		return this.data;
	}

}
