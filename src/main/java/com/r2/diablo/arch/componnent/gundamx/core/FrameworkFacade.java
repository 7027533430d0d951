/*
 * Boots the framework once per process, on the main thread. start takes the given config or a
 * default one, then builds the environment with the application context, a FragmentCenter, the
 * config's interceptor and a NotificationCenter. getEnvironment, getEventBus and getConfig return
 * what start built, and other code fills and reads the page subscriber map.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import hub.view.arch.api.core.base.app.BasePageSubscriber;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 *
 * 入口Facede
 */

public final class FrameworkFacade {

    /**
     * Set only after every step of start has finished, so a start that throws part-way can be
     * called again.
     */
    private boolean mIsStarted;
    private FrameworkConfig mFrameworkConfig;
    private Environment mEnvironment;
    private final Map<String, Class<? extends BasePageSubscriber>> mSubscriberClasses = new LinkedHashMap<>();

    private FrameworkFacade(){}

    private volatile static FrameworkFacade sInstance = null;

    public static FrameworkFacade getInstance() {
        if (sInstance == null) {
            synchronized (FrameworkFacade.class) {
                if (sInstance == null) {
                    sInstance = new FrameworkFacade();
                }
            }
        }
        return sInstance;
    }

    public void start(@NonNull Context app, FrameworkConfig config){

        // A second call is ignored, its config included. The check comes before checkThread, so a
        // repeat call from a worker thread returns quietly instead of throwing.
        if (mIsStarted) return;
        checkThread();

        //初始化config
        initFromConfig(config);
        //创建环境对象
        mEnvironment = new EnvironmentImpl();
        mEnvironment.setApplicationContext(app);
        //   初始化FragmentCenter
        FragmentCenter fragmentCenter = new FragmentCenter();
        fragmentCenter.setEnv(mEnvironment);
        mEnvironment.setFragmentCenter(fragmentCenter);

        //设置Environment的Interceptor
        EnvironmentInterceptor interceptor = mFrameworkConfig.getEnvironmentInterceptor();

        // The interceptor gets the environment before it is attached. A null interceptor is still
        // passed to setInterceptor.
        if (null != interceptor) {
            interceptor.setEnvironment(mEnvironment);
        }
        mEnvironment.setInterceptor(interceptor);
        //   初始化NotifyCenter
        NotificationCenter notificationCenter = new NotificationCenter();
        // init creates the handler on this thread's looper, which checkThread has confirmed is the
        // main looper, so posts from other threads run on the UI thread.
        notificationCenter.init();
        mEnvironment.setNotificationCenter(notificationCenter);
        mIsStarted = true;

    }

    private void initFromConfig(FrameworkConfig config) {
        if (config == null){
            mFrameworkConfig = new FrameworkConfig();
        }else {
            mFrameworkConfig = config;
        }
    }

    public FrameworkConfig getConfig(){
        return mFrameworkConfig;
    }

    public Environment getEnvironment() {
        return mEnvironment;
    }

    /**
     * The environment's notification bus; null before start.
     */
    public IEventBus getEventBus() {
        return mEnvironment;
    }

    /**
     * The page subscriber classes BasePresenter creates for each page, by name; the live map, so
     * the app registers its subscribers into it.
     */
    public Map<String, Class<? extends BasePageSubscriber>> getSubscriberClasses() {
        return mSubscriberClasses;
    }

    private static void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Framework must be started in UI Thread");
        }
    }

}
