/*
 * Payload that carries the new-business call's result as one String.
 */
package com.gallafen.mall.mtop.pojo.margin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverMarginNewBusinessUrlResponseData implements IMTOPDataObject {

	public String  result;
}
