/* Stand-in for the maker's MessageKit (IM and live message channel, not served; a plain stand-in): one packed
 * unit of channel data. The maker's packing is not known here: each payload is one unit. */
package com.taobao.tao.messagekit.core.model;

import java.util.Collections;
import java.util.List;

public class Protocol {
    public final byte[] data;

    public Protocol(byte[] data) {
        this.data = data;
    }

    public static List<Protocol> unpack(byte[] data) {
        return Collections.singletonList(new Protocol(data));
    }
}
