/*
 * Callback fired when a login plugin's user is kicked off, carrying the server's message.
 */
package cn.gardero.im.api;

public interface OnLoginPluginKickOffListener {
    void onKickOff(String uid, AccountManager.ILoginPlugin plugin, String message);
}
