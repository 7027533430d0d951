/*
 * Request object for the unbindUserExternalAccount account API, version 1.0, with both flags true
 * and two parameters naming the external account: externalUserId and externalPlatform.
 */
package com.gallafen.mall.mtop.pojo.account;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverAccountUnbindUserExternalAccountRequest implements IMTOPDataObject {
		public String API_NAME = "mtop.jym.appserver.account.unbindUserExternalAccount";

		public String VERSION = "1.0";

		public boolean NEED_ECODE = true;

		public boolean NEED_SESSION = true;

		/**
		 * Null until setExternalUserId is called; nothing here checks that it is present before
		 * use.
		 */
		public String externalUserId = null;

		/**
		 * A primitive long, so an unset platform reads as 0 and cannot be told apart from a real
		 * 0; the bind request uses the same field name and type.
		 */
		public long externalPlatform = 0;


		public String getAPI_NAME() {
			return API_NAME;
		}

		public long getExternalPlatform() {
			return externalPlatform;
		}



		public String getExternalUserId() {
			return externalUserId;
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

		public void setExternalPlatform(long externalPlatform) {
			this.externalPlatform = externalPlatform;
		}



		public void setExternalUserId(String externalUserId) {
			this.externalUserId = externalUserId;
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
