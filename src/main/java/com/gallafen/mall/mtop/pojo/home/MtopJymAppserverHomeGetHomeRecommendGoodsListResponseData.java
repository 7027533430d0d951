/*
 * Recommended goods payload; the single result field is a plain String, not a parsed list.
 */
package com.gallafen.mall.mtop.pojo.home;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverHomeGetHomeRecommendGoodsListResponseData implements IMTOPDataObject {
	public String result;
}
