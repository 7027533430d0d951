/*
 * Declares a single remote call that sends a real-person verify-token request body and returns a
 * Call for the matching response type.
 */
package cn.selberix.ieu.rnrp.api;

import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealpersonVerifytokenGetRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealpersonVerifytokenGetResponse;

import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Body;

public interface QueryRealPersonTokenApi {

    /**
     * The annotations tie this method to the named API at version 1.0; the body is the request
     * object, and the caller runs the returned Call.
     */
    @ApiName("mtop.ieu.member.account.realperson.verifytoken.get")
    @ApiVersion("1.0")
    Call<MtopIeuMemberAccountRealpersonVerifytokenGetResponse> queryRealPersonTokenApi(@Body MtopIeuMemberAccountRealpersonVerifytokenGetRequest realpersonVerifyTokenGet);

}
