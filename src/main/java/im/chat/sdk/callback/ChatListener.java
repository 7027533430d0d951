package im.chat.sdk.callback;

import com.gallafen.common.plugin.IMAuthoriseCallBackPlugin;

/**
 * What the float chat hears from its IM link: the outcome of logging into a dialog and the messages
 * pushed after it. The host's IM proxy calls these through the plugin's callback type.
 */
public interface ChatListener extends IMAuthoriseCallBackPlugin {
}
