/* Stand-in for the DingPaaS messaging engine (native SDK, not served): custom content of a message: the app's own bytes. */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMsgCustomContent implements Serializable {
    public byte[] binaryData;
}
