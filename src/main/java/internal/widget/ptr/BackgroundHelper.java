/*
 * One static call hands the drawable to View.setBackground, and the private constructor stops
 * instances.
 */
package internal.widget.ptr;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Sets a pull layout's background. */
public final class BackgroundHelper {
    private BackgroundHelper() {
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
