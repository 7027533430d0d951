/*
 * Carries the goods search page inside the mtop response body.
 */
package com.gallafen.mall.goodslist.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverGoodsListSearchV3ResponseData implements IMTOPDataObject {

    public GoodsSearchResult result;

}
