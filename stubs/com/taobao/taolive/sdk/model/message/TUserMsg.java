/* Stand-in for the live SDK (taolive, not served): a message a viewer sends into the room. */
package com.taobao.taolive.sdk.model.message;

import java.io.Serializable;

public class TUserMsg implements Serializable {
    public int type;
}
