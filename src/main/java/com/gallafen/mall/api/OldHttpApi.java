/*
 * Declares POST calls for a retrofit-style client over mtop: each method binds one API name at
 * version 1.0, sends a RequestParams object as the request body, and returns a Call whose result
 * wraps a String. Callers build the params and then run the Call; the interface holds no state.
 */
package com.gallafen.mall.api;

import com.gallafen.common.mtop.DiabloDataResult;

import com.gallafen.common.mtop.RequestParams;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Version;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Api;
import com.gallafen.arch.netadapter.retrofit.annotation.method.Post;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Body;

public interface OldHttpApi {
    @Api("mtop.jym.appserver.report.deviceInfo")
    @Post
    @Version("1.0")
    Call<DiabloDataResult<String>> reportDeviceInfo(@Body RequestParams body);

    @Api("mtop.jym.appserver.user.firstOpenApp")
    @Post
    @Version("1.0")
    Call<DiabloDataResult<String>> firstOpenRequest(@Body RequestParams body);

    @Api("mtop.jym.appserver.invitation.use")
    @Post
    @Version("1.0")
    Call<DiabloDataResult<String>> invitationUserRequest(@Body RequestParams body);

    @Api("mtop.jym.appserver.user.bindDeviceIdAndUid")
    @Post
    @Version("1.0")
    Call<DiabloDataResult<String>> bindDeviceIdAndUid(@Body RequestParams body);

    @Api("mtop.jym.appserver.user.bindDeviceIdAndUidInitiative")
    @Post
    @Version("1.0")
    Call<DiabloDataResult<String>> bindDeviceIdAndUidInitiative(@Body RequestParams body);

    @Api("mtop.jym.appserver.event.report")
    @Post
    @Version("1.0")
    Call<DiabloDataResult<String>> eventReport(@Body RequestParams body);

    @Api("mtop.jym.appserver.user.device.info.set")
    @Post
    @Version("1.0")
    Call<DiabloDataResult<String>> userUploadDevice(@Body RequestParams body);

    /**
     * Although it is named like userUploadDevice, this method targets the context meta save API
     * rather than the device info set API.
     */
    @Api("mtop.jym.appserver.context.meta.save")
    @Post
    @Version("1.0")
    Call<DiabloDataResult<String>> newUserUploadDevice(@Body RequestParams body);
}
