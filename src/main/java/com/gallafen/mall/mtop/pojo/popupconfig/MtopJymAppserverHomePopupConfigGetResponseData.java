/*
 * Popup config payload; result holds a HomePopupConfig object rather than a raw String.
 */
package com.gallafen.mall.mtop.pojo.popupconfig;

import com.gallafen.mall.home.data.HomePopupConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverHomePopupConfigGetResponseData implements IMTOPDataObject {
	// 返回结果
	public HomePopupConfig result;
}
