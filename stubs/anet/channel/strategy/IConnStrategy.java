/* Stand-in for the network channel library's IConnStrategy (the maker's network SDK, not served): a connection
 * route, only passed to the tree's DispatchServer (whose body is hot-patched native code). */
package anet.channel.strategy;

public interface IConnStrategy {
}
