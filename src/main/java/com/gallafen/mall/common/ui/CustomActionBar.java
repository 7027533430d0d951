/*
 * Builds its five children in code, in order: back, title, option icon, option text and more. Each
 * fixed child is 48dp square, and the title takes the rest of the width. The constructor ends with
 * reset, so a new bar starts bare. One popup window is created lazily and shared by the more
 * button, the listener setter and refreshMore.
 */
package com.gallafen.mall.common.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallafen.mall.R;
import com.gallafen.mall.common.enums.TitleOptionIconType;

/**
 * Title bar of the web and login pages: back button, title, an option icon or text, and a "more"
 * button opening the page's popup menu.
 */
public class CustomActionBar extends LinearLayout {
    private final Activity activity;
    private final ImageView backView;
    private final TextView titleView;
    private final ImageView optionView;
    private final TextView optionTextView;
    private final ImageView moreView;
    private OfPopupWindow popupWindow;

    public CustomActionBar(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 48dp in pixels, truncated by the cast. At density 3.0 this is 144; at 1.5 it is 72.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        backView = new ImageView(activity);
        backView.setId(R.id.actionbar_back);
        backView.setImageResource(android.R.drawable.ic_media_previous);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        // Back goes to the activity's own onBackPressed, so the activity decides what back does.
        backView.setOnClickListener(v -> activity.onBackPressed());
        addView(backView, new LayoutParams(size, size));
        titleView = new TextView(activity);
        titleView.setId(R.id.actionbar_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the title all the space the fixed-size views leave. A long
        // title is cut to one line ending in an ellipsis.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        optionView = new ImageView(activity);
        optionView.setId(R.id.actionbar_option);
        optionView.setScaleType(ImageView.ScaleType.CENTER);
        addView(optionView, new LayoutParams(size, size));
        optionTextView = new TextView(activity);
        optionTextView.setId(R.id.actionbar_option_text);
        optionTextView.setGravity(Gravity.CENTER);
        // Wraps its text in width but matches the button height, so the row keeps one height.
        addView(optionTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        moreView = new ImageView(activity);
        moreView.setId(R.id.actionbar_more);
        moreView.setImageResource(android.R.drawable.ic_menu_more);
        moreView.setScaleType(ImageView.ScaleType.CENTER);
        // Passes the tapped view and the bar's current height to the popup. If nothing asked for
        // the window earlier, it is created on this first tap.
        moreView.setOnClickListener(v -> getPpoupWindow().showWindow(v, getHeight()));
        addView(moreView, new LayoutParams(size, size));
        // Runs last, once every child exists, because reset touches title, option and more views.
        reset();
    }

    /** Back to a bare bar: no title, no option, no more button. */
    public void reset() {
        setTitle("");
        // Code 0 goes through setOptionIcon's lookup, which hides the icon when the result is null
        // or 0.
        setOptionIcon(0);
        // Only hidden; its text and click listener are kept.
        optionTextView.setVisibility(GONE);
        hideMore();
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setBackEnable(boolean enable) {
        // INVISIBLE keeps the back button's space, so hiding it does not shift the title. The more
        // button instead uses GONE.
        backView.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    /** Shows the TitleOptionIconType icon of the code; 0 or an unknown code hides it. */
    public void setOptionIcon(int typeCode) {
        Integer iconId = TitleOptionIconType.getIconId(typeCode);
        // A null result means an unknown code, and 0 means no icon; both hide the view.
        if (iconId == null || iconId == 0) {
            optionView.setVisibility(GONE);
        } else {
            optionView.setImageResource(iconId);
            optionView.setVisibility(VISIBLE);
        }
    }

    public void setOptionOnClickListener(View.OnClickListener listener) {
        optionView.setOnClickListener(listener);
        // One listener serves both the icon and the text form of the option.
        optionTextView.setOnClickListener(listener);
    }

    public void setMoreEnable(boolean enable) {
        moreView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void hideMore() {
        setMoreEnable(false);
    }

    /** Shows the more button again when the menu holds items. */
    public void refreshMore() {
        // The button shows only when a popup window has been created and reports more than zero
        // items. With no window yet it stays hidden.
        setMoreEnable(popupWindow != null && popupWindow.getCount() > 0);
    }

    /** Transparent bar, for pages drawn under it. */
    public void setTranslate() {
        // Changes only the background; the children keep their own colors.
        setBackgroundColor(Color.TRANSPARENT);
    }

    public OfPopupWindow getPpoupWindow() {
        // Created once and reused, so the listener set through setPpoupWindowListener stays on the
        // window the more button shows.
        if (popupWindow == null) {
            popupWindow = new OfPopupWindow(activity);
        }
        return popupWindow;
    }

    public void setPpoupWindowListener(AdapterView.OnItemClickListener listener) {
        getPpoupWindow().setOnItemClickListener(listener);
    }
}
