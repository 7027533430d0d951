package cn.selberix.ieu.member.stat.service;

import androidx.annotation.Keep;

import cn.selberix.ieu.member.stat.service.mtop.MtopIeuMemberClientLogRequest;
import cn.selberix.ieu.member.stat.service.mtop.MtopIeuMemberClientLogResponse;

import framework.diablo.arch.library.base.network.mtop.retrofit.Call;
import framework.diablo.arch.library.base.network.mtop.retrofit.http.api.ApiName;
import framework.diablo.arch.library.base.network.mtop.retrofit.http.version.ApiVersion;
import framework.diablo.arch.library.base.network.mtop.retrofit.http.param.Body;

/**
 * Member Log Remote Api
 */
@Keep
public interface MemberLogRemoteApi {

    /**
     * Name and version match the API_NAME and VERSION defaults in MtopIeuMemberClientLogRequest,
     * so change them together.
     */
    @ApiName("mtop.ieu.member.client.log")
    @ApiVersion("1.0")
    Call<MtopIeuMemberClientLogResponse> log(@Body MtopIeuMemberClientLogRequest mtopIeuMemberClientLogRequest);
}
