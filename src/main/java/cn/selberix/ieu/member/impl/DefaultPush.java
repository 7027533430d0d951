package cn.selberix.ieu.member.impl;

import cn.selberix.ieu.member.core.export.dependencies.IPush;

import java.util.concurrent.ConcurrentHashMap;

import sdk.member.core.base.config.MemberConfig;

/**
 * The push channel used when the app gives none: it keeps the kick-off listeners by key, and as
 * there is no push connection behind it, no kick-off ever arrives.
 */
public class DefaultPush implements IPush {

    public final MemberConfig config;
    public final ConcurrentHashMap<String, KickOffListener> listeners = new ConcurrentHashMap<>();

    public DefaultPush(MemberConfig config) {
        this.config = config;
    }

    @Override
    public void registerKickOffListener(String key, KickOffListener listener) {
        if (key != null && listener != null) {
            listeners.put(key, listener);
        }
    }

    @Override
    public void unRegisterKickOffListener(String key, KickOffListener listener) {
        if (key != null) {
            listeners.remove(key, listener);
        }
    }
}
