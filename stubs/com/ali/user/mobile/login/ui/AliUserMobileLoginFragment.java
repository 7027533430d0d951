/* Stand-in for the maker's login SDK (not served): the phone and SMS code login fragment, with its agreement line (protocol text with links). */
package com.ali.user.mobile.login.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import com.ali.user.mobile.register.old.TaoUrlSpan;

public class AliUserMobileLoginFragment extends BaseLoginFragment {
    public TextView mProtocolTV;

    @Override
    public String getPageName() {
        return "Page_Login5";
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        mProtocolTV = findOrAdd(view, "aliuser_protocol_tv", new TextView(view.getContext()));
    }

    /** Shows protocolText with protocolUrl as its link. */
    public void generateProtocol(String protocolText, String protocolUrl) {
        if (mProtocolTV == null || TextUtils.isEmpty(protocolText)) {
            return;
        }
        SpannableString text = new SpannableString(protocolText);
        if (!TextUtils.isEmpty(protocolUrl)) {
            text.setSpan(new TaoUrlSpan(protocolUrl), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mProtocolTV.setText(text);
        mProtocolTV.setMovementMethod(LinkMovementMethod.getInstance());
        mProtocolTV.setVisibility(View.VISIBLE);
    }
}
