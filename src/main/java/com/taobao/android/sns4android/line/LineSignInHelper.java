/*
 * Runs a LINE login for a fragment and turns its outcome into listener callbacks. signIn checks
 * the hosting activity and the network, then starts the LINE SDK login intent from that activity
 * with REQUEST_CODE. The host must pass the activity result back into onActivityResult. That
 * method builds an SNSSignInAccount, or reports a cancel or an error, through the inherited
 * snsSignInListener and sends a tracking event for each outcome. create keeps one shared instance,
 * and the fragment is held only weakly between the two calls.
 */
package com.taobao.android.sns4android.line;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.utils.NetworkUtil;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;
import com.taobao.android.sns4android.google.R;

import java.lang.ref.WeakReference;
import java.util.Properties;

public class LineSignInHelper extends SNSSignInAbstractHelper{
    /**
     * Shared instance filled by create; once set, later create calls return it unchanged.
     */
    public static LineSignInHelper mLineSignInHelper;
    /**
     * Weak so that the helper does not keep a finished fragment alive; if it has been cleared by
     * the time the result arrives, callbacks get a null fragment.
     */
    public WeakReference<Fragment> mFragment;
    public static String SNS_TYPE="Line";
    public String mClientID;
    public boolean isBindMode=false;
    /**
     * Passed to startActivityForResult; onActivityResult ignores results with any other code.
     */
    public static final int REQUEST_CODE = 9002;
    public static String TAG="login.line";
    public LineSignInHelper(String clientID){
        TLogAdapter.i(TAG,"clientID -> "+ clientID);
        this.mClientID=clientID;
    }

    /**
     * Synchronized so that two first calls cannot build two instances; create("a") then
     * create("b") returns the instance whose mClientID is "a".
     */
    public static synchronized LineSignInHelper create(String clientID){
        if(mLineSignInHelper==null ){
            mLineSignInHelper=new LineSignInHelper(clientID);
        }

        return mLineSignInHelper;
    }
    @Override
    public void setBindMode(boolean isBondSns) {
        this.isBindMode=isBondSns;
    }
    @Override
    public void signIn(Fragment fragment) {
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Line","Btn_Login");
        // Stored before the early returns, so even an aborted attempt replaces the fragment that a
        // later result would be delivered to.
        mFragment=new WeakReference<Fragment>(fragment);
        FragmentActivity context=fragment.getActivity();
        // Without a hosting activity nothing is launched and the listener is not called.
        if(context==null)return;
        if(!NetworkUtil.isNetworkConnected()){
            if(snsSignInListener!=null) {
                // When offline, reports error code 706 with the localized network-error text and
                // does not start the login.
                snsSignInListener.onError(null, fragment, SNS_TYPE,706, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_network_error));
            }
            return;
        }

        try{
            // A failure to build or launch the intent is only printed; the listener gets no
            // callback.
            Intent loginIntent= LineLoginApi.getLoginIntent(context,this.mClientID);
            context.startActivityForResult(loginIntent,REQUEST_CODE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The activity-based sign-in and both sign-outs are empty, so only the fragment path does
     * anything.
     */
    @Override
    public void signIn(Activity activity) {

    }

    @Override
    public void signOut(Activity activity) {

    }

    @Override
    public void signOut(Fragment fragment) {

    }

    /**
     * Easy way to handle the response from Line
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TLogAdapter.i(TAG,"onActivityResult,requestCode = "+requestCode +", resultCode: "+ resultCode+", data"+ data);
        if(requestCode == REQUEST_CODE){
            // LineLoginResult
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            // Null if no fragment sign-in ran on this instance or the fragment was
            // garbage-collected.
            Fragment fragment=this.mFragment==null?null:(this.mFragment.get());
            switch (result.getResponseCode()){
                case SUCCESS:
                    // Login successful
                    LineCredential credential = result.getLineCredential();
                    LineProfile profile = result.getLineProfile();
                    // The access-token string becomes the account token, and the LINE user id from
                    // the profile becomes its userId.
                    String LoginToken = credential.getAccessToken().getAccessToken();
                    Properties properties=new Properties();
                    properties.setProperty("result", "T");
                    UserTrackAdapter.sendUT("ICBU_Page_Extent_Line","GetAuthKey_Result",properties);

                    SNSSignInAccount account=new SNSSignInAccount();
                    account.token=LoginToken;
                    account.snsType=SNS_TYPE;
                    account.userId=profile.getUserId();

                   if(snsSignInListener!=null){
                       // The activity argument is always null here because this helper works only
                       // through a fragment.
                       snsSignInListener.onSucceed(null,fragment,account);
                   }
                    break;
                case CANCEL:
                    // Login canceled by user
                   failUT();
                    if(snsSignInListener!=null){
                        snsSignInListener.onCancel(null,fragment,SNS_TYPE);
                    }
                    break;
                default:
                    // Login canceled due to other error
                   failUT();
                    if(snsSignInListener!=null){
                        // Any response code other than SUCCESS or CANCEL ends up here and reports
                        // code 702 with the SDK error data as text.
                        snsSignInListener.onError(null, fragment, SNS_TYPE,702, result.getErrorData().toString());
                    }

            }
        }
    }

    /**
     * Sends the same tracking event as the success path but with result "F"; both the cancel and
     * error paths use it.
     */
    private void failUT(){
        Properties properties=new Properties();
        properties.setProperty("result", "F");
        UserTrackAdapter.sendUT("ICBU_Page_Extent_Line","GetAuthKey_Result",properties);
    }

}
