package plugin.host.base.common;

import android.content.Context;
import android.view.WindowManager;

import com.gallafen.mall.tortemex.view.standout.FloatWindowBase;
import com.gallafen.mall.tortemex.view.standout.ui.WindowView;

/** Lets go of a closed float window: its view leaves the screen if it still stands there, and the window drops it. */
public class WindowReleaser {

    public void release(FloatWindowBase window) {
        WindowView view = window.getWindowView();
        if (view == null) {
            return;
        }
        if (view.isAttachedToWindow()) {
            WindowManager wm = (WindowManager) window.getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeViewImmediate(view);
        }
        window.setWindowView(null);
    }
}
