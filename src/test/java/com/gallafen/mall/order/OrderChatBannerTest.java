/*
 * Runs InitOrder's task against the IMService registered through Axis and casts it to IMModule to
 * read its lists of banner strategies and card creators. The strategy and the creator are both
 * read at the index equal to the strategy list's earlier size, so the task is expected to append
 * one of each side by side. The finally block removes entries from both lists until the strategy
 * list is back to that size. This puts the shared service back even when an assertion fails.
 */
package com.gallafen.mall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.im.IMModule;
import com.gallafen.mall.im.api.ChatTopBannerBean;
import com.gallafen.mall.im.api.ChatTopBannerTypeBean;
import com.gallafen.mall.im.api.IChatTopBannerTypeStrategy;
import com.gallafen.mall.im.api.IMChatTopCardCreator;
import com.gallafen.mall.im.api.IMService;
import com.gallafen.mall.order.bean.OrderBean;
import com.gallafen.mall.order.view.ChatTopOrderViewHolder;
import com.r2.diablo.arch.component.hradapter.model.HomeItem;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;
import com.r2.diablo.arch.component.hradapter.viewholder.ViewHolderCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import lib.core.res.R;

/**
 * The start's order task (InitOrder) gives the IM service the chat page's order banner: its strategy
 * takes only "order_card" entries and maps their data to an order, and its creator shows the order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderChatBannerTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void theOrderTaskRegistersTheOrderBannerOfTheChat() {
        IMModule im = (IMModule) Axis.getService(IMService.class);
        // The strategy list's size before the task; the new strategy and creator are expected at
        // this index.
        int registered = im.getChatTopBannerStrategies().size();
        new InitOrder().executeTask();
        try {
            assertEquals(registered + 1, im.getChatTopBannerStrategies().size());
            IChatTopBannerTypeStrategy strategy = im.getChatTopBannerStrategies().get(registered);
            assertTrue(strategy.checkType("order_card"));
            assertFalse(strategy.checkType("goods_card"));

            Map<String, Object> order = new HashMap<>();
            order.put("orderId", "o-17");
            order.put("orderTag", "Paid");
            order.put("title", "Level 60 account");
            // The raw map is wrapped with the order_card type; the strategy turns it into an entry
            // whose data is an OrderBean built from the map.
            HomeItem<ChatTopBannerBean<?>> entry = strategy.getTypeEntry(new ChatTopBannerTypeBean(order, "order_card"));
            assertEquals(OrderChatTopBannerTypeStrategy.CHAT_TOP_BANNER_ORDER_TYPE, entry.getItemType());
            OrderBean bean = (OrderBean) entry.getEntry().getData();
            assertEquals("o-17", bean.getOrderId());

            FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
            IMChatTopCardCreator creator = im.getChatTopCardCreators().get(registered);
            Pair<Integer, ViewHolderCreator> card = creator.createChatTopCardViewHolder(parent);
            // The creator's view type must equal the entry's item type for this holder to be
            // chosen for order entries.
            assertEquals(entry.getItemType(), (int) card.getFirst());
            ItemViewHolder holder = (ItemViewHolder) card.getSecond().create(parent, card.getFirst());
            assertTrue(holder instanceof ChatTopOrderViewHolder);
            holder.b(entry.getEntry());
            TextView title = holder.itemView.findViewById(R.id.tv_title);
            // The title joins orderTag and title with one space: "Paid" + " " + "Level 60
            // account".
            assertEquals("Paid Level 60 account", title.getText().toString());
        } finally {
            // Entries are removed at the same index until the strategy list shrinks back, taking
            // one creator with each strategy.
            while (im.getChatTopBannerStrategies().size() > registered) {
                im.getChatTopBannerStrategies().remove(registered);
                im.getChatTopCardCreators().remove(registered);
            }
        }
    }
}
