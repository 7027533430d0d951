/* Stand-in for an obfuscated runtime-permission library (h.d0.a, not served by any registry): the action a request
 * reports to, with the permissions granted or denied. */
package h.d0.a;

public interface a_2<T> {
    void a(T data);
}
