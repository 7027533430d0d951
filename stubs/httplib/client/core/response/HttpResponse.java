/* Stand-in for the maker's HTTP client library (not served): the answer to one request. getCode is the HTTP
   status (0 when no answer came), getErrorCode 0 or the client's own error code, getBody the body bytes. */
package httplib.client.core.response;

public class HttpResponse {

    /** The request could not be sent or no answer came (connection, timeout, I/O). */
    public static final int ERROR_NETWORK = -1;

    public final int code;
    public final int errorCode;
    public final String message;
    public final byte[] body;

    public HttpResponse(int code, int errorCode, String message, byte[] body) {
        this.code = code;
        this.errorCode = errorCode;
        this.message = message;
        this.body = body == null ? new byte[0] : body;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public byte[] getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", errorCode=" + errorCode + ", message=" + message + ", body=" + body.length + " bytes}";
    }
}
