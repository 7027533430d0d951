/*
 * Payload holding a single public result string, read by CommonResponse.getResult.
 */
package com.gallafen.mall.mtop.pojo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CommonResponseData implements IMTOPDataObject{
	public String result; //返回信息
}
