/* Stand-in for the DingPaaS messaging engine (native SDK, not served): a highlighted range in a search result (no caller reads it). */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMSearchHighlightRange implements Serializable {
}
