package com.brivovia.base.common.http;

/**
 * What a request hands its outcome to: a success with the response text, or a failure with an
 * error code from the constants below.
 */
public interface ResponseHandlerInterface {

	int ERR_NO_NEWORK = HttpRequest.ERR_NO_NEWORK;
	int ERR_NO_RESPONSE = HttpRequest.ERR_NO_RESPONSE;
	int ERR_SERVICE_ERROR = -5;

	/** The response text handed on with a failure that carries no body. */
	String HTTP_RESPONSE_STRING = "";

	void sendSuccessMessage(int statusCode, String responseString);

	void sendFailureMessage(int errCode, String responseBody, Throwable error);
}
