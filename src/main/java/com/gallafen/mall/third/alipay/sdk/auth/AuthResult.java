/*
 * Parses the raw authorisation string once, in the constructor, and exposes the fields through
 * getters: first into key={value} sections, then the result section again into &-separated pairs.
 */
package com.gallafen.mall.third.alipay.sdk.auth;

import android.text.TextUtils;

/**
 * The answer of an Alipay authorisation, parsed from the SDK's text form
 * {@code resultStatus={9000};memo={...};result={success=true&auth_code=...&result_code=200}}.
 * resultStatus 9000 with result_code 200 and an auth code means the user agreed.
 */
public class AuthResult {

    private String resultStatus;

    private String memo;

    private String result;

    private String resultCode;

    private String authCode;

    public AuthResult() {
    }

    public AuthResult(String rawResult) {
        // Null or empty input leaves every field null, as the no-argument constructor does.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int open = part.indexOf("={");
            // Sections without "={" or a closing brace are skipped, and unknown keys are ignored.
            if (open < 0 || !part.endsWith("}")) {
                continue;
            }
            String key = part.substring(0, open).trim();
            // Drops the "={" and the last brace: "resultStatus={9000}" gives the value 9000, and
            // "memo={}" gives an empty memo.
            String value = part.substring(open + 2, part.length() - 1);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("memo".equals(key)) {
                memo = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
        // Only the result section carries result_code and auth_code; without it, both stay null.
        if (result != null) {
            for (String pair : result.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                // Splitting at the first '=' keeps any later '=' in the value, and quotes are
                // removed, so auth_code="A1" yields A1.
                String value = pair.substring(eq + 1).replace("\"", "");
                String key = pair.substring(0, eq);
                if ("result_code".equals(key)) {
                    resultCode = value;
                } else if ("auth_code".equals(key)) {
                    authCode = value;
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
