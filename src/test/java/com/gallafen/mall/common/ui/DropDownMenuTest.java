/*
 * Drives a DropDownMenu built from two sub layouts by clicking its menu buttons and counting the
 * children of the extend_view container where the open sub view is placed. Each click is followed
 * by half a second of main-looper time, so delayed view changes have run before any assertion.
 */
package com.gallafen.mall.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.gallafen.mall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The drop-down menu shows the sub view of the button that is open, each time it opens. */
@RunWith(RobolectricTestRunner.class)
public class DropDownMenuTest {

    private DropDownMenu menu;
    /**
     * The extend_view inside the top layout, the only place the tests look for the shown sub view.
     */
    private ViewGroup container;

    @Before
    public void build() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both sub layouts use the same resource, so the not-same check in the switching test
        // tells apart two inflated instances, not two layouts.
        menu = new DropDownMenu.Builder(activity)
                .setTopLayout(R.layout.layout_drop_down_wrap)
                .setSubLayout1(R.layout.layout_server_more_hint)
                .setSubLayout2(R.layout.layout_server_more_hint)
                .create();
        container = menu.getTopView().findViewById(R.id.extend_view);
    }

    @Test
    public void menuOpenedAgainShowsItsSubView() {
        tap(R.id.button_menu_1);
        tap(R.id.button_menu_1);
        // The third tap reopens the first button; exactly one child shows that reopening neither
        // leaves the container empty nor stacks a second copy.
        tap(R.id.button_menu_1);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void switchingButtonsShowsTheNewSubView() {
        tap(R.id.button_menu_1);
        View first = container.getChildAt(0);
        tap(R.id.button_menu_2);
        assertEquals(1, container.getChildCount());
        // The container now holds the second button's view, not the first one.
        assertNotSame(first, container.getChildAt(0));
    }

    @Test
    public void closeCollapsesTheOpenButton() {
        tap(R.id.button_menu_1);
        menu.close();
        // Lets any posted or delayed work of close run before the button state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MenuButton button = menu.getTopView().findViewById(R.id.button_menu_1);
        assertFalse(button.getExtendState());
        // Closing also removes the sub view from the container.
        assertEquals(0, container.getChildCount());
    }

    private void tap(int id) {
        // Clicks the button by id, then advances the main looper by 500 ms so the resulting view
        // changes are done.
        menu.getTopView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
