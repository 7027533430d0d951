/*
 * Drives an IeuInteractiveFrame through a file chooser request from its page and checks that the
 * picked picture comes back to the page's callback. Each test gets a freshly initialized
 * DiablobaseApp with only the event bus registrar, and the earlier default instance is put back
 * afterwards. The test opens the chooser through the web view's WebChromeClient and expects an
 * ACTION_PICK activity started for result. It then posts the activity result on the bus and idles
 * the main looper before reading the callback.
 */
package com.r2.diablo.live.livestream.adapterImpl.interactive.ieu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.gallafen.mall.res.ResId;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.DiablobaseOptions;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.eventbus.DiablobaseEventBus;
import com.r2.diablo.base.eventbus.DiablobaseEventBusRegister;
import com.r2.diablo.base.webview.DiabloUCWebView;
import com.r2.diablo.live.livestream.entity.event.common.OnActivityResultEvent;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live room's web frame: a picture picked in the file chooser its page opened reaches the page. */
@RunWith(RobolectricTestRunner.class)
public class IeuInteractiveFrameTest {

    /**
     * Default DiablobaseApp found before the test; restoreApp puts it back so later tests see it
     * again.
     */
    private Object appBefore;

    /** The room's frames find each other through the event bus of the app instance (an earlier test may leave another). */
    @Before
    public void initApp() throws Exception {
        Field app = DiablobaseApp.class.getDeclaredField("sDefault");
        app.setAccessible(true);
        appBefore = app.get(null);
        // Clears the static default field before initializeApp, so the app this test uses is the
        // one built just below with the event bus registrar.
        app.set(null, null);
        List<Class<? extends ComponentRegistrar>> registrars =
            Collections.<Class<? extends ComponentRegistrar>>singletonList(DiablobaseEventBusRegister.class);
        DiablobaseApp.initializeApp(RuntimeEnvironment.getApplication(),
            new DiablobaseOptions.Builder().setApplicationId("test").setComponentList(registrars).build());
    }

    @After
    public void restoreApp() throws Exception {
        Field app = DiablobaseApp.class.getDeclaredField("sDefault");
        app.setAccessible(true);
        app.set(null, appBefore);
    }

    @Test
    public void aPicturePickedInTheChooserReachesThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        container.setId(ResId.ieu_interactive_container);
        parent.addView(container);
        View keyboard = new View(activity);
        keyboard.setId(ResId.keyboard_holder);
        parent.addView(keyboard);
        // The parent carries views with both the container and the keyboard holder ids; after
        // show, the frame's web view is the container's first child, which the next step casts.
        IeuInteractiveFrame frame = new IeuInteractiveFrame(activity);
        frame.attachToParent(parent);
        frame.show();

        android.webkit.WebView core = ((DiabloUCWebView) container.getChildAt(0)).getCoreView();
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        // picked::set serves as the ValueCallback, so whatever Uri array the frame returns lands
        // in picked; the params ask for a single open of image types, and createIntent returns
        // null.
        shadowOf(core).getWebChromeClient().onShowFileChooser(core, picked::set, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        // The Robolectric shadow records activities started for result instead of launching them;
        // the frame is expected to have asked for a pick.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Posts the result the host would get: request code 15, RESULT_OK and the picture's Uri as
        // the intent data.
        DiablobaseEventBus.getInstance().getLiveDataObservable(OnActivityResultEvent.class)
                .post(new OnActivityResultEvent(15, Activity.RESULT_OK, new Intent().setData(picture)));
        // Runs the main looper's queued work, so the posted event and whatever it triggers have
        // run before picked is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(new Uri[] {picture}, picked.get());
    }
}
