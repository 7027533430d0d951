/* Stand-in for the DingPaaS messaging engine (native SDK, not served): the scene a media URL is authorised for. */
package com.alibaba.dingpaas.aim;

public enum AIMMediaAuthScene {
    MAC_MSG,
    MAC_GROUP_AVATOR,
}
