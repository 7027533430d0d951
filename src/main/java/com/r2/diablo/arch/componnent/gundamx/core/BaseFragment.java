/*
 * Base fragment that tracks whether it is really in the foreground. It combines its resume state,
 * hidden state, cover flag and, optionally, the user-visible hint, then calls onForeground or
 * onBackground whenever that result changes; parent fragments pass the check down to their
 * BaseFragment children. An Environment, set by the caller or taken from FrameworkFacade in
 * onCreate, loads fragments and carries notifications for the ids named in the class's
 * NotificationSubscription annotation, registered in onCreate and removed in onDestroy. Arguments
 * live in a BundleWrapper that survives instance-state save and restore. A result listener, if
 * set, is run once, posted to the main thread after detach.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.r2.diablo.arch.library.base.log.Logger;

import java.util.List;

/**
 * @Description: 通用的Fragment base类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, INotify {

    /**
     * Each non-default mode is a separate power-of-two bit, so modes can be combined as flags;
     * DEFAULT is zero, meaning no bit set.
     */
    public static final int LAUNCHER_MODE_DEFAULT = 0;
    public static final int LAUNCHER_MODE_SINGLE_TOP = 2;
    public static final int LAUNCHER_MODE_CLEAR_TOP = 4;
    public static final int LAUNCHER_MODE_START_WITH_POP = 8;
    public static final int LAUNCHER_MODE_START_WITH_HIDE = 16;
    public static final int LAUNCHER_MODE_ADD_STACK = 32;
    public static final int LAUNCHER_MODE_REPLACE_STACK = 64;

    public static final String EXTRA_KEY_MODE = "extra_ba_mode";
    public static final String EXTRA_KEY_ANIM = "extra_ba_anim";

    /**
     * onClick drops any click that comes sooner than this after the last accepted one.
     */
    public static final long ITEM_CLICK_COOLING_TIME_IN_MS = 500;
    public static final String FRAGMENT_TAG = "ba_fragment_tag";

    /**
     * Key under which onSaveInstanceState stores the argument bundle and onCreate reads it back.
     */
    public static final String FRAGMENT_SAVE_STATE = "fragment_save_state";

    public static final String TAG = "BaseFragment";


    //------------------- fragment life -----------------
    public boolean mResumed;
    /**
     * Last computed foreground state; checkForeground compares the new value against it to detect
     * a transition.
     */
    public boolean mForeground;
    /**
     * Changed only through setCovered; while true, isSelfForeground is false.
     */
    public boolean mCovered;

    /**
     * When true, getUserVisibleHint is part of isSelfForeground and setUserVisibleHint triggers a
     * recheck.
     */
    public boolean mObserveUserVisibleHint;

    /**
     * Animation resource ids stored by setCustomAnimations; they stay zero until it is called.
     */
    public int mEnterAnimRes;
    public int mExitAnimRes;
    public int mPopEnterAnimRes;
    public int mPopExitAnimRes;

    /**
     * Captured in onAttach and returned by getContext, so it is null before the first attach.
     */
    public Activity mActivity;

    public boolean mUserActivityAnim;
    public boolean mUseAnim;

    /**
     * Set by setEnvironment, or defaulted in onCreate; loadFragment, sendNotification and the
     * notification registration all skip their work when it is null.
     */
    public Environment mEnv;

    //------------------ customer ----------------------
    public IResultListener mIntentResultListener;

    /**
     * Starts at 0, so the first click always passes the cooldown, because the current time in ms
     * is far larger than 500.
     */
    public long mLastItemClickTimeInMS;

    /**
     * Holds the arguments separately from Fragment.getArguments; this is the bundle that
     * onSaveInstanceState persists.
     */
    public BundleWrapper mBundle = new BundleWrapper();

    public BundleArgumentListener mBundleArgumentListener;

    //--------------------------------end--------------------------------


    public BaseFragment() {
    }

    public Bundle getBundleArguments() {
        return mBundle.getSourceBundle();
    }

    public BundleWrapper getBundleWrapper() {
        return mBundle;
    }

    @Nullable
    @Override
    public Context getContext() {
        // Returns the activity from onAttach instead of the host context.
        return mActivity;
    }

    public Environment getEnvironment() {
        return mEnv;
    }

    public abstract Class getHostActivity();

    /**
     * Fragments go into the window's content view unless a subclass overrides this.
     */
    public int getContainer() {
        return android.R.id.content;
    }

    public String getName() {
        return getClass().getName();
    }

    public IResultListener getResultListener() {
        return mIntentResultListener;
    }

    /**
     * Prefers the environment's current activity and falls back to this fragment's own activity.
     * It returns quietly when there is no activity, no focused view or no window token.
     */
    public void hideKeyboard() {
        Activity activity = null;
        if (mEnv != null) {
            activity = mEnv.getCurrentActivity();
        }
        if (activity == null) {
            activity = getActivity();
        }
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        IBinder token = view.getWindowToken();
        if (token != null) {
            hideKeyboard(activity, token);
        }
    }

    public boolean isCovered() {
        return mCovered;
    }

    public boolean isForeground() {
        return mForeground;
    }

    public boolean isUseAnim() {
        return mUseAnim;
    }

    public boolean isUserActivityAnim() {
        return mUserActivityAnim;
    }

    /**
     * The default does not handle the back press and returns false; subclasses return true when
     * they handle it.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onDetach() {
        super.onDetach();
        // Delivers any pending result once detached; see performResultListener for the posting and
        // the once-only clearing.
        performResultListener();
    }

    /**
     * Hides the keyboard only when the input method manager exists and is active; otherwise it
     * returns false without trying.
     */
    private boolean hideKeyboard(Context context, IBinder iBinder) {
        boolean hideState = false;
        InputMethodManager im =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // hide keyboard
        if (im != null && im.isActive()) {
            hideState = im.hideSoftInputFromWindow(iBinder, 0);
        }
        return hideState;
    }

    /**
     * Returns null without an environment; otherwise the loaded fragment gets this fragment's
     * environment.
     */
    public BaseFragment loadFragment(String name) {
        if (mEnv == null) {
            return null;
        }
        BaseFragment fragment = mEnv.loadFragment(name);
        fragment.setEnvironment(mEnv);
        return fragment;
    }

    public void notifyArgumentChanged(Bundle bundle) {
        if (mBundleArgumentListener != null) {
            mBundleArgumentListener.onArgumentChanged(bundle);
        }
    }

    public void onActivityBackPressed() {
        Activity activity = getActivity();
        if (activity != null) {
            //退出时隐藏软键盘
            hideKeyboard();
            activity.onBackPressed();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the context is an Activity; the cast fails for any other context.
        mActivity = (Activity) context;
    }

    @CallSuper
    public void onBackground() {
        Logger.log(TAG, String.format("onBackground class=%s",
                getClass().getSimpleName()));
        FragmentStatusManager.getInstance().onFragmentBackground(this);
    }

    @Override
    public void onClick(View view) {
        // Example: the last accepted click was at 1000 ms. A click at 1400 is dropped (400 < 500);
        // a click at 1500 is accepted and becomes the new reference time.
        long currentTimeInMS = System.currentTimeMillis();
        if (currentTimeInMS - mLastItemClickTimeInMS < ITEM_CLICK_COOLING_TIME_IN_MS) {
            return;
        }
        mLastItemClickTimeInMS = currentTimeInMS;
    }

    @CallSuper
    public void onCover() {
        // Covering changes isSelfForeground, so foreground state is rechecked and passed down to
        // children.
        checkForeground(false, false, true);
    }

    //--------------------- fragment life ------------------


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the arguments saved by onSaveInstanceState after the system recreates the
        // fragment.
        if (savedInstanceState != null && savedInstanceState.containsKey(FRAGMENT_SAVE_STATE)) {
            setBundleArguments(savedInstanceState.getBundle(FRAGMENT_SAVE_STATE));
        }
        // An environment injected before onCreate is kept. This must run before
        // registerNotification, which registers nothing while mEnv is null.
        if (mEnv == null) {
            setEnvironment(FrameworkFacade.getInstance().getEnvironment());
        }
        registerNotification();
        FragmentStatusManager.getInstance().onFragmentCreate(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNotification();
        FragmentStatusManager.getInstance().onFragmentDestroy(this);
    }

    @CallSuper
    public void onForeground() {
        Logger.log(TAG, String.format("onForeground class=%s",
                getClass().getSimpleName()));
        FragmentStatusManager.getInstance().onFragmentForeground(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden state is part of isSelfForeground, so a show or hide rechecks this fragment and
        // its children.
        checkForeground(false, false, true);
    }

    public void onNewIntent(Bundle bundle) {
    }

    @Override
    public void onNotify(Notification notification) {
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume only flip mResumed and recheck this fragment; they do not cascade to
        // children.
        mResumed = false;
        checkForeground();
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        checkForeground();
    }

    //解决被系统回收后，Fragment重新创建后，我们保存的bundle丢失
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = getBundleArguments();
        // Only a non-empty argument bundle is saved. The class loader is set so that custom
        // parcelables inside it can be read back with this class's loader.
        if (bundle != null && !bundle.isEmpty()) {
            outState.putParcelable(FRAGMENT_SAVE_STATE, bundle);
            outState.setClassLoader(getClass().getClassLoader());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onUncover() {
        checkForeground(false, false, true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable root consumes touches, so they do not fall through to views underneath.
        view.setClickable(true);

        // Transparent by default, so no background is set; subclasses that return false get the
        // configured default color.
        if (isTransparent()) {
            //自身不需要设置背景
            return;
        }
        view.setBackgroundColor(FrameworkFacade.getInstance().getConfig().getDefaultBackgroundColor());

    }

    /**
     * Only fragments that return true pass foreground changes to their child fragments.
     */
    public boolean isParent() {
        return false;
    }

    public boolean isTransparent() {
        return true;
    }

    /**
     * Returning false turns off all foreground tracking, because checkForeground returns at once.
     */
    public boolean observeForeground() {
        return true;
    }

    public void sendNotification(String id, Bundle bundle) {
        // judge mEnv
        if (mEnv != null) {
            mEnv.sendNotification(new Notification(id, bundle));
        }
    }

    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    public void setBundleArgumentListener(BundleArgumentListener listener) {
        mBundleArgumentListener = listener;
    }

    public void setBundleArguments(Bundle bundle) {
        mBundle.setSourceBundle(bundle);
    }

    public void setCovered(boolean covered) {
        // Setting the same value twice does nothing; only a real change calls onCover or
        // onUncover.
        if (mCovered != covered) {
            mCovered = covered;
            if (covered) {
                onCover();
            } else {
                onUncover();
            }
        }
    }

    public void setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        mEnterAnimRes = enter;
        mExitAnimRes = exit;
        mPopEnterAnimRes = popEnter;
        mPopExitAnimRes = popExit;
    }

    public void setEnvironment(Environment env) {
        mEnv = env;
    }

    public void setObserveUserVisibleHint(boolean b) {
        mObserveUserVisibleHint = b;
    }

    public void setResultBundle(Bundle bundle) {
        if (mIntentResultListener != null) {
            mIntentResultListener.setResultBundle(bundle);
        }
    }

    public void setResultListener(IResultListener listener) {
        mIntentResultListener = listener;
    }

    public void setUseAnim(boolean anim) {
        mUseAnim = anim;
    }

    public void setUserActivityAnim(Boolean anim) {
        mUserActivityAnim = anim;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mObserveUserVisibleHint) {
            checkForeground(false, false, true);
        }
    }

    /**
     * Runs only for added parent fragments. Each BaseFragment child is given this fragment's new
     * mForeground instead of walking its own ancestors, and it cascades further down itself.
     */
    private void checkChildrenForeground() {
        if (!isParent() || !isAdded()) {
            return;
        }

        FragmentManager fm = getChildFragmentManager();
        List<Fragment> childFragments = fm.getFragments();
        if (childFragments != null && childFragments.size() > 0) {
            for (Fragment f : childFragments) {
                if (f instanceof BaseFragment) {
                    ((BaseFragment) f).checkForeground(true, mForeground, true);
                }
            }
        }
    }

    private void checkForeground() {
        this.checkForeground(false, false, false);
    }

    /**
     * For a child pass, foreground means parent foreground and self foreground; otherwise the
     * whole ancestor chain is walked. A false-to-true change calls onForeground, true-to-false
     * calls onBackground, and no change calls neither.
     */
    private void checkForeground(boolean isChildProc, boolean parentForeground,
                                 boolean checkChildren) {
        if (!observeForeground()) {
            return;
        }

        boolean oldForeground = this.mForeground;
        if (isChildProc) {
            this.mForeground = parentForeground && isSelfForeground();
        } else {
            this.mForeground = isHierarchyForeground();
        }
        if (!oldForeground && mForeground) {
            this.onForeground();
        } else if (oldForeground && !mForeground) {
            this.onBackground();
        }

        if (checkChildren) {
            checkChildrenForeground();
        }
    }

    /**
     * Reads the notification ids from the class's NotificationSubscription annotation. It returns
     * an empty array when there is no annotation or reflection throws.
     */
    private String[] getNotification() {
        String[] notifyList;

        try {
            NotificationSubscription Notification = this.getClass().getAnnotation(NotificationSubscription.class);
            notifyList = new String[]{};
            if (Notification != null) {
                notifyList = Notification.value();
            }
        } catch (Exception e) {
            notifyList = new String[]{};
            e.printStackTrace();
        }

        return notifyList;
    }

    /**
     * True only when this fragment and every BaseFragment ancestor are self-foreground. Other
     * Fragment ancestors are skipped, but the walk goes on past them; for example, a resumed child
     * under a hidden BaseFragment grandparent returns false.
     */
    private boolean isHierarchyForeground() {
        if (isSelfForeground()) {
            Fragment parent = getParentFragment();
            while (parent != null) {
                if (parent instanceof BaseFragment) {
                    BaseFragment bf = (BaseFragment) parent;
                    if (!bf.isSelfForeground()) {
                        return false;
                    }
                }

                parent = parent.getParentFragment();
            }

            return true;
        }

        return false;
    }

    /**
     * Resumed, visible to the user if the hint is observed, not covered and not hidden; all of
     * these must hold.
     */
    private boolean isSelfForeground() {
        boolean res = mResumed;
        if (mObserveUserVisibleHint) {
            res = res && getUserVisibleHint();
        }
        return res && !mCovered && !isHidden();
    }

    /** Delivers the result now, not posted as onDetach does; it still fires only once. */
    public void performResultListenerImmediate() {
        if (mIntentResultListener != null) {
            mIntentResultListener.performOnResult();
            mIntentResultListener.setResultBundle(null);
            mIntentResultListener = null;
        }
    }

    /**
     * Posted to the main looper, with a second null check inside. If
     * performResultListenerImmediate already ran, or the listener was cleared, the posted task
     * does nothing.
     */
    private void performResultListener() {
        if (mIntentResultListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mIntentResultListener != null) {
                        mIntentResultListener.performOnResult();
                        mIntentResultListener.setResultBundle(null);
                        mIntentResultListener = null;
                    }
                }
            });
        }
    }

    /**
     * Both registration methods use the same annotation list, so unregistering mirrors
     * registering; with no environment, neither does anything.
     */
    private void registerNotification() {
        String[] list = getNotification();
        if (mEnv != null) {
            for (int i = 0; i < list.length; i++) {
                mEnv.registerNotification(list[i], this);
            }
        }
    }

    private void unregisterNotification() {
        String[] list = getNotification();
        if (mEnv != null) {
            for (int i = 0; i < list.length; i++) {
                mEnv.unregisterNotification(list[i], this);
            }
        }
    }

    @Nullable
    public View getShareElement() {
        return null;
    }
}
