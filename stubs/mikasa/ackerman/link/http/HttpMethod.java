/* Stand-in for the maker's HTTP client library (not served): the request methods of httplib.client.core.HttpRequest. */
package mikasa.ackerman.link.http;

public enum HttpMethod {
    GET,
    POST
}
