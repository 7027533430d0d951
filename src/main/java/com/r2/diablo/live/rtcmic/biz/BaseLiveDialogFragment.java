/*
 * Base dialog fragment, typed by a ViewModel that is resolved from the subclass's type argument.
 * onCreate reads the screen width and fetches the ViewModel. onCreateView inflates getLayoutId,
 * and onViewCreated then runs initViews, registerNotifications, initObservables and initData in
 * that order; onDestroyView unregisters notifications. onStart sizes the window as a right-side
 * panel in landscape or a bottom sheet in portrait, using the parent height and offsets that
 * showAtLocation stores before showing.
 */
package com.r2.diablo.live.rtcmic.biz;

import com.r2.diablo.arch.componnent.gundamx.core.Notification;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.r2.diablo.arch.componnent.gundamx.core.INotify;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.util.DeviceUtil;
import com.r2.diablo.live.base.lib.dialog.LiveDialog;
import com.gallafen.mall.res.AnimIds;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseLiveDialogFragment<VM extends ViewModel> extends DialogFragment
        implements INotify {

    public View mRootView;
    public VM mViewModel;
    public int mParentHeight;
    public int mScreenWidth;
    public int mPositionY;
    public int mPositionX;

    /**
     * Reads the first type argument of the direct superclass; for example, class X extends
     * BaseLiveDialogFragment<FooViewModel> yields FooViewModel. If the superclass is not
     * parameterized with a concrete class, the cast fails and a RuntimeException is thrown
     * instead.
     */
    private Class<VM> getGenericClass() {
        try {
            Type bizViewModelType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            return (Class<VM>) bizViewModelType;
        } catch (Exception e) {
            throw new RuntimeException("请确保ViewModel和构造函数都为public类型");
        }
    }

    /**
     * Landscape is judged from the display rotation (90 or 270 degrees), not from the fragment's
     * configuration.
     */
    public static boolean isLandscape() {
        int rotation = getScreenRotation();
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }

    public static int getScreenRotation() {
        Display display = DeviceUtil.getDisplay(EnvironmentSettings.getInstance().getContext());
        return display.getRotation();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up first so that observers and data loading can write to them.
        initViews();
        registerNotifications();
        initObservables();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerNotifications in onViewCreated, so registration lasts only while the
        // view exists.
        unRegisterNotifications();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new LiveDialog(getContext());
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScreenWidth = DeviceUtil.getScreenWidth();
        // The default owner is this fragment, so the ViewModel is scoped to the dialog; subclasses
        // can return another owner to scope it there. mScreenWidth set here is read by onStart.
        mViewModel = new ViewModelProvider(getViewModelStoreOwner()).get(getGenericClass());
    }

    @LayoutRes
    public abstract int getLayoutId();

    public ViewModelStoreOwner getViewModelStoreOwner() {
        return this;
    }

    public abstract void initViews();
    public void initObservables() {}
    public void initData() {}

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        int anim;
        if (dialog == null) {
            // With no dialog there is no window to size or animate.
            return;
        }
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (isLandscape()) {
                //横屏
                // 设置窗口大小
                lp.width = mScreenWidth - mPositionX;
                // For example, a screen width of 2340 with positionX 1340 gives a width of 1000,
                // and a parent height of 1080 with positionY 0 gives a height of 1080, anchored to
                // the end edge.
                lp.height = mParentHeight - mPositionY;
                lp.gravity = Gravity.END;
                anim = AnimIds.live_stream_animate_right_dialog;
                // These flags lay the dialog out behind the bars and hide the status and
                // navigation bars while it is shown in landscape.
                int uiFlags =  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    uiFlags |= 0x00001000; // SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
                dialogWindow.getDecorView().setSystemUiVisibility(uiFlags);
            } else {
                //竖屏
                // 设置窗口大小
                lp.width = mScreenWidth - mPositionX;
                // Integer math multiplies first, so a parent height of 1800 gives 1200; the offset
                // in Y is ignored in portrait.
                lp.height = mParentHeight * 2 / 3;
                lp.gravity = Gravity.BOTTOM;

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                anim = AnimIds.live_stream_animate_bottom_dialog;
            }
            // The dim amount only takes effect together with FLAG_DIM_BEHIND, which is added
            // below.
            lp.dimAmount = 0.4f;
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Slides in from the right in landscape and from the bottom in portrait, matching
            // where the window is anchored.
            dialogWindow.setWindowAnimations(anim);
        }
    }

    public void show(@NonNull FragmentManager manager) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int orientation = context.getResources().getConfiguration().orientation;
    }

    /**
     * Parameters shadow the fields and are stored before show so onStart can read them; if the
     * dialog is shown another way, they stay 0.
     */
    public void showAtLocation(@NonNull FragmentManager manager, int mParentHeight, String tag, int mPositionX, int mPositionY) {
        this.mParentHeight = mParentHeight;
        this.mPositionX = mPositionX;
        this.mPositionY = mPositionY;
        show(manager, tag);
    }

    public void registerNotifications() { }

    public void unRegisterNotifications() {}

    @Override
    public void onNotify(Notification message) { }

    public <T  extends View> T findView(@IdRes int id) {
        // mRootView is set in onCreateView, so this is usable only from then on, for example
        // inside initViews.
        return mRootView.findViewById(id);
    }
}
