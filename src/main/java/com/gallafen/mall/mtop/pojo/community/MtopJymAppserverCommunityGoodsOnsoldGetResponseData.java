/*
 * On-sale payload, the same in shape as the favorites payload, since both only extend
 * ProductCheckFragment.ProductListData.
 */
package com.gallafen.mall.mtop.pojo.community;

import com.gallafen.mall.ui.publish.graphics.ProductCheckFragment;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityGoodsOnsoldGetResponseData extends ProductCheckFragment.ProductListData implements IMTOPDataObject{
}
