/*
 * Marker type with no members, implemented by both asynchronous request classes.
 */
package app.httpdns.async;

public interface HttpRequest  {
}
