/*
 * Wraps the search reply by extending BaseOutDo. getData overrides the base accessor and returns
 * the typed payload holder set through setData.
 */
package com.gallafen.mall.goodslist.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 *接口返回。
 */

public class MtopJymAppserverGoodsListSearchV2Response extends BaseOutDo {
	private MtopJymAppserverGoodsListSearchV2ResponseData data;
	public void setData(MtopJymAppserverGoodsListSearchV2ResponseData data) {
		this.data = data;
	}
	@Override
	public MtopJymAppserverGoodsListSearchV2ResponseData getData() {
		return this.data;
	}
}
