/* Stand-in for the DingPaaS messaging engine (native SDK, not served): trace service (no caller uses it). */
package com.alibaba.dingpaas.aim;

public abstract class AIMTraceService {
}
