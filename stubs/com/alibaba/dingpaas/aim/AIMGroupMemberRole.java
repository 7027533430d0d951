/* Stand-in for the DingPaaS messaging engine (native SDK, not served): type named by the engine's interfaces; no caller uses a value. */
package com.alibaba.dingpaas.aim;

public enum AIMGroupMemberRole {
}
