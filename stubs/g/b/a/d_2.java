/* Stand-in for the maker's NGNet library (not served; names as the obfuscated code imports them): an interceptor
   around a request; it calls chain.a(request) to go on. */
package g.b.a;

public interface d_2 {

    g.b.a.h.b intercept(a_2 chain);

    interface a_2 {
        /** The request. */
        g.b.a.h.a_2 a();

        /** Passes the request to the next interceptor, or to the executor after the last one. */
        g.b.a.h.b a(g.b.a.h.a_2 request);
    }
}
