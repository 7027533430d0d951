/*
 * Runs Google sign-in through a Play services GoogleApiClient and the sign-in intent, and reports
 * the outcome to the inherited snsSignInListener. One shared instance comes from create, and its
 * constructor builds sign-in options that ask for an ID token for the given client identifier, the
 * email and two scopes. signIn checks network and Play services availability, binds a client to
 * the calling activity with obtainGoogleApiClient, and starts the sign-in intent with RC_SIGN_IN.
 * The host must forward onActivityResult, which parses the result and passes success (id, ID
 * token, email), cancellation or error to the listener. Sign-out uses whichever client was built
 * last.
 */
package com.taobao.android.sns4android.google;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.utils.NetworkUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Properties;

public class GoogleSignInHelper extends SNSSignInAbstractHelper implements GoogleApiClient.OnConnectionFailedListener {

    public static final String TAG = "login.GoogleSignInHelper";
    public static final String SNS_TYPE = "Google";//sns类型

    /**
     * Used both to start the sign-in activity and to recognise its result in onActivityResult.
     * Results with any other request code are ignored.
     */
    public static final int RC_SIGN_IN = 9001;
    public GoogleApiClient mGoogleApiClient;
    public GoogleSignInOptions gso;
    /**
     * Built once by create and reused afterwards.
     */
    public static GoogleSignInHelper mGoogleSignInHelper;
    public WeakReference<FragmentActivity> mActivity;
    public boolean isBindMode = false;
    /**
     * Holds the activity the current client is auto-managed with. It is compared by identity to
     * decide whether the client must be rebuilt.
     */
    private WeakReference<FragmentActivity> mClientActivity;

    public GoogleSignInHelper(String clientIdentifier) {
        TLogAdapter.i(TAG, "clientID -> " + clientIdentifier);
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"))
                .requestIdToken(clientIdentifier)
                .requestEmail()
                .build();
    }

    /**
     * Only the first call's clientIdentifier takes effect, because later calls return the existing
     * instance. The method is synchronized so that concurrent first calls build only one instance.
     */
    public synchronized static GoogleSignInHelper create(String clientIdentifier){
        if(mGoogleSignInHelper == null){
            mGoogleSignInHelper = new GoogleSignInHelper(clientIdentifier);
        }
        return mGoogleSignInHelper;
    }

    /**
     * Double-checked under the class lock. The client is rebuilt whenever a different activity is
     * passed in, so it stays bound to the activity of the latest call.
     */
    public GoogleApiClient obtainGoogleApiClient(FragmentActivity activity) {
        // The first check skips the lock when the client is already bound to this activity. The
        // second check, under the lock, keeps two threads from both rebuilding it.
        if(mGoogleApiClient == null || mClientActivity == null || mClientActivity.get() != activity) {
            synchronized (GoogleSignInHelper.class) {
                if(mGoogleApiClient == null || mClientActivity == null || mClientActivity.get() != activity) {
                    FragmentActivity oldActivity = mClientActivity == null ? null : mClientActivity.get();
                    // Auto-management is stopped on the previous activity, if it still exists,
                    // before a new client takes over. A failure here is only printed, so the
                    // rebuild still goes ahead.
                    if(mGoogleApiClient != null && oldActivity != null) {
                        try {
                            mGoogleApiClient.stopAutoManage(oldActivity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Auto-management makes unresolved connection failures call this helper's
                    // onConnectionFailed, which only logs them.
                    mGoogleApiClient = new GoogleApiClient.Builder(activity).enableAutoManage( activity, 1, this )//AutoManage 目前用于生命周期
                            .addApi(Auth.GOOGLE_SIGN_IN_API, gso )
                            .build();
                    // Recorded after the build, so a later call with the same activity reuses this
                    // client.
                    mClientActivity = new WeakReference<>(activity);
                }
            }
        }
        return mGoogleApiClient;
    }

    private void handleSignInResult(GoogleSignInResult result) {
        if(result == null) {
            return;
        }
        TLogAdapter.i( TAG, "handleSignInResult: " + result.getSignInAccount());
        // On success a "T" event is sent first, and then the account is mapped into an
        // SNSSignInAccount.
        if (result.isSuccess()) {
            Properties properties = new Properties();
            properties.setProperty("result", "T");
            Locale locale = DataProviderFactory.getDataProvider().getCurrentLanguage();
            if(locale != null){
                properties.setProperty("app_language", locale.toString());
            }
            UserTrackAdapter.sendUT("ICBU_Page_Extent_Google", "GetAuthKey_Result", properties);
            // Signed in successfully.
            GoogleSignInAccount acct = result.getSignInAccount();
            SNSSignInAccount snsSignInResult = new SNSSignInAccount();
            snsSignInResult.snsType = SNS_TYPE;
            snsSignInResult.userId = acct.getId();
            // The ID token is present because the constructor called requestIdToken, and the email
            // is present because of requestEmail.
            snsSignInResult.token = acct.getIdToken();
            snsSignInResult.email = acct.getEmail();
            TLogAdapter.i(TAG, "succeed, snsSignInResult: " + snsSignInResult );
            if(snsSignInListener != null) {
                snsSignInListener.onSucceed(mActivity == null ? null : mActivity.get(), null, snsSignInResult);
            }
        } else {
            onFailed(result);
        }
    }

    private void onFailed(GoogleSignInResult result) {
        TLogAdapter.i( TAG, "onFailed, GoogleSignInResult Status: " + result.getStatus() +  ", statusMessage" + result.getStatus().getStatusMessage() + ", solution: " + result.getStatus().getResolution() + " ,code: "+ result.getStatus().getStatusCode());
        Status status = result.getStatus();

        Properties properties = new Properties();
        properties.setProperty("result", "F");
        Locale locale = DataProviderFactory.getDataProvider().getCurrentLanguage();
        if(locale != null){
            properties.setProperty("app_language", locale.toString());
        }
        UserTrackAdapter.sendUT("ICBU_Page_Extent_Google", "GetAuthKey_Result", status == null ? "" : status.getStatusMessage(), properties);
        // A cancelled status goes to onCancel instead of onError, but the "F" tracking event has
        // already been sent.
        if(status != null && status.isCanceled()){
            if(snsSignInListener != null){
                snsSignInListener.onCancel(mActivity == null ? null : mActivity.get(), null, SNS_TYPE);
            }
            return;
        }
        if(snsSignInListener != null){
            String msg = status.getStatusMessage();
            // The status code is passed straight to the listener. An empty status message falls
            // back to the Google login-fail string resource.
            int code = status == null? 702 : status.getStatusCode();
            snsSignInListener.onError(mActivity == null ? null : mActivity.get(), null, SNS_TYPE, code, TextUtils.isEmpty(msg)? DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_google_login_fail) : msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TLogAdapter.i(TAG, "onActivityResult,requestCode = " + requestCode + ", resultCode: " + resultCode + ", data" + data );
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // If no result can be parsed from the intent, nothing is reported to the listener.
            if(result == null) {
                return;
            }
            handleSignInResult(result);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only logs. The listener is not notified, so a pending sign-in gets no callback from this
        // path.
        TLogAdapter.d(TAG,"onConnectionFailed:" + connectionResult);
    }

    private void signInInternal(final FragmentActivity activity) {
        // Offline, the listener gets code 706 and no client is built.
        if(!NetworkUtil.isNetworkConnected()){
            if(snsSignInListener != null){
                snsSignInListener.onError(activity, null, SNS_TYPE, 706, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_network_error));
            }

            return;
        }
        //Google Play services not available
        if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) {
            // Any availability value other than SUCCESS is reported as code 702 with the
            // service-not-available string.
            if(snsSignInListener != null){
                snsSignInListener.onError(activity, null, SNS_TYPE, 702, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_google_service_not_available));
            }

            return;
        }
        try{
            // Set before launching, so the result handlers can hand this activity to the listener.
            mActivity = new WeakReference<>(activity);
            // An exception from building the client, creating the intent or starting the activity
            // is reported as code 702 with the service-not-available string.
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(obtainGoogleApiClient(activity));
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
            TLogAdapter.i(TAG, "signInInternal, signInIntent: " + signInIntent );
        }catch (Exception e) {
            e.printStackTrace();
            if(snsSignInListener != null){
                snsSignInListener.onError(activity, null, SNS_TYPE, 702, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_google_service_not_available));
            }
        }


    }

    @Override
    public void setBindMode(boolean isBindMode) {
        this.isBindMode = isBindMode;
    }

    @Override
    public void signIn(Activity activity) {
        // Non-FragmentActivity callers are ignored without a callback, because enableAutoManage in
        // obtainGoogleApiClient needs a FragmentActivity.
        if(activity == null || !(activity instanceof FragmentActivity)) {
            return;
        }
        // Tracking is sent only after the type check passes.
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Google", "Btn_Login");
        signInInternal((FragmentActivity)activity);
    }

    @Override
    public void signOut(Activity activity) {
        signOutInternal();
    }

    @Override
    public void signIn(Fragment fragment) {
        if(fragment == null) {
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment returns a null activity, and then nothing happens.
        if(activity == null || !(activity instanceof FragmentActivity)) {
            return;
        }
        signIn(activity);
    }

    @Override
    public void signOut(Fragment fragment) {
        signOutInternal();
    }

    private void signOutInternal() {
        // Does nothing if no client has been built yet. The sign-out result is ignored and any
        // exception is discarded.
        if(mGoogleApiClient != null){
            try{
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                    }
                });
            }catch (Exception e){

            }
        }
    }
}
