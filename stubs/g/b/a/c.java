/* Stand-in for the maker's NGNet library (not served; names as the obfuscated code imports them): sends a request
   over the wire and returns the answer; one is registered per channel with e_2. */
package g.b.a;

public interface c {

    g.b.a.h.b execute(g.b.a.h.a_2 request);
}
