/*
 * Runs a LinkedIn login through LISessionManager and reports the result to the inherited
 * snsSignInListener. signIn clears any existing session, then starts a new one with the scopes
 * from buildScope. Its AuthListener turns success into an SNSSignInAccount holding the access
 * token, or passes the error on. The activity given to signIn is kept so that onActivityResult,
 * which the host must call, can forward results to the session manager. Each create builds a new
 * helper.
 */
package com.taobao.android.sns4android.linkedin;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;

public class LinkedInSignInHelper extends SNSSignInAbstractHelper {
    public boolean isBindMode=false;
    /**
     * Set by signIn and used by the auth callbacks and onActivityResult; it is a strong reference.
     */
    public Activity mActivity;
    public static final String SNS_TYPE="LinkedIn";
    public static String TAG="login.LinkedInSignInHelper";

    public static LinkedInSignInHelper create(){
        LinkedInSignInHelper helper = new LinkedInSignInHelper();
        return helper;
    }

    @Override
    public void setBindMode(boolean isBondSns) {
        this.isBindMode=isBondSns;
    }
    @Override
    public void signIn(Fragment fragment) {
        if(fragment==null)return;
        // If the fragment has no activity, the activity overload returns without doing anything.
        signIn(fragment.getActivity());
    }

    @Override
    public void signIn(Activity activity) {
        if(activity==null)return;
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_LinkedIn","Btn_Login");
        this.mActivity=activity;
        // Clears the previous session first so that its token cannot be reported for the new
        // login.
        signOut(activity);
        LISessionManager.getInstance(DataProviderFactory.getApplicationContext()).init(activity, buildScope(), new AuthListener() {
            @Override
            public void onAuthSuccess() {
                SNSSignInAccount account = new SNSSignInAccount();
                account.snsType = SNS_TYPE;
                // The token is the string form of the session's access-token object; no userId is
                // set.
                account.token = LISessionManager.getInstance(DataProviderFactory.getApplicationContext())
                                .getSession().getAccessToken().toString();
                if (snsSignInListener != null) {
                    snsSignInListener.onSucceed(mActivity, null, account);
                }
            }

            @Override
            public void onAuthError(LIAuthError error) {
                if (snsSignInListener != null) {
                    // Reports code 702 with the text of the LinkedIn error.
                    snsSignInListener.onError(mActivity, null, SNS_TYPE, 702, error.toString());
                }
            }
        }, true);
    }

    @Override
    public void signOut(Activity activity) {
        LISessionManager.getInstance(DataProviderFactory.getApplicationContext()).clearSession();

    }

    @Override
    public void signOut(Fragment fragment) {
        LISessionManager.getInstance(DataProviderFactory.getApplicationContext()).clearSession();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before any signIn are dropped, because no activity is stored yet.
        if(mActivity!=null){
            LISessionManager.getInstance(DataProviderFactory.getApplicationContext()).onActivityResult(mActivity,
                    requestCode, resultCode, data);
        }

    }

    public static Scope buildScope() {
        // Requests the email-address and basic-profile read scopes and the share write scope.
        return Scope.build(Scope.R_EMAILADDRESS, Scope.R_BASICPROFILE, Scope.W_SHARE);
    }
}
