/* Stand-in for the maker's agoo OPPO channel (not served), named as the obfuscated code imports it: registers the
 * device with OPPO push through the agoo OPPO register. */
package f.a.a.a;

import android.content.Context;

public class b {
    public static void a(Context context, String appKey, String appSecret) {
        org.android.agoo.oppo.OppoRegister.register(context, appKey, appSecret);
    }
}
