/* Stand-in for the remote-business layer's IRemoteListener (the maker's network SDK, not served): the answer of an
 * MtopBusiness request, on the main thread: success with the parsed output object, or an error. */
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteListener {
    void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object requestContext);

    void onError(int requestType, MtopResponse response, Object requestContext);
}
