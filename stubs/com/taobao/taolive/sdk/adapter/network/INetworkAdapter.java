/* Stand-in for the live SDK (taolive, not served): the host app's network adapter that sends the SDK's requests. */
package com.taobao.taolive.sdk.adapter.network;

public interface INetworkAdapter {
    NetRequest buildRequest(INetDataObject object);

    void request(NetRequest request, INetworkListener listener);

    NetResponse request(NetRequest request);

    void request(INetDataObject object, INetworkListener listener);
}
