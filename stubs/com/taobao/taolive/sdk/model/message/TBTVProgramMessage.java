/* Stand-in for the live SDK (taolive, not served): a program change of a TV-style room. */
package com.taobao.taolive.sdk.model.message;

import com.taobao.taolive.sdk.model.common.VideoInfo;
import java.io.Serializable;

public class TBTVProgramMessage implements Serializable {
    public VideoInfo liveDO;
}
