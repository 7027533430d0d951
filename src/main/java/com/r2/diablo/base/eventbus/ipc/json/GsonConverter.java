/*
 * Wraps one Gson instance so JSON is parsed into, and written from, plain Java objects. Both
 * directions share the instance built in the constructor, and neither method adds any handling of
 * its own around the Gson call.
 */
package com.r2.diablo.base.eventbus.ipc.json;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * define gson converter
 */
public class GsonConverter implements JsonConverter{
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * Created once per converter and reused for every call, so any Gson settings it carries apply
     * to both directions.
     */
    public Gson gson;

    public GsonConverter(){
        gson = new Gson();
    }

    @Override
    public <T> T fromJson(String json, Class<T> cls) throws JsonSyntaxException{
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "-431565293")) {
            return (T) ipChange$jv.ipc$dispatch("-431565293", new Object[]{this, json, cls});
        } else {
            return gson.fromJson(json, cls);
        }
    }

    @Override
    public String toJson(Object object) {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "-1539162655")) {
            return (String) ipChange$jv.ipc$dispatch("-1539162655", new Object[]{this, object});
        } else {
            return gson.toJson(object);
        }
    }
}
