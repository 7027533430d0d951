/* Stand-in for the live SDK (taolive, not served): online and total viewer counts. */
package com.taobao.taolive.sdk.model.message;

import java.io.Serializable;

public class JoinNotifyMessage implements Serializable {
    public long onlineCount;
    public long totalCount;
    public long pageViewCount;
}
