/*
 * Declares a single remote call that sends a fast real-person verify-token request body and
 * returns a Call for its response.
 */
package cn.selberix.ieu.rnrp.api;

import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountFastRealpersonVerifytokenGetRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountFastRealpersonVerifytokenGetResponse;

import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Body;

public interface FastRealPersonGetApi {
    /**
     * The annotations tie this method to the named API at version 1.0; callers run the returned
     * Call, as the services here do with enqueue.
     */
    @ApiName("mtop.ieu.member.account.fast.realperson.verifytoken.get")
    @ApiVersion("1.0")
    Call<MtopIeuMemberAccountFastRealpersonVerifytokenGetResponse> fastRealPersonGetApi(@Body MtopIeuMemberAccountFastRealpersonVerifytokenGetRequest fastRealperson);
}
