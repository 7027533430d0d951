/* Stand-in for the DingPaaS messaging engine (native SDK, not served): a file to download (no caller builds it). */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMDownloadFileParam implements Serializable {
}
