/* Stand-in for the DingPaaS messaging engine (native SDK, not served): business info of a message (no caller reads it). */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMsgBizInfo implements Serializable {
}
