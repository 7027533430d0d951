/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): a template
 * item, under the name the code imports it by: a_5 its name, a_7 its version, b the address it is fetched from;
 * a() its identifier. */
package h.z.d.h0.u1.g;

public class f_2 {
    public String a_5;
    public Long a_7;
    public String b;

    /** The identifier of the template: its name and version. */
    public String a() {
        return a_5 + "_" + a_7;
    }

    @Override
    public String toString() {
        return "template " + a() + " (" + b + ")";
    }
}
