/* Stand-in for the DingPaaS messaging engine (native SDK, not served): silenced members of a group. */
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMPubGroupGetSilencedInfoListener {
    void onSuccess(AIMPubGroupSilencedInfo info);

    void onFailure(DPSError error);
}
