/*
 * Puts an on/off switch in front of another Logger. Both log overloads forward to the current
 * delegate only while enable is true, and drop the message otherwise without buffering it. The
 * delegate and the switch can be changed at any time through the setters or the public fields.
 */
package com.r2.diablo.base.eventbus.logger;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.logging.Level;

/**
 * custom logger manager for logging messages
 */
public class LoggerManager implements Logger{
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * The delegate must be non-null whenever logging is enabled, because both log methods call it
     * without a check.
     */
    public Logger logger;
    /**
     * Logging starts out enabled, so messages pass through as soon as the manager is built.
     */
    public boolean enable = true;

    public LoggerManager(Logger logger) {
        this.logger = logger;
    }

    public Logger getLogger() {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "-723067021")) {
            return (Logger) ipChange$jv.ipc$dispatch("-723067021", new Object[]{this});
        } else {
            return logger;
        }
    }

    public void setLogger(Logger logger) {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "-741146579")) {
            ipChange$jv.ipc$dispatch("-741146579", new Object[]{this, logger});
            return;
        }

        this.logger = logger;
    }

    public boolean isEnable() {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "1404438970")) {
            return (Boolean) ipChange$jv.ipc$dispatch("1404438970", new Object[]{this});
        } else {
            return enable;
        }
    }

    /**
     * Takes effect on the next log call. Messages sent while disabled are lost and are not
     * replayed when logging is enabled again.
     */
    public void setEnable(boolean enable) {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "2011343154")) {
            ipChange$jv.ipc$dispatch("2011343154", new Object[]{this, enable});
            return;
        }


        this.enable = enable;
    }

    @Override
    public void log(Level level, String msg) {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "360699444")) {
            ipChange$jv.ipc$dispatch("360699444", new Object[]{this, level, msg});
            return;
        }

        // The flag is read on each call. A message sent while it is false never reaches the
        // delegate.
        if(enable){
            logger.log(level, msg);
        }
    }

    @Override
    public void log(Level level, String msg, Throwable e) {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "-779893183")) {
            ipChange$jv.ipc$dispatch("-779893183", new Object[]{this, level, msg, e});
            return;
        }

        if(enable){
            // Passes the Throwable through unchanged, so the delegate decides how the stack trace
            // is written.
            logger.log(level, msg, e);
        }
    }
}
