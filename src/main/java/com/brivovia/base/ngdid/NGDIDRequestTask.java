/*
 * Builds the Client description of this device and app that goes with requests to the generate
 * endpoint path. getClient fills os, ver, imei, apiVer from the package versionCode, appTime in
 * milliseconds, brand and model.
 */
package com.brivovia.base.ngdid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.brivovia.base.common.http.JsonResponseHandler;
import com.brivovia.base.common.http.request.Client;

class NGDIDRequestTask {
	private static final String URI_GENERATE_NGDID = "/base/ngdid/generate";

	/**
	 * Takes the context from the NGDIDGenerator singleton, so it stays "" unless init has run.
	 * Exceptions, such as a missing permission, are printed and leave "". getDeviceId may itself
	 * return null.
	 */
	private static String getIMEI() {
		String imei = "";
		Context context = NGDIDGenerator.getInstance().getContext();

		if (context != null) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
				if (telephonyManager != null)
					imei = telephonyManager.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return imei;
	}

	public static Client getClient(Context context) {
		Client client = new Client();
		client.os = "android";
		client.ver = "1.1";
		client.imei = getIMEI();
		try {
			// Appending "" turns versionCode into a string. If the package lookup fails, apiVer
			// stays null and is then left out of the JSON.
			client.apiVer = (context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		client.appTime = Long.valueOf(System.currentTimeMillis());
		client.brand = Build.BRAND;
		client.model = Build.MODEL;
		return client;
	}

	public void execute(Context context, JsonResponseHandler responseHandler) {
	}
}
