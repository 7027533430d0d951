/* Stand-in for the maker's NGNet library (not served; names as the obfuscated code imports them): the callback of
   ApiClient.send with the whole answer. */
package g.b.a;

import g.b.a.h.ApiResponse;

public interface ResponseCallback {

    void onComplete(ApiResponse response);
}
