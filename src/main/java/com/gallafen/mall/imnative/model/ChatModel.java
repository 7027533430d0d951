/*
 * Static wrappers for three order-inspection calls over Mtop, each taking only an order number.
 * Every method fills a request with that number, obtains an MtopBusiness from MtopManager with the
 * flag true, registers the caller's listener and starts the request with the response class used
 * to parse the reply. Nothing is returned; results reach the caller only through that listener.
 */
package com.gallafen.mall.imnative.model;

import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.mtop.pojo.inspect.MtopJymAppserverSellerInspectBuyerCancelPurchasePreCheckRequest;
import com.gallafen.mall.mtop.pojo.inspect.MtopJymAppserverSellerInspectBuyerCancelPurchasePreCheckResponse;
import com.gallafen.mall.mtop.pojo.inspect.MtopJymAppserverSellerInspectBuyerConfirmPurchasePreCheckRequest;
import com.gallafen.mall.mtop.pojo.inspect.MtopJymAppserverSellerInspectBuyerConfirmPurchasePreCheckResponse;
import com.gallafen.mall.mtop.pojo.inspect.MtopJymAppserverSellerInspectSellerInspectToManualInspectRequest;
import com.gallafen.mall.mtop.pojo.inspect.MtopJymAppserverSellerInspectSellerInspectToManualInspectResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

public class ChatModel {

	/**
	 * 申请验货预检接口
	 */

	public static void buyerConfirmPurchasePreCheck(long orderNo, IRemoteBaseListener listener) {

		MtopJymAppserverSellerInspectBuyerConfirmPurchasePreCheckRequest mtopRequest = new MtopJymAppserverSellerInspectBuyerConfirmPurchasePreCheckRequest();

		mtopRequest.setOrderNo(orderNo);

		// The listener is registered before startRequest so it is in place when the reply arrives.
		MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest, true);
		mtopBusiness.registerListener(listener);
		mtopBusiness.startRequest(MtopJymAppserverSellerInspectBuyerConfirmPurchasePreCheckResponse.class);
	}

	/**
	 * 取消申请验货预检接口
	 */

	public static void buyerCancelPurchasePreCheck(long orderNo, IRemoteBaseListener listener) {

		// Same steps as buyerConfirmPurchasePreCheck; only the request and response types differ.
		MtopJymAppserverSellerInspectBuyerCancelPurchasePreCheckRequest mtopRequest = new MtopJymAppserverSellerInspectBuyerCancelPurchasePreCheckRequest();

		mtopRequest.setOrderNo(orderNo);

		MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest, true);
		mtopBusiness.registerListener(listener);
		mtopBusiness.startRequest(MtopJymAppserverSellerInspectBuyerCancelPurchasePreCheckResponse.class);
	}

	/**
	 * 使用隐式验货时修改订单状态
	 */

	public static void sellerInspectToManualInspect(long orderNo, IRemoteBaseListener listener) {

		// Same pattern again; the request and response types alone decide which server call is
		// made.
		MtopJymAppserverSellerInspectSellerInspectToManualInspectRequest mtopRequest = new MtopJymAppserverSellerInspectSellerInspectToManualInspectRequest();

		mtopRequest.setOrderNo(orderNo);

		MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest, true);
		mtopBusiness.registerListener(listener);
		mtopBusiness.startRequest(MtopJymAppserverSellerInspectSellerInspectToManualInspectResponse.class);
	}

}
