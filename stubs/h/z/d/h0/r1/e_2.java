/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): told how the
 * templates the engine was asked to fetch came out. */
package h.z.d.h0.r1;

public interface e_2 {
    void onNotificationListener(b result);
}
