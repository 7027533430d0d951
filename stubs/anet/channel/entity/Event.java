/* Stand-in for the maker's network channel library (awcn, not served): an event of a channel session, with its
 * type, error code and detail. */
package anet.channel.entity;

public class Event {
    public final EventType eventType;
    public final int errorCode;
    public final String errorDetail;

    public Event(EventType eventType, int errorCode, String errorDetail) {
        this.eventType = eventType;
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }
}
