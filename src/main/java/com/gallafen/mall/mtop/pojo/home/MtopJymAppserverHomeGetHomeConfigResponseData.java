/*
 * Home config payload; its single result field is a plain String.
 */
package com.gallafen.mall.mtop.pojo.home;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverHomeGetHomeConfigResponseData implements IMTOPDataObject {
	public String result;
}
