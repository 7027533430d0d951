package cn.selberix.ieu.rnrp.api;

import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealpersonVerifytokenGetRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealpersonVerifytokenGetResponse;

import remote.mtop.client.core.base.adapter.api.call.Call;
import remote.mtop.client.core.base.adapter.api.call.annotation.name.ApiName;
import remote.mtop.client.core.base.adapter.api.call.annotation.version.ApiVersion;
import remote.mtop.client.core.base.adapter.api.call.annotation.body.ApiBody;

/**
 * Differs from FastRealPersonGetApi only in endpoint name and in request and response types. The
 * name and version strings must stay exact.
 */
public interface QueryRealPersonTokenApi {

    @ApiName("mtop.ieu.member.account.realperson.verifytoken.get")
    @ApiVersion("1.0")
    Call<MtopIeuMemberAccountRealpersonVerifytokenGetResponse> queryRealPersonTokenApi(@ApiBody MtopIeuMemberAccountRealpersonVerifytokenGetRequest realpersonVerifyTokenGet);

}
