/*
 * Response wrapper extending BaseOutDo that exposes the package-open check payload through a
 * public data field and getData/setData.
 */
package com.gallafen.mall.mtop.pojo.margin;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverMarginUserMarginpackageIsopenResponse extends BaseOutDo {

	public MtopJymAppserverMarginUserMarginpackageIsopenResponseData data;

	public void setData(MtopJymAppserverMarginUserMarginpackageIsopenResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverMarginUserMarginpackageIsopenResponseData getData() {
		return this.data;
	}
}
