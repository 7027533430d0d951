/* Stand-in for the live SDK (taolive, not served): sends a studio (room) message through the network adapter. */
package com.taobao.taolive.sdk.business;

import com.taobao.taolive.sdk.adapter.network.INetDataObject;
import com.taobao.taolive.sdk.adapter.network.INetworkListener;
import com.taobao.taolive.sdk.adapter.network.NetBaseOutDo;

public class InteractBusiness {
    /** The studio message request; its fields are the request parameters. */
    public static class StudioMessageRequest implements INetDataObject {
        public String API_NAME = "mtop.mediaplatform.live.studio.message.send";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String liveId;
        public String accountId;
        public String topic;
        public int msgType;
        public String data;
        public String ext;
    }

    public static void sendStudioMessage(String liveId, String accountId, String topic, int msgType, String data, String ext,
                                         INetworkListener listener) {
        StudioMessageRequest request = new StudioMessageRequest();
        request.liveId = liveId;
        request.accountId = accountId;
        request.topic = topic;
        request.msgType = msgType;
        request.data = data;
        request.ext = ext;
        new BaseDetailBusiness(listener).startRequest(1, request, NetBaseOutDo.class);
    }
}
