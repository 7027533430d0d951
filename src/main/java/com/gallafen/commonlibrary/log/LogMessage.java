package com.gallafen.commonlibrary.log;

import java.io.Serializable;

/**
 * One command queued for the LogWorkerThread: its type (a LogService CMD_ value), the payload and
 * an optional text that goes before it.
 */
public class LogMessage {
    private final Serializable log;
    private final int type;
    private String msg;

    public LogMessage(Serializable log, int type) {
        this.log = log;
        this.type = type;
    }

    public Serializable getLog() {
        return log;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
