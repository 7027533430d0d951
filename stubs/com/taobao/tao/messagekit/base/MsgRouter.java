/* Stand-in for the maker's MessageKit (IM and live message channel, not served; a plain stand-in): the router
 * that hands channel data to its receivers: each delivered message and command goes to the subscribers registered
 * for its topic (subscribe) and is written to the log ("MsgRouter"). */
package com.taobao.tao.messagekit.base;

import android.content.Context;
import android.util.Log;
import com.taobao.tao.messagekit.core.model.MessagePackage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.Observer;

public class MsgRouter {
    private static final String TAG = "MsgRouter";
    private static final MsgRouter INSTANCE = new MsgRouter();

    private final CallbackManager callbackManager = new CallbackManager();
    private final Map<String, List<Observer<MessagePackage>>> subscribers = new HashMap<>();
    private final Observer<MessagePackage> messageReceiver = new TopicReceiver("message");
    private final Observer<MessagePackage> commandReceiver = new TopicReceiver("command");
    private Context context;

    public static MsgRouter getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public Observer<MessagePackage> getMessageReceiver() {
        return messageReceiver;
    }

    public Observer<MessagePackage> getCommandReceiver() {
        return commandReceiver;
    }

    /** The subscriber gets each message and command of the topic from now on, until it unsubscribes. */
    public synchronized void subscribe(String topic, Observer<MessagePackage> subscriber) {
        List<Observer<MessagePackage>> list = subscribers.get(topic);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(topic, list);
        }
        list.add(subscriber);
    }

    public synchronized void unsubscribe(String topic, Observer<MessagePackage> subscriber) {
        List<Observer<MessagePackage>> list = subscribers.get(topic);
        if (list != null) {
            list.remove(subscriber);
        }
    }

    private synchronized List<Observer<MessagePackage>> subscribersOf(String topic) {
        List<Observer<MessagePackage>> list = subscribers.get(topic);
        return list == null ? new ArrayList<Observer<MessagePackage>>() : new ArrayList<>(list);
    }

    private final class TopicReceiver implements Observer<MessagePackage> {
        private final String kind;

        TopicReceiver(String kind) {
            this.kind = kind;
        }

        @Override
        public void onNext(MessagePackage message) {
            Log.i(TAG, kind + " " + message);
            for (Observer<MessagePackage> subscriber : subscribersOf(message.msg.header.topic)) {
                subscriber.onNext(message);
            }
        }

        @Override
        public void onError(Throwable e) {
            Log.w(TAG, kind + " stream failed", e);
        }

        @Override
        public void onCompleted() {
        }
    }
}
