package com.galtator.vasdk.http;

import com.galtator.vasdk.bean.CommonResp;
import com.galtator.vasdk.bean.PlatformConfigData;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

/**
 * Both calls send their whole payload as one string field named data.
 */
public interface Api2Service {
    @FormUrlEncoded
    @POST("/taskServer/sdk/getSdkScriptInfoFee")
    Call<CommonResp<PlatformConfigData>> getSdkScriptInfo(@Field("data") String str);

    @FormUrlEncoded
    @POST("/taskServer/sdk/sdkUserInfoFee")
    Call<CommonResp<Object>> sdkUserInfo(@Field("data") String str);
}
