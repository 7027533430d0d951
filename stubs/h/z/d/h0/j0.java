/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): the result of
 * creating or rendering a template, under the name the code imports it by: a_6 the result, a_5() whether it has
 * an error, a() the error (a_6 its items, each with a code a_7 and a message c). */
package h.z.d.h0;

import java.util.ArrayList;
import java.util.List;

public class j0<T> {
    public T a_6;
    private Error error;

    public j0(T result) {
        a_6 = result;
    }

    /** A result with one error item. */
    public static <T> j0<T> failed(T result, String code, String message) {
        j0<T> failed = new j0<>(result);
        failed.error = new Error();
        failed.error.a_6.add(new Error.Item(code, message));
        return failed;
    }

    public boolean a_5() {
        return error != null;
    }

    public Error a() {
        return error;
    }

    public static class Error {
        public final List<Item> a_6 = new ArrayList<>();

        @Override
        public String toString() {
            return a_6.toString();
        }

        public static class Item {
            public final String a_7;
            public final String c;

            Item(String code, String message) {
                a_7 = code;
                c = message;
            }

            @Override
            public String toString() {
                return a_7 + ": " + c;
            }
        }
    }
}
