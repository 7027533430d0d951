/*
 * A dialog built in code by its nested builder. build() lays out the message and two equal-width
 * buttons, wires each button to dismiss the dialog before running its listener, and hands the left
 * button, its text and the countdown to the dialog. show() starts the countdown, and tick()
 * reposts itself once a second on the main thread until it clicks the left button. dismiss() drops
 * any tick still pending.
 */
package com.gallafen.mall.ui.swplay.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The two-button confirm dialog of the cloud-play screens: a message, a left and a right button.
 * A button click closes the dialog, then runs its listener. With a countdown, the left button shows
 * the seconds left and is clicked when they run out.
 */
public class CommonDialog extends Dialog {
    /**
     * Bound to the main looper so each tick changes the button on the UI thread; it holds the only
     * pending callbacks that dismiss() clears.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Button leftButton;
    private CharSequence leftText;
    /**
     * Zero or less means no countdown; it is set only by build().
     */
    private int countdownSeconds;
    /**
     * Seconds still to show. It is reset from countdownSeconds on each show(), so a dialog shown
     * again counts from the start.
     */
    private int secondsLeft;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        if (countdownSeconds > 0) {
            secondsLeft = countdownSeconds;
            tick();
        }
    }

    @Override
    public void dismiss() {
        // Removing the queued ticks first keeps a dismissed dialog, including one closed by either
        // button, from clicking its left button later.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    /**
     * With a countdown of 3, the button reads its text plus "(3s)", "(2s)", "(1s)", one second
     * apart. A second after "(1s)", the text is restored and the click runs, which dismisses the
     * dialog and calls the left listener. leftButton is set only by the builder, so a countdown
     * needs a dialog made by build().
     */
    private void tick() {
        if (secondsLeft <= 0) {
            leftButton.setText(leftText);
            leftButton.performClick();
            return;
        }
        leftButton.setText(leftText + "(" + secondsLeft + "s)");
        secondsLeft--;
        handler.postDelayed(this::tick, 1000);
    }

    public static class ConfirmDialogBuilder {
        private final Context context;
        private CharSequence content;
        private CharSequence leftText;
        private CharSequence rightText;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        private int countdownSeconds;
        private int messageSpacing;

        public ConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        public ConfirmDialogBuilder setContent(int resId) {
            return setContent(context.getText(resId));
        }

        public ConfirmDialogBuilder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public ConfirmDialogBuilder setLeftButtonText(int resId) {
            return setLeftButtonText(context.getText(resId));
        }

        public ConfirmDialogBuilder setLeftButtonText(CharSequence text) {
            this.leftText = text;
            return this;
        }

        public ConfirmDialogBuilder setRightButtonText(int resId) {
            return setRightButtonText(context.getText(resId));
        }

        public ConfirmDialogBuilder setRightButtonText(CharSequence text) {
            this.rightText = text;
            return this;
        }

        public ConfirmDialogBuilder setLeftButtonListener(View.OnClickListener listener) {
            this.leftListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setRightButtonListener(View.OnClickListener listener) {
            this.rightListener = listener;
            return this;
        }

        /** Seconds after showing until the left button is clicked by itself. */
        public ConfirmDialogBuilder setCountdownSeconds(int seconds) {
            this.countdownSeconds = seconds;
            return this;
        }

        /** Extra spacing between the message lines, in dp. */
        public ConfirmDialogBuilder setMessageSpacing(int dp) {
            this.messageSpacing = dp;
            return this;
        }

        public CommonDialog build() {
            final CommonDialog dialog = new CommonDialog(context);
            float density = context.getResources().getDisplayMetrics().density;
            // 20dp in pixels, e.g. 60 px at density 3; the bottom padding gets half of it.
            int padding = (int) (20 * density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding / 2);
            TextView message = new TextView(context);
            message.setText(content);
            message.setGravity(Gravity.CENTER);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // setLineSpacing takes pixels, so the dp value is scaled by density; 0 adds no
            // spacing.
            message.setLineSpacing(messageSpacing * density, 1f);
            root.addView(message);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setPadding(0, padding, 0, 0);
            dialog.leftButton = addButton(dialog, buttons, leftText, leftListener);
            addButton(dialog, buttons, rightText, rightListener);
            root.addView(buttons);
            dialog.setContentView(root);
            // The plain text is kept so tick() can restore it after the countdown suffix.
            dialog.leftText = leftText;
            dialog.countdownSeconds = countdownSeconds;
            return dialog;
        }

        private Button addButton(final Dialog dialog, LinearLayout parent, CharSequence text,
                                 final View.OnClickListener listener) {
            Button button = new Button(context);
            button.setText(text);
            // The dialog is dismissed before the listener runs, so the listener finds it already
            // closed and any countdown stopped.
            button.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            // Width 0 with weight 1 gives each of the two buttons half of the row.
            parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            return button;
        }
    }
}
