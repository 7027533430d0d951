package com.gallafen.mall.mtop.pojo.inspect;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * result is true when the order went over to a manual inspection.
 */
public class MtopJymAppserverSellerInspectSellerInspectToManualInspectResponseData implements IMTOPDataObject {

	public boolean result;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}
}
