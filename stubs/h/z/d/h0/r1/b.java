/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): the outcome
 * of a template fetch, under the name the code imports it by: a the templates fetched, b the ones that failed,
 * c the ones updated (each with its reason a). */
package h.z.d.h0.r1;

import java.util.ArrayList;
import java.util.List;

import h.z.d.h0.u1.g.f_2;

public class b {
    public final List<f_2> a = new ArrayList<>();
    public final List<f_2> b = new ArrayList<>();
    public final List<Update> c = new ArrayList<>();

    public static class Update {
        public String a;
        public f_2 item;
    }
}
