/* Stand-in for the DingPaaS messaging engine (native SDK, not served): receiver of the engine's log lines. */
package com.alibaba.dingpaas.base;

public interface DPSLogHandler {
    void onLog(DPSLogLevel level, String message);
}
