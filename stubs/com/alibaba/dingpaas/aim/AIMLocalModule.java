/* Stand-in for the DingPaaS messaging engine (native SDK, not served): the AIM module of one user, run
   in memory. It keeps the user's conversations and messages; a message sent in a conversation is stored,
   reported to the sender and handed to every other member whose module exists in this process (the
   local loop-back channel). Groups, search and file servers are not rebuilt: their calls fail with
   DPS_ERR_NOTSUPPORT. Callbacks run on the calling thread. */
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSErrClientCode;
import com.alibaba.dingpaas.base.DPSError;
import com.alibaba.dingpaas.base.DPSModuleInfo;
import com.alibaba.dingpaas.base.DPSPubEngine;
import com.alibaba.dingpaas.base.DPSPubManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class AIMLocalModule extends AIMPubModule {
    public static final ConcurrentHashMap<String, AIMLocalModule> modules = new ConcurrentHashMap<>();
    public static final AtomicLong ids = new AtomicLong();
    public static final AtomicLong clock = new AtomicLong();

    public final String uid;
    public final AIMLocalConvService convService;
    public final AIMLocalMsgService msgService;
    public final AIMLocalGroupService groupService = new AIMLocalGroupService();
    public final AIMLocalMediaService mediaService = new AIMLocalMediaService();
    public final AIMLocalSearchService searchService = new AIMLocalSearchService();

    AIMLocalModule(String uid) {
        this.uid = uid;
        this.convService = new AIMLocalConvService(this);
        this.msgService = new AIMLocalMsgService(this);
    }

    public static DPSModuleInfo moduleInfo() {
        return new DPSModuleInfo("aim");
    }

    /** The module of a user, created on first use. */
    public static AIMLocalModule instance(String uid) {
        if (uid == null) {
            return null;
        }
        AIMLocalModule module = modules.get(uid);
        if (module == null) {
            module = new AIMLocalModule(uid);
            AIMLocalModule old = modules.putIfAbsent(uid, module);
            if (old != null) module = old;
        }
        return module;
    }

    /** Strictly increasing time in ms, so messages keep their order as cursors. */
    static long now() {
        long t = System.currentTimeMillis();
        while (true) {
            long last = clock.get();
            long next = Math.max(t, last + 1);
            if (clock.compareAndSet(last, next)) return next;
        }
    }

    /** The user is logged in when the engine's manager of the user has a token. */
    boolean isLoggedIn() {
        DPSPubEngine engine = DPSPubEngine.GetDPSEngine();
        DPSPubManager manager = engine == null ? null : engine.getDPSManager(uid);
        return manager != null && manager.getAuthService().isLocalLogin();
    }

    static DPSError error(AIMErrClientCode code, String reason) {
        return new DPSError(com.alibaba.dingpaas.base.DPSErrDomain.DPS_ERR_DOMAIN_CLIENT, code.getValue(), reason, reason);
    }

    static DPSError notSupported(String what) {
        return DPSError.client(DPSErrClientCode.DPS_ERR_NOTSUPPORT, what + " is not kept by the local engine");
    }

    @Override
    public AIMPubConvService getConvService() {
        return convService;
    }

    @Override
    public AIMPubGroupService getGroupService() {
        return groupService;
    }

    @Override
    public AIMMediaService getMediaService() {
        return mediaService;
    }

    @Override
    public AIMPubMsgService getMsgService() {
        return msgService;
    }

    @Override
    public AIMPubSearchService getSearchService() {
        return searchService;
    }

    @Override
    public AIMTraceService getTraceService() {
        throw new UnsupportedOperationException("the trace service is not used by the app");
    }
}
