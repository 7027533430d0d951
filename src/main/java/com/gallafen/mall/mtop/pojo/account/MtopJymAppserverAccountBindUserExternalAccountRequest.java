/*
 * Request object for the bindUserExternalAccount account API, version 1.0, with both flags true
 * and four parameters: app, authCode, externalPlatform and extInfo.
 */
package com.gallafen.mall.mtop.pojo.account;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverAccountBindUserExternalAccountRequest implements IMTOPDataObject {
		public String API_NAME = "mtop.jym.appserver.account.bindUserExternalAccount";
		
		public String VERSION = "1.0";
		
		public boolean NEED_ECODE = true;
		
		public boolean NEED_SESSION = true;

		/**
		 * Primitive longs default to 0 and cannot be null, so an unset app or externalPlatform
		 * reads as 0 through its getter, the same as an explicit 0.
		 */
		public long app = 0;
		/**
		 * The string parameters start as null; no setter here rejects null or empty values.
		 */
		public String authCode = null;
		/**
		 * Written 0l with a lowercase L suffix; the value is the same long zero as app's 0.
		 */
		public long externalPlatform = 0l;
		public String extInfo = null;

			public String getAPI_NAME() {
				return API_NAME;
			}

			public long getApp() {
				return app;
			}

			public String getAuthCode() {
				return authCode;
			}

			public String getExtInfo() {
				return extInfo;
			}

			public long getExternalPlatform() {
				return externalPlatform;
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

			public void setApp(long app) {
				this.app = app;
			}

			public void setAuthCode(String authCode) {
				this.authCode = authCode;
			}

			public void setExtInfo(String extInfo) {
				this.extInfo = extInfo;
			}

			public void setExternalPlatform(long externalPlatform) {
				this.externalPlatform = externalPlatform;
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
