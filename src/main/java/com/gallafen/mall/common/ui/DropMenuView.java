/*
 * A Builder collects the top layout, up to five menu layouts and a listener. The private
 * constructor inflates the top bar and stacks the menus, hidden, in one frame below it. Tab i and
 * menu i are paired by position. openTab records the menu that is open, or -1 when none is, so at
 * most one menu shows at a time. Tab icons follow each tab's selected state.
 */
package com.gallafen.mall.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bar of tabs (platform, goods type, server, filters, sort) that drops down the menu of the
 * tapped tab below it; a second tap on the open tab, or {@link #collapse()}, folds it up.
 */
public class DropMenuView extends LinearLayout {

    public interface OnMenuListener {
        /** The menu of the tab shows now. */
        void onMenuOpened(int tabIndex, View menu);

        /** The tab was tapped to open its menu. */
        void onMenuClicked(int tabIndex, View menu);
    }

    public static class Builder {
        private final Context context;
        private int topLayout;
        /**
         * Slots 0 to 4 are platform, goods type, server, filters and sort. A slot left at 0 gives
         * that tab no menu.
         */
        private final int[] menuLayouts = new int[5];
        private OnMenuListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The tab bar: its children are the tabs, in order. */
        public Builder topLayout(int layout) {
            topLayout = layout;
            return this;
        }

        public Builder platformLayout(int layout) {
            menuLayouts[0] = layout;
            return this;
        }

        public Builder goodTypeLayout(int layout) {
            menuLayouts[1] = layout;
            return this;
        }

        public Builder serverAreaLayout(int layout) {
            menuLayouts[2] = layout;
            return this;
        }

        public Builder selectSetLayout(int layout) {
            menuLayouts[3] = layout;
            return this;
        }

        public Builder sortLayout(int layout) {
            menuLayouts[4] = layout;
            return this;
        }

        public Builder setListener(OnMenuListener listener) {
            this.listener = listener;
            return this;
        }

        public DropMenuView build() {
            return new DropMenuView(this);
        }
    }

    private final TextView[] tabs = new TextView[5];
    private final View[] menus = new View[5];
    /**
     * Null until setTabIcons; otherwise it holds {normal, selected}.
     */
    private final int[][] tabIcons = new int[5][];
    private final OnMenuListener listener;
    private int openTab = -1;

    private DropMenuView(Builder builder) {
        super(builder.context);
        setOrientation(VERTICAL);
        listener = builder.listener;
        LayoutInflater inflater = LayoutInflater.from(builder.context);
        // Inflated with this view as parent so the root gets layout params, but not attached; the
        // next line adds it first, above the menu frame.
        ViewGroup top = (ViewGroup) inflater.inflate(builder.topLayout, this, false);
        addView(top);
        FrameLayout body = new FrameLayout(builder.context);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Stops at whichever bound comes first. A top bar with 3 children binds only tabs 0 to 2,
        // and children past the fifth are ignored. Unbound tabs stay null, so setTabText,
        // setTabIcons or selectTab on them throw.
        for (int i = 0; i < tabs.length && i < top.getChildCount(); i++) {
            // A final copy, so each click listener keeps its own index.
            final int index = i;
            // Every bound child must be a TextView, or this cast throws.
            tabs[i] = (TextView) top.getChildAt(i);
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabTapped(index);
                }
            });
            if (builder.menuLayouts[i] != 0) {
                // All menus share the body frame and overlap; only their visibility decides which
                // one shows.
                menus[i] = inflater.inflate(builder.menuLayouts[i], body, false);
                menus[i].setVisibility(GONE);
                body.addView(menus[i]);
            }
        }
    }

    private void onTabTapped(int index) {
        // Tapping the open tab, or a tab without a menu, just folds everything. For example, with
        // tab 2 open, tapping 2 hides it and sets openTab to -1.
        if (openTab == index || menus[index] == null) {
            collapse();
            return;
        }
        // Hides the previously open menu first, so only the new one is visible.
        collapse();
        openTab = index;
        menus[index].setVisibility(VISIBLE);
        if (listener != null) {
            // onMenuClicked comes before onMenuOpened, and both run after the menu is visible.
            listener.onMenuClicked(index, menus[index]);
            listener.onMenuOpened(index, menus[index]);
        }
    }

    /** Folds up the open menu. */
    public void collapse() {
        for (View menu : menus) {
            if (menu != null) {
                menu.setVisibility(GONE);
            }
        }
        // Reset so the next tap on the same tab opens its menu again.
        openTab = -1;
    }

    public void setTabText(int index, String text) {
        tabs[index].setText(text);
    }

    /** The icon a tab shows after its text, normal and once selected. */
    public void setTabIcons(int index, int normal, int selected) {
        tabIcons[index] = new int[]{normal, selected};
        showIcon(index);
    }

    /** Marks the tab as one whose choice is applied. */
    public void selectTab(int index) {
        // Only sets the selected state; nothing in this class clears it.
        tabs[index].setSelected(true);
        showIcon(index);
    }

    private void showIcon(int index) {
        if (tabIcons[index] != null) {
            // Index 1 when the tab is selected. After setTabIcons(1, a, b) and selectTab(1), tab 1
            // shows b at its right end.
            int icon = tabIcons[index][tabs[index].isSelected() ? 1 : 0];
            tabs[index].setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
        }
    }
}
