/*
 * A plain holder for one ngdid string.
 */
package com.brivovia.base.ngdid;

public class NGDIDRespData {
	private String ngdid;

	public String getNgdid() {
		return ngdid;
	}

	public void setNgdid(String ngdid) {
		this.ngdid = ngdid;
	}
}
