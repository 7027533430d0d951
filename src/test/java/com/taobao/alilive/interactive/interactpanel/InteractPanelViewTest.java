/*
 * Checks with Robolectric that InteractPanelView attaches its view on demand: a resumed activity
 * supplies the context, a bare FrameLayout is the container, and one show() call must create
 * recyclerView and add a view to the container.
 */
package com.taobao.alilive.interactive.interactpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The interaction panel over a room's container: its first show() builds the grid into the container.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractPanelViewTest {

    @Test
    public void showBuildsThePanelIntoItsContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        InteractPanelView panel = new InteractPanelView(activity, parent);

        panel.show();

        assertNotNull(panel.recyclerView);
        // The container starts empty, so a count of exactly one shows that show() added its panel
        // once.
        assertEquals(1, parent.getChildCount());
    }
}
