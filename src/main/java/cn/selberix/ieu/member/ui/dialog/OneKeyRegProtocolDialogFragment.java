/*
 * Overrides protocol generation with an empty body, so this dialog's method leaves the given
 * TextView as it is.
 */
package cn.selberix.ieu.member.ui.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.taobao.login4android.ui.TaobaoRegProtocolDialogFragment;

public class OneKeyRegProtocolDialogFragment extends TaobaoRegProtocolDialogFragment {

    @Override
    public void generateProtocol(final Activity activity, TextView tv) {
    }
}
