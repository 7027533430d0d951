/* Stand-in for an obfuscated runtime-permission library (h.d0.a, not served by any registry): goes on with a request
 * after its rationale (execute) or ends it as denied (cancel). */
package h.d0.a;

public interface e_2 {
    void execute();

    void cancel();
}
