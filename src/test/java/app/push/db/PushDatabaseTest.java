package app.push.db;

import static org.junit.Assert.assertEquals;

import com.gallafen.commonlibrary.afinal.db.sqlite.FinalDb;
import com.gallafen.mall.common.enums.YesNoEnum;
import com.gallafen.mall.push.bean.MessageDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Pushed messages kept in the push database: each message saved is stored, also once the message
 * table exists, and counts as unread in the message table the counts read. The app itself runs, since a failed save is reported through its stat pipeline.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDatabaseTest {

    @Before
    public void setUp() throws Exception {
        // a fresh push.db in this test's files, not one an earlier test opened and FinalDb cached
        PushDatabase.db = null;
        Field daoMap = FinalDb.class.getDeclaredField("DAO_MAP");
        daoMap.setAccessible(true);
        ((Map<?, ?>) daoMap.get(null)).clear();
    }

    @Test
    public void secondMessageIsSavedAfterTableExists() {
        PushDatabase.saveMessage(message("m1"));
        PushDatabase.saveMessage(message("m2"));

        assertEquals("both saved messages should count as unread", 2, PushDatabase.getUnreadCountByMsgType(1));
    }

    @Test
    public void messagesOfOneOrderAreAllDeleted() {
        for (String msgId : new String[] {"m1", "m2"}) {
            MessageDto message = message(msgId);
            message.setExtData("{\"orderNo\":\"o1\"}");
            PushDatabase.saveMessage(message);
        }

        PushDatabase.deleteMsgByMsgTypeAndOrderNo(1, "o1");

        assertEquals("both messages of the order should be deleted", 0, PushDatabase.getUnreadCountByMsgType(1));
    }

    @Test
    public void clearingPersonMessagesKeepsAnotherUsersMessages() {
        MessageDto message = message("m1");
        message.setUid("another user");
        PushDatabase.saveMessage(message);

        PushDatabase.clearPersonMsg(RuntimeEnvironment.getApplication());

        assertEquals("another user's message should stay", 1, PushDatabase.getUnreadCountByMsgType(1));
    }

    private static MessageDto message(String msgId) {
        MessageDto message = new MessageDto();
        message.setMsgId(msgId);
        message.setMsgType(1);
        message.setUid("1001");
        message.setIsRead(YesNoEnum.NO.getCode());
        return message;
    }
}
