/*
 * Holds the HotConditionResult that the reply's data field carries, as one public field.
 */
package com.gallafen.mall.legacy.goodslist.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCategoryHotConditionGetV1r1ResponseData implements IMTOPDataObject {
    public HotConditionResult result;
}
