package cn.selberix.ieu.rnrp.api;

import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealnameFindRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealnameFindResponse;

import remote.mtop.client.core.base.adapter.api.call.Call;
import remote.mtop.client.core.base.adapter.api.call.annotation.name.ApiName;
import remote.mtop.client.core.base.adapter.api.call.annotation.version.ApiVersion;
import remote.mtop.client.core.base.adapter.api.call.annotation.body.ApiBody;

/**
 * Binding for realname.find, which QueryRNRPService.query reaches through MTopInterfaceManager.
 * The name and version strings must match the server.
 */
public interface QueryRealNameApi {

    @ApiName("mtop.ieu.member.account.realname.find")
    @ApiVersion("1.0")
    Call<MtopIeuMemberAccountRealnameFindResponse> queryRealNameApi(@ApiBody MtopIeuMemberAccountRealnameFindRequest realname_find);

}
