package com.gallafen.mall.mtop.pojo.goods;

import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Answer of MtopGoodsListOptionRequest: the filter options. The answer's data holds them under "result".
 */
public class GoodsOptionResponse extends BaseOutDo {

	private Data data;

	public void setData(Data data) {
		this.data = data;
	}

	@Override
	public Data getData() {
		return data;
	}

	/** The answer's list, or null when the answer has no data. */
	public List<GoodsOptionBean> getResult() {
		return data == null ? null : data.result;
	}

	public static class Data implements IMTOPDataObject {
		public List<GoodsOptionBean> result;
	}
}
