/*
 * Runs a Facebook login through the SDK's LoginManager and passes the outcome to the inherited
 * snsSignInListener. The constructor creates a CallbackManager and registers this helper with the
 * LoginManager singleton. signIn starts the login, and the host must forward its activity result
 * to onActivityResult so that the CallbackManager can call onSuccess, onCancel or onError. On
 * success the user id and token come from the access token, and an asynchronous Graph "me" request
 * then fetches the email before onSucceed is called. Success and error both send a tracking event
 * tagged with the app language.
 */
package com.taobao.android.sns4android.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.utils.NetworkUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.google.R;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;

public class FacebookSignInHelper extends SNSSignInAbstractHelper implements FacebookCallback<LoginResult> {

    public static final String TAG = "login.FacebookSignInHelper";

    public static final String SNS_TYPE = "Facebook";
    /**
     * Set in signIn and read by every callback. Callbacks pass a null activity when signIn was
     * never called or the activity has been garbage collected.
     */
    public WeakReference<Activity> mActivity;
    public boolean isBindMode = false;
    public CallbackManager mCallbackManager;

    public static FacebookSignInHelper create(){
        return new FacebookSignInHelper();
    }

    /**
     * Registration makes this instance receive the results of logins started through LoginManager,
     * but only after onActivityResult hands the result to mCallbackManager.
     */
    public FacebookSignInHelper() {
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TLogAdapter.i(TAG, "onActivityResult, requestCode=" + requestCode + ", resultCode=" + resultCode + ",data:" + data + ", currentAccessToken=" + AccessToken.getCurrentAccessToken());
        // Without this forwarding, none of onSuccess, onCancel or onError is ever invoked.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends no tracking event and passes null as the second listener argument.
     */
    public void onCancel() {
        TLogAdapter.i(TAG, "onCancel,"+ "currentAccessToken: " + AccessToken.getCurrentAccessToken());
        if(snsSignInListener != null) {
            snsSignInListener.onCancel(mActivity == null ? null : mActivity.get(),null, SNS_TYPE);
        }
    }

    public void onError(FacebookException error) {
        // A null error becomes an empty message, which later falls back to the localized failure
        // string.
        String msg = error == null ? "" : error.getMessage();
        TLogAdapter.i(TAG, "onError,"+ "error: " + msg + ",currentAccessToken: " + AccessToken.getCurrentAccessToken());

        Properties properties = new Properties();
        properties.setProperty("result", "F");
        Locale locale = DataProviderFactory.getDataProvider().getCurrentLanguage();
        if(locale != null){
            properties.setProperty("app_language", locale.toString());
        }
        // Unlike the success event, the failure event carries the error message as an extra
        // argument.
        UserTrackAdapter.sendUT("ICBU_Page_Extent_FaceBook", "GetAuthKey_Result", msg, properties);
        if(snsSignInListener != null) {
            // Always reported with code 702. An empty message is replaced by the Facebook
            // login-fail string resource.
            snsSignInListener.onError(mActivity == null ? null : mActivity.get(),null, SNS_TYPE, 702, TextUtils.isEmpty(msg)? DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_facebook_login_fail) : msg);
        }
    }

    @Override
    public void setBindMode(boolean isBindMode) {
        this.isBindMode = isBindMode;
    }

    @Override
    public void signIn(Activity activity) {
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_FaceBook", "Btn_Login");
        // Offline, the listener gets code 706 with the network-error string, and mActivity is left
        // unchanged.
        if( !NetworkUtil.isNetworkConnected() ) {//网络不通的时候，不继续向下进行
            if(snsSignInListener != null){
                snsSignInListener.onError(activity, null, SNS_TYPE, 706, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_network_error));
            }
            return;
        }
        TLogAdapter.i(TAG, "login start ... fragment," + "currentAccessToken:" + AccessToken.getCurrentAccessToken());
        // Clear an existing session before logging in again
        if(Profile.getCurrentProfile() != null){
            // signOut ignores its argument and only logs out the LoginManager singleton.
            signOut(activity);
        }
        // Stored before the login starts so the asynchronous callbacks can hand the activity to
        // the listener.
        mActivity = new WeakReference<Activity>(activity);
        // Asks for three read permissions. The result comes back only through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions( activity, Arrays.asList("public_profile", "email", "user_friends") );
    }

    @Override
    public void signOut(Activity activity) {
        TLogAdapter.i(TAG, "logout start...fragment, " + "currentAccessToken: " + AccessToken.getCurrentAccessToken());
        LoginManager.getInstance().logOut();
    }

    @Override
    public void signOut(Fragment fragment) {
        TLogAdapter.i(TAG, "logout start...fragment, " + "currentAccessToken: " + AccessToken.getCurrentAccessToken());
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        TLogAdapter.i(TAG, "onSuccess, loginResult: " + loginResult + ", currentAccessToken: " + AccessToken.getCurrentAccessToken());
        Properties properties = new Properties();
        properties.setProperty("result", "T");
        Locale locale = DataProviderFactory.getDataProvider().getCurrentLanguage();
        if(locale != null){
            properties.setProperty("app_language", locale.toString());
        }
        UserTrackAdapter.sendUT("ICBU_Page_Extent_FaceBook", "GetAuthKey_Result", properties);
        AccessToken accessToken = loginResult.getAccessToken();
        // A missing token is handled as a failure through onError, so the listener gets code 702
        // even though a "T" tracking event was already sent.
        if ( accessToken == null ) {
            onError(new FacebookException("AccessToken is null!"));
            return;
        }
        // Without a listener, no Graph request is made and nothing more happens.
        if(snsSignInListener != null) {
            final SNSSignInAccount account = new SNSSignInAccount();
            account.snsType = SNS_TYPE;
            account.userId = accessToken.getUserId();
            account.token = accessToken.getToken();

            // The listener is notified only inside this callback, after the Graph response
            // arrives. If the response object is null, onSucceed still fires with the email left
            // unset.
            GraphRequest request = GraphRequest.newMeRequest( loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    if (object != null) {
                        account.email = object.optString("email");
                    }
                    if (snsSignInListener != null) {
                        snsSignInListener.onSucceed(mActivity == null ? null : mActivity.get(), null, account);
                    }
                }
            });
            Bundle parameters = new Bundle();
            // Requests id, name and email, but only email is read in the callback above.
            parameters.putString("fields", "id,name,email");
            request.setParameters(parameters);
            request.executeAsync();
        }

    }

    @Override
    public void signIn(Fragment fragment) {
        if(fragment == null) {
            return;
        }
        // Delegates to signIn(Activity), so the same network check, tracking and login flow apply.
        signIn(fragment.getActivity());
    }

}
