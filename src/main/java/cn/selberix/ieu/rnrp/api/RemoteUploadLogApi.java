/*
 * Declares a single remote call that sends a client log request body and returns a Call for the
 * log response.
 */
package cn.selberix.ieu.rnrp.api;

import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberClientLogRequest;
import cn.selberix.ieu.rnrp.mtop.MtopIeuMemberClientLogResponse;

import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Body;

public interface RemoteUploadLogApi {

    /**
     * The annotations tie this method to the named API at version 1.0; nothing here sends the body
     * until the caller runs the returned Call.
     */
    @ApiName("mtop.ieu.member.client.log")
    @ApiVersion("1.0")
    Call<MtopIeuMemberClientLogResponse> remoteUploadLogs(@Body MtopIeuMemberClientLogRequest body);

}
