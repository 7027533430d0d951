/*
 * Builds a vertical list of three rows from the TITLES, TABS and ICONS arrays and shows it as a
 * dropdown popup. Tapping a row dismisses the popup, then has MiscManager's home target open with
 * a Bundle holding that row's tab and the spm given to the constructor.
 */
package modules.platform.mall.menu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.mall.module.MiscManager;
import modules.platform.mall.R;

/**
 * The search bar's "more" menu: back to the home page, messages, sell. A tap opens the home page
 * on that tab ("main", "message" or "seller") with the page's spm.
 */
public class MorePopupWindow extends PopupWindow {

    /**
     * The three arrays are read by the same index, so they must keep the same length and order;
     * the loop runs over TITLES.length.
     */
    private static final String[] TITLES = {"回到首页", "消息", "我要卖"};
    private static final String[] TABS = {"main", "message", "seller"};
    private static final int[] ICONS = {R.drawable.ic_icon_home, R.drawable.ic_icon_msg, R.drawable.ic_icon_sell};

    public MorePopupWindow(Context context, final String spm) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        // This is 12dp in pixels. At density 3 it is 36 px on the top, bottom and left, 72 px on
        // the right, and an 18 px gap between the icon and the text.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < TITLES.length; i++) {
            // Copying the tab to a final local lets each row's listener keep its own tab.
            final String tab = TABS[i];
            TextView item = new TextView(context);
            item.setText(TITLES[i]);
            item.setTextColor(0xFF333333);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding, padding, padding * 2, padding);
            item.setCompoundDrawablePadding(padding / 2);
            item.setCompoundDrawablesWithIntrinsicBounds(ICONS[i], 0, 0, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first keeps the popup from staying over the page being opened.
                    dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("tab", tab);
                    bundle.putString("spm", spm);
                    MiscManager.INSTANCE.homeTarget().open(bundle);
                }
            });
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus, outside touch and the transparent background set below, a tap outside the
        // popup or the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** Icon of the "more" button that opens this menu. */
    public int getMoreImageRes() {
        return R.drawable.ic_nav_icon_more;
    }

    /** Drops the menu under the anchor, right-aligned, yOffset pixels lower. */
    public void show(View anchor, int yOffset) {
        // Subtracting the anchor's height lifts the drop-down from below the anchor to its top
        // edge, so yOffset counts from the anchor's top.
        showAsDropDown(anchor, 0, yOffset - anchor.getHeight(), Gravity.END);
    }
}
