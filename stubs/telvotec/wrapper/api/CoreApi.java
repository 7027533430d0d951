/* Stand-in for the ZCache offline web-resource cache engine (the maker's, not served; a whole engine, plain stand-in): the core interface the
 * provider holds. */
package telvotec.wrapper.api;

public interface CoreApi {
}
