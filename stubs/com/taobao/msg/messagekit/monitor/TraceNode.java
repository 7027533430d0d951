/* Stand-in for the maker's MessageKit (IM and live message channel, not served): one named step of a message
 * trace, stamped with the time it was recorded, with an optional item it concerns. */
package com.taobao.msg.messagekit.monitor;

public class TraceNode {
    public final String name;
    public final Object item;
    public final long time = System.currentTimeMillis();

    public TraceNode(String name) {
        this(name, null);
    }

    public TraceNode(String name, Object item) {
        this.name = name;
        this.item = item;
    }
}
