/*
 * Holds the navigation, tracking and config adapters plus the open-settings listener on a lazily
 * created singleton used by SettingPageEngine. init must run first: it stores the application
 * context and adapters, then registers the config adapter once per process.
 */
package com.alibaba.wireless.aliprivacy.router;

import android.content.Context;

import com.alibaba.wireless.aliprivacy.adapter.DefaultNavAdapter;
import com.alibaba.wireless.aliprivacy.adapter.IConfigAdapter;
import com.alibaba.wireless.aliprivacy.adapter.INavigationAdapter;
import com.alibaba.wireless.aliprivacy.adapter.ITrackAdapter;
import com.alibaba.wireless.aliprivacy.router.common.Environment;
import com.alibaba.wireless.aliprivacy.router.listener.OnOpenSettingListener;

public class SettingPageManager {

    /**
     * 打开设置页面回调
     */
    private OnOpenSettingListener openSettingListener;
    private INavigationAdapter mNavAdapter;
    private ITrackAdapter mTrackAdapter;
    private IConfigAdapter mConfigAdapter;

    private static final Object mLock = new Object();
    private static volatile boolean mIsInit = false;



    public static SettingPageManager getInstance(){
        return INSTANCE_HOLDER.ME;
    }


    /**
     * Class initialization of this holder creates the instance on the first getInstance call,
     * exactly once.
     */
    private static final class INSTANCE_HOLDER {
        static SettingPageManager ME = new SettingPageManager();
    }

    OnOpenSettingListener getOpenSettingListener() {
        return openSettingListener;
    }

    void setOpenSettingListener(OnOpenSettingListener listener) {
        this.openSettingListener = listener;
    }


    void init(Context context, InitAdapter initAdapter){

        Environment.sAppContext = context.getApplicationContext();

        // A later init with a non-null InitAdapter overwrites all three adapters, even with nulls.
        if(initAdapter != null){
            mTrackAdapter = initAdapter.getTrackAdapter();
            mNavAdapter = initAdapter.getNavigationAdapter();
            mConfigAdapter = initAdapter.getConfigAdapter();
        }

        initRemoteConfig();
    }

    private void initRemoteConfig() {

        synchronized (mLock) {
            // The static flag is set only after a config adapter registers, so an init without one
            // leaves a later init free to register.
            if (mIsInit) return;
            if(mConfigAdapter != null){
                mConfigAdapter.onRegistered();
                mIsInit = true;
            }
        }
    }


    ITrackAdapter getTrackAdapter(){
        return mTrackAdapter;
    }

    INavigationAdapter getNavAdapter(){

        // When no adapter was supplied, a DefaultNavAdapter is created on first use and kept.
        if(mNavAdapter == null){
            mNavAdapter = new DefaultNavAdapter();
        }

        return mNavAdapter;
    }

}
