/*
 * Dialog button listener that dismisses whichever dialog sent the click, whatever button was
 * pressed.
 */
package app.jsbridge.share;

import android.content.DialogInterface;

import com.gallafen.commonlibrary.log.LogUtil;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(HybridJsBridge jymaoJsBridge) {
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        try {
            // An IllegalArgumentException from dismissing is only logged, so the click never
            // throws.
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            LogUtil.e(e);
        }
    }
}
