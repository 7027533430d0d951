/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): the hash that
 * turns an event or widget name into the key handlers are registered under (a(name)). */
package h.z.d.h0.u1.i;

public class a_2 {
    /** A 64-bit FNV-1a hash of the name. */
    public static long a(String name) {
        long hash = 0xcbf29ce484222325L;
        for (int i = 0; i < name.length(); i++) {
            hash ^= name.charAt(i);
            hash *= 0x100000001b3L;
        }
        return hash;
    }
}
