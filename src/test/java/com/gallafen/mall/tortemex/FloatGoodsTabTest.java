package com.gallafen.mall.tortemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.gallafen.mall.R;
import com.gallafen.mall.tortemex.view.widget.GoodsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The float window's goods tab as FloatMainWindow builds it (new GoodsView(context, winType)): its error paths.
 * The goods chain that would fill it (GoodsListPresenterImpl, GoodsManagerImpl, its HTTP handlers, the list
 * adapter, SortListMenu.onInitView) has hot-patched native bodies; instrumented here, they do nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.mall.goods", "com.gallafen.mall.specialgame", "com.gallafen.mall.tortemex.view"})
public class FloatGoodsTabTest {

    /**
     * A failed fetch shows the error page; the 601 answer whose status asks to switch role (2087) does not, and
     * outside the main application it sends no broadcast either.
     */
    @Test
    public void aFailedFetchShowsTheErrorPageButTheSwitchRoleAnswerDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        GoodsView tab = new GoodsView(app, 1);
        View error = tab.findViewById(R.id.load_error);
        View loading = tab.findViewById(R.id.loading);
        assertEquals(View.VISIBLE, loading.getVisibility());

        tab.showFetchDataError(601, "switch role", "{\"status\":{\"code\":2087,\"message\":\"switch role\"}}");
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertTrue(!"com.gallafen.action.NOTIFY_CHANGE_ROLE".equals(sent.getAction()));
        }

        tab.showFetchDataError(601, "bad answer", "{\"status\":\"not an object\"}");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
    }

    /** No goods and no rows held: the empty page, not the error page. */
    @Test
    public void noGoodsShowTheEmptyPage() {
        GoodsView tab = new GoodsView(RuntimeEnvironment.getApplication(), 1);
        tab.showGoodsList(null, false);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.load_error).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.loading).getVisibility());
    }
}
