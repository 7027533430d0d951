/* Stand-in for the DingPaaS messaging engine (native SDK, not served): listener type named by the engine's interfaces (no caller uses it). */
package com.alibaba.dingpaas.aim;

public interface AIMMsgRecallMsgListener {
}
