/*
 * A dialog whose look and behaviour come entirely from a Builder that collects text, colours,
 * selectors, list items and callbacks. The dialog constructor resolves a theme and a root layout
 * from the builder and hands itself to DialogBuilderUtils.init to wire the views. Button taps run
 * through onClick, which calls the legacy ButtonCallbacks, then the per-button callback, then (for
 * positive) the choice dispatchers, then dismisses, and last the any-callback. List taps run
 * through onItemClick, which branches on listType. Single-choice state lives in
 * builder.selectedIndex and multi-choice state in selectedIndices, and the dialog reads and writes
 * both while it is open.
 */
package com.taobao.uikit.extend.component.unify.Dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;
import androidx.core.content.res.ResourcesCompat;

import lib.ui.kit.common.Attr;
import lib.ui.kit.common.Color;
import lib.ui.kit.common.Id;
import lib.ui.kit.common.Layout;
import lib.ui.kit.common.Style;
import com.gallafen.base.uikit.BaseDialog;
import lib.ui.kit.common.widget.dialog.internal.DialogBuilderUtils;
import lib.ui.kit.common.widget.dialog.internal.DialogDefaults;
import lib.ui.kit.common.widget.dialog.internal.DialogListAdapter;
import lib.ui.kit.common.widget.dialog.internal.DialogListItem;
import lib.ui.kit.common.utils.DrawableTintUtils;
import lib.ui.kit.common.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * UIKit 对话框
 */
@SuppressWarnings({"UnusedDeclaration", "deprecation"})
public class TBMaterialDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    // The same Builder instance the dialog was created from; it is read live, so writes to
    // builder.selectedIndex during list handling are seen by later dispatches.
    public final Builder builder;


    public ImageView iconView;
    public ImageView secondaryIconView;
    public TextView titleView;
    public FrameLayout contentFrame;
    public TextView contentView;

    // May stay null; scrollToSelection and setupList return early in that case.
    public ListView listView;

    public TBDialogButton  positiveButton;
    public TBDialogButton  negativeButton;
    public TBDialogButton  neutralButton;

    public View view;
    // Inflated without a parent in the constructor, so its own layout params from the XML are not
    // applied by the inflater.
    public TBDialogRootLayout rootView;


    @SuppressLint("InflateParams")
    public TBMaterialDialog(Builder builder) {
        // The theme has to be resolved from the builder here because the super call must come
        // first, before this.builder is assigned.
        super(builder.context, DialogBuilderUtils.resolveTheme(builder));
        new Handler();
        this.builder = builder;

        // The layout resource is chosen from the builder, and its root element must be a
        // TBDialogRootLayout or this cast throws ClassCastException.
        rootView = (TBDialogRootLayout) LayoutInflater.from(builder.context)
                .inflate(DialogBuilderUtils.getLayout(builder), null);
        // Runs last because init receives this and needs both builder and rootView already set.
        DialogBuilderUtils.init(this);
    }



    // Three-step lookup: an explicit listSelectorRes wins; otherwise the selector attribute is
    // resolved in the builder's context, and only if that yields null is it resolved again in the
    // dialog's own themed context.
    public final Drawable getListSelector() {
        if (builder.listSelectorRes != 0) {
            return ResourcesCompat.getDrawable(builder.context.getResources(), builder.listSelectorRes, null);
        }
        Drawable d = ThemeUtils.resolveDrawable(builder.context, Attr.uik_mdListSelector);
        if (d != null) // this allows for ?attr usage
            return d;
        return ThemeUtils.resolveDrawable(getContext(), Attr.uik_mdListSelector);
    }



    // Defers the scroll to the first global layout, because visible positions are only meaningful
    // after the list has been laid out.
    public final void scrollToSelection() {
        if (listView == null) return;
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Before API 16 only the older removeGlobalOnLayoutListener name exists; removing
                // the listener makes the scroll run once per call.
                if(Build.VERSION.SDK_INT < 16) {
                    TBMaterialDialog.this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    TBMaterialDialog.this.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int index;


                // Regular lists have no selection, so only single and multi lists scroll.
                if (listType == ListType.SINGLE || listType == ListType.MULTI) {
                    if ((listType == ListType.SINGLE && builder.selectedIndex < 0) ||
                            (listType == ListType.MULTI && (selectedIndices == null || selectedIndices.size() == 0))) {
                        // Do nothing if there is no selection in single/multi mode
                        return;
                    }
                    // Sorting puts the smallest selected index first, so the list scrolls to the
                    // topmost checked row; this reorders selectedIndices in place.
                    if (listType == ListType.MULTI) Collections.sort(selectedIndices);
                    index = listType == ListType.SINGLE ? builder.selectedIndex : selectedIndices.get(0);
                    // Scrolls only when the target row is below the visible window; a row already
                    // visible or above it is left alone.
                    if (listView.getLastVisiblePosition() < index) {
                        // Aims to put the target near the middle of the window: with rows 0 to 6
                        // visible and index 20, offset is 20 minus 6/2, which is 17, so rows 17 to
                        // 23 show and 20 sits in the middle.
                        int offset = index - (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()) / 2;
                        final int position = offset >= 0 ? offset : 0;
                        // Posted so the selection is applied after the current layout pass
                        // finishes.
                        listView.post(new Runnable() {
                            @Override
                            public void run() {
                                listView.requestFocus();
                                listView.setSelection(position);
                            }
                        });
                    }
                }
            }
        });
    }

    public final void setupList() {
        if (listView == null) return;
        // Nothing to show when there are no items and no adapter.
        if ((builder.items == null || builder.items.length == 0) && builder.adapter == null) {
            return;
        }

            listView.setAdapter(builder.adapter);

        // The item listener is attached only when a list type or a choiceItemCallback is set;
        // without either, taps never reach onItemClick.
        if (listType != null || builder.choiceItemCallback != null)
            listView.setOnItemClickListener(this);


    }

    // Positions checked in a multi-choice list, held as Integer values; they are sorted in place
    // by dispatchMultiChoice and scrollToSelection.
    public List<Integer> selectedIndices;
    // A null listType is handled like REGULAR in onItemClick.
    public ListType listType;


    // Stacked buttons share one selector; otherwise each action has its own, each resolved as an
    // explicit resource, then a builder-context attribute, then a dialog-context attribute.
    public Drawable getButtonSelector(DialogAction which, boolean stacked) {
        if (stacked) {
            if (builder.stackedSelectorRes != 0) {
                return ResourcesCompat.getDrawable(builder.context.getResources(), builder.stackedSelectorRes, null);
            }
            Drawable d = ThemeUtils.resolveDrawable(builder.context, Attr.uik_mdBtnStackedSelector);
            if (d != null) // this allows for ?attr usage
                return d;
            return ThemeUtils.resolveDrawable(getContext(), Attr.uik_mdBtnStackedSelector);
        }
        Drawable d;
        switch (which) {
            // With default placed first, any action that is not NEGATIVE or NEUTRAL, including
            // POSITIVE and CLOSE, takes the positive selector.
            default:
                if (builder.positiveSelectorRes != 0) {
                    return ResourcesCompat.getDrawable(builder.context.getResources(), builder.positiveSelectorRes, null);
                }
                d = ThemeUtils.resolveDrawable(builder.context, Attr.uik_mdBtnPositiveSelector);
                if (d != null) // this allows for ?attr usage
                    return d;
                d = ThemeUtils.resolveDrawable(getContext(), Attr.uik_mdBtnPositiveSelector);
                // On API 21 and above only the final theme fallback is tinted with rippleColor;
                // explicit resources and builder-context attributes are returned untinted.
                if (Build.VERSION.SDK_INT >= 21)
                    DrawableTintUtils.setTint(d, builder.rippleColor);
                return d;
            case NEGATIVE:
                if (builder.negativeSelectorRes != 0) {
                    return ResourcesCompat.getDrawable(builder.context.getResources(), builder.negativeSelectorRes, null);
                }
                d = ThemeUtils.resolveDrawable(builder.context, Attr.uik_mdBtnNegativeSelector);
                if (d != null) // this allows for ?attr usage
                    return d;
                d = ThemeUtils.resolveDrawable(getContext(), Attr.uik_mdBtnNegativeSelector);
                if (Build.VERSION.SDK_INT >= 21)
                    DrawableTintUtils.setTint(d, builder.rippleColor);
                return d;
            case NEUTRAL:
                if (builder.neutralSelectorRes != 0) {
                    return ResourcesCompat.getDrawable(builder.context.getResources(), builder.neutralSelectorRes, null);
                }
                d = ThemeUtils.resolveDrawable(builder.context, Attr.uik_mdBtnNeutralSelector);
                if (d != null) // this allows for ?attr usage
                    return d;
                d = ThemeUtils.resolveDrawable(getContext(), Attr.uik_mdBtnNeutralSelector);
                if (Build.VERSION.SDK_INT >= 21)
                    DrawableTintUtils.setTint(d, builder.rippleColor);
                return d;
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        // A choiceItemCallback takes precedence over everything else: no dismiss, no selection
        // tracking.
        if (builder.choiceItemCallback != null) {
            // The adapter position is used directly as an index into builder.items.
            builder.choiceItemCallback.onListItemSelected(this, view, which, builder.items[which]);
            return;
        }

        if (listType == null || listType == ListType.REGULAR) {
            // Dismisses before calling itemCallback, so the callback runs against an
            // already-dismissed dialog.
            if (builder.autoDismiss) {
                dismiss();
            }
            if (builder.itemCallback != null) {
                builder.itemCallback.onListItemSelected(this, view, which, builder.items[which]);
            }
            return;
        }

        if (listType == ListType.MULTI) {
            // Tapping toggles: a position not yet in selectedIndices becomes chosen, one already
            // present becomes unchosen.
            boolean chosen = !selectedIndices.contains(which);

            // Each multi-choice row must contain a CheckBox with the uik_mdControl id.
            CheckBox cb = (CheckBox) view.findViewById(Id.uik_mdControl);
            if (chosen) {
                selectedIndices.add(which);
                // The index is added before dispatching so the callback sees the candidate set; if
                // it returns false the index is removed again and the box stays unchecked. With
                // confirmation on and no multiChoiceCallback, dispatch returns false, so every new
                // check is reverted.
                if (builder.confirmMultiSelection) {
                    if (dispatchMultiChoice()) {
                        cb.setChecked(true);
                    } else {
                        // Selection was denied
                        selectedIndices.remove((Integer) which);
                    }
                } else cb.setChecked(true);
            } else {
                // The Integer cast selects List.remove(Object): for which = 3 it removes the value
                // 3, not the element at position 3.
                selectedIndices.remove((Integer) which);
                cb.setChecked(false);
                // Unchecking is reported to the callback but its return value is ignored, so it
                // cannot veto a deselection.
                if (builder.confirmMultiSelection)
                    dispatchMultiChoice();
            }
        } else if (listType == ListType.SINGLE) {
            // Single-choice mode requires the adapter to be a DialogListAdapter; the cast fails
            // otherwise.
            DialogListAdapter adapter = (DialogListAdapter) builder.adapter;
            RadioButton radio = (RadioButton) view.findViewById(Id.uik_mdControl);
            boolean allowSelection = false;
            // Auto-dismiss on tap applies only when no title text is set on the builder.
            if (builder.autoDismiss && builder.titleText == null) {
                dismiss();
                // In case they set a callback, ensure it gets called before changing the selection
                builder.selectedIndex = which;
                // allowSelection stays false here, so the radio button is not checked after
                // dismissal; the index has already been committed.
                dispatchSingleChoice(view);
            } else if (builder.confirmSingleChoice) {
                // The candidate index is set only for the dispatch so the callback reads it, then
                // the previous index is restored; it is committed below only if the callback
                // accepts it.
                int previousSelected = builder.selectedIndex;
                builder.selectedIndex = which;
                allowSelection = dispatchSingleChoice(view);
                builder.selectedIndex = previousSelected;
            } else allowSelection = true;
            if (allowSelection) {
                builder.selectedIndex = which;
                radio.setChecked(true);
                // Rebinds all rows so the previously checked row can redraw.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Every button view must carry a DialogAction as its tag.
        DialogAction tag = (DialogAction) v.getTag();
        switch (tag) {
            case NEUTRAL:
                if (builder.buttonCallbacks != null) {
                    // For each button, onPrepare runs before the action-specific legacy method,
                    // and both run before the newer ButtonCallback.
                    builder.buttonCallbacks.onPrepare(this);
                    builder.buttonCallbacks.onNeutral(this);
                }
                if (builder.neutralCallback != null) {
                    builder.neutralCallback.onButtonClick(this, tag);
                }
                if (builder.autoDismiss) {
                    dismiss();
                }
                break;
            case NEGATIVE:
                if (builder.buttonCallbacks != null) {
                    builder.buttonCallbacks.onPrepare(this);
                    builder.buttonCallbacks.onNegative(this);
                }
                if (builder.negativeCallback != null) {
                    builder.negativeCallback.onButtonClick(this, tag);
                }
                if (builder.autoDismiss) {
                    dismiss();
                }
                break;
            case POSITIVE:
                if (builder.buttonCallbacks != null) {
                    builder.buttonCallbacks.onPrepare(this);
                    builder.buttonCallbacks.onPositive(this);
                }
                if (builder.positiveCallbackHolder != null) {
                    builder.positiveCallbackHolder.onButtonClick(this, tag);
                }
                // Both dispatchers return false at once when their callback is unset; here their
                // results are ignored, and the single-choice callback receives the button view
                // rather than a list row.
                dispatchSingleChoice(v);
                dispatchMultiChoice();

                if (builder.autoDismiss) {
                    dismiss();
                }
                break;
            // CLOSE triggers no per-button callbacks, only the optional dismiss, but anyCallback
            // below still fires.
            case CLOSE:
                if (builder.autoDismiss) {
                    dismiss();
                }
                break;
            default:
                break;
        }
        // Runs for every tag, after any dismissal done above.
        if (builder.anyCallback != null) builder.anyCallback.onButtonClick(this, tag);
    }

    public interface ButtonCallback {
        void onButtonClick(@NonNull TBMaterialDialog dialog, @NonNull DialogAction which);
    }

    @Deprecated
    public static abstract class ButtonCallbacks {
        @Deprecated public abstract void onPrepare(TBMaterialDialog dialog);
        @Deprecated public abstract void onPositive(TBMaterialDialog dialog);
        @Deprecated public abstract void onNegative(TBMaterialDialog dialog);
        @Deprecated public abstract void onNeutral(TBMaterialDialog dialog);
    }

    public interface SingleChoiceCallback {
        /**
         * When confirmSingleChoice is set, the return value decides whether the tapped row becomes
         * selected; text is null when the index is outside the items.
         */
        boolean onSingleChoice(TBMaterialDialog dialog, View view, int which, CharSequence text);
    }

    public interface MultiChoiceCallback {
        /**
         * Indices arrive sorted ascending; the text array can be shorter when some indices fall
         * outside the items.
         */
        boolean onMultiChoice(TBMaterialDialog dialog, Integer[] which, CharSequence[] text);
    }

    public interface ListItemCallback {
        void onListItemSelected(TBMaterialDialog dialog, View itemView, int which, DialogListItem item);

    }

    public static class NotImplementedException extends Error {
        public NotImplementedException(String message) {
            super(message);
        }
    }

    // Subclassing BadTokenException keeps existing catch blocks for that type working.
    public static class DialogException extends WindowManager.BadTokenException {
        public DialogException(String message) {
            super(message);
        }
    }


    public enum ListType {
        REGULAR, SINGLE, MULTI;

        /**
         * Maps each list type to the row layout used for it.
         */
        public static int getLayoutForType(ListType type) {
            switch (type) {
                case REGULAR:
                    return Layout.uik_md_listitem;
                case SINGLE:
                    return Layout.uik_md_listitem_singlechoice;
                case MULTI:
                    return Layout.uik_md_listitem_multichoice;
                default:
                    throw new IllegalArgumentException("Not a valid list type");
            }
        }
    }


    @Override
    @UiThread
    public final void setTitle(@StringRes int title) {
        // The string is resolved through the builder's context.
        setTitle(builder.context.getString(title));
    }

    @Override
    @UiThread
    public final void setTitle(@NonNull CharSequence title) {
        // Updates only the view; builder.titleText is unchanged, so the auto-dismiss check in
        // onItemClick still sees the builder's title.
        titleView.setText(title);
    }

    @Override
    @UiThread
    public void show() {
        // Wraps the platform bad-token error in DialogException with a more explicit message.
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            throw new DialogException("Bad window token, you cannot show a dialog before an Activity is created or after it's hidden.");
        }
    }

    // Sorts selectedIndices in place, then collects display text only for indices inside
    // builder.items: with indices [5, 1] and three items, which becomes [1, 5] and text holds only
    // item 1's text. Returns the callback's verdict, or false when no callback is set.
    public final boolean dispatchMultiChoice() {
        if (builder.multiChoiceCallback == null) return false;
        Collections.sort(selectedIndices);

        List<CharSequence> selectedTitles = new ArrayList<>();
        for (Integer i : selectedIndices) {
            if (i >= 0 && i <= builder.items.length - 1) {
                selectedTitles.add((builder.items[i]).getDisplayInfo());
            }
        }
        return builder.multiChoiceCallback.onMultiChoice(this, selectedIndices.toArray(new Integer[selectedIndices.size()]),
                selectedTitles.toArray(new CharSequence[selectedTitles.size()]));
    }


    // Reports builder.selectedIndex as it stands: with -1 the callback gets which = -1 and text =
    // null. Returns false when no callback is set.
    public final boolean dispatchSingleChoice(View v) {
        if (builder.singleChoiceCallback == null) return false;
        CharSequence text = null;
        if (builder.selectedIndex >= 0 && builder.selectedIndex < builder.items.length) {
            text = (builder.items[builder.selectedIndex]).getDisplayInfo();
        }
        // The item text is passed as null when the index is outside the item list.
        return builder.singleChoiceCallback.onSingleChoice(this, v, builder.selectedIndex, text);
    }


    // Collects every setting the dialog reads; fields are public and read directly by the dialog
    // and its helpers.
    public static class Builder {
        public final Context context;
        /**
         * Cached by build() and reused by showDialog().
         */
        public TBMaterialDialog dialog = null;

        public GravityEnum titleGravity = GravityEnum.START;
        public GravityEnum contentGravity = GravityEnum.START;
        public GravityEnum buttonStackedGravity = GravityEnum.END;

        public GravityEnum buttonsGravity = GravityEnum.START;
        public GravityEnum itemsGravity = GravityEnum.START;
        public int rippleColor = 0;
        public DialogInterface.OnShowListener showListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnKeyListener keyListener;
        public ButtonCallback positiveCallbackHolder;
        public ButtonCallback neutralCallback;
        public ButtonCallback negativeCallback;
        public ButtonCallback anyCallback;

        public Drawable icon;
        public int maxHeight;
        public int minHeight;

        public int titleColor = -1;
        public int contentColor = -1;
        public ColorStateList positiveColors;
        public ColorStateList neutralColors;
        public ColorStateList negativeColors;
        public ColorStateList linkColors;
        public int contentPadding;
        /**
         * Selector resources use 0 for unset, which makes the getters fall back to theme
         * attributes.
         */
        @DrawableRes
        public int positiveSelectorRes;
        @DrawableRes
        public int neutralSelectorRes;
        @DrawableRes
        public int negativeSelectorRes;
        @DrawableRes
        public int listSelectorRes;
        @DrawableRes
        public int stackedSelectorRes;
        public boolean wrapInScrollView;
        public ListAdapter adapter;

        public boolean titleTempTop = false;

        public ButtonCallbacks buttonCallbacks;
        public DialogListItem[] items;


        /**
         * -1 means no selection; the dialog writes this field as rows are tapped.
         */
        public int selectedIndex = -1;
        public Integer[] initialSelection = null;
        public int maxSelection;
        public MultiChoiceCallback multiChoiceCallback;

        /**
         * When set, item taps go only to this callback and bypass all selection handling.
         */
        public ListItemCallback choiceItemCallback;
        public ListItemCallback itemCallback;
        public SingleChoiceCallback singleChoiceCallback;

        public boolean isCancelable = true;
        public boolean canceledOnTouchOutside;
        /**
         * Governs dismissal after button taps and after regular or title-less single-choice taps.
         */
        public boolean autoDismiss = true;

        public boolean transparentBackground;

        public boolean showTitle = false;
        public boolean showIcon = false;
        public boolean showTitleDivider = false;
        public boolean showCheckBox = false;
        public boolean showProgress = false;
        public boolean showFooter = false;
        public boolean hasCustomView = false;
        public boolean keepScreenOn = false;

        public CharSequence titleText;
        public CharSequence contentText;
        public View customView;
        public CharSequence headerText;
        public CharSequence summary;
        public CharSequence  footerText;

        public float lineSpacing;
        public Theme themeMode;
        public int accentColor;
        public boolean confirmMultiSelection;
        public boolean confirmSingleChoice;



        public Builder(@NonNull Context context) {
            this.rippleColor = 0;
            this.titleColor = -1;
            this.contentColor = -1;

            this.confirmMultiSelection = false;
            this.confirmSingleChoice = false;
            this.lineSpacing = 1.2f;
            this.themeMode = Theme.LIGHT;
            this.isCancelable = true;
            this.selectedIndex = -1;
            this.initialSelection = null;
            this.autoDismiss = true;
            this.maxSelection = -1;
            this.showTitle = false;
            this.showIcon = false;
            this.showTitleDivider = false;
            this.showCheckBox = false;
            this.showProgress = false;
            this.showFooter = false;
            this.hasCustomView = false;
            this.keepScreenOn = false;

            this.context = context;

            // Accent resolves in steps: a fixed fallback colour, then the library's colorAccent
            // attribute, then on API 21 and above the platform colorAccent, each using the
            // previous value as default.
            int primaryColor = ThemeUtils.getColor(context, Color.uik_mdMaterialBlue600);
            accentColor = ThemeUtils.resolveColor(context, Attr.colorAccent, primaryColor);
            if (Build.VERSION.SDK_INT >= 21)
                accentColor = ThemeUtils.resolveColor(context,
                        android.R.attr.colorAccent, accentColor);
            // All three button colour lists start from the accent colour; global defaults may
            // replace them below.
            positiveColors = ThemeUtils.resolveColorStateList(context, accentColor);
            negativeColors = ThemeUtils.resolveColorStateList(context, accentColor);
            neutralColors = ThemeUtils.resolveColorStateList(context, accentColor);
            linkColors = ThemeUtils.resolveColorStateList(context,
                    ThemeUtils.resolveColor(context, Attr.uik_mdLinkColor, accentColor)
            );

            // Ripple also resolves in layers: platform colorControlHighlight on API 21 and above
            // (else 0), then the library's colorControlHighlight, then uik_mdBtnRippleColor on
            // top.
            rippleColor = Build.VERSION.SDK_INT >= 21 ? ThemeUtils.resolveColor(context, android.R.attr.colorControlHighlight) : 0;
            rippleColor = ThemeUtils.resolveColor(context, Attr.uik_mdBtnRippleColor,
                    ThemeUtils.resolveColor(context, Attr.colorControlHighlight, rippleColor));

            // LIGHT when ThemeUtils.isLightColor reports the theme's primary text colour as light,
            // DARK otherwise.
            themeMode = ThemeUtils.isLightColor(
                    ThemeUtils.resolveColor(context, android.R.attr.textColorPrimary)) ?
                    Theme.LIGHT : Theme.DARK;

            // Runs after the theme-derived values so its non-zero and non-null settings override
            // them.
            applyGlobalConfig();

            // Resolved after the global defaults, so a theme gravity attribute wins when present
            // and the default's gravity is kept otherwise.
            titleGravity = ThemeUtils.resolveGravity(context, Attr.uik_mdTitleGravity, titleGravity);
            contentGravity = ThemeUtils.resolveGravity(context, Attr.uik_mdContentGravity, contentGravity);
            buttonStackedGravity = ThemeUtils.resolveGravity(context, Attr.uik_mdBtnstackedGravity, buttonStackedGravity);
            itemsGravity = ThemeUtils.resolveGravity(context, Attr.uik_mdItemsGravity, itemsGravity);
            buttonsGravity = ThemeUtils.resolveGravity(context, Attr.uik_mdButtonsGravity, buttonsGravity);
        }

        /**
         * Does nothing unless DialogDefaults.find(false) returns an instance. Zero or null
         * settings are skipped so theme values survive, while the five gravities are copied
         * unconditionally.
         */
        public final void applyGlobalConfig(){
            // 是否配置默认值
            DialogDefaults defaults = DialogDefaults.find(false);
            if (defaults == null) {
                return;
            }
            defaults = DialogDefaults.getInstance();

            // Can only force DARK; a false flag leaves the resolved theme alone.
            if (defaults.darkTheme) {
                themeMode = Theme.DARK;
            }

            if (defaults.titleColor != 0) {
                this.titleColor = defaults.titleColor;
            }

            if (defaults.contentColor != 0) {
                this.contentColor = defaults.contentColor;
            }

            if (defaults.positiveColors != null) {
                this.positiveColors = defaults.positiveColors;
            }

            if (defaults.neutralColors != null) {
                this.neutralColors = defaults.neutralColors;
            }

            if (defaults.negativeColors != null) {
                this.negativeColors = defaults.negativeColors;
            }


            if (defaults.contentPadding != 0) {
                this.contentPadding = defaults.contentPadding;
            }



            if (defaults.icon != null) {
                this.icon = defaults.icon;
            }

            if (defaults.maxHeight != 0) {
                this.maxHeight = defaults.maxHeight;
            }

            if (defaults.minHeight != 0) {
                this.minHeight = defaults.minHeight;
            }


            if (defaults.stackedSelectorRes != 0) {
                this.stackedSelectorRes = defaults.stackedSelectorRes;
            }

            if (defaults.listSelectorRes != 0) {
                this.listSelectorRes = defaults.listSelectorRes;
            }

            if (defaults.positiveSelectorRes != 0) {
                this.positiveSelectorRes = defaults.positiveSelectorRes;
            }

            if (defaults.neutralSelectorRes != 0) {
                this.neutralSelectorRes = defaults.neutralSelectorRes;
            }

            if (defaults.negativeSelectorRes != 0) {
                this.negativeSelectorRes = defaults.negativeSelectorRes;
            }

            if (defaults.accentColor != 0) {
                this.accentColor = defaults.accentColor;
            }

            if (defaults.linkColors != null) {
                this.linkColors = defaults.linkColors;
            }

            this.titleGravity = defaults.titleGravity;
            this.contentGravity = defaults.contentGravity;
            this.buttonStackedGravity = defaults.buttonStackedGravity;
            this.itemsGravity = defaults.itemsGravity;
            this.buttonsGravity = defaults.buttonsGravity;
        }

        public Builder title(@NonNull CharSequence title) {
            this.titleText = title;
            return this;
        }

        @UiThread
        public TBMaterialDialog showDialog() {
            // Builds once; later calls reshow the same cached dialog.
            if (dialog == null)
                dialog = build();
            dialog.show();
            return dialog;
        }

        public Builder content2(@NonNull CharSequence content) {
            // Must be called while customView is still null.
            if (customView != null)
                throw new IllegalStateException("You cannot set content() when you're using a custom view.");
            this.contentText = content;
            return this;
        }

        public Builder positiveCallback(@NonNull ButtonCallback callback) {
            this.positiveCallbackHolder = callback;
            return this;
        }



        public Builder theme(@NonNull Theme theme){
            this.themeMode = theme;
            return this;
        }

        /**是否能取消**/
        public Builder cancelable(boolean cancelable) {
            this.isCancelable = cancelable;
            return this;
        }




        /**
         * Always creates a new dialog and replaces the cached one, so a following showDialog shows
         * this newest instance.
         */
        @UiThread
        public TBMaterialDialog build() {
            dialog = new TBMaterialDialog(this);
            // Applied after construction, once the window exists: a transparent background plus
            // the card animation style.
            if(transparentBackground){
                dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
                dialog.getWindow().setWindowAnimations(Style.TBMD_CardAnimation);
            }
            return dialog;
        }

    }
}
