/*
 * Process-wide relay of BaseFragment lifecycle events: each public on method logs the event and
 * calls the matching callback on every listener currently held. Listeners are kept as weak keys,
 * so a listener that nothing else references drops out without being removed explicitly.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import java.util.Set;
import java.util.WeakHashMap;

public class FragmentStatusManager {

    /**
     * Created on the first getInstance call, inside a lock on the class.
     */
    private static FragmentStatusManager sInstance;

    public interface FragmentStatusListener {
        /**
         * Fragment 创建
         *
         * @param baseFragment Fragment
         */
        void onFragmentCreate(BaseFragment baseFragment);

        /**
         * Fragment destroy
         *
         * @param baseFragment Fragment
         */
        void onFragmentDestroy(BaseFragment baseFragment);

        /**
         * Fragment 前台
         *
         * @param baseFragment Fragment
         */
        void onFragmentForeground(BaseFragment baseFragment);

        /**
         * Fragment 后台
         *
         * @param baseFragment Fragment
         */
        void onFragmentBackground(BaseFragment baseFragment);
    }

    /**
     * Used as a set: the values are always null, and only the keys matter.
     */
    private final WeakHashMap<FragmentStatusListener, Void> mListeners = new WeakHashMap<>();

    public static FragmentStatusManager getInstance() {
        if (sInstance == null) {
            synchronized (FragmentStatusManager.class) {
                if (sInstance == null) {
                    sInstance = new FragmentStatusManager();
                }
            }
        }
        return sInstance;
    }

    private FragmentStatusManager() {
    }

    /**
     * Callers report a fragment's creation here; the other three methods follow the same
     * log-then-dispatch path.
     */
    public void onFragmentCreate(BaseFragment fragment) {
        dispatchFragmentCreate(fragment);
    }

    public void onFragmentDestroy(BaseFragment fragment) {
        dispatchFragmentDestroy(fragment);
    }

    public void onFragmentForeground(BaseFragment fragment) {
        dispatchFragmentForeground(fragment);
    }

    public void onFragmentBackground(BaseFragment fragment) {
        dispatchFragmentBackground(fragment);
    }

    /**
     * @param fragment 创建的Fragment
     */
    private void dispatchFragmentCreate(BaseFragment fragment) {

        LOG.d("FragmentStatusManager", "FragmentStatusManager onCreate " + fragment);
        final Set<FragmentStatusListener> listeners = mListeners.keySet();
        // The key set is iterated directly and its iterator is fail-fast, so a callback must not
        // add or remove listeners while the loop runs.
        for (FragmentStatusListener listener : listeners) {
            listener.onFragmentCreate(fragment);
        }
    }

    /**
     * @param fragment 销毁的Fragment
     */
    private void dispatchFragmentDestroy(BaseFragment fragment) {

        LOG.d("FragmentStatusManager", "FragmentStatusManager onDestroy " + fragment);
        final Set<FragmentStatusListener> listeners = mListeners.keySet();
        for (FragmentStatusListener listener : listeners) {
            listener.onFragmentDestroy(fragment);
        }
    }

    /**
     * @param fragment 变成前台的Fragment
     */
    private void dispatchFragmentForeground(BaseFragment fragment) {

        LOG.d("FragmentStatusManager", "FragmentStatusManager onForeground " + fragment);
        final Set<FragmentStatusListener> listeners = mListeners.keySet();
        for (FragmentStatusListener listener : listeners) {
            listener.onFragmentForeground(fragment);
        }
    }

    /**
     * @param fragment 变成后台的Fragment
     */
    private void dispatchFragmentBackground(BaseFragment fragment) {

        LOG.d("FragmentStatusManager", "FragmentStatusManager onBackground " + fragment);
        final Set<FragmentStatusListener> listeners = mListeners.keySet();
        for (FragmentStatusListener listener : listeners) {
            listener.onFragmentBackground(fragment);
        }
    }
}
