/*
 * Orders conversations with higher position first, then more recently modified first, then by
 * target id ascending with null ids last. Null conversations sort after non-null ones. The shared
 * INSTANCE can be reused because the comparator keeps no state.
 */
package cn.gardero.im.core.export.comparator;

import cn.gardero.im.core.entity.ConversationInfo;

import java.util.Comparator;

public class ConversationComparator implements Comparator<ConversationInfo> {
    public static final ConversationComparator INSTANCE = new ConversationComparator();

    public static int compareString(String key1, String key2) {
        if (key1 == null && key2 == null) {
            return 0;
        } else if (key1 == null) {
            return 1;
        } else if (key2 == null) {
            return -1;
        } else {
            int result = key1.compareTo(key2);
            // Reduces compareTo to -1, 0 or 1; for example, "a" against "c" gives -2, which is
            // returned as -1.
            return result == 0 ? 0 : (result <= 0 ? -1 : 1);
        }
    }

    @Override
    public int compare(ConversationInfo o1, ConversationInfo o2) {
        if (o1 == o2) {
            return 0;
        }
        if (o1 == null) {
            return 1;
        }
        if (o2 == null) {
            return -1;
        }
        if (o1.getPosition() != o2.getPosition()) {
            // Sorts in descending order: with positions 2 and 5 it returns 1, so the conversation
            // at 5 comes first.
            return o2.getPosition() <= o1.getPosition() ? -1 : 1;
        } else if (o1.getModifyTime() != o2.getModifyTime()) {
            return o2.getModifyTime() <= o1.getModifyTime() ? -1 : 1;
        } else {
            return compareString(o1.getConversationIdentity().targetId,
                    o2.getConversationIdentity().targetId);
        }
    }
}
