package cn.gardero.im.common.module;

/**
 * A per-user module told when its user's services are created or destroyed and when the user logs
 * in or out.
 */
public interface ModuleLifecycle {

    void onCreate();

    void onDestroy();

    void onLogin();

    void onLogout();
}
