/* Stand-in for the live SDK (taolive, not served): the answer to a like. */
package com.taobao.taolive.sdk.model.interact;

import java.io.Serializable;

public class FavorDO implements Serializable {
}
