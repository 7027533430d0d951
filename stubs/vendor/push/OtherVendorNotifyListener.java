/* Stand-in for the maker's agoo channel of the other phone vendors (not served): reads the agoo message that
 * such a notification click carries in its "body" extra. */
package vendor.push;

import android.content.Intent;
import com.taobao.agoo.BaseNotifyClickActivity;

public class OtherVendorNotifyListener implements BaseNotifyClickActivity.INotifyListener {
    @Override
    public String parseMessage(Intent intent) {
        return intent == null ? null : intent.getStringExtra("body");
    }

    @Override
    public String getMessageSource() {
        return "other";
    }
}
