/*
 * Holds string keys for group member and message attributes. All keys except ATTRIBUTES share the
 * "imKey|" prefix, so ATTRIBUTES cannot be matched by that prefix.
 */
package cn.gardero.im.core.constants;

public interface Constants {

    /**
     * 群组相关常量
     */
    interface Group {
        // 角色
        String ROLE = "imKey|role";
        // 昵称
        String NICK = "imKey|nick";
        // 禁言截至时间
        String FREE_TIME = "imKey|freeTime";
    }

    /**
     * 消息相关常量
     */
    interface Message {
        // 回复次数
        String REPLY_COUNT = "imKey|replyCount";
        // 撤回类型
        String RECALL_TYPE = "imKey|recallType";
        // 主动撤回
        String CANCEL = "imKey|cancel";

        String ATTRIBUTES = "attributes";
    }


}
