/* Stand-in for the DingPaaS messaging engine (native SDK, not served): conversation type. */
package com.alibaba.dingpaas.aim;

public enum AIMConvType {
    CONV_TYPE_UNKNOW,
    CONV_TYPE_SINGLE,
    CONV_TYPE_GROUP,
}
