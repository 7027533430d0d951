package com.galtator.vasdk.http;

import com.galtator.vasdk.bean.CommonResp;
import com.galtator.vasdk.bean.PlatformConfigData;

import p.b;
import p.o.d_2;
import p.o.l_2;

/**
 * Both calls send their whole payload as one string field named data.
 */
public interface Api2Service {
    @d_2
    @l_2("/taskServer/sdk/getSdkScriptInfoFee")
    b<CommonResp<PlatformConfigData>> getSdkScriptInfo(@p.o.b("data") String str);

    @d_2
    @l_2("/taskServer/sdk/sdkUserInfoFee")
    b<CommonResp<Object>> sdkUserInfo(@p.o.b("data") String str);
}
