/*
 * Declares the single remote call behind RealNameAuthURLService: an authurl find request body goes
 * in and a Call for its response comes back.
 */
package cn.selberix.ieu.rnrp.api;

import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealnameAuthurlFindRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealnameAuthurlFindResponse;

import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Body;

public interface RealNameAuthURLApi {

    /**
     * Bound to the named API at version 1.0; RealNameAuthURLService gets an instance from
     * MTopInterfaceManager and enqueues the returned Call.
     */
    @ApiName("mtop.ieu.member.account.realname.authurl.find")
    @ApiVersion("1.0")
    Call<MtopIeuMemberAccountRealnameAuthurlFindResponse> realNameAuthURLAPI(@Body MtopIeuMemberAccountRealnameAuthurlFindRequest request);

}
