package lib.shared.arch.base.component.msgbroker;

import android.os.Bundle;

import com.r2.diablo.arch.componnent.gundamx.core.Environment;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;

/**
 * A controller of a module: the broker creates it by the class name its ControllerData gives
 * (public no-argument constructor) and hands it the messages listed there.
 */
public interface IController {
    void setEnvironment(Environment environment);

    /** Handles a message; the listener, when given, gets the result. */
    void handleMessage(String message, Bundle extras, IResultListener resultListener);

    /** Handles a message and returns its result at once. */
    Bundle handleMessageSync(String message, Bundle extras);
}
