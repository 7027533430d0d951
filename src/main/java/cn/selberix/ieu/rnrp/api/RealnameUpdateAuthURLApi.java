package cn.selberix.ieu.rnrp.api;

import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealnameUpdateAuthurlFindRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealnameUpdateAuthurlFindResponse;

import remote.mtop.client.core.base.adapter.api.call.Call;
import remote.mtop.client.core.base.adapter.api.call.annotation.name.ApiName;
import remote.mtop.client.core.base.adapter.api.call.annotation.version.ApiVersion;
import remote.mtop.client.core.base.adapter.api.call.annotation.body.ApiBody;

/**
 * Binding for the update form of the auth URL API. Its name differs from RealNameAuthURLApi only
 * by the update segment, so keep the two distinct.
 */
public interface RealnameUpdateAuthURLApi {

    @ApiName("mtop.ieu.member.account.realname.update.authurl.find")
    @ApiVersion("1.0")
    Call<MtopIeuMemberAccountRealnameUpdateAuthurlFindResponse> realnameUpdateAuthURLAPI(@ApiBody MtopIeuMemberAccountRealnameUpdateAuthurlFindRequest realnameUpdateAuthurl);

}
