/*
 * Plain login record filled by JSON parsing. isValid accepts it only when the object exists and
 * all six string fields are non-empty, so a single null or "" field rejects the whole record.
 */
package com.gallafen.fastlogin.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class FastLogin {
	public String pkg_name;
	public String platform;
	public String current_uin;
	public String openid;
	public String ptoken;
	public String atoken;

	@Override
	public String toString() {
		return "FastLogin{" +
				"pkg_name='" + pkg_name + '\'' +
				", platform='" + platform + '\'' +
				", current_uin='" + current_uin + '\'' +
				", openid='" + openid + '\'' +
				", ptoken='" + ptoken + '\'' +
				", atoken='" + atoken + '\'' +
				'}';
	}

	public static boolean isValid(FastLogin fastLogin) {
		if (fastLogin == null) {
			return false;
		}

		return !TextUtils.isEmpty(fastLogin.atoken)
				&& !TextUtils.isEmpty(fastLogin.ptoken)
				&& !TextUtils.isEmpty(fastLogin.pkg_name)
				&& !TextUtils.isEmpty(fastLogin.platform)
				&& !TextUtils.isEmpty(fastLogin.openid)
				&& !TextUtils.isEmpty(fastLogin.current_uin);
	}
}
