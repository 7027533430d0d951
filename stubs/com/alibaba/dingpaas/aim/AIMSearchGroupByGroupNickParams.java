/* Stand-in for the DingPaaS messaging engine (native SDK, not served): group search-by-nick parameters (no caller builds them). */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMSearchGroupByGroupNickParams implements Serializable {
}
