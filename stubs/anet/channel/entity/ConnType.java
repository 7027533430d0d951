/* Stand-in for the network channel library's ConnType (the maker's network SDK, not served): the name of a
 * connection's protocol, as RequestMonitor records it. */
package anet.channel.entity;

public class ConnType {
    private final String name;

    public ConnType(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
