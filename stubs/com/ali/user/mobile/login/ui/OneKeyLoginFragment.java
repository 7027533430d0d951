/* Stand-in for the maker's login SDK (not served): the one-key login fragment (log in with the SIM's phone number), with its agreement line and a link to
 * the other login ways. With no login server a login only reports an error. */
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
        generateProtocol();
    }

    public ProtocolModel getProtocolModel() {
        return protocolModel;
    }

    /** Shows the agreement line; the default has no agreement of its own. */
    public void generateProtocol() {
        mProtocolView.setText(protocolModel.protocolTitle);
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
