/*
 * Carries one call to the API named cloudInspectToManual for the order in orderNo. The upper-case
 * fields hold the call settings of API name, version, and the ecode and session flags, and a
 * caller may change any of them through the setters.
 */
package com.gallafen.mall.mtop.pojo.cloudverifyaccount;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverToManualRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.jym.appserver.cloudInspect.cloudInspectToManual";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	
	/**
	 * Null until set; the setter takes any value without checking it.
	 */
	public String orderNo = null;
	
	
	
	 public String getAPI_NAME() {
		return API_NAME;
	 }
	 public String getOrderNo() {
		return orderNo;
	 }
	public String getVERSION() {
		return VERSION;
	 }
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	 }
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	 }
	public void setAPI_NAME(String aPI_NAME) {
		this.API_NAME = aPI_NAME;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		this.NEED_ECODE = nEED_ECODE;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		this.NEED_SESSION = nEED_SESSION;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setVERSION(String vERSION) {
		this.VERSION = vERSION;
	}
	
	
	
	
}
