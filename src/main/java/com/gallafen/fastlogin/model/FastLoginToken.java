/*
 * Response envelope around a FastLogin payload. isOk is true only for a non-null token whose code
 * string equals "3001", and it never inspects data.
 */
package com.gallafen.fastlogin.model;

import androidx.annotation.Keep;

@Keep
public class FastLoginToken {

	public static final String CODE_OK = "3001";

	public String code;
	public String msg;
	public FastLogin data;

	@Override
	public String toString() {
		return "FastLoginToken{" +
				"code='" + code + '\'' +
				", msg='" + msg + '\'' +
				", data=" + data +
				'}';
	}

	public static boolean isOk(FastLoginToken token) {
		return token != null && CODE_OK.equals(token.code);
	}
}
