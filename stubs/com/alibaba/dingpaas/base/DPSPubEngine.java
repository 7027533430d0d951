/* Stand-in for the DingPaaS messaging engine (native SDK, not served): the process-wide engine, run in
   memory. Starting it succeeds locally, managers are created per user, and the AIM module of a user
   (AIMPubModule.GetModuleInstance) keeps that user's conversations and messages. Nothing is sent over
   the network; callbacks run on the calling thread. */
package com.alibaba.dingpaas.base;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class DPSPubEngine {
    public static volatile DPSPubEngine instance;
    public static volatile DPSLogLevel logLevel = DPSLogLevel.DPS_LOG_LEVEL_INFO;
    public static volatile DPSLogHandler logHandler;

    public final DPSPubSettingService settingService = new DPSPubSettingService();
    public final ConcurrentHashMap<String, DPSPubManager> managers = new ConcurrentHashMap<>();
    public final ArrayList<DPSModuleInfo> modules = new ArrayList<>();
    public volatile boolean started;
    public volatile boolean inBackground;

    public static DPSPubEngine GetDPSEngine() {
        return instance;
    }

    public static synchronized DPSPubEngine CreateDPSEngine() {
        if (instance == null) {
            instance = new DPSPubEngine();
        }
        return instance;
    }

    public static void SetLogHandler(DPSLogLevel minLevel, DPSLogHandler handler) {
        logLevel = minLevel;
        logHandler = handler;
    }

    static void log(DPSLogLevel level, String message) {
        DPSLogHandler handler = logHandler;
        if (handler != null && level.getValue() >= logLevel.getValue()) {
            handler.onLog(level, message);
        }
    }

    public DPSPubSettingService getSettingService() {
        return settingService;
    }

    public void registerModule(DPSModuleInfo info) {
        synchronized (modules) {
            modules.add(info);
        }
    }

    public boolean isStarted() {
        return started;
    }

    /** Starting needs the data path and app key to be set, as the engine keeps its data per app. */
    public void start(DPSEngineStartListener listener) {
        if (isEmpty(settingService.dataPath) || isEmpty(settingService.appKey)) {
            listener.onFailure(DPSError.client(DPSErrClientCode.DPS_SETTING_NOT_READY, "data path and app key must be set"));
            return;
        }
        started = true;
        log(DPSLogLevel.DPS_LOG_LEVEL_INFO, "local engine started");
        listener.onSuccess();
    }

    public void createDPSManager(String uid, DPSPubManagerCreateListener listener) {
        if (!started) {
            listener.onFailure(DPSError.client(DPSErrClientCode.DPS_ENGINE_NOT_START, "engine not started"));
            return;
        }
        if (isEmpty(uid)) {
            listener.onFailure(DPSError.client(DPSErrClientCode.DPS_ERR_INVALIDARG, "empty uid"));
            return;
        }
        DPSPubManager manager = managers.get(uid);
        if (manager == null) {
            manager = new DPSPubManager(this, uid);
            DPSPubManager old = managers.putIfAbsent(uid, manager);
            if (old != null) manager = old;
        }
        listener.onSuccess(manager);
    }

    public DPSPubManager getDPSManager(String uid) {
        return uid == null ? null : managers.get(uid);
    }

    public void releaseDPSManager(String uid, DPSReleaseManagerListener listener) {
        DPSPubManager manager = uid == null ? null : managers.remove(uid);
        if (manager == null) {
            listener.onFailure(DPSError.client(DPSErrClientCode.DPS_MANAGER_NOT_EXIST, "no manager for " + uid));
            return;
        }
        manager.authService.removeAllListeners();
        manager.authService.token = null;
        listener.onSuccess();
    }

    public void onAppDidEnterBackground() {
        inBackground = true;
    }

    public void onAppWillEnterForeground() {
        inBackground = false;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
