/* Stand-in for the DingPaaS messaging engine (native SDK, not served): image content of a message. */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.HashMap;

public final class AIMMsgImageContent implements Serializable {
    public String localPath;
    public String mimeType;
    public String originalUrl;
    public String thumbnailUrl;
    public String mediaId;
    public int height = -1;
    public int width = -1;
    public int size = -1;
    public AIMMsgOrientation orientation = AIMMsgOrientation.IMAGE_ORIENTATION_UNKNOWN;
    public AIMMsgImageCompressType type = AIMMsgImageCompressType.IMAGE_COMPRESS_TYPE_UNKNOWN;
    public AIMMsgImageFileType fileType = AIMMsgImageFileType.IMAGE_FILE_TYPE_UNKNOWN;
    public HashMap<String, String> extension;
}
