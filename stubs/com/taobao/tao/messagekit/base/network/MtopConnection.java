/* Stand-in for the maker's MessageKit (IM and live message channel, not served; a plain stand-in): the
 * host's mtop transport for channel requests. The member keeps the name the host implements it by (a). */
package com.taobao.tao.messagekit.base.network;

import com.taobao.tao.messagekit.core.model.IResultCallback;

import java.util.Map;

public abstract class MtopConnection {
    /** Sends the request described by map (api, version, data, ...) and reports to callback. */
    public abstract void a(Map<String, Object> map, IResultCallback callback);
}
