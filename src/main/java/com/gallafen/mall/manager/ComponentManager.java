/*
 * Keeps, per fragment, the floating components registered against it. The map holds fragments
 * weakly, so an entry goes once its fragment is garbage-collected even without unregister. Each
 * list is copy-on-write, so it can be iterated while listeners are added or removed.
 */
package com.gallafen.mall.manager;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The floating components (float ball and the like) shown over each page fragment, registered
 * while attached.
 */
public final class ComponentManager {
    /** A component shown over a page fragment. */
    public interface ComponentListener {
        void onFragmentForeground(BaseFragment fragment);

        void onFragmentBackground(BaseFragment fragment);

        void onFragmentCreate(BaseFragment fragment);

        void onFragmentDestroy(BaseFragment fragment);
    }

    private static volatile ComponentManager sInstance;
    private final Map<Fragment, List<ComponentListener>> components = new WeakHashMap<>();


    public static synchronized void init(Application application) {
        if (sInstance == null) {
            sInstance = new ComponentManager();
        }
    }

    /**
     * Creates the single instance on first use if init has not run yet.
     */
    public static ComponentManager getInstance() {
        init(null);
        return sInstance;
    }

    public synchronized void register(Fragment fragment, ComponentListener listener) {
        List<ComponentListener> list = components.get(fragment);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            components.put(fragment, list);
        }
        // Registering the same listener twice for one fragment keeps a single entry.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(Fragment fragment, ComponentListener listener) {
        List<ComponentListener> list = components.get(fragment);
        if (list != null) {
            // An unknown fragment or listener is ignored, and an emptied list stays in the map.
            list.remove(listener);
        }
    }
}
