/*
 * Wraps a platform AlertDialog behind a fluent builder whose show call maps the dialog's events
 * onto one DialogCallback. The positive button maps to onConfirm, the negative button and any
 * cancel map to onCancel(false), and every close maps to onDismiss. A one-element array carries
 * whether confirm was pressed from the button listener to the dismiss listener, because the
 * anonymous listeners can only capture effectively final locals.
 */
package com.r2.diablo.live.base.lib.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The live room's confirm dialog: a title, a message and a confirm and a cancel button, built by
 * {@link DialogBuilder} and reported to a {@link DialogCallback}.
 */
public final class DialogHelper {

    /**
     * Only the nested builder and callback are meant to be used.
     */
    private DialogHelper() {
    }

    /** Told which button closed the dialog; cancelling by back or outside touch counts as cancel. */
    public interface DialogCallback {
        default void onConfirm() {
        }

        /** doNotAsk: whether the user asked not to be asked again; this dialog offers no such choice. */
        default void onCancel(boolean doNotAsk) {
            // Forwards to the no-argument onCancel, so an implementer may override either form;
            // this dialog passes false in both places it calls it.
            onCancel();
        }

        default void onCancel() {
        }

        /** After the dialog closes, however it closed; confirm: whether the confirm button closed it. */
        default void onDismiss(boolean confirm) {
        }
    }

    /**
     * Settings are read only when show runs, so one builder can be shown more than once, each time
     * as a fresh dialog with its own confirm flag.
     */
    public static final class DialogBuilder {
        private CharSequence title;
        private CharSequence message;
        private CharSequence confirmText;
        private CharSequence cancelText;
        /**
         * cancelable covers both back and outside taps; outsideCancelable can only narrow the
         * outside case, as applied in show.
         */
        private boolean cancelable = true;
        private boolean outsideCancelable = true;
        private DialogCallback callback;

        /**
         * newBuilder and create are the same, each returning a new builder with default settings.
         */
        public static DialogBuilder newBuilder() {
            return new DialogBuilder();
        }

        public static DialogBuilder create() {
            return new DialogBuilder();
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setConfirmText(CharSequence confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        /**
         * An alias of setConfirmText; setNegativeText likewise aliases setCancelText.
         */
        public DialogBuilder setPositiveText(CharSequence positiveText) {
            return setConfirmText(positiveText);
        }

        public DialogBuilder setCancelText(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public DialogBuilder setNegativeText(CharSequence negativeText) {
            return setCancelText(negativeText);
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setOutsideCancelable(boolean outsideCancelable) {
            this.outsideCancelable = outsideCancelable;
            return this;
        }

        public DialogBuilder setCallback(DialogCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Shows the dialog on the context, which must be an activity; null when there is none. */
        public Dialog show(Context context) {
            if (context == null) {
                return null;
            }
            // A per-show flag, set by the confirm button before onConfirm runs and then read when
            // the dialog dismisses.
            final boolean[] confirmed = {false};
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (callback != null) {
                                callback.onCancel(false);
                            }
                        }
                    });
            // A null text leaves that button out, so with neither text set the user can close the
            // dialog only by cancelling, and only if cancelable allows it.
            if (confirmText != null) {
                builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmed[0] = true;
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                });
            }
            if (cancelText != null) {
                builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A button press dismisses the dialog rather than cancelling it, so the
                        // OnCancelListener does not also run and onCancel is reported once.
                        if (callback != null) {
                            callback.onCancel(false);
                        }
                    }
                });
            }
            // Runs after every close, so a callback gets onConfirm then onDismiss(true), or
            // onCancel then onDismiss(false).
            builder.setOnDismissListener(d -> {
                if (callback != null) {
                    callback.onDismiss(confirmed[0]);
                }
            });
            AlertDialog dialog = builder.create();
            // Outside taps close the dialog only when both flags hold; for example, cancelable
            // false with outsideCancelable true leaves it open.
            dialog.setCanceledOnTouchOutside(cancelable && outsideCancelable);
            dialog.show();
            return dialog;
        }
    }
}
