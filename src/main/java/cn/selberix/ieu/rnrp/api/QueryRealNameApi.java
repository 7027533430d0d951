/*
 * Declares the single remote call for the realname find API: a find request body goes in and a
 * Call for the find response comes back.
 */
package cn.selberix.ieu.rnrp.api;

import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealnameFindRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealnameFindResponse;

import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Body;

public interface QueryRealNameApi {

    /**
     * Bound to the named API at version 1.0; QueryRNRPService gets an instance from
     * MTopInterfaceManager and enqueues the returned Call.
     */
    @ApiName("mtop.ieu.member.account.realname.find")
    @ApiVersion("1.0")
    Call<MtopIeuMemberAccountRealnameFindResponse> queryRealNameApi(@Body MtopIeuMemberAccountRealnameFindRequest realname_find);

}
