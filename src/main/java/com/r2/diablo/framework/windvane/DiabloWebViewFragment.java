/*
 * Shows a web page inside a fragment and answers the bridge callbacks that a web page host is
 * asked for. The page address comes from the fragment's argument bundle, read both when arguments
 * are set and in onCreate. The web view is built lazily by getWebView, which the view-creation,
 * back and source-view paths all go through, and the stored view and chrome clients are applied to
 * it once it exists. Lifecycle callbacks forward pause, resume, activity results and teardown to
 * the web view only when it has been created. Every method first offers the call to $ipChange, and
 * most bridge callbacks do nothing beyond that check.
 */
package com.r2.diablo.framework.windvane;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.arch.componnent.gundamx.core.BaseActivity;
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment;
import com.r2.diablo.base.webview.DiablobaseWebView;
import com.r2.diablo.base.webview.IWVBridgeSource;
import com.r2.diablo.base.webview.IWebViewSslErrorHandler;

import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
public class DiabloWebViewFragment extends BaseFragment
        implements IWVBridgeSource {
    // Hot-patch hook: when a patch is installed, calls are dispatched to it instead of the bodies below.
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Log tag used for the null-address debug message and for exceptions swallowed in onDestroy.
     */
    public static String TAG = DiabloWebViewFragment.class.getSimpleName();
    /**
     * Bundle key under which onCreate and setBundleArguments look up the page address.
     */
    public static String URL = "url";

    /**
     * Created on first getWebView call and set back to null by onDestroy, so every other method
     * checks it for null before use.
     */
    public WVWebView mWebView = null;
    /**
     * Kept so a client set before the web view exists can still be applied when getWebView builds
     * it.
     */
    public WVWebViewClient mWebclient = null;
    public WVWebChromeClient mChromeClient = null;
    /**
     * Declared here but not read or written by any method in this class.
     */
    public boolean mForegroundAutoRefresh;

    /**
     * Host used to build the web view; taken from the constructor, replaced in onAttach and
     * cleared in onDestroy.
     */
    public Activity activity;
    /**
     * Stays null when no arguments are set or the bundle has no value under URL, in which case
     * onCreateView loads nothing.
     */
    public String url = null;

    public DiabloWebViewFragment() {

    }

    /**
     * Lets the caller give a host before attachment, so getWebView can build the view even while
     * getActivity() still returns null.
     */
    public DiabloWebViewFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the existing web view or builds one on demand; returns null when no host activity is
     * known yet.
     */
    public WVWebView getWebView(){
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-1467153324")){
            return (WVWebView)DiabloWebViewFragment.$ipChange.ipc$dispatch("-1467153324", new Object[]{this});
        }else if (mWebView == null) {
            // The stored activity wins over getActivity(), which is only the fallback.
            Activity activity2 = this.activity;
            if (activity2 == null) {
                activity2 = getActivity();
            }
            // With no host at all nothing is cached, so a later call will try again.
            if (activity2 == null) {
                return null;
            }
            // This fragment is passed as the bridge source, so page bridge calls reach the
            // callbacks below.
            mWebView = DiablobaseWebView.getInstance().getWVWebView(activity2, this);

            // Re-applies any clients stored earlier; with a null stored client the setters do
            // nothing and the web view keeps its default.
            setWebViewClient(this.mWebclient);
            setWebchormeClient(this.mChromeClient);
            // Both -1 values mean MATCH_PARENT, so the web view fills the container it is placed
            // in.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
            mWebView.setLayoutParams(lp);
        }
        return mWebView;
    }

    @Override
    public void clearTranslate() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"65013477")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("65013477", new Object[]{this});
        }
    }

    @Override
    public void close() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-1455244596")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("-1455244596", new Object[]{this});
            return;
        }
        // Closing from the page removes this fragment rather than navigating inside the web view.
        popFragment();
    }

    @Override
    public Bundle getSourceBundle() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"795432885")){
            return (Bundle)DiabloWebViewFragment.$ipChange.ipc$dispatch("795432885", new Object[]{this});
        }else {
            return null;
        }
    }

    @Override
    public Class getHostActivity() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"1950716228")){
            return (Class) DiabloWebViewFragment.$ipChange.ipc$dispatch("1950716228", new Object[]{this});
        }else {
            // Reports the class of the framework's current activity, which need not be the
            // activity this fragment is attached to.
            return FrameworkFacade.getInstance().getEnvironment().getCurrentActivity().getClass();
        }
    }

    @Override
    public String getSourceType() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-2124033337")){
            return (String)DiabloWebViewFragment.$ipChange.ipc$dispatch("-2124033337", new Object[]{this});
        }else {
            // Fixed source type that identifies this host as an H5 page.
            return "h5";
        }
    }

    @Override
    public View getSourceView() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"56341616")){
            return (View)DiabloWebViewFragment.$ipChange.ipc$dispatch("56341616", new Object[]{this});
        }else {
            // May build the web view as a side effect, and returns null if no activity is known.
            return getWebView();
        }
    }

    @Override
    public int getStatusBarHeight() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"1846784295")){
            return (Integer)DiabloWebViewFragment.$ipChange.ipc$dispatch("1846784295", new Object[]{this});
        }else {
            // No status bar offset is reported to the page.
            return 0;
        }
    }

    @Override
    public void goBack() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-1667467081")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("-1667467081", new Object[]{this});
            return;
        }
        // Only steps back in the page history; when there is none, nothing happens and the
        // fragment stays open.
        onBackPressed();
    }

    @Override
    public void hiddenActionBar() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"2076768433")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("2076768433", new Object[]{this});
        }
    }

    @Override
    public void interceptBack(boolean z) {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-19469607")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("-19469607", new Object[]{this, Boolean.valueOf(z)});
        }
    }

    @Override
    public boolean isPullToRefresh() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"1118481751")){
            return (Boolean)DiabloWebViewFragment.$ipChange.ipc$dispatch("1118481751", new Object[]{this});
        }else {
            // Pull-to-refresh is always reported as off; setPullToRefresh does not change this.
            return false;
        }
    }

    @Override
    public void onBridgeCallback(String str, Object obj) {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-922213217")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("-922213217", new Object[]{this, str, obj});
        }
    }

    @Override
    public void onBridgeEvent(String str, Object obj, Object obj2) {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-854188460")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("-854188460", new Object[]{this, str, obj, obj2});
        }
    }

    @Override
    public void onPageLoadComplete(Bundle bundle) {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"190425147")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("190425147", new Object[]{this, bundle});
        }
    }

    @Override
    public void onPageLoadComplete(String str, String str2) {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"1020087437")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("1020087437", new Object[]{this, str, str2});
        }
    }

    @Override
    public void onPageLoadComplete(String str, String str2, String str3, String str4) {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-1863712991")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("-1863712991", new Object[]{this, str, str2, str3, str4});
        }
    }

    @Override
    public void processSslError(IWebViewSslErrorHandler iWebViewSslErrorHandler, SslError sslError) {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"1781613847")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("1781613847", new Object[]{this, iWebViewSslErrorHandler, sslError});
        }
    }

    @Override
    public void processPageError(int i, String str) {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-1318586351")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("-1318586351", new Object[]{this, i, str});
        }
    }

    @Override
    public void pullRefresh(String str, int i) {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-1958332469")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("-1958332469", new Object[]{this, str, Integer.valueOf(i)});
        }
    }

    @Override
    public void setPullToRefresh(boolean z) {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"1636897063")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("1636897063", new Object[]{this, Boolean.valueOf(z)});
        }
    }

    @Override
    public void setTitle(String str) {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"764276666")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("764276666", new Object[]{this, str});
        }
    }

    @Override
    public void setViewPageDisableTouchScroll(boolean z) {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"1993024106")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("1993024106", new Object[]{this, Boolean.valueOf(z)});
        }
    }

    @Override
    public void showActionBar() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-1673860796")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("-1673860796", new Object[]{this});
        }
    }

    @Override
    public void switchToTab(String str, int i) {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"585124667")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("585124667", new Object[]{this, str, Integer.valueOf(i)});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"1364734072")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("1364734072", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
        }else {
            // Results that arrive before the web view exists or after it is destroyed are dropped.
            if (mWebView != null) {
                mWebView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-1685370092")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("-1685370092", new Object[]{this, activity});
        }else {
            super.onAttach(activity);
            // Replaces any activity given to the constructor, so the attached host is used from
            // here on.
            this.activity = activity;
        }
    }

    @Override
    public boolean onBackPressed() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-735225492")){
            return (Boolean)DiabloWebViewFragment.$ipChange.ipc$dispatch("-735225492", new Object[]{this});
        }else {
            // getWebView may create the view here; true tells the caller the back press was
            // consumed by page history, false lets it close the fragment.
            if(getWebView() != null && getWebView().canGoBack()){
                getWebView().goBack();
                return true;
            }
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"1746843593")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("1746843593", new Object[]{this, savedInstanceState});
        }else {
            super.onCreate(savedInstanceState);
            // Reads the address once the fragment is created; arguments set later are picked up by
            // setBundleArguments instead.
            Bundle arguments = getBundleArguments();
            if(arguments != null){
                this.url = arguments.getString(URL);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-364136421")){
            return (View)DiabloWebViewFragment.$ipChange.ipc$dispatch("-364136421", new Object[]{this, inflater, container, savedInstanceState});
        }else {
            // Builds the view now so it can be returned to the framework; this is the first point
            // where one normally exists.
            getWebView();
            // Without an address or a host the page is not loaded, only logged, and a null view
            // may be returned.
            if(this.url == null || mWebView == null){
                TaoLog.d(TAG, "image urls is null");
            }else {
                this.mWebView.loadUrl(this.url);
            }
            return this.mWebView;
        }
    }

    @Override
    public void onDestroy() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-1016250039")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("-1016250039", new Object[]{this});
            return;
        }else {
            // Teardown order: hide, drop child views, detach from the parent so no container keeps
            // a destroyed view, destroy, then clear the field so later callbacks skip it.
            if(this.mWebView != null){
                this.mWebView.setVisibility(View.GONE);
                this.mWebView.removeAllViews();
                if(this.mWebView.getParent() != null){
                    ((ViewGroup) this.mWebView.getParent()).removeView(this.mWebView);
                }
                this.mWebView.destroy();
                this.mWebView = null;
            }
            // Drops the activity reference so the fragment no longer holds its host after
            // destruction.
            this.activity = null;
        }
        // Any exception from the superclass teardown is logged with its message and not rethrown.
        try {
            super.onDestroy();
        } catch (Exception e) {
            TaoLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-863480220")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("-863480220", new Object[]{this});
        }else {
            super.onDestroyView();
        }
    }

    @Override
    public void onDetach() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-673202892")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("-673202892", new Object[]{this});
        }else {
            super.onDetach();
        }
    }

    @Override
    public void onLowMemory() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"692150894")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("692150894", new Object[]{this});
        }else {
            super.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-762456755")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("-762456755", new Object[]{this});
        }else {
            // Pauses the web view before the superclass pause; onResume resumes it in the same
            // order.
            if(this.mWebView != null){
                this.mWebView.onPause();
            }
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-513536422")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("-513536422", new Object[]{this});
        }else {
            if(this.mWebView != null){
                this.mWebView.onResume();
            }
            super.onResume();
        }
    }

    @Override
    public void onStop() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"2067801829")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("2067801829", new Object[]{this});
        }else {
            super.onStop();
            // Frees the web view's drawing cache after the fragment stops being visible.
            if(this.mWebView != null){
                this.mWebView.destroyDrawingCache();
            }
        }
    }

    /**
     * Removes this fragment from its host, choosing the framework's own pop when the host supports
     * it.
     */
    public final void popFragment(){
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-1000503005")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("-1000503005", new Object[]{this});
            return;
        }
        FragmentActivity mActivity = getActivity();
        // Nothing is popped when the fragment is detached or its activity is already finishing.
        if(mActivity == null || mActivity.isFinishing()){
            return;
        }
        // Framework activities manage their own fragment stack; any other activity pops the
        // support back stack at once.
        if(mActivity instanceof BaseActivity){
            ((BaseActivity) mActivity).popCurrentFragment();
        }else {
            mActivity.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void reload() {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"-1303662387")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("-1303662387", new Object[]{this});
        }else if(mWebView != null){
            this.mWebView.reload();
        }
    }

    @Override
    public void setBundleArguments(Bundle args) {
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"2076834880")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("2076834880", new Object[]{this, args});
            return;
        }
        // Updates the address whenever arguments change, but does not load it; only onCreateView
        // loads the address.
        super.setBundleArguments(args);
        Bundle arguments = getBundleArguments();
        if(arguments != null){
            this.url = arguments.getString(URL);
        }
    }

    public void setWebViewClient(WVWebViewClient client){
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"864703378")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("864703378", new Object[]{this, client});
            return;
        }
        // A null client is ignored and the previous one kept; otherwise it is stored and applied
        // at once if the view exists.
        if(client != null){
            this.mWebclient = client;
            if(mWebView != null){
                this.mWebView.setWebViewClient(this.mWebclient);
            }
        }
    }

    public void setWebchormeClient(WVWebChromeClient client){
        if(AndroidInstantRuntime.support(DiabloWebViewFragment.$ipChange,"1781397496")){
            DiabloWebViewFragment.$ipChange.ipc$dispatch("1781397496", new Object[]{this, client});
            return;
        }
        // Same rule as setWebViewClient: null is ignored, and a stored client is applied when
        // getWebView builds the view.
        if(client != null){
            this.mChromeClient = client;
            if(mWebView != null){
                this.mWebView.setWebChromeClient(this.mChromeClient);
            }
        }
    }

}
