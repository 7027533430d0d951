/*
 * Relays each lifecycle and login event to the registered modules. notifyDestroy empties the list,
 * so later events reach no module until modules are added again.
 */
package cn.gardero.im.common.module;

import cn.gardero.im.common.user.listener.ILoginStatusListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes create, destroy, login and logout to every added module, in the order they were added.
 */
public class ModuleLifecycleService implements ILifecycleManager, ILoginStatusListener {

    public final CopyOnWriteArrayList<ModuleLifecycle> modules = new CopyOnWriteArrayList<>();

    @Override
    public void addModule(ModuleLifecycle module) {
        if (module != null) {
            // A module added twice is still notified only once, and null is ignored.
            modules.addIfAbsent(module);
        }
    }

    @Override
    public void notifyCreate() {
        // Iteration runs over a snapshot of the list, so a module added during a pass is not
        // called in that pass.
        for (ModuleLifecycle module : modules) {
            module.onCreate();
        }
    }

    @Override
    public void notifyDestroy() {
        for (ModuleLifecycle module : modules) {
            module.onDestroy();
        }
        modules.clear();
    }

    @Override
    public void onLogin(String account) {
        for (ModuleLifecycle module : modules) {
            module.onLogin();
        }
    }

    @Override
    public void onLogout(String account) {
        for (ModuleLifecycle module : modules) {
            module.onLogout();
        }
    }
}
