/*
 * Holds the command strings that name group change events, grouped by subject: group info, member
 * changes and announcement changes. OnGroupChangeListenerProxy passes GroupInfoCmd and
 * GroupMemberCmd values as the first argument of SimpleGroupListener callbacks. Listeners compare
 * against these strings to tell events apart.
 */
package cn.gardero.im.group;

/**
 * The class has no fields or methods of its own; only its nested interfaces carry values, and each
 * value equals its constant's name.
 */
public class GroupPushListener {
    /**
     * 群操作
     */
    public interface GroupInfoCmd {
        /**
         * 创群
         */
        String GROUP_CREATE = "GROUP_CREATE";
        /**
         * 设置群头像
         */
        String GROUP_SET_ICON = "GROUP_SET_ICON";
        /**
         * 解散群
         */
        String GROUP_DISMISS = "GROUP_DISMISS";
        /**
         * 全员禁言
         */
        String GROUP_BALL_ALL = "GROUP_BALL_ALL";
        /**
         * 取消全员禁言
         */
        String GROUP_DROP_BANING = "GROUP_DROP_BANING";
        /**
         * 群重命名
         */
        String GROUP_SET_TITLE = "GROUP_SET_TITLE";
        /**
         * 设置群spec信息
         */
        String GROUP_SET_EXTENSIONS = "GROUP_SET_EXTENSIONS";
        /**
         * 移除群spec信息
         */
        String GROUP_REMOVE_EXTENSIONS = "GROUP_REMOVE_EXTENSIONS";
    }

    /**
     * 群成员变更
     */
    public interface GroupMemberCmd {
        /**
         * 群成员新增
         */
        String MEMBER_ADD = "MEMBER_ADD";
        /**
         * 群成员被移除
         */
        String MEMBER_REMOVE = "MEMBER_REMOVE";
        /**
         * 成员其他信息变化
         */
        String MEMBER_UPDATE = "MEMBER_UPDATE";
    }

    /**
     * 群公告维护
     */
    public interface GroupAnnouncementCmd {
        /**
         * 通知新增
         */
        String NOTICE_ADD = "NOTICE_ADD";
        /**
         * 通知修改
         */
        String NOTICE_UPDATE = "NOTICE_UPDATE";
        /**
         * 通知删除
         */
        String NOTICE_REMOVE = "NOTICE_REMOVE";
        /**
         * 公告置顶
         */
        String NOTICE_STICK = "NOTICE_STICK";
        /**
         * 公告取消置顶
         */
        String NOTICE_UNSTICK = "NOTICE_UNSTICK";
    }
}
