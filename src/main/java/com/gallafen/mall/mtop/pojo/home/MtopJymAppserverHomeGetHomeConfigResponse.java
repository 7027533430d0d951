/*
 * Response wrapper for the home config call; the overridden getData returns the typed payload,
 * which is null until setData stores one.
 */
package com.gallafen.mall.mtop.pojo.home;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverHomeGetHomeConfigResponse extends BaseOutDo {
	private MtopJymAppserverHomeGetHomeConfigResponseData data;

	public void setData(MtopJymAppserverHomeGetHomeConfigResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverHomeGetHomeConfigResponseData getData() {
		return this.data;
	}

}
