/* Stand-in for the live SDK (taolive, not served): base of the SDK's requests: the request object goes through the host app's
   network adapter (TLiveAdapter); the answer's data is parsed into the given NetBaseOutDo class. With no
   adapter set, the listener gets a system error. */
package com.taobao.taolive.sdk.business;

import com.google.gson.Gson;
import com.taobao.taolive.sdk.adapter.TLiveAdapter;
import com.taobao.taolive.sdk.adapter.network.INetDataObject;
import com.taobao.taolive.sdk.adapter.network.INetworkAdapter;
import com.taobao.taolive.sdk.adapter.network.INetworkListener;
import com.taobao.taolive.sdk.adapter.network.NetBaseOutDo;
import com.taobao.taolive.sdk.adapter.network.NetRequest;
import com.taobao.taolive.sdk.adapter.network.NetResponse;

public class BaseDetailBusiness {
    public final INetworkListener mListener;
    public final boolean mPost;

    public BaseDetailBusiness(INetworkListener listener) {
        this(listener, false);
    }

    public BaseDetailBusiness(INetworkListener listener, boolean post) {
        this.mListener = listener;
        this.mPost = post;
    }

    public void startRequest(final int requestType, INetDataObject object, final Class<? extends NetBaseOutDo> outClass) {
        INetworkAdapter adapter = TLiveAdapter.getInstance().getNetworkAdapter();
        if (adapter == null) {
            if (mListener != null) mListener.onSystemError(requestType, null, null);
            return;
        }
        NetRequest request = adapter.buildRequest(object);
        request.setPost(mPost);
        adapter.request(request, new INetworkListener() {
            @Override
            public void onSuccess(int type, NetResponse response, NetBaseOutDo outDo, Object context) {
                if (mListener == null) return;
                NetBaseOutDo parsed = outDo;
                if (outClass != null && response != null && response.dataJsonObject != null) {
                    parsed = new Gson().fromJson("{\"data\":" + response.dataJsonObject + "}", outClass);
                    parsed.setApi(response.api);
                    parsed.setV(response.v);
                }
                mListener.onSuccess(requestType, response, parsed, context);
            }

            @Override
            public void onError(int type, NetResponse response, Object context) {
                if (mListener != null) mListener.onError(requestType, response, context);
            }

            @Override
            public void onSystemError(int type, NetResponse response, Object context) {
                if (mListener != null) mListener.onSystemError(requestType, response, context);
            }
        });
    }
}
