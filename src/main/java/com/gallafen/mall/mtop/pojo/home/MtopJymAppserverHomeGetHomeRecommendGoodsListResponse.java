/*
 * Response wrapper for the home recommended goods list call; the overridden getData returns the
 * typed payload set by setData, or null before that.
 */
package com.gallafen.mall.mtop.pojo.home;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverHomeGetHomeRecommendGoodsListResponse extends BaseOutDo {
	private MtopJymAppserverHomeGetHomeRecommendGoodsListResponseData data;

	public void setData(MtopJymAppserverHomeGetHomeRecommendGoodsListResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverHomeGetHomeRecommendGoodsListResponseData getData() {
		return this.data;
	}

}
