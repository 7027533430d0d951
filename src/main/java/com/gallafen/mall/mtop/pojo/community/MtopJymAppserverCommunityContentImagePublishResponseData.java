/*
 * Payload of image publishing: a public String result plus four public constants whose values
 * equal their own names.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityContentImagePublishResponseData implements IMTOPDataObject{

	
	/**
	 * Nothing in this class compares result with these constants.
	 */
	public static final String FAIL_BIZ_TAOID_BLACK_LIST = "FAIL_BIZ_TAOID_BLACK_LIST";	//FAIL_BIZ_TAOID_BLACK_LIST
	public static final String NEED_BIND_TAOBAO = "NEED_BIND_TAOBAO";		//NEED_BIND_TAOBAO
	public static final String NEED_REALNAME = "NEED_REALNAME";		//NEED_REALNAME
	public static final String NEED_VERIFY_PASS = "NEED_VERIFY_PASS";	//NEED_VERIFY_PASS
	
	public MtopJymAppserverCommunityContentImagePublishResponseData() {
	}
	
	
	public String result;

	

			
}
