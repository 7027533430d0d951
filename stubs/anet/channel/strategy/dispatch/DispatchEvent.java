/* Stand-in for the maker's network channel library (awcn, not served): a strategy dispatch event (fired by the
 * hot-patched DispatchListenerManager). */
package anet.channel.strategy.dispatch;

public class DispatchEvent {
}
