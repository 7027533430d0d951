/*
 * Checks that ItemMenuView's letter index bar follows scrolling. A three-level option tree (group,
 * category, 40 items grouped under letters A and B) is bound to the view. Then the list is
 * scrolled so the row for letter B sits at the top. The bar's private selected index is read by
 * reflection.
 */
package com.gallafen.mall.goodslist3.menu.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.goodslist3.bean.ConditionOptionNodeDTO;
import com.gallafen.mall.res.MenuViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The item menu's index bar marks the letter of the rows shown at the top of the list. */
@RunWith(RobolectricTestRunner.class)
public class ItemMenuViewTest {

    @Test
    public void letterHeaderAtTheTopMarksItsLetter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ItemMenuView view = new ItemMenuView(activity);
        // Set as content so the view is attached and laid out like a real screen.
        activity.setContentView(view);
        List<ConditionOptionNodeDTO> items = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            // The first two items get letter A and the remaining 38 get B.
            items.add(node("item" + i, i < 2 ? "A" : "B", null));
        }
        // Only the leaf items carry letters; group and category have none, and the second argument
        // is null.
        view.bindData(Collections.singletonList(node("group", null,
                Collections.singletonList(node("category", null, items)))), null);
        // Lets the list lay out its rows before scrolling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // rows: A header, 2 items, B header at 3, 38 items
        RecyclerView list = view.findViewById(MenuViewIds.recyclerView);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(view.indexOfLetter("B"), 0);
        // Gives the scroll listener time to update the index bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Worked value: indexOfLetter("B") gives row 3, which is scrolled to offset 0, so the B
        // header is the top row and the bar selects index 1 of the letters A, B.
        assertEquals(1, (int) ReflectionHelpers.getField(view.findViewById(MenuViewIds.selectGameIndexBar), "chooseIndex"));
    }

    /**
     * The name doubles as the value id, so each item differs in both.
     */
    private static ConditionOptionNodeDTO node(String name, String firstChar, List<ConditionOptionNodeDTO> children) {
        ConditionOptionNodeDTO node = new ConditionOptionNodeDTO();
        node.setName(name);
        node.setValueId(name);
        node.setFirstChar(firstChar);
        node.setChildList(children);
        return node;
    }
}
