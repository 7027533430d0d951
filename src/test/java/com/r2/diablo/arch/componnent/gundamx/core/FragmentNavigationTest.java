/*
 * Starts the framework before each test with HostActivity as the default host and drives pages
 * through Environment. The tests cover opening and stacking pages, returning a result on back,
 * handing a page to another host activity, single-top reuse, notifications, and a dialog whose
 * class does not exist. Each test idles the main looper before it checks the host's fragments.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Pages open through the framework (Environment.startFragmentForResult → FragmentCenter →
 * BaseActivity.pushFragment) and back closes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentNavigationTest {

    public static class HostActivity extends BaseActivity {
    }

    public static class OtherHostActivity extends BaseActivity {
    }

    /**
     * Hosted by HostActivity and drawn as an empty View; SecondPage reuses both, while
     * OtherHostPage reuses only the view.
     */
    public static class Page extends BaseFragment {
        @Override
        public Class getHostActivity() {
            return HostActivity.class;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }
    }

    public static class SecondPage extends Page {
    }

    public static class OtherHostPage extends Page {
        @Override
        public Class getHostActivity() {
            return OtherHostActivity.class;
        }
    }

    private Environment env;

    /**
     * Runs before every test, so each test gets a started framework and an Environment with the
     * application context set.
     */
    @Before
    public void startFramework() {
        FrameworkFacade.getInstance().start(RuntimeEnvironment.getApplication(),
            new FrameworkConfig.Builder().setDefaultHostActivity(HostActivity.class).build());
        env = FrameworkFacade.getInstance().getEnvironment();
        env.setApplicationContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs every message pending on the main looper before the test checks any state.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensPageInHostAndBackClosesIt() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("title", "first");
        // The null listener asks for no result; the args reach the page through getBundleWrapper.
        env.startFragmentForResult(Page.class.getName(), args, null);
        idle();
        BaseFragment first = host.getTopFragment();
        assertTrue(first instanceof Page);
        assertEquals("first", first.getBundleWrapper().getString("title"));
        assertTrue(first.isForeground());

        final Bundle[] result = new Bundle[1];
        env.startFragmentForResult(SecondPage.class.getName(), new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                result[0] = bundle;
            }
        });
        idle();
        BaseFragment second = host.getTopFragment();
        assertTrue(second instanceof SecondPage);
        assertTrue(first.isCovered());
        assertFalse(first.isForeground());

        Bundle back = new Bundle();
        back.putInt("picked", 7);
        // The result is set on the top page before back, and back delivers it to the listener of
        // the call that opened that page.
        second.setResultBundle(back);
        host.onBackPressed();
        idle();
        assertSame(first, host.getTopFragment());
        assertFalse(first.isCovered());
        assertEquals(7, result[0].getInt("picked"));

        // With one page left, back finishes the host instead of leaving it empty.
        host.onBackPressed();
        idle();
        assertTrue(host.isFinishing());
    }

    @Test
    public void pageOfAnotherHostStartsThatHostWhichPicksItUp() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The page names another host, so no page is pushed here; that host's activity is started
        // with an intent instead.
        env.startFragmentForResult(OtherHostPage.class.getName(), null, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(OtherHostActivity.class.getName(), started.getComponent().getClassName());
        assertNull(host.getTopFragment());

        // Building the activity from the started intent lets it take up the page the framework
        // parked for it.
        ActivityController<OtherHostActivity> other = Robolectric.buildActivity(OtherHostActivity.class, started).setup();
        idle();
        assertTrue(other.get().getTopFragment() instanceof OtherHostPage);
        assertSame(other.get(), env.getCurrentActivity());
        // The parked page is handed out once.
        assertNull(FragmentCenter.popCacheFragment(OtherHostPage.class.getName()));
    }

    @Test
    public void singleTopReusesTopPageAndPageConsumingBackStays() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        env.startFragmentForResult(Page.class.getName(), null, null);
        idle();
        BaseFragment page = host.getTopFragment();
        Bundle again = new Bundle();
        again.putString("title", "again");
        // The single-top mode goes into the args under EXTRA_KEY_MODE. The same instance stays on
        // top, the back stack keeps one entry, and the page's bundle now holds the new title.
        again.putInt(BaseFragment.EXTRA_KEY_MODE, BaseFragment.LAUNCHER_MODE_SINGLE_TOP);
        env.startFragmentForResult(Page.class.getName(), again, null);
        idle();
        assertSame(page, host.getTopFragment());
        assertEquals(1, host.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("again", page.getBundleWrapper().getString("title"));
    }

    @Test
    public void notificationReachesRegisteredListenerOnly() {
        final String[] got = new String[1];
        INotify listener = new INotify() {
            @Override
            public void onNotify(Notification notification) {
                got[0] = notification.bundleData.getString("k");
            }
        };
        env.registerNotification("topic", listener);
        Bundle data = new Bundle();
        data.putString("k", "v");
        // A notification under another name does not reach the listener registered under topic.
        env.sendNotification(new Notification("other", data));
        assertNull(got[0]);
        env.sendNotification(new Notification("topic", data));
        assertEquals("v", got[0]);

        got[0] = null;
        env.unregisterNotification("topic", listener);
        // After unregistering, the same topic no longer reaches the listener.
        env.sendNotification(new Notification("topic", data));
        assertNull(got[0]);
        assertNotNull(listener);
    }

    @Test
    public void listenerThatUnregistersWhenNotifiedLeavesTheNextOneNotified() {
        final int[] calls = new int[1];
        final INotify[] once = new INotify[1];
        once[0] = new INotify() {
            @Override
            public void onNotify(Notification notification) {
                env.unregisterNotification("oneShot", once[0]);
            }
        };
        INotify other = new INotify() {
            @Override
            public void onNotify(Notification notification) {
                calls[0]++;
            }
        };
        // The first listener removes itself while the notification is being handed out; the second
        // must still get it exactly once.
        env.registerNotification("oneShot", once[0]);
        env.registerNotification("oneShot", other);
        env.sendNotification(new Notification("oneShot", new Bundle()));
        assertEquals(1, calls[0]);
    }

    @Test
    public void dialogPageThatCannotBeMadeIsIgnored() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // No class of this name exists: the request is ignored without an exception, and the host
        // stays current with no page on top.
        env.startDialogFragment("com.r2.diablo.NoSuchDialogPage", null, null);
        idle();
        assertSame(host, env.getCurrentActivity());
        assertNull(host.getTopFragment());
    }
}
