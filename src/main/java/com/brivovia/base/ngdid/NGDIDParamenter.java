/*
 * A mutable holder of device and app attributes that toParams turns into a request parameter map.
 * Only non-null fields are added, each under a short key, so an instance with nothing set gives an
 * empty map. os is kept as an Integer and every other field is a String. Getters and setters read
 * and write the fields directly, with no checks.
 */
package com.brivovia.base.ngdid;

import java.util.Map;

class NGDIDParamenter {
	private String mImei;
	private String mImsi;
	private String mCsd;
	private String mCid;
	private String mSerialNumber;
	private Integer mOs;
	private String mAppName;
	private String mAppVer;
	private String mAId;
	private String mSd;
	private String mRam;
	private String mStorage;
	private String mCpu;
	private String mFreq;
	private String mMac;
	private String mSim;
	private String mBluetooth;

	/**
	 * Builds a new map on each call, so changing the returned map does not touch the fields. For
	 * example, after setIMEI("a") and setOs(1), the result holds imei=a and os=1 and nothing else.
	 */
	public Map<String, Object> toParams() {
		Map<String, Object> params = new java.util.HashMap<String, Object>();
		if (null != mImei) {
			params.put("imei", mImei);
		}

		if (null != mImsi) {
			params.put("imsi", mImsi);
		}

		if (null != mCsd) {
			params.put("csd", mCsd);
		}

		if (null != mCid) {
			params.put("cid", mCid);
		}

		if (null != mSerialNumber) {
			// The key serNum differs from the field name; the server side sees serNum.
			params.put("serNum", mSerialNumber);
		}

		if (null != mOs) {
			// Added as an Integer, so JSON built from this map shows a number, not a string.
			params.put("os", mOs);
		}

		if (null != mAppName) {
			params.put("appName", mAppName);
		}

		if (null != mAppVer) {
			params.put("appVer", mAppVer);
		}

		if (null != mAId) {
			params.put("aId", mAId);
		}

		if (null != mSd) {
			params.put("sd", mSd);
		}

		if (null != mRam) {
			params.put("ram", mRam);
		}

		if (null != mStorage) {
			params.put("storage", mStorage);
		}

		if (null != mCpu) {
			params.put("cpu", mCpu);
		}

		if (null != mFreq) {
			params.put("freq", mFreq);
		}

		if (null != mMac) {
			params.put("mac", mMac);
		}

		if (null != mSim) {
			params.put("sim", mSim);
		}

		if (null != mBluetooth) {
			params.put("bluetooth", mBluetooth);
		}

		return params;
	}

	public String getIMEI() {
		return mImei;
	}

	/**
	 * Setting null removes the entry from later toParams results.
	 */
	public void setIMEI(String value) {
		this.mImei = value;
	}

	public String getIMSI() {
		return mImsi;
	}

	public void setIMSI(String value) {
		this.mImsi = value;
	}

	public String getCsd() {
		return mCsd;
	}

	public void setCsd(String csd) {
		this.mCsd = csd;
	}

	public String getCid() {
		return mCid;
	}

	public void setCid(String cid) {
		this.mCid = cid;
	}

	public String getSerialNumber() {
		return mSerialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.mSerialNumber = serialNumber;
	}

	public Integer getOs() {
		return mOs;
	}

	public void setOs(Integer os) {
		this.mOs = os;
	}

	/**
	 * appName and appVer have setters but no getters, so they leave the object only through
	 * toParams.
	 */
	public void setAppName(String appName) {
		this.mAppName = appName;
	}

	public void setAppVer(String appVer) {
		this.mAppVer = appVer;
	}

	public String getAId() {
		return mAId;
	}

	public void setAId(String aid) {
		this.mAId = aid;
	}

	public String getSd() {
		return mSd;
	}

	public void setSd(String sd) {
		this.mSd = sd;
	}

	public String getRam() {
		return mRam;
	}

	public void setRam(String ram) {
		this.mRam = ram;
	}

	public String getStorage() {
		return mStorage;
	}

	public void setStorage(String storage) {
		this.mStorage = storage;
	}

	public String getCpu() {
		return mCpu;
	}

	public void setCpu(String cpu) {
		this.mCpu = cpu;
	}

	public String getFreq() {
		return mFreq;
	}

	public void setFreq(String freq) {
		this.mFreq = freq;
	}

	public String getMac() {
		return mMac;
	}

	public void setMac(String mac) {
		this.mMac = mac;
	}

	public String getSim() {
		return mSim;
	}

	public void setSim(String sim) {
		this.mSim = sim;
	}

	public String getBluetooth() {
		return mBluetooth;
	}

	public void setBluetooth(String bluetooth) {
		this.mBluetooth = bluetooth;
	}
}
