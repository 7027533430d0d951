/* Stand-in for the maker's ACCS push channel SDK (not served): keeps the configured clients by tag. There is no
 * push server here, so binding an app reports success at once and no data ever arrives. */
package com.taobao.accs;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public final class ACCSClient {
    private static final Map<String, ACCSClient> CLIENTS = new HashMap<>();
    private static int environment;

    private final AccsClientConfig config;
    private IAppReceiver appReceiver;

    private ACCSClient(AccsClientConfig config) {
        this.config = config;
    }

    public static synchronized void setEnvironment(Context context, int env) {
        environment = env;
    }

    public static synchronized void init(Context context, AccsClientConfig config) throws AccsException {
        if (config == null) {
            throw new AccsException("config is null");
        }
        CLIENTS.put(config.getTag(), new ACCSClient(config));
    }

    public static synchronized ACCSClient getAccsClient(String tag) throws AccsException {
        ACCSClient client = CLIENTS.get(tag);
        if (client == null) {
            throw new AccsException("no client initialised for tag " + tag);
        }
        return client;
    }

    public void bindApp(String appKey, IAppReceiver receiver) {
        this.appReceiver = receiver;
        if (receiver != null) {
            receiver.onBindApp(200);
        }
    }

}
