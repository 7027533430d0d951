/* Stand-in for the remote-business layer's IRemoteBaseListener (the maker's network SDK, not served): adds
 * onSystemError, which gets network errors, FAIL_SYS_ codes other than an expired session, and the stand-in's own
 * errors; business errors and an expired session go to onError. */
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteBaseListener extends IRemoteListener {
    void onSystemError(int requestType, MtopResponse response, Object requestContext);
}
