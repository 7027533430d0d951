/*
 * Response wrapper whose only state is the favorites payload. It implements
 * ProductCheckFragment.DataWrapper, so the result can be handled through that type.
 */
package com.gallafen.mall.mtop.pojo.community;

import com.gallafen.mall.ui.publish.graphics.ProductCheckFragment;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunityGoodsFavoriteGetResponse extends BaseOutDo implements ProductCheckFragment.DataWrapper {
	private MtopJymAppserverCommunityGoodsFavoriteGetResponseData data;

	public void setData(MtopJymAppserverCommunityGoodsFavoriteGetResponseData data) {
		this.data = data;
	}

	/**
	 * Narrows the return type to the favorites data class, and returns null until setData has been
	 * called.
	 */
	@Override
	public MtopJymAppserverCommunityGoodsFavoriteGetResponseData getData() {
		return this.data;
	}
}
