/*
 * Declares a single remote call that sends a real-person verify-result request body and returns a
 * Call for the matching response type.
 */
package cn.selberix.ieu.rnrp.api;

import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealpersonVerifyresultGetRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealpersonVerifyresultGetResponse;

import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Body;

public interface QueryRealPersonResultApi {

    /**
     * The annotations tie this method to the named API at version 1.0; the body is the request
     * object, and the caller runs the returned Call.
     */
    @ApiName("mtop.ieu.member.account.realperson.verifyresult.get")
    @ApiVersion("1.0")
    Call<MtopIeuMemberAccountRealpersonVerifyresultGetResponse> queryRealPersonResultApi(@Body MtopIeuMemberAccountRealpersonVerifyresultGetRequest realpersonVerifyresultGet);

}
