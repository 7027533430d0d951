/*
 * Declares a single remote call that sends a realname update authurl find request body and returns
 * a Call for its response.
 */
package cn.selberix.ieu.rnrp.api;

import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealnameUpdateAuthurlFindRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberAccountRealnameUpdateAuthurlFindResponse;

import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Body;

public interface RealnameUpdateAuthURLApi {

    /**
     * The annotations tie this method to the named API at version 1.0; the body is the request
     * object, and the caller runs the returned Call.
     */
    @ApiName("mtop.ieu.member.account.realname.update.authurl.find")
    @ApiVersion("1.0")
    Call<MtopIeuMemberAccountRealnameUpdateAuthurlFindResponse> realnameUpdateAuthURLAPI(@Body MtopIeuMemberAccountRealnameUpdateAuthurlFindRequest realnameUpdateAuthurl);

}
