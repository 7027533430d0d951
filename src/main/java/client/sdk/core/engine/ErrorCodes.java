package client.sdk.core.engine;

import com.gallafen.mall.R;

/**
 * The error messages of the long-link engine, as string resources.
 */
public final class ErrorCodes {
    public static final int state_unavailable = R.string.state_unavailable;
    public static final int null_packet = R.string.null_packet;
    public static final int wait_rsp_timeout = R.string.wait_rsp_timeout;

    private ErrorCodes() {
    }
}
