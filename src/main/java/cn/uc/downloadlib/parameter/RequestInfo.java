package cn.uc.downloadlib.parameter;

/**
 * One request a task made: the URL and the HTTP status it got (-1: no answer).
 */
public class RequestInfo {
    public final String url;
    public final int httpCode;

    public RequestInfo(String url, int httpCode) {
        this.url = url;
        this.httpCode = httpCode;
    }

    @Override
    public String toString() {
        return url + " -> " + httpCode;
    }
}
