/* Stand-in for the DingPaaS messaging engine (native SDK, not served): how a new message reached the user: sent by this user or received online. */
package com.alibaba.dingpaas.aim;

public enum AIMMsgSourceType {
    SOURCE_TYPE_UNKNOWN,
    SOURCE_TYPE_SEND,
    SOURCE_TYPE_ONLINE,
}
