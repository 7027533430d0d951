/* Stand-in for the DingPaaS messaging engine (native SDK, not served): completion of an operation. */
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMMsgDeleteLocalMsgListener {
    void onSuccess();

    void onFailure(DPSError error);
}
