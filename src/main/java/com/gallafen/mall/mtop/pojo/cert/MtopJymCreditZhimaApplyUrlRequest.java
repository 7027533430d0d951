/*
 * Input object for the credit apply-URL call. It carries only the endpoint name, version and two
 * flags, with no business parameters, so nothing else needs to be set on it.
 */
package com.gallafen.mall.mtop.pojo.cert;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *接口入参。
 */

public class MtopJymCreditZhimaApplyUrlRequest implements IMTOPDataObject {
		private String API_NAME = "mtop.jym.appserver.credit.zhima.apply.url";

		private String VERSION = "1.0";

		private boolean NEED_ECODE = false;

		/**
		 * The session flag starts true here, the reverse of the verify-result request's default.
		 */
		private boolean NEED_SESSION = true;

		public String getAPI_NAME() {
			return API_NAME;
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

		public void setNEED_ECODE(boolean nEED_ECODE) {
			NEED_ECODE = nEED_ECODE;
		}

		public void setNEED_SESSION(boolean nEED_SESSION) {
			NEED_SESSION = nEED_SESSION;
		}

		public void setVERSION(String vERSION) {
			VERSION = vERSION;
		}
}
