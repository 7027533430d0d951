/* Stand-in for the DingPaaS messaging engine (native SDK, not served): kick-out result (no caller uses its callbacks). */
package com.alibaba.dingpaas.base;

public interface DPSKickoutListener {
}
