/*
 * Response wrapper for the popup config call; the overridden getData returns the typed payload,
 * which is null until setData stores it.
 */
package com.gallafen.mall.mtop.pojo.popupconfig;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverHomePopupConfigGetResponse extends BaseOutDo {
	private MtopJymAppserverHomePopupConfigGetResponseData data;

	public void setData(MtopJymAppserverHomePopupConfigGetResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverHomePopupConfigGetResponseData getData() {
		return this.data;
	}

}
