package com.gallafen.mall.api;

import com.gallafen.common.mtop.DiabloDataResult;

import lib.net.arch.core.remote.mtop.client.request.body.RequestBody;
import lib.net.arch.core.remote.mtop.client.service.Call;
import lib.net.arch.core.remote.mtop.client.service.annotation.meta.Version;
import lib.net.arch.core.remote.mtop.client.service.annotation.method.Api;
import lib.net.arch.core.remote.mtop.client.service.annotation.method.Post;
import lib.net.arch.core.remote.mtop.client.service.annotation.param.Body;

/**
 * Each method POSTs its body to the named mtop API at version 1.0 and gets back a string-typed
 * DiabloDataResult.
 */
public interface OldHttpApi {
    @Api("mtop.jym.appserver.report.deviceInfo")
    @Post
    @Version("1.0")
    Call<DiabloDataResult<String>> reportDeviceInfo(@Body RequestBody body);

    @Api("mtop.jym.appserver.user.firstOpenApp")
    @Post
    @Version("1.0")
    Call<DiabloDataResult<String>> firstOpenRequest(@Body RequestBody body);

    @Api("mtop.jym.appserver.invitation.use")
    @Post
    @Version("1.0")
    Call<DiabloDataResult<String>> invitationUserRequest(@Body RequestBody body);

    @Api("mtop.jym.appserver.user.bindDeviceIdAndUid")
    @Post
    @Version("1.0")
    Call<DiabloDataResult<String>> bindDeviceIdAndUid(@Body RequestBody body);

    @Api("mtop.jym.appserver.user.bindDeviceIdAndUidInitiative")
    @Post
    @Version("1.0")
    Call<DiabloDataResult<String>> bindDeviceIdAndUidInitiative(@Body RequestBody body);

    @Api("mtop.jym.appserver.event.report")
    @Post
    @Version("1.0")
    Call<DiabloDataResult<String>> eventReport(@Body RequestBody body);

    @Api("mtop.jym.appserver.user.device.info.set")
    @Post
    @Version("1.0")
    Call<DiabloDataResult<String>> userUploadDevice(@Body RequestBody body);

    /**
     * This calls context.meta.save, not the device.info.set API used by userUploadDevice.
     */
    @Api("mtop.jym.appserver.context.meta.save")
    @Post
    @Version("1.0")
    Call<DiabloDataResult<String>> newUserUploadDevice(@Body RequestBody body);
}
