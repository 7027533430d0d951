/*
 * Each public method builds one request object, fills the fields it needs and hands it to send,
 * which gets an MtopBusiness from MtopManager, attaches the listener when there is one and starts
 * the request with the class the answer is parsed into. Only the user detail and the session check
 * report back; the invitation, device and promote uploads pass a null listener, so nothing hears
 * their answers.
 */
package com.gallafen.mall.member.model;

import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.mtop.pojo.CommonResponse;
import com.gallafen.mall.mtop.pojo.MtopLoginCheckSessionIdRequest;
import com.gallafen.mall.mtop.pojo.user.MtopJymAppserverUserGetUserInfoDetailRequest;
import com.gallafen.mall.mtop.pojo.user.MtopJymAppserverUserGetUserInfoDetailResponse;
import com.gallafen.mall.mtop.pojo.user.MtopJymAppserverUserInvitationRequest;
import com.gallafen.mall.mtop.pojo.user.MtopJymAppserverUserUploadDeviceRequest;
import com.gallafen.mall.mtop.pojo.user.MtopJymAppserverUserUploadPromoteRequest;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** The user's requests to the app server made around login and logout. */
public class UserModel {

    public static void getUserInfoDetailRequest(IRemoteBaseListener listener) {
        send(new MtopJymAppserverUserGetUserInfoDetailRequest(), MtopJymAppserverUserGetUserInfoDetailResponse.class, listener);
    }

    /** Whether the server still holds the logged-in session. */
    public static void checkIsSessionValid(IRemoteBaseListener listener) {
        send(new MtopLoginCheckSessionIdRequest(), CommonResponse.class, listener);
    }

    public static void invitationUserRequest() {
        send(new MtopJymAppserverUserInvitationRequest(), CommonResponse.class, null);
    }

    public static void uploadDevice(String type) {
        MtopJymAppserverUserUploadDeviceRequest request = new MtopJymAppserverUserUploadDeviceRequest();
        request.setType(type);
        // The device id is read from Utility at call time rather than passed in, so each upload
        // carries this device's id next to the caller's type.
        request.setDeviceId(Utility.getDeviceId());
        send(request, CommonResponse.class, null);
    }

    public static void uploadPromote(long type) {
        MtopJymAppserverUserUploadPromoteRequest request = new MtopJymAppserverUserUploadPromoteRequest();
        request.setType(type);
        send(request, CommonResponse.class, null);
    }

    /**
     * A null listener is skipped rather than registered; this is how the fire-and-forget requests
     * above are sent.
     */
    private static void send(IMTOPDataObject request, Class<?> responseClass, IRemoteBaseListener listener) {
        MtopBusiness business = MtopManager.getMtopBusiness(request);
        if (listener != null) {
            business.registerListener(listener);
        }
        business.startRequest(responseClass);
    }
}
