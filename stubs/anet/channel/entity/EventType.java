/* Stand-in for the maker's network channel library (awcn, not served): the kinds of session events (the tree
 * builds only disconnects). */
package anet.channel.entity;

public enum EventType {
    DISCONNECTED
}
