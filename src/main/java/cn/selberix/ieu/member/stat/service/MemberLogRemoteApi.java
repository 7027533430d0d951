/*
 * Declares the remote call that sends a member client log: the proxy from LogInterfaceManager
 * posts the request object as the body and returns a Call for the typed response.
 */
package cn.selberix.ieu.member.stat.service;

import androidx.annotation.Keep;

import cn.selberix.ieu.member.stat.service.mtop.MtopIeuMemberClientLogRequest;
import cn.selberix.ieu.member.stat.service.mtop.MtopIeuMemberClientLogResponse;

import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Body;

/**
 * Member Log Remote Api
 */
@Keep
public interface MemberLogRemoteApi {

    /**
     * These annotation values equal the API_NAME and VERSION defaults in
     * MtopIeuMemberClientLogRequest, so a change to one should be mirrored in the other.
     */
    @ApiName("mtop.ieu.member.client.log")
    @ApiVersion("1.0")
    Call<MtopIeuMemberClientLogResponse> log(@Body MtopIeuMemberClientLogRequest mtopIeuMemberClientLogRequest);
}
