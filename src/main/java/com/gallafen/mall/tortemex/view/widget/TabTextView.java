/*
 * A tab item inflated from a layout with an icon, a title and a red-dot counter. The attribute-set
 * constructors read tabIcon and tabText resource ids from a custom namespace before calling init,
 * which applies them. The one-argument constructor leaves iconRes 0 and titleText null, so that
 * tab has no icon and an empty title. setChecked drives updateState, and setmMsgCount shows the
 * counter only for positive counts.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallafen.mall.R;

public class TabTextView extends LinearLayout {
    private boolean checked;
    private TextView titleView;
    private ImageView iconView;
    private int iconRes;
    private String titleText;
    private TextView redDot;

    public TabTextView(Context context) {
        super(context);
        init(context);
    }

    public TabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Falls back to the launcher icon and the app name when the attribute is missing or is not
        // a resource reference.
        iconRes = attrs.getAttributeResourceValue(
                "http://www.myself.com",
                "tabIcon",
                R.drawable.ic_launcher);

        int stringValue = attrs.getAttributeResourceValue(
                "http://www.myself.com",
                "tabText",
                R.string.app_name);
        // The id is resolved here, so tabText must name a string resource or this lookup fails.
        titleText = this.getResources().getString(stringValue);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iconRes = attrs.getAttributeResourceValue(
                "http://www.myself.com",
                "tabIcon",
                R.drawable.ic_launcher);

        int stringValue = attrs.getAttributeResourceValue(
                "http://www.myself.com",
                "tabText",
                R.string.app_name);
        titleText = this.getResources().getString(stringValue);
        init(context);
    }

    private void init(Context context) {
        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Inflated without a parent, so it is added with explicit MATCH_PARENT params further
        // down.
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.float_window_tab, null);
        titleView = (TextView) rootView.findViewById(R.id.tab_title);
        iconView = (ImageView) rootView.findViewById(R.id.tab_icon);
        redDot = (TextView) rootView.findViewById(R.id.float_tab_red);
        ImageView newTag = (ImageView) rootView.findViewById(R.id.float_tab_new);

        titleView.setText(titleText);
        // The icon is set as the image view's background, not as its image.
        iconView.setBackgroundResource(iconRes);
        addView(rootView, layoutParams);

    }

    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
        updateState();
    }

    /**
     * Example: a count of 3 shows "3". A count of 0 or less hides the dot but keeps its space.
     */
    public void setmMsgCount(int count) {
        if (count > 0) {
            redDot.setVisibility(View.VISIBLE);
            redDot.setText(String.valueOf(count));
        } else {
            redDot.setVisibility(View.INVISIBLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void updateState() {
        // Checked tabs get full opacity and the selected background colour. Unchecked tabs drop to
        // 40% opacity with a transparent background.
        if (checked) {
            titleView.setAlpha(1.0f);
            iconView.setAlpha(1.0f);
            this.setBackgroundColor(this.getResources().getColor(
                    R.color.float_window_big_tab_background_sel));
        } else {
            titleView.setAlpha(0.4f);
            iconView.setAlpha(0.4f);
            this.setBackgroundColor(this.getResources().getColor(
                    R.color.float_transparent));
        }
    }
}
