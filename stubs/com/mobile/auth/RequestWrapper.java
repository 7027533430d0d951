/* Stand-in for the maker's one-key login (carrier gateway number auth) SDK (not served; a plain stand-in): puts a config request on the
 * request queue. There is no gateway config server here: the answer carries no rule. */
package com.mobile.auth;

import com.nirvana.tools.requestqueue.Callback;
import com.nirvana.tools.requestqueue.Request;
import com.nirvana.tools.requestqueue.Response;

public class RequestWrapper extends Request {
    private final ConfigRequest request;

    public RequestWrapper(Callback callback, ConfigRequest request, long timeout, Class<? extends Response> responseType) {
        super(callback, timeout);
        this.request = request;
    }

    @Override
    public Response execute() {
        return new ConfigResponse(null);
    }
}
