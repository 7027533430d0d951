/*
 * Shows a centered, translucent dialog whose layout holds an image with a frame animation. The
 * animation starts each time the dialog's window gains focus. The static show factory and the
 * one-argument constructor build the same dialog. show also stores it in the shared instance
 * field, but it does not display it; the caller must call show() on the result.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.gallafen.mall.res.Ids;
import com.gallafen.mall.res.Layouts;
import com.gallafen.mall.res.Styles;

public class LoadingDialog extends Dialog{

    /**
     * Overwritten by every show call, so it refers to the most recently built dialog.
     */
    public static LoadingDialog instance;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The centered translucent loading dialog that {@link #show(Context)} builds. */
    public LoadingDialog(Context context) {
        this(context, Styles.ieu_dialog_translucent);
        setContentView(Layouts.ieu_custome_loading);
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    /** The text shown with the loading animation, as the dialog's title. */
    public void setMessage(CharSequence message) {
        setTitle(message);
    }

    public static LoadingDialog show(Context context){
        instance = new LoadingDialog(context, Styles.ieu_dialog_translucent);
        instance.setContentView(Layouts.ieu_custome_loading);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The animation is started only once the window has focus, when the view is attached. The
        // image view's background must be an AnimationDrawable, or the cast throws.
        if(!hasFocus){
            return;
        }
        ImageView lottieView = findViewById(Ids.ieu_lottie_view);
        AnimationDrawable animationDrawable = (AnimationDrawable)lottieView.getBackground();
        animationDrawable.start();
    }
}
