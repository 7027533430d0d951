/* Stand-in for the maker's NGNet library (not served; names as the obfuscated code imports them): the body
   factories, one per channel. */
package g.b.a.h.d;

import java.util.concurrent.ConcurrentHashMap;

public class c {

    static final c INSTANCE = new c();

    public final ConcurrentHashMap<Integer, a_2> factories = new ConcurrentHashMap<>();

    public static c a() {
        return INSTANCE;
    }

    public void a(int channel, a_2 factory) {
        factories.put(channel, factory);
    }

    public a_2 a(int channel) {
        return factories.get(channel);
    }
}
