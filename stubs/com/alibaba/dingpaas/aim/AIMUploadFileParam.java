/* Stand-in for the DingPaaS messaging engine (native SDK, not served): a file to upload. */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMUploadFileParam implements Serializable {
    public String path;
    public String mimeType;
}
