package com.gallafen.mall.mtop.pojo.inspect;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The pre-check before the buyer confirms: code tells which dialog the chat shows, msg its text.
 */
public class MtopJymAppserverSellerInspectBuyerConfirmPurchasePreCheckResponseData implements IMTOPDataObject {

	public ConfirmBuyPreCheckResultDto result;

	public static class ConfirmBuyPreCheckResultDto implements IMTOPDataObject {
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
