package com.gallafen.mall.mtop.pojo.goods;

import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Answer of MtopServerFilterRequest and MtopSearchServerRequest: game servers, grouped by area in children. The answer's data holds them under "result".
 */
public class GoodsServerResponse extends BaseOutDo {

	private Data data;

	public void setData(Data data) {
		this.data = data;
	}

	@Override
	public Data getData() {
		return data;
	}

	/** The answer's list, or null when the answer has no data. */
	public List<GoodsServerBean> getResult() {
		return data == null ? null : data.result;
	}

	public static class Data implements IMTOPDataObject {
		public List<GoodsServerBean> result;
	}
}
