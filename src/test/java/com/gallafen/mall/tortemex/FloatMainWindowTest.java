package com.gallafen.mall.tortemex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.gallafen.base.uikit.widget.floating.FloatWindowManager;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.tortemex.handler.FloatEventHandler;
import com.gallafen.mall.tortemex.view.standout.ui.WindowView;
import com.gallafen.mall.tortemex.view.widget.FloatBallView;
import com.gallafen.mall.tortemex.view.widget.FloatMainWindow;
import com.gallafen.mall.tortemex.view.widget.GoodsView;
import com.gallafen.mall.tortemex.view.widget.MyWindowManager;
import com.gallafen.mall.tortemex.view.widget.SettingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/**
 * The float assistant's main window over the game, as the float service shows it: the ball opens it on
 * the goods tab, its tabs switch the view, a tap beside it hides it back into the ball; a pending open
 * shows it at once, and the game's close order (event 101) closes it; the ball dragged onto the delete
 * zone at the bottom centre is removed. The goods chain and the float
 * views are instrumented: their hot-patched native bodies (SortListMenu.onInitView, the goods
 * presenters, the web tab and its web view, the list adapters) do nothing here, and the window's
 * static state stays in this sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.mall.goods", "com.gallafen.mall.specialgame", "com.gallafen.mall.tortemex.view",
        "com.gallafen.mall.tortemex.adapter", "com.gallafen.commonlibrary.web"})
public class FloatMainWindowTest {

    private static final int OVERLAY = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The user's setting "message toasts over the ball" off: the toast container is hot-patched.
        app.getSharedPreferences("pluging_sharedPreference", Context.MODE_PRIVATE).edit()
                .putBoolean("float_msg_setting", false).commit();
    }

    @After
    public void tearDown() {
        FloatWindowManager.destroy(app);
        MyWindowManager.setHasDelete(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T shown(Class<T> type) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
                return type.cast(view);
            }
        }
        return null;
    }

    @Test
    public void theBallOpensTheWindowOnTheGoodsTabAndATapBesideItHidesItIntoTheBall() {
        FloatWindowManager.showFloatButton(app, OVERLAY);
        FloatBallView ball = shown(FloatBallView.class);
        assertNotNull(ball);

        ball.performClick();
        assertTrue(FloatWindowManager.isMenuShowing());
        assertFalse(MyWindowManager.isSmallWindowShowing());
        WindowView window = shown(WindowView.class);
        ViewGroup content = window.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof GoodsView);
        assertTrue(window.findViewById(R.id.goods).isSelected());

        window.findViewById(R.id.float_tab_setting).performClick();
        assertTrue(content.getChildAt(0) instanceof SettingView);
        assertFalse(window.findViewById(R.id.goods).isSelected());

        window.findViewById(R.id.bg).performClick();
        assertFalse(FloatWindowManager.isMenuShowing());
        assertTrue(MyWindowManager.isSmallWindowShowing());
    }

    @Test
    public void aTapBesideTheWindowLetsItsHideAnimationPlayBeforeItGoes() {
        FloatWindowManager.showFloatButton(app, OVERLAY);
        shown(FloatBallView.class).performClick();
        WindowView window = shown(WindowView.class);

        window.findViewById(R.id.bg).performClick();
        assertSame(window, shown(WindowView.class));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shown(WindowView.class));
    }

    @Test
    public void aPendingOpenShowsTheWindowAtOnceAndTheGamesCloseOrderClosesIt() {
        FloatWindowManager.showFloat(app, OVERLAY, true);
        assertTrue(FloatWindowManager.isMenuShowing());
        assertNotNull(shown(WindowView.class));
        assertTrue(FloatMainWindow.isLife);

        FloatEventHandler.getInstance().handle("{\"type\":101}");
        assertFalse(FloatWindowManager.isMenuShowing());
        assertFalse(FloatMainWindow.isLife);
        assertNull(shown(WindowView.class));
    }

    @Test
    public void theBallDraggedOntoTheDeleteZoneIsRemoved() {
        FloatWindowManager.showFloatButton(app, OVERLAY);
        FloatBallView ball = shown(FloatBallView.class);
        WindowManager.LayoutParams at = ball.getWindowLayoutParam();
        float startX = at.x + FloatBallView.viewWidth / 2f;
        float startY = at.y + FloatBallView.viewHeight / 2f;
        // The zone (float_warn_close: 48dp high, 24dp above the bottom) at the bottom centre.
        float density = app.getResources().getDisplayMetrics().density;
        float zoneX = DeviceInfoUtil.getScreenLongSize(app) / 2f;
        float zoneY = DeviceInfoUtil.getScreenShortSize(app) - 48 * density;
        long down = SystemClock.uptimeMillis();
        ball.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, startX, startY, 0));
        ball.onTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, zoneX, zoneY, 0));
        ball.onTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, zoneX, zoneY, 0));

        assertFalse(MyWindowManager.isSmallWindowShowing());
        assertTrue(MyWindowManager.isHasDelete());
        assertNull(shown(FloatBallView.class));
        assertFalse(FloatWindowManager.isMenuShowing());
    }
}
