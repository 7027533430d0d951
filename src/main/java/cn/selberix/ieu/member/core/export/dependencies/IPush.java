/*
 * Lets the core register listeners, each under a string key, that the push side notifies on unbind
 * or kick-off events, each event passing an identifier and a reason.
 */
package cn.selberix.ieu.member.core.export.dependencies;

/**
 * 推送接口，用于辅助Core进行被挤下线或者需要解绑
 */
public interface IPush {

    /**
     * 注册解绑或者被挤下线监听器
     */
    void registerKickOffListener(String key, KickOffListener listener);

    /**
     * Takes the same key and listener pair used when registering.
     */
    void unRegisterKickOffListener(String key, KickOffListener listener);

    /**
     * 解绑或者被挤下线监听器
     */
    interface KickOffListener {
        /**
         * 遇到解绑事件时回调
         *
         * @param reason 解绑原因
         */
        void onUnbind(String identifier, String reason);

        /**
         * 遇到被挤下线事件时回调
         *
         * @param reason 被挤下线原因
         */
        void onKickOff(String identifier, String reason);
    }
}
