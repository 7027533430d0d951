/* Stand-in for the live SDK (taolive, not served): a goods item shared by the anchor. */
package com.taobao.taolive.sdk.model.message;

import java.io.Serializable;

public class ShareGoodMessage implements Serializable {
    public String itemId;
}
