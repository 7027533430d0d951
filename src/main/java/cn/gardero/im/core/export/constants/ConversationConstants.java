/*
 * Groups the integer and string constants that describe a conversation: remind setting, delete
 * status, pinned position, business type, chat type and the keys of its local data map. The nested
 * annotation types only hold constants and declare no elements.
 */
package cn.gardero.im.core.export.constants;

public interface ConversationConstants {
    @interface RemindType {
        /**
         * 提醒
         */
        int REMIND = 0;
        /**
         * 免打扰
         */
        int UNREMIND = 1;
    }

    /**
     * Values run from 0 to 4 and are separate from MessageConstants.DeleteStatus, which has only 0
     * and 1.
     */
    @interface DeleteStatus {
        /**
         * 正常
         */
        int NORMAL = 0;
        /**
         * 删除
         */
        int DELETED = 1;
        /**
         * 离线
         */
        int OFFLINE = 2;
        /**
         * 移除
         */
        int KICKED = 3;
        /**
         * 解散
         */
        int DISMISSED = 4;
    }

    @interface Position {

        /**
         * 正常
         */
        int NORMAL = 0;
        /**
         * 置顶
         */
        int TOP = 1;

    }

    @interface BizType {
        /**
         * 普通会话
         */
        int NORMAL = 0;

        /**
         * 聊天室
         */
        int CHAT_ROOM = 3;
    }

    @interface ChatType {
        /**
         * 单聊
         */
        int SINGLE = 1;

        /**
         * 群聊
         */
        int GROUP = 2;
    }

    @interface LocalDataKey {

        /**
         * 草稿编辑时间
         */
        String DRAFT_TIME = "draftTime";

        /**
         * 扩展信息/本地(未读)
         */
        String LAST_UNREAD_MSG = "lastUnreadMsg";

        String BIZ_KET = "bizKey";
    }
}
