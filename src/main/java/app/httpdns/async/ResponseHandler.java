package app.httpdns.async;

/**
 * Receives the answer of an asynchronous http(s) request: the status code and body, or the failure.
 */
public interface ResponseHandler {

    void onResponse(int statusCode, String response);

    void onFailure(int statusCode, String response, Throwable throwable);
}
