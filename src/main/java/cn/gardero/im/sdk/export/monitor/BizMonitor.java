/*
 * Records IM business monitoring events. Each static method builds one log entry through
 * IMBizLogBuilder for an action name taken from the nested Action constants, optionally adds the
 * chat type and target ID, and commits it straight away. The methods keep no state and can be
 * called in any order.
 */
package cn.gardero.im.sdk.export.monitor;

import cn.gardero.im.common.stat.IMBizLogBuilder;

/**
 * IM通用场景监控视点
 */
public class BizMonitor {

    /**
     * 会话
     */
    public static void enterCvsInterface() {
        // Only the action name is sent; no fields are attached.
        IMBizLogBuilder.make(Action.ACTION_ENTER_CVS_INTERFACE).commit();
    }

    /**
     * @param chatType 聊天类型
     * @param targetId 目标ID
     */
    public static void enterChatInterface(int chatType, String targetId) {
        // chat_type is put in as the raw int and target_id as given, so a null target ID reaches
        // the builder unchanged.
        IMBizLogBuilder.make(Action.ACTION_ENTER_CHAT_INTERFACE)
                .put("target_id", targetId)
                .put("chat_type", chatType).commit();
    }

    /**
     * @param chatType 聊天类型
     * @param targetId 目标ID
     */
    public static void unreadFloatShow(int chatType, String targetId) {
        // Uses the same target_id and chat_type keys as enterChatInterface and unreadFloatClick;
        // only the action differs.
        IMBizLogBuilder.make(Action.ACTION_UNREAD_FLOAT_SHOW)
                .put("target_id", targetId)
                .put("chat_type", chatType)
                .commit();
    }


    /**
     * @param chatType 聊天类型
     * @param targetId 目标ID
     */
    public static void unreadFloatClick(int chatType, String targetId) {
        IMBizLogBuilder.make(Action.ACTION_UNREAD_FLOAT_CLICK)
                .put("target_id", targetId)
                .put("chat_type", chatType)
                .commit();
    }

    /**
     * 文字搜索点击
     */
    public static void searchTextClick() {
        // Text search and media search clicks are separate actions, and neither carries extra
        // fields.
        IMBizLogBuilder.make(Action.ACTION_SEARCH_TEXT_CLICK).commit();
    }

    /**
     * 消息搜索点击
     */
    public static void searchMediaClick() {
        IMBizLogBuilder.make(Action.ACTION_SEARCH_MEDIA_CLICK).commit();
    }

    /**
     * IM 通用场景监控视点
     */
    public interface Action {
        /**
         * 进入会话页点击
         */
        String ACTION_ENTER_CVS_INTERFACE = "action_enter_cvs_interface";
        /**
         * 进入聊天界面
         */
        String ACTION_ENTER_CHAT_INTERFACE = "action_enter_chat_interface";
        /**
         * 有新消息时，页面下方出现悬浮窗口
         */
        String ACTION_UNREAD_FLOAT_SHOW = "action_unread_float_show";

        /**
         * 用户点击消息悬浮窗口
         */
        String ACTION_UNREAD_FLOAT_CLICK = "action_unread_float_click";

        /**
         * 搜索页面点击进入文本搜索
         */
        String ACTION_SEARCH_TEXT_CLICK = "action_search_text_click";

        /**
         * 点击搜索图片/视频
         */
        String ACTION_SEARCH_MEDIA_CLICK = "action_search_media_click";
    }
}
