package com.gallafen.mall.mtop.pojo.inspect;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The pre-check before the buyer cancels: code tells which dialog the chat shows, msg its text.
 */
public class MtopJymAppserverSellerInspectBuyerCancelPurchasePreCheckResponseData implements IMTOPDataObject {

	public CancelBuyPreCheckResultDto result;

	public static class CancelBuyPreCheckResultDto implements IMTOPDataObject {
		public int code;
		public String msg;

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}
	}
}
