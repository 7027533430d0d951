/* Stand-in for the live SDK (taolive, not served): one quality (definition) of a live stream. */
package com.taobao.taolive.sdk.model.common;

import java.io.Serializable;

public class QualitySelectItem implements Serializable {
}
