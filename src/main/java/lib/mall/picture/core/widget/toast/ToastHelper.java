/*
 * Builds a toast view in code, a dark rounded vertical box with an icon above a line of white
 * text, and shows it briefly in the centre of the screen.
 */
package lib.mall.picture.core.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A short toast in the middle of the screen with an icon above its text (e.g. "deleted" with a tick).
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(Context context, CharSequence text, int iconRes) {
        // A null context shows nothing instead of throwing.
        if (context == null) {
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // This is 16dp in pixels, for example 48 px at density 3.0. It pads all four sides, and
        // half of it (24 px there) becomes the corner radius.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // In this colour the alpha 0xCC is 204 of 255, so the box is black at about 80% opacity.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(padding / 2f);
        layout.setBackground(background);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        layout.addView(icon);
        TextView message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setText(text);
        layout.addView(message);
        // The toast is created with the application context, while the views inside it use the
        // context that was passed in.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
