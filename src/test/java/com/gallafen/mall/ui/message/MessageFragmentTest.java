/*
 * Builds the home screen's layout in a BaseActivity and attaches its FadeTabIndicator to the view
 * pager and fragment manager. It then checks the message tab two ways: selecting it in code by id
 * 1006, and tapping it as a visitor. shownFragment returns the single added, unhidden fragment and
 * fails if two qualify, so a test can compare the page shown before and after.
 */
package com.gallafen.mall.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.ui.FadeTabIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message tab of the home tab bar, for a visitor (the sign-in stand-in never logs in). */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void selectingTheMessageTabShowsTheMessagePage() {
        FragmentActivity host = homeScreen();
        FadeTabIndicator tabs = host.findViewById(R.id.fadeTabIndicator);

        // 1006 is also the id that getCurrentItemId reports once the switch is done.
        tabs.setCurrentItem(1006); // as the home screen's setTab does for a link or push naming the tab
        // Runs the fragment transaction the switch posts.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = shownFragment(host);
        assertTrue(shown instanceof MessageFragment);
        // The message page's whole view is a TextView showing the no-messages text.
        assertEquals("暂无新消息", ((TextView) shown.getView()).getText().toString());
        assertEquals(1006, tabs.getCurrentItemId());
    }

    @Test
    public void aVisitorTappingTheMessageTabStaysOnTheCurrentTab() {
        FragmentActivity host = homeScreen();
        FadeTabIndicator tabs = host.findViewById(R.id.fadeTabIndicator);
        Fragment before = shownFragment(host);

        // Child 2 of containerTab is taken as the message tab. Tapping it goes through the click
        // path, which setCurrentItem skips.
        View messageTab = ((LinearLayout) host.findViewById(R.id.containerTab)).getChildAt(2);
        messageTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The bar stays on 1000, the tab the screen opened on, and no MessageFragment is ever
        // added.
        assertEquals(1000, tabs.getCurrentItemId());
        assertEquals(before, shownFragment(host));
        assertNull(findMessagePage(host));
    }

    /** The home screen's layout with its tab bar attached, as the home activity (a BaseActivity) does. */
    private static FragmentActivity homeScreen() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Replaces the BaseActivity's content with the home layout, so the tab bar and pager views
        // exist.
        host.setContentView(R.layout.activity_home_layout);
        FadeTabIndicator tabs = host.findViewById(R.id.fadeTabIndicator);
        tabs.attach(host, host.findViewById(R.id.homeViewPager), host.getSupportFragmentManager());
        // Finishes the first page's transaction before any test reads the fragments.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static Fragment shownFragment(FragmentActivity host) {
        Fragment shown = null;
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                // Pages not on screen are expected to be hidden, so a second visible one fails the
                // test.
                assertNull("one page shows at a time", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private static Fragment findMessagePage(FragmentActivity host) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) {
                return fragment;
            }
        }
        return null;
    }
}
