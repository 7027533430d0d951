/*
 * Dialogs are built through one private show() method. It skips a null or finishing activity, adds
 * the title and each button only when its text is non-empty, and wraps each button listener so the
 * dialog is dismissed before the listener runs. The public methods differ mainly in which text
 * goes on the left (negative) and right (positive) button. The option dialog has a fixed message
 * and maps its buttons to codes 1 and 2, and the cancel-reason dialog lists descriptions and
 * returns the chosen DTO. Each method returns the shown dialog, or null when none was shown.
 */
package app.core.main.im.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.gallafen.mall.imnative.bean.response.CancelReasonDto;

import java.util.List;

/** The native chat's trade dialogs: a message with one or two buttons, the float window choice, the cancel reasons. */
public class ChatDialogUtil {

    public interface OptionListener {
        /** 1: not now, 2: open the float window settings. */
        void onOptionSelected(int option);
    }

    /**
     * Gets the CancelReasonDto at the index of the tapped row.
     */
    public interface CancelReasonListener {
        void onCancelReasonSelected(CancelReasonDto reasonDto);
    }

    /**
     * Adapts a View listener to a dialog button; the listener is called with a null View, so it
     * must not rely on its argument.
     */
    private static DialogInterface.OnClickListener click(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed first, so it closes even when the listener is null or
                // throws.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(null);
                }
            }
        };
    }

    private static AlertDialog show(Activity activity, String title, String msg, String left, View.OnClickListener leftListener,
                                    String right, View.OnClickListener rightListener) {
        // A dialog cannot be shown on a finished activity, so callers get null and nothing is
        // shown.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(msg);
        // A null or empty title leaves the dialog without a title bar.
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        // The left text becomes the negative button; a null or empty text leaves that button out.
        if (left != null && !left.isEmpty()) {
            builder.setNegativeButton(left, click(leftListener));
        }
        // The right text becomes the positive button, under the same rule.
        if (right != null && !right.isEmpty()) {
            builder.setPositiveButton(right, click(rightListener));
        }
        // Creates and shows the dialog in one step and returns it so the caller can dismiss it
        // later.
        return builder.show();
    }

    /** A message with the left button (left empty: none) and the right one. */
    public static AlertDialog showInfoDialog(Activity activity, String left, String right, String msg,
                                             View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // No title; left and right are passed straight through.
        return show(activity, null, msg, left, leftListener, right, rightListener);
    }

    public static AlertDialog showConfirmDialog(Activity activity, String title, String ok, String cancel, String msg,
                                                View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // Note the swap: cancel goes on the left (negative) and ok on the right (positive).
        return show(activity, title, msg, cancel, cancelListener, ok, okListener);
    }

    public static AlertDialog showTransferDialog(Activity activity, String title, String ok, String transfer, String msg,
                                                 View.OnClickListener okListener, View.OnClickListener transferListener) {
        // The transfer button takes the left place and ok the right one.
        return show(activity, title, msg, transfer, transferListener, ok, okListener);
    }

    public static AlertDialog showOptionDialog(final Activity activity, final OptionListener listener) {
        // The left button ("暂不开启") sends option 1 and the right one ("去开启") sends option 2; the
        // listener is called directly, so it has to be given.
        return show(activity, null, "请开启悬浮窗权限，以便在游戏中截图发送给买家", "暂不开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected(1);
            }
        }, "去开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected(2);
            }
        });
    }

    public static AlertDialog showCancelReasonDialog(Activity activity, final List<CancelReasonDto> reasons,
                                                     final CancelReasonListener listener) {
        // An empty or null reason list shows nothing and returns null.
        if (activity == null || activity.isFinishing() || reasons == null || reasons.isEmpty()) {
            return null;
        }
        // names[i] is the description of reasons.get(i), so the tapped row index maps straight
        // back to its DTO.
        String[] names = new String[reasons.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = reasons.get(i).getReasonDesc();
        }
        // A list dialog built with setItems closes itself when a row is tapped, so no explicit
        // dismiss is needed.
        return new AlertDialog.Builder(activity).setTitle("取消原因").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancelReasonSelected(reasons.get(which));
            }
        }).show();
    }
}
