/* Stand-in for the DingPaaS messaging engine (native SDK, not served): size of an image. */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMImageDimensions implements Serializable {
    public int width = 0;
    public int height = 0;
}
