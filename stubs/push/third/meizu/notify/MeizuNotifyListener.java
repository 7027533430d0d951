/* Stand-in for the maker's agoo Meizu channel (not served): reads the agoo message that a Meizu notification
 * click carries in its "body" extra. */
package push.third.meizu.notify;

import android.content.Intent;
import com.taobao.agoo.BaseNotifyClickActivity;

public class MeizuNotifyListener implements BaseNotifyClickActivity.INotifyListener {
    @Override
    public String parseMessage(Intent intent) {
        return intent == null ? null : intent.getStringExtra("body");
    }

    @Override
    public String getMessageSource() {
        return "meizu";
    }
}
