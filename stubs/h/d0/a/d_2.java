/* Stand-in for an obfuscated runtime-permission library (h.d0.a, not served by any registry): the rationale asked before
 * permissions that were denied once are asked again; it answers through the executor. */
package h.d0.a;

import android.content.Context;

public interface d_2<T> {
    void a(Context context, T data, e_2 executor);
}
