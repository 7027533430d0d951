/* Stand-in for the DingPaaS messaging engine (native SDK, not served): video content of a message. */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMsgVideoContent implements Serializable {
    public String localPath;
    public String mimeType;
    public String url;
    public String mediaId;
    public int width = 0;
    public int height = 0;
    public long duration = 0;
    public long fileSize = 0;
    public String coverLocalPath;
    public String coverMimeType;
    public String coverUrl;
    public String coverMediaId;
    public int coverWidth = 0;
    public int coverHeight = 0;
}
