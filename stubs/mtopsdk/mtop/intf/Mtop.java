/* Stand-in for the mtop SDK's Mtop (the maker's network SDK, not served): one named client instance (a null id is
 * "INNER") holding the ttid, device id and session that go with its requests. Requests go to the gateway that
 * MtopSetting names. */
package mtopsdk.mtop.intf;

import android.content.Context;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.MtopRequest;

import java.util.HashMap;
import java.util.Map;

public class Mtop {
    static final String DEFAULT_ID = "INNER";
    private static final Map<String, Mtop> INSTANCES = new HashMap<>();

    private final String instanceId;
    volatile String ttid;
    volatile String utdid;
    volatile String sid;
    volatile String uid;

    private Mtop(String instanceId) {
        this.instanceId = instanceId;
    }

    public static Mtop instance(String instanceId, Context context) {
        return instance(instanceId, context, null);
    }

    public static synchronized Mtop instance(String instanceId, Context context, String ttid) {
        String id = instanceId == null || instanceId.isEmpty() ? DEFAULT_ID : instanceId;
        Mtop mtop = INSTANCES.get(id);
        if (mtop == null) {
            mtop = new Mtop(id);
            INSTANCES.put(id, mtop);
        }
        if (ttid != null) {
            mtop.ttid = ttid;
        }
        return mtop;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }

    /** Every environment goes to the one gateway setting (see MtopSetting). */
    public Mtop switchEnvMode(EnvModeEnum envMode) {
        return this;
    }

    public Mtop registerSessionInfo(String sid, String uid) {
        this.sid = sid;
        this.uid = uid;
        return this;
    }

    public Mtop logout() {
        this.sid = null;
        this.uid = null;
        return this;
    }

    public Mtop registerUtdid(String utdid) {
        this.utdid = utdid;
        return this;
    }

    public Mtop registerTtid(String ttid) {
        this.ttid = ttid;
        return this;
    }
}
