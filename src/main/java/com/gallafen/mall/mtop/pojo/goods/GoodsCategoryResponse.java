package com.gallafen.mall.mtop.pojo.goods;

import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Answer of MtopGameCategoryRequest: the game's category tree (game, platforms, categories). The answer's data holds them under "result".
 */
public class GoodsCategoryResponse extends BaseOutDo {

	private Data data;

	public void setData(Data data) {
		this.data = data;
	}

	@Override
	public Data getData() {
		return data;
	}

	/** The answer's list, or null when the answer has no data. */
	public List<GoodsCategoryBean> getResult() {
		return data == null ? null : data.result;
	}

	public static class Data implements IMTOPDataObject {
		public List<GoodsCategoryBean> result;
	}
}
