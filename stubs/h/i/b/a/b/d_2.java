/* Stand-in for the Douyin open SDK (vendor repository only), named as the obfuscated code imports it: the
 * open-api factory and the api it creates. Douyin is never installed here, so the api does not support sharing
 * and a share request is not sent. */
package h.i.b.a.b;

import android.app.Activity;

import h.i.b.a.a.l.b;

public class d_2 {
    private final Activity activity;

    private d_2(Activity activity) {
        this.activity = activity;
    }

    /** Creates the api for the activity. */
    public static d_2 a(Activity activity) {
        return new d_2(activity);
    }

    /** Whether the installed Douyin supports sharing: never, as it is not installed. */
    public boolean a() {
        return false;
    }

    /** Sends a share request to Douyin: not sent, as it is not installed. */
    public boolean a(b request) {
        return false;
    }
}
