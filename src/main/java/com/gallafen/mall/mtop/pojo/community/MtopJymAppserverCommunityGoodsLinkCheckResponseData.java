/*
 * Link-check payload whose result stays false when no value is set.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityGoodsLinkCheckResponseData implements IMTOPDataObject {
    public boolean result;
}
