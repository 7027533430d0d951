/* Stand-in for the login SDK (login4android, not served): the dialog asking to accept the registration
   protocols before logging in: the protocol text (generateProtocol, which subclasses fill) above a
   negative and a positive button that run the listeners the caller set. */
package com.taobao.login4android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;

public class TaobaoRegProtocolDialogFragment extends DialogFragment {
    public String mOneKeyProtocol;
    public String mOneKeyProtocolUrl;
    /** Whether this is the first login on the device (subclasses then add the auto-register text). */
    public boolean first;
    public String postiveBtnText;
    public String negativeBtnText;
    public View.OnClickListener positive;
    public View.OnClickListener nagetive;

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setPostiveBtnText(String text) {
        this.postiveBtnText = text;
    }

    public void setNegativeBtnText(String text) {
        this.negativeBtnText = text;
    }

    public void setPositive(View.OnClickListener listener) {
        this.positive = listener;
    }

    public void setNagetive(View.OnClickListener listener) {
        this.nagetive = listener;
    }

    /** Fills the protocol text view; the base dialog has no protocol of its own. */
    public void generateProtocol(Activity activity, TextView tv) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = requireActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView protocol = new TextView(activity);
        protocol.setVisibility(View.GONE);
        generateProtocol(activity, protocol);
        root.addView(protocol);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button(activity, negativeBtnText, nagetive), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(activity, postiveBtnText, positive), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return root;
    }

    static Button button(Activity activity, String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
