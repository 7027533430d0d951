/* Stand-in for the DingPaaS messaging engine (native SDK, not served): audio content of a message. */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMsgAudioContent implements Serializable {
    public String localPath;
    public String mimeType;
    public String url;
    public String mediaId;
    public long duration = 0;
}
