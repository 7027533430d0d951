/*
 * Favorites payload that adds nothing to ProductCheckFragment.ProductListData beyond marking it as
 * an IMTOPDataObject.
 */
package com.gallafen.mall.mtop.pojo.community;

import com.gallafen.mall.ui.publish.graphics.ProductCheckFragment;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityGoodsFavoriteGetResponseData extends ProductCheckFragment.ProductListData implements IMTOPDataObject{
}
