/*
 * Defines the group kinds as int constants 1 to 3. GroupType.CHATROOM is 2 while
 * ConversationConstants.BizType.CHAT_ROOM is 3, so the two sets are not interchangeable.
 */
package cn.gardero.im.core.export.constants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface GroupConstants {

    @Retention(RetentionPolicy.CLASS)
    @Target(value = {ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    @interface GroupType {
        /**
         * 普通群
         */
        int NORMAL = 1;

        /**
         * 聊天室
         */
        int CHATROOM = 2;

        /**
         * 聊天室V2
         */
        int CHATROOM_V2 = 3;
    }
}
