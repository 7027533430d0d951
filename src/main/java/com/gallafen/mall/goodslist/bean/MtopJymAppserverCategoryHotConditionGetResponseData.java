/*
 * Carries the hot-condition result inside the mtop response body.
 */
package com.gallafen.mall.goodslist.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCategoryHotConditionGetResponseData implements IMTOPDataObject {

    public HotConditionResult result;

}
