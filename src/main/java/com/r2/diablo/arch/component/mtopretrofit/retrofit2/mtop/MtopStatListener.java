package com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop;

import java.util.Map;

/**
 * Told about every finished call of an {@link com.r2.diablo.arch.component.mtopretrofit.retrofit2.MtopRetrofit}
 * service: api, v, step ("mtop_response" or "mtop_response_err"), dur (ms), and for a failure error_code and
 * error_msg.
 */
public interface MtopStatListener {
    void onStat(Map<String, String> dataMap);
}
