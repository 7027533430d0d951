/*
 * Sends event-bus log messages to a platform logger, picking the call from the java.util.logging
 * level. The two-argument form goes through the library Logger with the tag glued onto the
 * message. The form with a Throwable goes straight to android.util.Log with the tag as a separate
 * argument, so the stack trace is kept. Level.OFF drops the message in both forms.
 */
package com.r2.diablo.base.eventbus.logger;

import android.util.Log;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;


import java.util.logging.Level;

/**
 * method for logging messages
 */
public class DefaultLogger implements Logger{
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Prepended to the message text in the two-argument form, but passed as the Log tag in the
     * Throwable form.
     */
    public static final String TAG = "[DiablobaseEventBus] ";

    @Override
    public void log(Level level, String msg) {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "-149923992")) {
            ipChange$jv.ipc$dispatch("-149923992", new Object[]{this, level, msg});
            return;
        }
        // Levels are matched by identity, so only the standard constants hit these branches. FINE,
        // FINER, FINEST, ALL, custom levels and a null level all fall through to verbose.
        if (level == Level.SEVERE) {
            com.r2.diablo.arch.library.base.log.Logger.error(TAG + msg);
        } else if (level == Level.WARNING) {
            com.r2.diablo.arch.library.base.log.Logger.warn(TAG + msg);
        } else if (level == Level.INFO) {
            com.r2.diablo.arch.library.base.log.Logger.info(TAG + msg);
        } else if (level == Level.CONFIG) {
            // The cast to Object selects the debug overload taking an object plus varargs, and the
            // empty array fills the varargs.
            com.r2.diablo.arch.library.base.log.Logger.debug((Object) (TAG + msg), new Object[0]);
        } else if (level == Level.OFF) {
            //do nothing
        } else {
            com.r2.diablo.arch.library.base.log.Logger.v(TAG + msg, new Object[0]);
        }
    }

    @Override
    public void log(Level level, String msg, Throwable e) {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "1076350349")) {
            ipChange$jv.ipc$dispatch("1076350349", new Object[]{this, level, msg, e});
            return;
        }
        // These messages skip the library Logger and go only to logcat, with the Throwable's stack
        // trace attached.
        if (level == Level.SEVERE) {
            Log.e(TAG, msg, e);
        } else if (level == Level.WARNING) {
            Log.w(TAG, msg, e);
        } else if (level == Level.INFO) {
            Log.i(TAG, msg, e);
        } else if (level == Level.CONFIG) {
            Log.d(TAG, msg, e);
        } else if (level == Level.OFF) {
            //do nothing
        } else {
            Log.v(TAG, msg, e);
        }
    }
}
