/* Stand-in for the DingPaaS messaging engine (native SDK, not served): media upload progress of a message (no caller reads it). */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMsgSendMediaProgress implements Serializable {
}
