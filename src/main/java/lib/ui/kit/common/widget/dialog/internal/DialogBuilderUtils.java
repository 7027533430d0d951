/*
 * Turns a TBMaterialDialog.Builder's settings into the dialog's views. resolveTheme picks the
 * window theme and getLayout the single basic layout. init finds each child of the root view by
 * id, stores it on the dialog's fields and applies the builder's values. Sections the builder
 * leaves empty are hidden rather than removed. The three buttons come from initButton, which tags
 * each with its DialogAction and routes its clicks to the dialog itself.
 */
package lib.ui.kit.common.widget.dialog.internal;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallafen.mall.R;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBDialogButton;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.Dialog.Theme;

import java.util.ArrayList;
import java.util.Arrays;

/** Builds a TBMaterialDialog's views from its builder. */
public final class DialogBuilderUtils {

    private DialogBuilderUtils() {
    }

    /**
     * DARK gets the device-default dark dialog theme; any other themeMode gets the light one.
     */
    public static int resolveTheme(TBMaterialDialog.Builder builder) {
        return builder.themeMode == Theme.DARK
                ? android.R.style.Theme_DeviceDefault_Dialog
                : android.R.style.Theme_DeviceDefault_Light_Dialog;
    }

    /**
     * Ignores the builder, so every dialog uses the same basic layout.
     */
    public static int getLayout(TBMaterialDialog.Builder builder) {
        return R.layout.uik_md_dialog_basic;
    }

    /** Binds the builder's title, content, list and buttons to the dialog's root view. */
    public static void init(final TBMaterialDialog dialog) {
        // dialog.rootView must be set before init runs, because every findViewById below reads
        // from it.
        TBMaterialDialog.Builder builder = dialog.builder;
        View root = dialog.rootView;
        dialog.view = root;
        dialog.setCancelable(builder.isCancelable);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        dialog.iconView = (ImageView) root.findViewById(R.id.uik_mdIcon);
        if (builder.icon != null) {
            dialog.iconView.setImageDrawable(builder.icon);
            dialog.iconView.setVisibility(View.VISIBLE);
        }

        dialog.titleView = (TextView) root.findViewById(R.id.uik_mdTitle);
        dialog.titleView.setText(builder.titleText);
        // A null title hides the title row, while an empty string still shows it.
        dialog.titleView.setVisibility(builder.titleText == null ? View.GONE : View.VISIBLE);
        dialog.titleView.setGravity(builder.titleGravity.getGravityInt());
        // A color of -1 means none was set, so the layout's text color stays.
        if (builder.titleColor != -1) {
            dialog.titleView.setTextColor(builder.titleColor);
        }

        dialog.contentFrame = (FrameLayout) root.findViewById(R.id.uik_mdContentFrame);
        dialog.contentView = (TextView) root.findViewById(R.id.uik_mdContent);
        dialog.contentView.setText(builder.contentText);
        dialog.contentView.setVisibility(builder.contentText == null ? View.GONE : View.VISIBLE);
        dialog.contentView.setGravity(builder.contentGravity.getGravityInt());
        // setLineSpacing(0, m) scales the line height by lineSpacing without adding extra pixels.
        dialog.contentView.setLineSpacing(0, builder.lineSpacing);
        if (builder.contentColor != -1) {
            dialog.contentView.setTextColor(builder.contentColor);
        }
        if (builder.customView != null) {
            dialog.contentFrame.addView(builder.customView);
        }

        dialog.listView = (ListView) root.findViewById(R.id.uik_mdList);
        // The list shows for a non-empty items array or for any adapter. An empty items array with
        // no adapter leaves the list as the layout sets it.
        if ((builder.items != null && builder.items.length > 0) || builder.adapter != null) {
            dialog.listView.setVisibility(View.VISIBLE);
            Drawable selector = dialog.getListSelector();
            if (selector != null) {
                dialog.listView.setSelector(selector);
            }
            // Single choice wins when both choice callbacks are set. Only multi choice gets
            // selectedIndices, seeded from initialSelection.
            if (builder.singleChoiceCallback != null) {
                dialog.listType = TBMaterialDialog.ListType.SINGLE;
            } else if (builder.multiChoiceCallback != null) {
                dialog.listType = TBMaterialDialog.ListType.MULTI;
                // Copied into a new ArrayList, so indices can be added and removed without the
                // fixed-size list over the builder's array.
                dialog.selectedIndices = builder.initialSelection != null
                        ? new ArrayList<>(Arrays.asList(builder.initialSelection)) : new ArrayList<Integer>();
            } else {
                dialog.listType = TBMaterialDialog.ListType.REGULAR;
            }
            // A caller's adapter is kept. Otherwise a new one is made with the row layout for the
            // chosen list type and stored on the builder.
            if (builder.adapter == null) {
                builder.adapter = new DialogListAdapter(dialog, TBMaterialDialog.ListType.getLayoutForType(dialog.listType));
            }
            dialog.setupList();
            dialog.scrollToSelection();
        }

        // Setting buttonCallbacks shows all three buttons. Otherwise each button shows only with
        // its own callback; for example, a negativeCallback alone shows just the negative button.
        boolean callbacks = builder.buttonCallbacks != null;
        // The labels come from the platform's ok and cancel strings and the app's neutral string,
        // not from the builder.
        dialog.positiveButton = initButton(dialog, R.id.uik_mdButtonPositive, DialogAction.POSITIVE,
                callbacks || builder.positiveCallbackHolder != null, builder.context.getString(android.R.string.ok));
        dialog.positiveButton.setTextColor(builder.positiveColors);
        dialog.negativeButton = initButton(dialog, R.id.uik_mdButtonNegative, DialogAction.NEGATIVE,
                callbacks || builder.negativeCallback != null, builder.context.getString(android.R.string.cancel));
        dialog.negativeButton.setTextColor(builder.negativeColors);
        dialog.neutralButton = initButton(dialog, R.id.uik_mdButtonNeutral, DialogAction.NEUTRAL,
                callbacks || builder.neutralCallback != null, builder.context.getString(R.string.p07_dialog_neutral));
        dialog.neutralButton.setTextColor(builder.neutralColors);

        if (builder.showListener != null) dialog.setOnShowListener(builder.showListener);
        if (builder.dismissListener != null) dialog.setOnDismissListener(builder.dismissListener);
        if (builder.cancelListener != null) dialog.setOnCancelListener(builder.cancelListener);
        if (builder.keyListener != null) dialog.setOnKeyListener(builder.keyListener);
        dialog.setContentView(root);
        if (builder.keepScreenOn && dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Clicks go to the dialog as its click listener. A hidden button is GONE, so it takes no space
     * in the layout.
     */
    private static TBDialogButton initButton(TBMaterialDialog dialog, int id, DialogAction action, boolean shown, CharSequence text) {
        TBDialogButton button = (TBDialogButton) dialog.rootView.findViewById(id);
        button.setTag(action);
        button.setText(text);
        button.setOnClickListener(dialog);
        button.setBackground(dialog.getButtonSelector(action, false));
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        return button;
    }
}
