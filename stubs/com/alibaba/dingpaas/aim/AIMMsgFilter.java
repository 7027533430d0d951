/* Stand-in for the DingPaaS messaging engine (native SDK, not served): message list filter (no caller builds it). */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMsgFilter implements Serializable {
}
