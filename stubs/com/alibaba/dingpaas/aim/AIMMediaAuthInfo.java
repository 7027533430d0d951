/* Stand-in for the DingPaaS messaging engine (native SDK, not served): authorisation data for a media URL. */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMediaAuthInfo implements Serializable {
    public AIMMediaAuthScene scene;
    public AIMGroupAvatorMediaAuthInfo groupAvatorAuth;
}
