package com.r2.diablo.base.cloudmessage.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A push message as the dispatcher reads it: the push's JSON text, and, once parsed, the module it
 * is for, that module's data and the data's type.
 */
public class AgooMessage {
    public String msgId;
    public String taskId;
    public String source;
    public String message;
    public String module;
    public String moduleData;
    public String type;

    /** The message's facts for the push statistics: k1 message id, k2 task id, k3 module, k4 type. */
    public Map<String, String> buildStatMap() {
        Map<String, String> map = new HashMap<>();
        map.put("k1", msgId);
        map.put("k2", taskId);
        map.put("k3", module);
        map.put("k4", type);
        return map;
    }
}
