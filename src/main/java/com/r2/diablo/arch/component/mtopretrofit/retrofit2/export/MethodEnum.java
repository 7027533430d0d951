/*
 * Request methods offered by the export API; each constant keeps its HTTP verb as a public string.
 */
package com.r2.diablo.arch.component.mtopretrofit.retrofit2.export;

public enum MethodEnum {
    GET("GET"),
    POST("POST");

    MethodEnum(String method) {
        this.method = method;
    }

    public String method;

    public String getMethod() {
        return method;
    }
}
