/*
 * Checks that ChatListViewModel's row list follows range removals on the message provider's list.
 * The test puts a provider into the private messageProvider field and runs the private
 * initMessageObservable by reflection. It then fires the listener directly with a range removal.
 */
package com.gallafen.mall.im.viewmodel;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.export.runtime.MessageRuntimeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat list follows the provider's list of messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatListViewModelTest {

    @Test
    @SuppressWarnings("unchecked")
    public void removingSeveralMessagesRemovesTheirRows() throws Exception {
        ChatListViewModel vm = new ChatListViewModel();
        MessageRuntimeProvider provider = new MessageRuntimeProvider("u", ConversationIdentity.obtain(1, "t"), null);
        Field field = ChatListViewModel.class.getDeclaredField("messageProvider");
        field.setAccessible(true);
        // Injected by reflection because the provider is private and has no setter.
        field.set(vm, provider);
        Method init = ChatListViewModel.class.getDeclaredMethod("initMessageObservable");
        init.setAccessible(true);
        // Registering the observer needs the provider set first, hence this order.
        init.invoke(vm);
        // Cast through List<?> so plain strings can stand in as rows.
        List<Object> rows = (List<Object>) (List<?>) vm.getMessageList();
        rows.addAll(Arrays.asList("a", "b", "c"));

        // Worked value: removing 2 items from position 0 of rows a, b, c leaves c.
        provider.messageList.mListeners.get(0).onItemRangeRemoved(provider.getList(), 0, 2);

        assertEquals(Arrays.asList("c"), rows);
    }
}
