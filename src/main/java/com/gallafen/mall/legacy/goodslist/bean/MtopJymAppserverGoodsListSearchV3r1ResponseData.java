/*
 * Carries the search payload in one public result field, which stays null until it is filled.
 */
package com.gallafen.mall.legacy.goodslist.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverGoodsListSearchV3r1ResponseData implements IMTOPDataObject {
    public GoodsSearchResult result;
}
