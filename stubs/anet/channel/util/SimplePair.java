/* Stand-in for the network channel library's SimplePair (the maker's network SDK, not served): two values, as
 * FlowControl returns them. */
package anet.channel.util;

public class SimplePair<F, S> {
    public final F first;
    public final S second;

    private SimplePair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <F, S> SimplePair<F, S> makePair(F first, S second) {
        return new SimplePair<>(first, second);
    }
}
