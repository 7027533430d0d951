/* Stand-in for the live SDK (taolive, not served): a goods item shown in a live room. */
package com.taobao.taolive.sdk.model.common;

import java.io.Serializable;

public class LiveItem implements Serializable {
    public String itemId;
}
