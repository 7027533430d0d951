/*
 * Drives one TextView that it adds to the given container. showLoading and showError set the text
 * and the click handler and make the container visible; hide clears both and collapses the
 * container. isShown reads the container's visibility, so it reflects whichever of these calls ran
 * last.
 */
package com.r2.diablo.arch.powerpage.commonpage.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The page's status line in its status container: loading, an error (tap to retry) or nothing. */
public class PageStatusView {
    public final LinearLayout container;
    public final TextView message;

    public PageStatusView(LinearLayout container) {
        this.container = container;
        this.message = new TextView(container.getContext());
        container.addView(message);
        // A new status view starts hidden, so the container takes no space until a load begins.
        hide();
    }

    public void showLoading() {
        message.setText("Loading…");
        message.setOnClickListener(null);
        container.setVisibility(View.VISIBLE);
    }

    public void showError(String code, String errorMessage, View.OnClickListener retry) {
        // Example: message null, code "500" and a retry give "Load failed (500) · Tap to retry";
        // an empty code adds nothing.
        message.setText((errorMessage == null || errorMessage.isEmpty() ? "Load failed" : errorMessage)
                + (code == null || code.isEmpty() ? "" : " (" + code + ")") + (retry == null ? "" : " · Tap to retry"));
        message.setOnClickListener(retry);
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        message.setText("");
        message.setOnClickListener(null);
        container.setVisibility(View.GONE);
    }

    public boolean isShown() {
        return container.getVisibility() == View.VISIBLE;
    }

    public CharSequence getText() {
        return message.getText();
    }
}
