package cn.gardero.im.common.user;

import cn.gardero.im.api.AccountManager;
import cn.gardero.im.common.user.listener.ILoginStatusListener;

/**
 * 用户模块内部接口，主要用于给核心模块暴露一些必要的接口方法，便于执行一些特殊逻辑
 */
public interface IInternalUserModule {
    /**
     * 添加登陆流程插件，用于扩展用户登陆：登陆前、登陆后流程
     */
    void addLoginPlugin(AccountManager.ILoginPlugin plugin);

    /**
     * 添加账号登陆、退出服务监听器
     */
    void addLoginStatusListener(ILoginStatusListener listener);

    /**
     * 移除账号登陆、退出监听
     */
    void removeLoginStatusListener(ILoginStatusListener listener);

}
