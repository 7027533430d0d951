/* Stand-in for the maker's UI kit (not served): an error panel with a title, a subtitle and two buttons. */
package com.taobao.uikit.extend.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TBErrorView extends LinearLayout {
    public enum ButtonType {
        BUTTON_LEFT,
        BUTTON_RIGHT
    }

    private final TextView title;
    private final TextView subTitle;
    private final Button leftButton;
    private final Button rightButton;

    public TBErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        title = new TextView(context);
        subTitle = new TextView(context);
        addView(title);
        addView(subTitle);
        LinearLayout buttons = new LinearLayout(context);
        leftButton = new Button(context);
        rightButton = new Button(context);
        buttons.addView(leftButton);
        buttons.addView(rightButton);
        addView(buttons);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setSubTitle(CharSequence text) {
        subTitle.setText(text);
    }

    public void setButton(ButtonType type, CharSequence text, View.OnClickListener listener) {
        Button button = button(type);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    public void setButtonVisibility(ButtonType type, int visibility) {
        button(type).setVisibility(visibility);
    }

    private Button button(ButtonType type) {
        return type == ButtonType.BUTTON_RIGHT ? rightButton : leftButton;
    }
}
