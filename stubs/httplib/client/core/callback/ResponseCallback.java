/* Stand-in for the maker's HTTP client library (not served): the callback of HttpRequest.Builder.enqueue. */
package httplib.client.core.callback;

import httplib.client.core.response.HttpResponse;

public interface ResponseCallback {

    void onResponse(HttpResponse response);
}
