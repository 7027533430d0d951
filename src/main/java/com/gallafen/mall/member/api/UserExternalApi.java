/*
 * Each call goes unchanged to the matching AccountModel request, and the caller's listener gets
 * the answer; the class holds no state and adds no checks.
 */
package com.gallafen.mall.member.api;

import com.gallafen.mall.member.model.AccountModel;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

/** The external (third-party) accounts of the logged-in user, as AccountModel requests them. */
public final class UserExternalApi {
    private UserExternalApi() {
    }

    public static void fetchList(IRemoteBaseListener listener) {
        AccountModel.getUserExternalAccountListRequest(listener);
    }

    public static void bindAccount(long platform, String authCode, String extInfo, IRemoteBaseListener listener) {
        AccountModel.bindUserExternalAccountRequest(platform, authCode, extInfo, listener);
    }

    /**
     * Unlike bindAccount, which sends an authorisation code, an unbind names the account by its
     * external user id together with the platform code.
     */
    public static void unbindAccount(String externalUserId, long platform, IRemoteBaseListener listener) {
        AccountModel.unbindUserExternalAccountRequest(externalUserId, platform, listener);
    }
}
