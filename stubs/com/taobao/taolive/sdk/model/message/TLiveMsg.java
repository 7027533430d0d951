/* Stand-in for the live SDK (taolive, not served): a message of the live message channel. */
package com.taobao.taolive.sdk.model.message;

import java.io.Serializable;

public class TLiveMsg implements Serializable {
    public int type;
}
