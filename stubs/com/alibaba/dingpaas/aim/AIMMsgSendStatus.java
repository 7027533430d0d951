/* Stand-in for the DingPaaS messaging engine (native SDK, not served): send status of a message. */
package com.alibaba.dingpaas.aim;

public enum AIMMsgSendStatus {
    SEND_STATUS_UNKNOWN,
    SEND_STATUS_SENDING,
    SEND_STATUS_SEND_FAIL,
    SEND_STATUS_SENT_SUCCESS,
}
