/* Stand-in for the live SDK (taolive, not served): the like request of a fan-group room; its fields are the request parameters. */
package com.taobao.taolive.sdk.business.interact.favor.fandom;

import com.taobao.taolive.sdk.adapter.network.INetDataObject;

public class FavorFandomRequest implements INetDataObject {
    public String API_NAME = "mtop.taobao.iliad.fandom.favor.add";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
    public long count;
    public String topic;

    public void setCount(long count) {
        this.count = count;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
