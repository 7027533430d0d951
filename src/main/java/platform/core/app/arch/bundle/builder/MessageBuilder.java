package platform.core.app.arch.bundle.builder;

import com.r2.diablo.arch.componnent.gundamx.core.tools.BridgeParamsBuilder;

/** The parameters of a bridge message, built as a Bundle. */
public class MessageBuilder extends BridgeParamsBuilder {
    public MessageBuilder putObject(String key, Object value) {
        put(key, value);
        return this;
    }
}
