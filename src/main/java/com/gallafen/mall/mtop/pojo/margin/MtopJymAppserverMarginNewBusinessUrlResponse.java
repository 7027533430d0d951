/*
 * Response wrapper extending BaseOutDo that exposes the new-business URL payload through a public
 * data field and getData/setData.
 */
package com.gallafen.mall.mtop.pojo.margin;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverMarginNewBusinessUrlResponse extends BaseOutDo {

	public MtopJymAppserverMarginNewBusinessUrlResponseData data;

	public void setData(MtopJymAppserverMarginNewBusinessUrlResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverMarginNewBusinessUrlResponseData getData() {
		return this.data;
	}
}
