/* Stand-in for the maker's NGNet library (not served; names as the obfuscated code imports them): its log. The
   printer a_3 is registered with the sender (e_2) together with a channel's executor. */
package g.b.a.i;

public class a_2 {

    public interface a_3 {
        void v(String message, Object... args);

        void d(String message, Object... args);

        void i(String message, Object... args);

        void w(Object message, Object... args);

        void w(String message, Object... args);

        void e(Object message, Object... args);

        void e(String message, Object... args);
    }
}
