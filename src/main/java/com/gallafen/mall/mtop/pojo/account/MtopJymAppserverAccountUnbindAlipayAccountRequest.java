/*
 * Request object for the account-unbind API named in API_NAME, version 1.0, with both flags true
 * and one string parameter, alipayAccount.
 */
package com.gallafen.mall.mtop.pojo.account;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverAccountUnbindAlipayAccountRequest implements IMTOPDataObject {
		/**
		 * Per-instance like the other fields, so changing it through setAPI_NAME affects only this
		 * object.
		 */
		public String API_NAME = "mtop.jym.appserver.account.unbindAlipayAccount";

		public String VERSION = "1.0";

		public boolean NEED_ECODE = true;

		public boolean NEED_SESSION = true;

		/**
		 * Starts null and is set only through setAlipayAccount or direct assignment; nothing here
		 * guards against null or an empty string before the object is used.
		 */
		public String alipayAccount = null;

		public String getAPI_NAME() {
			return API_NAME;
		}

		public String getAlipayAccount() {
			return alipayAccount;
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

		public void setAlipayAccount(String alipayAccount) {
			this.alipayAccount = alipayAccount;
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
