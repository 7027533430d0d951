/* Stand-in for the live SDK (taolive, not served): fetches the skin (theme) of a room through the network adapter. */
package com.taobao.taolive.sdk.business.skin;

import com.taobao.taolive.sdk.adapter.network.INetDataObject;
import com.taobao.taolive.sdk.adapter.network.INetworkListener;
import com.taobao.taolive.sdk.adapter.network.NetBaseOutDo;
import com.taobao.taolive.sdk.business.BaseDetailBusiness;
import java.util.HashMap;

public class SkinUpdateBusiness extends BaseDetailBusiness {
    /** The skin request; its fields are the request parameters. */
    public static class SkinRequest implements INetDataObject {
        public String API_NAME = "mtop.mediaplatform.live.skin";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;
        public String topic;
        public String accountId;
    }

    public static class SkinResponse extends NetBaseOutDo {
        public HashMap<String, Object> data;

        @Override
        public HashMap<String, Object> getData() {
            return data;
        }
    }

    public SkinUpdateBusiness(INetworkListener listener) {
        super(listener);
    }

    public void getSkinCofig(String topic, String accountId) {
        SkinRequest request = new SkinRequest();
        request.topic = topic;
        request.accountId = accountId;
        startRequest(1, request, SkinResponse.class);
    }
}
