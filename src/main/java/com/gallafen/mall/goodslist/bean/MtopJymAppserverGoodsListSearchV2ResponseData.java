/*
 * Holds the search reply payload in a single public GoodsSearchResult field.
 */
package com.gallafen.mall.goodslist.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverGoodsListSearchV2ResponseData implements IMTOPDataObject {

		public GoodsSearchResult result;

}
