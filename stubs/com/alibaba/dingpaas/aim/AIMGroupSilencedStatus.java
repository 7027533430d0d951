/* Stand-in for the DingPaaS messaging engine (native SDK, not served): a group member's silenced status. */
package com.alibaba.dingpaas.aim;

public enum AIMGroupSilencedStatus {
    GROUP_SILENCE_STATUS_NORMAL,
}
