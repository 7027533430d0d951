/* Stand-in for the maker's login SDK (not served): the one-key login fragment (log in with the SIM's phone number), with its agreement line and a link to
 * the other login ways. "log in" sends mtop.havana.mlogin.onekeylogin {token} with the gateway token (getLoginToken()). */
package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.ali.user.mobile.register.ProtocolModel;

public class OneKeyLoginFragment extends BaseLoginFragment implements OneKeyLoginView {
    public UserLoginActivity mUserLoginActivity;
    public TextView mProtocolView;
    public TextView mRecommendLoginTV;
    public android.widget.Button mOneKeyLoginBtn;
    private final ProtocolModel protocolModel = new ProtocolModel();

    @Override
    public String getPageName() {
        return "Page_OneKey_Login";
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        mUserLoginActivity = mAttachedActivity;
        mProtocolView = findOrAdd(view, "aliuser_protocol_tv", new TextView(view.getContext()));
        mRecommendLoginTV = findOrAdd(view, "aliuser_recommend_login", new TextView(view.getContext()));
        mOneKeyLoginBtn = findOrAdd(view, "aliuser_onekey_login_btn", new android.widget.Button(view.getContext()));
        mOneKeyLoginBtn.setOnClickListener(this);
        generateProtocol();
    }

    public ProtocolModel getProtocolModel() {
        return protocolModel;
    }

    /** Shows the agreement line; the default has no agreement of its own. */
    public void generateProtocol() {
        mProtocolView.setText(protocolModel.protocolTitle);
    }

    /** The carrier gateway token of this device's number; none without a carrier gateway. */
    public String getLoginToken() {
        return "";
    }

    @Override
    public void onClick(View v) {
        if (v == mOneKeyLoginBtn) {
            java.util.Map<String, String> fields = new java.util.HashMap<>();
            fields.put("token", getLoginToken());
            sendLoginRequest("mtop.havana.mlogin.onekeylogin", fields, true);
        }
    }

    public void switchToRecommendLogin() {
        if (mUserLoginActivity != null) {
            Intent intent = mUserLoginActivity.getIntent();
            mUserLoginActivity.gotoMobileLoginFragment(intent);
        }
    }

    @Override
    public void onNeedVerifyMobileForReg(String message, String mobile) {
        if (isActive() && message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
