/*
 * Builds the user-detail request through MtopManager, registers the caller's listener and starts
 * it, parsing the answer into MtopJymAppserverUserGetUserInfoDetailResponse;
 * UserModel.getUserInfoDetailRequest sends the same request class, but through getMtopBusiness's
 * one-argument form.
 */
package com.gallafen.mall.member.api;

import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.mtop.pojo.user.MtopJymAppserverUserGetUserInfoDetailRequest;
import com.gallafen.mall.mtop.pojo.user.MtopJymAppserverUserGetUserInfoDetailResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

/** The logged-in user's detail for the old account info page. */
public final class UserInfoApi {
    private UserInfoApi() {
    }

    public static void getUserInfoDetail(IRemoteBaseListener listener) {
        MtopBusiness business = MtopManager.getMtopBusiness(new MtopJymAppserverUserGetUserInfoDetailRequest(), true);
        business.registerListener(listener);
        business.startRequest(MtopJymAppserverUserGetUserInfoDetailResponse.class);
    }
}
