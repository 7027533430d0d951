/* Stand-in for the maker's network channel library (awcn, not served): a listener of strategy dispatch events
 * (the hot-patched DispatchListenerManager holds them; no caller in the tree implements one). */
package anet.channel.strategy.dispatch;

public interface IDispatchEventListener {
}
