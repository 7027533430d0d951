package com.r2.diablo.base.cloudmessage.thirdpart;

/** The remote config "meizuPushConfig": whether the Meizu push channel starts, under which app id and key. */
public class MeizuPushConfig {
    public boolean enable;
    public String appId;
    public String appKey;
}
