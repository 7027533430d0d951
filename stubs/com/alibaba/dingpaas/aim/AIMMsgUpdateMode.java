/* Stand-in for the DingPaaS messaging engine (native SDK, not served): update mode of a message's business info. */
package com.alibaba.dingpaas.aim;

public enum AIMMsgUpdateMode {
    UPDATE_ALL,
}
