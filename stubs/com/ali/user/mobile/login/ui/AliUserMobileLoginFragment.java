/* Stand-in for the maker's login SDK (not served): the phone and SMS code login fragment, with its agreement line (protocol text with links).
 * "send code" asks mtop.havana.mlogin.sendcode {phone}; "log in" sends mtop.havana.mlogin.smslogin {phone, code}. */
package com.ali.user.mobile.login.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Map;
import com.ali.user.mobile.register.old.TaoUrlSpan;

public class AliUserMobileLoginFragment extends BaseLoginFragment {
    public TextView mProtocolTV;
    public EditText mMobileET;
    public EditText mCodeET;
    public Button mSendCodeBtn;
    public Button mLoginBtn;

    @Override
    public String getPageName() {
        return "Page_Login5";
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        mProtocolTV = findOrAdd(view, "aliuser_protocol_tv", new TextView(view.getContext()));
        mMobileET = findOrAdd(view, "aliuser_login_mobile_et", new EditText(view.getContext()));
        mSendCodeBtn = findOrAdd(view, "aliuser_send_sms_code_btn", new Button(view.getContext()));
        mCodeET = findOrAdd(view, "aliuser_login_sms_code_et", new EditText(view.getContext()));
        mLoginBtn = findOrAdd(view, "aliuser_login_login_btn", new Button(view.getContext()));
        if (TextUtils.isEmpty(mSendCodeBtn.getText())) {
            mMobileET.setHint("手机号");
            mSendCodeBtn.setText("获取验证码");
            mCodeET.setHint("验证码");
            mLoginBtn.setText("登录");
        }
        mSendCodeBtn.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Map<String, String> fields = new HashMap<>();
        fields.put("phone", text(mMobileET));
        if (v == mSendCodeBtn) {
            sendLoginRequest("mtop.havana.mlogin.sendcode", fields, false);
        } else if (v == mLoginBtn) {
            fields.put("code", text(mCodeET));
            sendLoginRequest("mtop.havana.mlogin.smslogin", fields, true);
        }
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
