/*
 * A fragment that hosts one UC-based WindVane web view, loads a URL passed in its bundle
 * arguments, and passes lifecycle calls, activity results and back presses on to that view. The
 * view is created lazily in getWebView from the activity given at construction or attach time,
 * falling back to getActivity, with the fragment itself passed as the bridge source. Most bridge
 * callbacks only log or do nothing, while close pops the fragment. The fragment owns the view:
 * onDestroy detaches and destroys it and clears the activity reference.
 */
package com.r2.diablo.framework.windvane;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.util.TaoLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment;
import com.r2.diablo.base.webview.DiabloUCWebChromeClient;
import com.r2.diablo.base.webview.DiabloUCWebView;
import com.r2.diablo.base.webview.DiabloUCWebViewClient;
import com.r2.diablo.base.webview.DiablobaseWebView;
import com.r2.diablo.base.webview.IWVBridgeSource;
import com.r2.diablo.base.webview.IWebViewSslErrorHandler;
import com.uc.webview.export.internal.utility.Log;

import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.library.base.util.DeviceInfo;

/**
 * Diablo web fragment
 *
 */
public class DiabloUCWebViewFragment extends BaseFragment implements IWVBridgeSource {

    public DiabloUCWebView mWebView = null;
    public static String TAG = DiabloUCWebViewFragment.class.getSimpleName();
    public DiabloUCWebViewClient mWebclient = null;
    public DiabloUCWebChromeClient mChromeClient = null;
    /**
     * Set only by setBundleArguments from the key named in URL; while null, onCreateView loads
     * nothing.
     */
    public String url = null;
    public static String URL = "url";
    /**
     * Set by the one-argument constructor or onAttach and preferred over getActivity when the view
     * is built; cleared in onDestroy.
     */
    public Activity activity;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getWebView returns null when no activity is available, and onCreateView then returns
        // null, so the fragment shows no view; the debug line is written when either the url or
        // the view is missing.
        getWebView();
        if (url != null && mWebView != null) {
            mWebView.loadUrl(url);
        } else {
            TaoLog.d(TAG, "image urls is null");
        }

        return mWebView;
    }


    @Override
    public void onDestroy() {
        // Teardown order: hide the view, drop its children, detach it from its parent, then
        // destroy it; nulling the field makes the later null checks skip a destroyed view.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }

            mWebView.destroy();
            mWebView = null;
        }
        this.activity = null;
        // An exception from the superclass teardown is logged rather than rethrown, so destruction
        // still completes.
        try {
            super.onDestroy();
        }catch (Exception e){
            TaoLog.e(TAG,e.getMessage());
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
    }

    /**
     * Builds the view at most once while the field is non-null; clients stored earlier through the
     * setters are applied here, so setting them before creation still takes effect.
     */
    public WVUCWebView getWebView() {
        if (mWebView == null) {
            Activity activity = this.activity;
            if(activity == null) {
                activity = getActivity();
            }
            if(activity == null) {
                return null;
            }

            mWebView = DiablobaseWebView.getInstance().getUcWVWebView(activity, this);

            setWebViewClient(mWebclient);
            setWebchormeClient(mChromeClient);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mWebView.setLayoutParams(params);

        }
        return mWebView;
    }

    /**
     * A null argument is ignored and the previous client kept; with no view yet the client is only
     * stored until getWebView applies it.
     */
    public void setWebchormeClient(DiabloUCWebChromeClient mChromeClient) {
        if (mChromeClient != null) {
            this.mChromeClient = mChromeClient;
            if (mWebView != null) {
                mWebView.setWebChromeClient(mChromeClient);
            }
        }
    }

    /**
     * Same rule as the chrome client setter: null is ignored and a client set before the view
     * exists is applied on creation.
     */
    public void setWebViewClient(DiabloUCWebViewClient mWebclient) {
        if (mWebclient != null) {
            this.mWebclient = mWebclient;
            if (mWebView != null) {
                mWebView.setWebViewClient(mWebclient);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true only when the page has history to go back to; otherwise it hides a shown error
     * page but still returns false so the host handles the back press. Each getWebView call may
     * create the view if none exists yet.
     */
    @Override
    public boolean onBackPressed() {
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
            return true;
        } else {
            if (getWebView() != null && getWebView().getWvUIModel().isErrorShow()) {
                getWebView().getWvUIModel().hideErrorPage();
            }
        }
        return false;
    }


    @Override
    public void onPageLoadComplete(Bundle bundle) {
        Log.d(TAG, "onPageLoadComplete=>");
    }

    @Override
    public void interceptBack(boolean bEnable) {
        Log.d(TAG, "interceptBack=>");
    }

    @Override
    public boolean isPullToRefresh() {
        Log.d(TAG, "showActionBar=>");
        return false;
    }

    @Override
    public void setPullToRefresh(boolean ptr) {
        Log.d(TAG, "setPullToRefresh=>" + ptr);
    }

    @Override
    public void hiddenActionBar() {
        Log.d(TAG, "hiddenActionBar=>");
    }

    @Override
    public void showActionBar() {
        Log.d(TAG, "showActionBar=>");
    }

    @Override
    public void setTitle(String title) {
        Log.d(TAG, "setTitle=>");
    }

    @Override
    public void switchToTab(String tab, int animType) {
        Log.d(TAG, "switchToTab=>");
    }

    @Override
    public void clearTranslate() {
        Log.d(TAG, "clearTranslate=>");
    }

    @Override
    public void pullRefresh(String event, int direct) {
        Log.d(TAG, "pullRefresh=>");
    }

    @Override
    public void close() {
        popFragment();
    }

    @Override
    public void goBack() {
        // The boolean from onBackPressed is discarded, so when there is no history the bridge's
        // goBack does nothing further.
        onBackPressed();
    }

    /**
     * Does nothing when there is no host or it is finishing; a framework BaseActivity pops through
     * its own method, other hosts pop the support back stack immediately.
     */
    public final void popFragment() {
        FragmentActivity hostActivity = this.getActivity();
        if (hostActivity != null && !hostActivity.isFinishing()) {
            if (hostActivity instanceof com.r2.diablo.arch.componnent.gundamx.core.BaseActivity) {
                ((com.r2.diablo.arch.componnent.gundamx.core.BaseActivity) hostActivity).popCurrentFragment();
            } else {
                hostActivity.getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }

    @Override
    public void setBundleArguments(Bundle bundle) {
        super.setBundleArguments(bundle);
        Bundle argumentBundle = getBundleArguments();
        if(argumentBundle != null) {
            // Must run before onCreateView for the page to load; a bundle without the key leaves
            // url null.
            url= argumentBundle.getString(URL);
        }
    }

    @Override
    public Bundle getSourceBundle() {
        return null;
    }

    @Override
    public void reload() {
        if(mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public DiabloUCWebViewFragment(){}

    @Override
    public int getStatusBarHeight() {
        int sbHeight = 0;
        // Below API 19 the height is reported as 0.
        if (Build.VERSION.SDK_INT >= 19) {
            sbHeight = DeviceInfo.getStatusBarHeight();
        }
        return sbHeight;
    }

    /**
     * Lets a caller supply the activity before the fragment is attached, so getWebView can build
     * the view early.
     */
    public DiabloUCWebViewFragment(Activity activity){
        this.activity = activity;
    }


    @Override
    public View getSourceView() {
        return getWebView();
    }

    @Override
    public void onBridgeEvent(String eventName, Object eventParams, Object windVaneCallback) {

    }

    @Override
    public void onBridgeCallback(String eventName, Object eventParams) {

    }

    @Override
    public String getSourceType() {
        // Identifies this bridge source to the web layer as an H5 page.
        return "h5";
    }

    @Override
    public void onPageLoadComplete(String url, String curTitle, String canGoBack, String canGoForward) {

    }

    @Override
    public void processPageError(int type, String request) {

    }

    @Override
    public void processSslError(IWebViewSslErrorHandler handler, SslError error) {

    }

    @Override
    public void setViewPageDisableTouchScroll(boolean disable) {

    }

    @Override
    public void onPageLoadComplete(String url, String curTitle) {

    }
    @Override
    public Class getHostActivity() {
        // Reports the class of whatever activity the framework environment currently considers
        // current, which need not be this fragment's host.
        return FrameworkFacade.getInstance().getEnvironment().getCurrentActivity().getClass();
    }
}
