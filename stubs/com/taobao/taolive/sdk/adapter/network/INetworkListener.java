/* Stand-in for the live SDK (taolive, not served): result of a request sent through the network adapter. */
package com.taobao.taolive.sdk.adapter.network;

public interface INetworkListener {
    void onSuccess(int requestType, NetResponse response, NetBaseOutDo outDo, Object context);

    void onError(int requestType, NetResponse response, Object context);

    void onSystemError(int requestType, NetResponse response, Object context);
}
