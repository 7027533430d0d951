/*
 * Request object for the buyer-confirm-purchase pre-check call, carrying the API name, version,
 * two flags and one parameter, the order number. Like the other seller-inspect requests,
 * NEED_ECODE starts true.
 */
package com.gallafen.mall.mtop.pojo.inspect;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverSellerInspectBuyerConfirmPurchasePreCheckRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.jym.appserver.sellerInspect.buyerConfirmPurchasePreCheck";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = true;
	public boolean NEED_SESSION = true;

	/**
	 * Defaults to 0 and is stored as given by setOrderNo, with no range check on the long value.
	 */
	public long orderNo = 0L;
	public String getAPI_NAME() {
		return this.API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {

		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return this.VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return this.NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return this.NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public long getOrderNo() {
		return this.orderNo;
	}

	public void setOrderNo(long orderNo) {

		this.orderNo = orderNo;
	}

}
