/*
 * Both receiving-account requests follow the same three steps: MtopManager builds an MtopBusiness
 * for the request, the caller's listener is registered on it, and the request is started with the
 * class its answer is parsed into. Nothing is kept between calls; each call builds its own
 * business object.
 */
package com.gallafen.mall.member.api;

import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.mtop.pojo.account.MtopJymAppserverAccountGetIncomeAccountRequest;
import com.gallafen.mall.mtop.pojo.account.MtopJymAppserverAccountGetIncomeAccountResponse;
import com.gallafen.mall.mtop.pojo.account.MtopJymAppserverAccountUnbindAlipayAccountRequest;
import com.gallafen.mall.mtop.pojo.account.MtopJymAppserverAccountUnbindAlipayAccountResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

/** The receiving-account requests of the old receiving-account page. */
public final class MtopAccountCallback {
    private MtopAccountCallback() {
    }

    public static void queryIncomeAccount(IRemoteBaseListener listener) {
        MtopBusiness business = MtopManager.getMtopBusiness(new MtopJymAppserverAccountGetIncomeAccountRequest(), true);
        // Registered before startRequest, so the listener is attached before the request goes out.
        business.registerListener(listener);
        business.startRequest(MtopJymAppserverAccountGetIncomeAccountResponse.class);
    }

    public static void unbindAccount(String alipayAccount, IRemoteBaseListener listener) {
        MtopJymAppserverAccountUnbindAlipayAccountRequest request = new MtopJymAppserverAccountUnbindAlipayAccountRequest();
        // The account to unbind is the only field this code sets on the request; a null account is
        // passed on unchecked.
        request.setAlipayAccount(alipayAccount);
        MtopBusiness business = MtopManager.getMtopBusiness(request, true);
        business.registerListener(listener);
        business.startRequest(MtopJymAppserverAccountUnbindAlipayAccountResponse.class);
    }
}
