package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.picture.matisse.internal.ui.DefaultBrowsePicFragment;
import com.gallafen.mall.picture.matisse.ui.AlbumActivity;
import com.gallafen.mall.picture.matisse.ui.MatisseFragment;
import com.gallafen.mall.third.albumpicker.AlbumPickerUtils;
import com.gallafen.picture.api.IPictureService;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.componnent.gundamx.core.Environment;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import standin.backend.MtopBackendServer;

/**
 * The picture pages as the started app reaches them: the picture service (Axis) shows pictures
 * full size from the chosen one, and a deletion there comes back to its caller; the publish page's
 * picker (AlbumPickerUtils) opens the album for a result; a long press on a picture offers to save it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class PicturePagesStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private StartSteps steps;

    @Before
    public void startToHome() throws IOException {
        backend = MtopBackendServer.start(folder.newFolder("answers"), 0).useAsGateway();
        steps = StartSteps.start();
        useThisApp(steps.shown());
    }

    /**
     * The page framework is started once a test run and keeps that first app and the last page
     * host it saw: point it at this app, with the shown screen on top.
     */
    static void useThisApp(Activity shown) {
        Environment environment = FrameworkFacade.getInstance().getEnvironment();
        environment.setApplicationContext(shown.getApplication());
        environment.pushToActivityStack(shown);
        // So is the router: it opens activities from this app once it is started again for it.
        try {
            java.lang.reflect.Field started = Navigation.class.getDeclaredField("mHasInit");
            started.setAccessible(true);
            started.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Navigation.init(shown.getApplication());
    }

    /** Closes every screen the test opened, so that none is a host or top page for the tests after it. */
    static void closeAll(StartSteps steps) {
        Environment environment = FrameworkFacade.getInstance().getEnvironment();
        for (int i = 0; i < 20 && steps.shown() != null; i++) {
            environment.removeActivity(steps.shown());
            steps.shown().finish();
            steps.follow();
        }
    }

    @After
    public void stopBackend() {
        closeAll(steps);
        backend.close();
    }

    @Test
    public void thePictureServiceShowsThePicturesFromTheChosenOneAndReportsADeletion() {
        final Bundle[] result = new Bundle[1];
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://127.0.0.1:9/a.png", "http://127.0.0.1:9/b.png"));
        Axis.getService(IPictureService.class).showPic(urls, 1, null, true, true, null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                result[0] = bundle;
            }
        });
        StartScreen.settle(500);
        steps.follow();
        StartScreen.settle(500);

        FragmentActivity page = (FragmentActivity) steps.shown();
        assertTrue(StartScreen.visibleFragments(page).contains(DefaultBrowsePicFragment.class.getName()));
        assertTrue(StartScreen.visibleTexts(page).contains("2/2"));

        assertTrue(steps.run("tapid=icon_delete"));
        assertEquals("http://127.0.0.1:9/b.png", result[0].getString("url"));
    }

    @Test
    public void aLongPressOnAPictureOffersToSaveItAndTheSaveClosesTheOffer() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://127.0.0.1:9/a.png"));
        Axis.getService(IPictureService.class).showPic(urls, 0, null, true, true, null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
            }
        });
        StartScreen.settle(500);
        steps.follow();
        StartScreen.settle(500);

        View picture = steps.shown().findViewById(com.gallafen.mall.R.id.zoom_image_view);
        picture.performLongClick(); // the listener leaves the press unconsumed (false)
        StartScreen.settle(500);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(StartScreen.visibleTexts(offer.getWindow().getDecorView()).contains("保存"));

        assertTrue(steps.run("tap=保存"));
        assertFalse(offer.isShowing());
    }

    @Test
    public void thePublishPickerOpensTheAlbumForAResult() {
        AlbumPickerUtils.INSTANCE.selectPhotos(steps.shown(), 9, 10 * 1024 * 1024, 233);
        StartScreen.settle(500);
        steps.follow();

        Activity album = steps.shown();
        assertTrue(album instanceof AlbumActivity);
        assertTrue(StartScreen.visibleFragments((FragmentActivity) album).contains(MatisseFragment.class.getName()));
        // The album of the phone is empty here: the apply button waits for a pick.
        assertFalse(album.findViewById(com.gallafen.mall.R.id.button_apply).isEnabled());
    }
}
