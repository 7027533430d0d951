/* Stand-in for the DingPaaS messaging engine (native SDK, not served): element type of a structured message. */
package com.alibaba.dingpaas.aim;

public enum AIMMsgStructElementType {
    ELEMENT_TYPE_UNKNOWN,
    ELEMENT_TYPE_TEXT,
    ELEMENT_TYPE_AT,
}
