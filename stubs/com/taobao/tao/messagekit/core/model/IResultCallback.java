/* Stand-in for the maker's MessageKit (IM and live message channel, not served; a plain stand-in): told the result
 * code and data of a channel request. The member keeps the name the host calls it by (a). */
package com.taobao.tao.messagekit.core.model;

import java.util.Map;

public interface IResultCallback {
    void a(int code, Map<String, Object> result);
}
