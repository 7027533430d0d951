/* Stand-in for the maker's MessageKit (IM and live message channel, not served; a plain stand-in): the router
 * that hands channel data to its receivers. No live or IM engine subscribes here, so delivered messages and
 * commands are written to the log ("MsgRouter"). */
package com.taobao.tao.messagekit.base;

import android.content.Context;
import android.util.Log;
import com.taobao.tao.messagekit.core.model.MessagePackage;
import rx.Observer;

public class MsgRouter {
    private static final String TAG = "MsgRouter";
    private static final MsgRouter INSTANCE = new MsgRouter();

    private final CallbackManager callbackManager = new CallbackManager();
    private final Observer<MessagePackage> messageReceiver = new LogReceiver("message");
    private final Observer<MessagePackage> commandReceiver = new LogReceiver("command");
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

    private static final class LogReceiver implements Observer<MessagePackage> {
        private final String kind;

        LogReceiver(String kind) {
            this.kind = kind;
        }

        @Override
        public void onNext(MessagePackage message) {
            Log.i(TAG, kind + " " + message);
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
