/*
 * Wraps a raw response body string and, for a non-empty body, parses it in the constructor to fill
 * the inherited id, code, message, state and data fields. Parse failures are logged rather than
 * thrown. The getters expose the raw body and its parsed form.
 */
package com.r2.diablo.arch.component.maso.core.base.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.arch.component.maso.core.base.MasoLogHelper;

import h.j.b.j_2;
import h.j.b.k_2;

public class SecurityResponse extends NGResponse{
    public static transient IpChange $ipChange;
    public String responseBody;
    public j_2 responseBodyJson;

    public SecurityResponse(String res){
        // Null or empty input skips parsing, so responseBody and responseBodyJson stay null.
        if (!TextUtils.isEmpty(res)){
            responseBody = res;
            parseResponse();
        }
    }

    private void parseResponse(){
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "525066355")) {
            ipChange.ipc$dispatch("525066355", new Object[]{this});
            return;
        }
        try {
            responseBodyJson = new k_2()
                    .a(responseBody)
                    .a_5();
            // Any exception in these reads jumps to the catch, so fields after the failing one
            // keep their previous values.
            id = responseBodyJson.a_11("id").a_8();
            code = responseBodyJson.a_11("code").a_9();
            message = responseBodyJson.a_11("message").a_8();
            // The "state" entry is optional: its "code" and "msg" are read only when the key is
            // present.
            if (responseBodyJson.a("state")) {
                state.code = responseBodyJson.a_12("state").a_11("code").a_9();
                state.msg = responseBodyJson.a_12("state").a_11("msg").a_8();
            }
            // Without a "data" entry, data keeps its previous value.
            if (!responseBodyJson.a("data")) {
                return;
            }
            data = responseBodyJson.a_12("data").a_8();
        } catch (Exception e) {
            // The exception is not rethrown, so construction still completes with whatever fields
            // were set before the failure.
            MasoLogHelper.d(SecurityResponse.class.getSimpleName(), e.getMessage());
            return;
        }
    }

    public String getResponseBody() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1993773966")) {
            return (String) ipChange.ipc$dispatch("-1993773966", new Object[]{this});
        }
        return this.responseBody;
    }

    public j_2 getResponseBodyJson() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "130843676")) {
            return (j_2) ipChange.ipc$dispatch("130843676", new Object[]{this});
        }
        return this.responseBodyJson;
    }

}
