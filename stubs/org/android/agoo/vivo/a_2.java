/* Stand-in for the maker's agoo vivo channel (not served; obfuscated name kept as the code names it): reads the
 * agoo message that a vivo notification click carries in its "body" extra. */
package org.android.agoo.vivo;

import android.content.Intent;
import com.taobao.agoo.BaseNotifyClickActivity;

public class a_2 implements BaseNotifyClickActivity.INotifyListener {
    @Override
    public String parseMessage(Intent intent) {
        return intent == null ? null : intent.getStringExtra("body");
    }

    @Override
    public String getMessageSource() {
        return "vivo";
    }
}
