/* Stand-in for the maker's page white-screen monitor (terminator, not served; obfuscated h.z.j.l.* in the tree): one analyzer's
 * finding: the error it found, its detail, and whether it is a server error shown by the page. */
package com.taobao.monitor.terminator.analysis;

public class AnalysisResult {
    private final String errorCode;
    private final String detail;
    private boolean serverError;

    public AnalysisResult(String errorCode, String detail) {
        this.errorCode = errorCode;
        this.detail = detail;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getDetail() {
        return detail;
    }

    public void setServerError(boolean serverError) {
        this.serverError = serverError;
    }

    public boolean isServerError() {
        return serverError;
    }
}
