package com.gallafen.mall.mtop.pojo.goods;

import com.gallafen.mall.legacy.goodslist.bean.GoodsSortBean;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Answer of MtopGoodsListSortRequest: the sort choices. The answer's data holds them under "result".
 */
public class GoodsSortResponse extends BaseOutDo {

	private Data data;

	public void setData(Data data) {
		this.data = data;
	}

	@Override
	public Data getData() {
		return data;
	}

	/** The answer's list, or null when the answer has no data. */
	public List<GoodsSortBean> getResult() {
		return data == null ? null : data.result;
	}

	public static class Data implements IMTOPDataObject {
		public List<GoodsSortBean> result;
	}
}
