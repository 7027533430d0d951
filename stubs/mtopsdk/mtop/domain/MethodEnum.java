/* Stand-in for the mtop SDK's MethodEnum (the maker's network SDK, not served): the HTTP method of a request. */
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET,
    POST
}
