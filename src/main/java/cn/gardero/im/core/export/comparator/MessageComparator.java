/*
 * Orders messages oldest first by sort time, with null messages first. When two sort keys match,
 * the tie is broken by local id in descending order.
 */
package cn.gardero.im.core.export.comparator;

import cn.gardero.im.core.entity.MessageInfo;

import java.util.Comparator;

public class MessageComparator implements Comparator<MessageInfo> {

    public static final MessageComparator INSTANCE = new MessageComparator();

    public static int compareString(String key1, String key2) {
        if (key1 == null && key2 == null) {
            return 0;
        } else if (key1 == null) {
            return 1;
        } else if (key2 == null) {
            return -1;
        } else {
            int result = key1.compareTo(key2);
            return result == 0 ? 0 : (result <= 0 ? -1 : 1);
        }
    }

    @Override
    public int compare(MessageInfo o1, MessageInfo o2) {
        if (o1 == o2) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        } else if (o2 == null) {
            return 1;
        } else {
            // sorted time falls back to send time when unset
            long sortKey1 = o1.getSortedTime() != 0 ? o1.getSortedTime() : o1.getSendTime();
            long sortKey2 = o2.getSortedTime() != 0 ? o2.getSortedTime() : o2.getSendTime();

            // For example, sortedTime 0 with sendTime 100 gives key 100; compared with a key of
            // 200, the result is -1.
            if (sortKey1 != sortKey2) {
                return sortKey1 > sortKey2 ? 1 : -1;
            }
            // The arguments are swapped, so ids sort in descending order and a null local id comes
            // first; for example, "b" precedes "a".
            return compareString(o2.getLocalId(), o1.getLocalId());
        }
    }
}
