/* Stand-in for the maker's crash reporter SDK (not served): the reporter's settings. Only enableDebug changes
 * anything here (the report is then also written to the log at error level); the dump and ANR switches and
 * the server host have no counterpart, as nothing is dumped or uploaded. */
package com.alibaba.motu.crashreporter;

public class ReporterConfigure {
    public boolean enableDeduplication = true;
    public boolean isCloseMainLooperSampling;
    public String adashxServerHost;
    boolean enableDebug;

    public void setEnableDebug(boolean enable) {
        enableDebug = enable;
    }

    public void setEnableDumpSysLog(boolean enable) {
    }

    public void setEnableDumpRadioLog(boolean enable) {
    }

    public void setEnableDumpEventsLog(boolean enable) {
    }

    public void setEnableCatchANRException(boolean enable) {
    }

    public void setEnableANRMainThreadOnly(boolean enable) {
    }

    public void setEnableDumpAllThread(boolean enable) {
    }
}
