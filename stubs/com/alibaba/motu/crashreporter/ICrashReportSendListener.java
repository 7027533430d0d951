/* Stand-in for the maker's crash reporter SDK (not served): told before and after a report is sent. */
package com.alibaba.motu.crashreporter;

public interface ICrashReportSendListener {
    String getName();

    void beforeSend(CrashReport report);

    void afterSend(boolean isSuccess, CrashReport report);
}
