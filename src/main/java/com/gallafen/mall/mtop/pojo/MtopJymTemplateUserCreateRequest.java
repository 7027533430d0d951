/*
 * Request object for mtop.jym.template.user.create version 1.0, carrying address and name strings
 * that stay null until set, with both flags off by default.
 */
package com.gallafen.mall.mtop.pojo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymTemplateUserCreateRequest implements IMTOPDataObject {
		/**
		 * Each field is per-instance, so overriding API_NAME or VERSION affects only this object.
		 */
		public String API_NAME = "mtop.jym.template.user.create";
		
		public String VERSION = "1.0";
		
		public boolean NEED_ECODE = false;
		
		public boolean NEED_SESSION = false;
		    
	    /**
	     * Null here until setAddress is called; no getter or setter in this class checks for null
	     * or empty values.
	     */
	    public String address = null;
	    
	    public String name = null;
	    

		public String getAPI_NAME() {
			return API_NAME;
		}
		

		public String getAddress() {
			return address;
		}
		

		public String getName() {
			return name;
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
		

		public void setAddress(String address) {
			this.address = address;
		}
		

		public void setNEED_ECODE(boolean nEED_ECODE) {
			NEED_ECODE = nEED_ECODE;
		}
		

		public void setNEED_SESSION(boolean nEED_SESSION) {
			NEED_SESSION = nEED_SESSION;
		}
		

		public void setName(String name) {
			this.name = name;
		}
		

		public void setVERSION(String vERSION) {
			VERSION = vERSION;
		}
}
