/*
 * Declares the member server operations as an interface that DiablobaseData turns into an
 * implementation in MTopInterfaceManager.getMemberRemoteApi. Each method names its remote
 * operation in @Api and its version in @Version, which is "1.0" for every method here. It sends
 * its single argument as the @Body and returns a Call typed to the response class that the reply
 * is read into. To add an operation, add a method with these annotations. Renaming a Java method
 * does not change the remote name.
 */
package cn.selberix.ieu.member.service;

import androidx.annotation.Keep;

import cn.selberix.ieu.member.service.mtop.MtopIeuMemberAccountFindUserProfileRequest;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberAccountFindUserProfileResponse;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberAccountQueryPushTokenRequest;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberAccountQueryPushTokenResponse;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberAccountUpdateUserAvatarRequest;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberAccountUpdateUserAvatarResponse;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberAccountUpdateUserGenderRequest;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberAccountUpdateUserGenderResponse;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberAccountUpdateUserInfoRequest;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberAccountUpdateUserInfoResponse;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberAccountUpdateUserNickRequest;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberAccountUpdateUserNickResponse;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberConfigQueryInitConfigRequest;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberConfigQueryInitConfigResponse;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberReportLoginAgreementInfo;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberSessionAppLogoutRequest;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberSessionAppLogoutResponse;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberSessionGetHavanaTokenBySessionIdRequest;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberSessionGetHavanaTokenBySessionIdResponse;
import cn.selberix.ieu.member.stat.service.mtop.MtopIeuMemberClientLogRequest;
import cn.selberix.ieu.member.stat.service.mtop.MtopIeuMemberClientLogResponse;

import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Api;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Version;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Body;

/**
 * Keeps the interface and its annotations from being removed or renamed by code shrinking, which
 * matters because the implementation is built at runtime from MemberRemoteApi.class and its
 * annotations.
 */
@Keep
public interface MemberRemoteApi {

    /**
     * The reply is read as MtopIeuMemberAccountUpdateUserInfoResponse, the same type
     * updateUserInfo uses, while the request class is MtopIeuMemberReportLoginAgreementInfo.
     */
    @Version("1.0")
    @Api("mtop.ieu.member.account.reportLoginAgreementInfo")
    Call<MtopIeuMemberAccountUpdateUserInfoResponse> reportLoginAgreement(@Body MtopIeuMemberReportLoginAgreementInfo request);

    /**
     * Api 注释上的是在MTop后台注册的API名
     */
    @Api("mtop.ieu.member.config.queryInitConfig")
    @Version("1.0")
    Call<MtopIeuMemberConfigQueryInitConfigResponse> queryInitConfig(@Body MtopIeuMemberConfigQueryInitConfigRequest request);

    /**
     * Like every method here, takes one request object as the whole body; no method declares
     * separate path or query parameters.
     */
    @Api("mtop.ieu.member.session.getHavanaTokenBySessionId")
    @Version("1.0")
    Call<MtopIeuMemberSessionGetHavanaTokenBySessionIdResponse> getHavanaTokenBySessionId(@Body MtopIeuMemberSessionGetHavanaTokenBySessionIdRequest request);

    @Api("mtop.ieu.member.account.queryPushToken")
    @Version("1.0")
    Call<MtopIeuMemberAccountQueryPushTokenResponse> queryPushToken(@Body MtopIeuMemberAccountQueryPushTokenRequest request);

    /**
     * Its request and response types come from the stat.service.mtop package rather than
     * service.mtop like every other method here.
     */
    @Api("mtop.ieu.member.client.log")
    @Version("1.0")
    Call<MtopIeuMemberClientLogResponse> log(@Body MtopIeuMemberClientLogRequest request);

    /**
     * 获取用户信息
     */
    @Api("mtop.ieu.member.account.findUserProfile")
    @Version("1.0")
    Call<MtopIeuMemberAccountFindUserProfileResponse> findUserProfile(@Body MtopIeuMemberAccountFindUserProfileRequest request);

    /**
     *  更新用户头像
     */
    @Api("mtop.ieu.member.account.updateUserAvatar")
    @Version("1.0")
    Call<MtopIeuMemberAccountUpdateUserAvatarResponse> updateUserAvatar(@Body MtopIeuMemberAccountUpdateUserAvatarRequest request);

    /**
     *  更新用户性别
     */
    @Api("mtop.ieu.member.account.updateUserGender")
    @Version("1.0")
    Call<MtopIeuMemberAccountUpdateUserGenderResponse> updateUserGender(@Body MtopIeuMemberAccountUpdateUserGenderRequest request);

    /**
     * 更新用户信息
     */
    @Api("mtop.ieu.member.account.updateUserInfo")
    @Version("1.0")
    Call<MtopIeuMemberAccountUpdateUserInfoResponse> updateUserInfo(@Body MtopIeuMemberAccountUpdateUserInfoRequest request);

    /**
     * 更新用户昵称
     */
    @Api("mtop.ieu.member.account.updateUserNick")
    @Version("1.0")
    Call<MtopIeuMemberAccountUpdateUserNickResponse> updateUserNick(@Body MtopIeuMemberAccountUpdateUserNickRequest request);


    /**
     * 退出登录
     */
    @Api("mtop.ieu.member.session.appLogout")
    @Version("1.0")
    Call<MtopIeuMemberSessionAppLogoutResponse> appLogout(@Body MtopIeuMemberSessionAppLogoutRequest request);
}
