/*
 * Callback contract with a single method that receives an unread count as an int.
 */
package cn.gardero.im.export.runtime.listener;

public interface ConversationRuntimeListener {
    void onUnreadCountChange(int count);
}
