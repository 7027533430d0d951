/*
 * Data part of the cert verify-token reply. Its result field holds a nested VerifyTokenDTO with an
 * expiry, a URL and the token itself.
 */
package com.gallafen.mall.mtop.pojo.cert;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCertGetCertVerifyTokenResponseData implements IMTOPDataObject {

	public VerifyTokenDTO result;

	/**
	 * A public static nested class with an explicit no-argument constructor, so it can be created
	 * without an outer instance.
	 */
	public static class VerifyTokenDTO {
		/**
		 * Boxed Long, so unlike a primitive it can be null when no expiry was set.
		 */
		public Long    expire;
		public String  url;
		public String  verifyToken;

		public VerifyTokenDTO(){

		}

		public Long getExpire() {
			return expire;
		}

		public String getUrl() {
			return url;
		}

		public String getVerifyToken() {
			return verifyToken;
		}

		public void setExpire(Long expire) {
			this.expire = expire;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setVerifyToken(String verifyToken) {
			this.verifyToken = verifyToken;
		}

		

	}
}
