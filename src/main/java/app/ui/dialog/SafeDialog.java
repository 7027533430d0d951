/*
 * A Dialog that holds its context through a weak reference so that dismiss can check whether an
 * owning activity still exists, and that passes any exception raised while dismissing to
 * Logger.logException instead of rethrowing it.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.lang.ref.WeakReference;

import com.r2.diablo.arch.library.base.log.Logger;

public class SafeDialog extends Dialog {

  public WeakReference<Context> contextRef;

  public SafeDialog(Context context, int themeResId) {
    super(context, themeResId);
    contextRef = new WeakReference<>(context);
  }

  // Skips dismissing when the owning activity has already been destroyed.
  @Override
  public void dismiss() {
    try {
      // A cleared reference or a context that is not an Activity takes the else branch and
      // dismisses without any check.
      if (contextRef.get() != null && contextRef.get() instanceof Activity) {
        Activity activity = (Activity) contextRef.get();
        if (!activity.isDestroyed()) {
          super.dismiss();
        }
      } else {
        super.dismiss();
      }
    } catch (Exception e) {
      Logger.logException(e);
    }
  }
}
