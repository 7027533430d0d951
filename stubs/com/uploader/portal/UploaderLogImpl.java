/* Stand-in for the maker's file uploader SDK (not served): its log settings (whether it logs to TLog, and the
   levels it logs, as a bit mask). */
package com.uploader.portal;

public class UploaderLogImpl {

    public volatile boolean enableTLog;
    public volatile int levels;

    public void setEnableTLog(boolean enableTLog) {
        this.enableTLog = enableTLog;
    }

    public void enable(int levels) {
        this.levels = levels;
    }
}
