package im.chat.sdk.callback;

import com.gallafen.common.plugin.IMCallBackPlugin;

/**
 * One page of a dialog's history (the server's JSON answer) or why it could not be read, as the
 * host's IM proxy answers the plugin's calls.
 */
public interface HistoryCallback extends IMCallBackPlugin {
}
