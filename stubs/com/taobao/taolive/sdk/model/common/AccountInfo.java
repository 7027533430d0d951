/* Stand-in for the live SDK (taolive, not served): an account (anchor) of a live room. */
package com.taobao.taolive.sdk.model.common;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    public String accountId;
    public String anchorSideKey;
}
