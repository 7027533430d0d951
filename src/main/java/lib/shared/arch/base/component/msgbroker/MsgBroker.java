/*
 * Routes each message by name through the ControllerCenter, which maps a message to its
 * IController; the broker holds no controllers itself. The asynchronous sends look the controller
 * up on the caller's thread, then post the handleMessage call to the main looper and pass the
 * listener through unchanged. The sync sends call handleMessageSync directly on the caller's
 * thread and return its Bundle.
 */
package lib.shared.arch.base.component.msgbroker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;

/**
 * Delivers messages to the controller that handles them: sendMessage and sendMessageForResult on
 * the main thread's next turn, sendMessageSync at once. A message no controller handles is dropped
 * (sync: null).
 */
public class MsgBroker {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ControllerCenter controllerCenter;

    /**
     * Must be called before any send, because the send methods call getController on this field
     * without a null check.
     */
    public void setControllerCenter(ControllerCenter controllerCenter) {
        this.controllerCenter = controllerCenter;
    }

    public void sendMessage(String message, Bundle extras) {
        sendMessageForResult(message, extras, null);
    }

    public void sendMessageForResult(final String message, final Bundle extras, final IResultListener resultListener) {
        final IController controller = controllerCenter.getController(message);
        if (controller == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                controller.handleMessage(message, extras, resultListener);
            }
        });
    }

    public Bundle sendMessageSync(String message) {
        return sendMessageSync(message, null);
    }

    public Bundle sendMessageSync(String message, Bundle arguments) {
        IController controller = controllerCenter.getController(message);
        return controller != null ? controller.handleMessageSync(message, arguments) : null;
    }
}
