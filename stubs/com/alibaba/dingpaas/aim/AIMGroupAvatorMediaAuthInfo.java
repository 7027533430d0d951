/* Stand-in for the DingPaaS messaging engine (native SDK, not served): authorisation data for a group avatar URL (callers pass it empty). */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMGroupAvatorMediaAuthInfo implements Serializable {
}
