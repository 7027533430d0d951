/*
 * Gives a taolive SDK frame its own Jetpack Lifecycle and ViewModelStore, so LiveData observers
 * and view models can be scoped to one frame. Every constructor runs init2, which builds the
 * registry at CREATED; the SDK callbacks onCreate, onResume, onPause, onStop and onDestroy, and
 * also show, hide and hideFrame, each forward a matching event into it. Child BaseLiveFrames added
 * through addComponent are brought up to the parent's current state. Work queued with runWhenIdle
 * runs when the main looper goes idle, with a 2.5-second fallback flush. onDestroy cancels that
 * work and clears pending handler messages, the view models and the back-press callback.
 */
package com.r2.diablo.live.livestream.ui.frame;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.r2.diablo.live.base.lib.backpressed.OnLiveBackPressedDispatcher;
import com.r2.diablo.live.livestream.ui.viewmodel.LiveRoomViewModel;
import com.taobao.taolive.sdk.model.TBLiveDataModel;

import com.taobao.taolive.sdk.ui.component.BaseFrame;
import com.taobao.taolive.sdk.ui.component.IComponent;
import com.r2.diablo.live.livestream.ui.frame.BackPressedListener;
import shared.stream.app.live.base.support.backpressed.LiveBackPressedCallback;
import com.r2.diablo.live.livestream.utils.LiveRoomHelper;
import shared.stream.app.live.room.util.LooperIdleHandler;
import com.r2.diablo.arch.library.base.util.DensityUtil;
import threading.MainThreadHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 带生命周期的 Frame
 */

public abstract class BaseLiveFrame extends BaseFrame implements LifecycleOwner, ViewModelStoreOwner {

    public LifecycleRegistry lifecycleRegistry;
    /**
     * Idle handlers registered by runWhenIdle that may still be pending; emptied by the flush task
     * and by onDestroy.
     */
    public final List<LooperIdleHandler> idleHandlers = new ArrayList<>();
    /**
     * Fallback for when the looper stays busy: each handler not yet done is first removed from the
     * queue so it cannot fire a second time, then queueIdle is called on it directly. It runs on
     * the main looper through handler, so Looper.myQueue() is the same queue runWhenIdle
     * registered with.
     */
    public final Runnable idleHandlerFlushTask = () -> {
        if (idleHandlers.size() == 0) {
            return;
        }
        for (LooperIdleHandler handler : idleHandlers) {
            if (handler != null && !handler.isDone()) {
                Looper.myQueue().removeIdleHandler(handler);
                handler.queueIdle();
            }
        }
        idleHandlers.clear();
    };

    public LifecycleRegistry getLifecycleRegistry() {
        return lifecycleRegistry;
    }

    @Override
    public void addComponent(IComponent component) {
        super.addComponent(component);

        // 如果是 BaseLiveFrame ，则将该 BaseLiveFrame 的生命周期同步到父亲的状态
        Lifecycle lifecycle = getLifecycle();
        // Only BaseLiveFrame children are synced, by replaying events up to the parent's state.
        // For a RESUMED parent the child gets onCreate, then ON_START straight on its registry
        // rather than through onStart, then onResume.
        if (component instanceof BaseLiveFrame) {
            if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                component.onCreate();
            }
            if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                ((BaseLiveFrame) component).getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_START);
            }
            if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                component.onResume();
            }
        }
    }

    /**
     * True when the landscape flag matches the pad check: a tablet in landscape, or a phone in
     * portrait (false == false).
     */
    public boolean isTabletInCurrentOrientation() {
        boolean isTablet = isTablet();
        return mLandscape == isTablet;
    }

    public boolean isTablet() {
        return DensityUtil.isPad(mContext);
    }

    public ViewModelStore viewModelStore;
    public MainThreadHandler handler = new MainThreadHandler(Looper.getMainLooper());
    public LiveBackPressedCallback backPressedCallback = null;
    /**
     * Cleared by hide, hideFrame and onDestroy, set again by show.
     */
    public boolean visible = true;
    /** Between onPause and the next onResume. */
    public boolean mIsPaused = false;

    /**
     * 隐藏容器，并将生命周期切到 STOP
     */
    public void hideFrame() {
        // Unlike hide, this skips super.hide and only sets the root view to GONE before stepping
        // the lifecycle down.
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
        visible = false;
        // Pause then stop leaves the registry at CREATED, which stops observers that need STARTED.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /**
     * Called from every constructor, so getLifecycle and getViewModelStore are non-null once
     * construction is done.
     */
    public final void init2() {
        viewModelStore = new ViewModelStore();
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

    }

    public void cancelBackPressedCallback() {
        if (backPressedCallback != null) {
            backPressedCallback.cancel();
            backPressedCallback = null;
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    public void hide() {
        super.hide();

        visible = false;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        visible = false;
        super.onDestroy();
        // Cancelling and unregistering each handler keeps any queued task from running after the
        // frame is gone.
        for (LooperIdleHandler handler : idleHandlers) {
            if (handler != null) {
                handler.cancel();
                Looper.myQueue().removeIdleHandler(handler);
            }
        }
        idleHandlers.clear();
        // ON_DESTROY removes every LiveData observer bound to this owner.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        if (viewModelStore != null) {
            viewModelStore.clear();
        }
        // Drops the pending idle flush along with anything else posted on this frame's handler.
        handler.removeCallbacksAndMessages(null);

        cancelBackPressedCallback();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsPaused = true;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsPaused = false;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void show() {
        super.show();
        visible = true;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Must run on a thread with a Looper, normally the main thread, since it registers with that
     * thread's queue. A null task is ignored.
     */
    @UiThread
    public void runWhenIdle(final Runnable task) {
        if (null == task) {
            return;
        }
        LooperIdleHandler handler = new LooperIdleHandler(task);
        Looper.myQueue().addIdleHandler(handler);
        idleHandlers.add(handler);
        // Re-posting pushes the flush back to 2500 ms after the latest call: calls at 0 ms and
        // 1000 ms give one flush at 3500 ms.
        this.handler.removeCallbacks(idleHandlerFlushTask);
        this.handler.postDelayed(idleHandlerFlushTask, 2500);
    }


    public BaseLiveFrame(Context context) {
        super(context);
        init2();
    }

    public BaseLiveFrame(Context context, boolean isLandscape) {
        super(context, isLandscape);
        init2();
    }

    public BaseLiveFrame(Context context, boolean isLandscape, TBLiveDataModel dataModel) {
        super(context, isLandscape, dataModel);
        init2();
    }

    /**
     * 设置返回键监听器。
     */
    public void setBackPressedListener(final BackPressedListener listener) {
        // Returns without change when there is no room view model or dispatcher, so any earlier
        // callback stays registered.
        LiveRoomViewModel viewModel = LiveRoomHelper.viewModelProviders.getLiveRoomViewModel();
        if (viewModel == null) {
            return;
        }
        OnLiveBackPressedDispatcher backPressedDispatcher = viewModel.getBackPressedDispatcher();
        if (backPressedDispatcher == null) {
            return;
        }
        // Only one callback per frame is kept; the old one is cancelled before a new one is added.
        cancelBackPressedCallback();
        backPressedCallback = new LiveBackPressedCallback(true, DensityUtil.isTablet()) {
            @Override
            public void handleBackPressed() {
                // The callback turns itself off before calling the listener, so it handles only
                // one back press until a new listener is set.
                if (backPressedCallback != null) {
                    backPressedCallback.setEnabled(false);
                }
                if (listener != null) {
                    listener.onBackPressed();
                }
            }
        };
        backPressedDispatcher.addCallback(backPressedCallback);
    }

    /**
     * Returns null while the frame has no root view.
     */
    public final <T extends View> T findViewInContainer(@IdRes int id) {
        if (mContainer != null)
            return mContainer.findViewById(id);
        return null;
    }


    /** The frame's root view (mContainer), under the name the Kotlin frames use. */
    public View getContainerView() {
        return mContainer;
    }

    public void setContainerView(View view) {
        mContainer = view;
    }

    /** Builds the frame in a view that is already laid out instead of a ViewStub: that view becomes its root. */
    public void onCreateView2(ViewGroup container) {
        // Adopts the given view as the root without inflating anything.
        mContainer = container;
    }

    /** A view of the frame's root; null until the root exists. */
    public <T extends View> T findViewById(@IdRes int id) {
        return findViewInContainer(id);
    }

    /** Whether the frame is laid out for the landscape screen. */
    /** isVisible() under the name the landscape bar reads. */
    public boolean isFrameShowing() {
        return isVisible();
    }

    /** The frame's name in logs; a frame may give its own. */
    public String getComponentName() {
        return getClass().getSimpleName();
    }

    public boolean isScreenLandscape() {
        return mLandscape;
    }
}
