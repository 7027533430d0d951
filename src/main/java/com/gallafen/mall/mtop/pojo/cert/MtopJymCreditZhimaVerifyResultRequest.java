/*
 * Input object for the credit verify-result call. It carries the endpoint name, version and two
 * flags, plus two payload strings, bizContent and sign, that callers fill through their setters.
 */
package com.gallafen.mall.mtop.pojo.cert;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *芝麻信用认证结果接口入参。
 */

public class MtopJymCreditZhimaVerifyResultRequest implements IMTOPDataObject {
		private String API_NAME = "mtop.jym.appserver.credit.zhima.verify.result";

		private String VERSION = "1.0";

		private boolean NEED_ECODE = false;

		/**
		 * The session flag starts false here, the reverse of the apply-URL request's default.
		 */
		private boolean NEED_SESSION = false;

		/**
		 * Both payload strings start as null and stay null until their setters run.
		 */
		private String bizContent = null;

		private String sign = null;

		public String getAPI_NAME() {
			return API_NAME;
		}

		public String getBizContent() {
			return bizContent;
		}

		public String getSign() {
			return sign;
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
			API_NAME = aPI_NAME;
		}

		public void setBizContent(String bizContent) {
			this.bizContent = bizContent;
		}

		public void setNEED_ECODE(boolean nEED_ECODE) {
			NEED_ECODE = nEED_ECODE;
		}

		public void setNEED_SESSION(boolean nEED_SESSION) {
			NEED_SESSION = nEED_SESSION;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public void setVERSION(String vERSION) {
			VERSION = vERSION;
		}
}
