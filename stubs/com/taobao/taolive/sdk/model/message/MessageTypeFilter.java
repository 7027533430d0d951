/* Stand-in for the live SDK (taolive, not served): which message ids a listener wants; an empty filter takes every message. */
package com.taobao.taolive.sdk.model.message;

import java.util.HashSet;
import java.util.Set;

public class MessageTypeFilter {
    public final Set<Integer> msgIds = new HashSet<>();

    public MessageTypeFilter(int... ids) {
        for (int id : ids) msgIds.add(id);
    }

    public boolean filter(int msgId) {
        return msgIds.isEmpty() || msgIds.contains(msgId);
    }
}
