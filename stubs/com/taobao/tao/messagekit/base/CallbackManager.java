/* Stand-in for the maker's MessageKit (IM and live message channel, not served; a plain stand-in): the callbacks
 * waiting for the acknowledgement of a sent message. Nothing sends messages through this stand-in, so none
 * are registered and every lookup finds nothing. */
package com.taobao.tao.messagekit.base;

import com.taobao.tao.messagekit.core.model.MessagePackage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.functions.Action1;

public class CallbackManager {
    private final Map<String, List<Callback>> callbacks = new HashMap<>();

    public synchronized Callback getCallback(String topic, String messageId) {
        List<Callback> list = callbacks.get(messageId);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<Callback> getCallbacks(String dataId) {
        List<Callback> list = callbacks.get(dataId);
        return list == null ? new ArrayList<Callback>() : new ArrayList<>(list);
    }

    public abstract static class Callback implements Action1<MessagePackage> {
        public MessagePackage messagePackage;
    }
}
