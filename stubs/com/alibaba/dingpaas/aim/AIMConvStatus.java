/* Stand-in for the DingPaaS messaging engine (native SDK, not served): conversation status. */
package com.alibaba.dingpaas.aim;

public enum AIMConvStatus {
    CONV_STATUS_UNKNOW,
    CONV_STATUS_NORMAL,
    CONV_STATUS_HIDE,
    CONV_STATUS_OFFLINE,
    CONV_STATUS_KICKED,
    CONV_STATUS_DISMISSED,
}
