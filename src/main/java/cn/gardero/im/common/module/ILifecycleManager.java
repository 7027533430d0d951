package cn.gardero.im.common.module;

/**
 * Holds a user's modules and passes lifecycle events to each of them.
 */
public interface ILifecycleManager {

    void addModule(ModuleLifecycle module);

    void notifyCreate();

    void notifyDestroy();
}
