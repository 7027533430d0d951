/*
 * Carries one saveUserDeviceInfo gateway call for mtopsdk. The upper-case fields name the API and
 * its version and flag whether the call needs ecode and a session, while uid and deviceInfo hold
 * the values sent. Every field is public, so the getters, the setters and direct field access all
 * reach the same state.
 */
package com.gallafen.mall.mtop.pojo.cloudDevice;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCloudDeviceUserdeviceSaveUserDeviceInfoRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.jym.appserver.cloudDevice.userdevice.saveUserDeviceInfo";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	
	/**
	 * Starts at 0 until setUid or a direct write replaces it.
	 */
	public long uid = 0L;
	
	/**
	 * Stays null unless set; the code here neither checks nor formats its content.
	 */
	public String deviceInfo = null;
	
	
	
	 public String getAPI_NAME() {
		return API_NAME;
	 }
	public String getDeviceInfo() {
		return deviceInfo;
	}
	 public long getUid() {
		return uid;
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
	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		this.NEED_ECODE = nEED_ECODE;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		this.NEED_SESSION = nEED_SESSION;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public void setVERSION(String vERSION) {
		this.VERSION = vERSION;
	}
	
	
	
	
}
