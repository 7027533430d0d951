/*
 * Shows the mic linking dialog as a child of a room fragment, against a backend that answers from
 * files in a per-test folder. The first test sets live id 777 and waits for the info line to read
 * the count of the two answered mic users. The second opens the dialog with no live id and checks
 * only that its view is created. Both dismiss the dialog before removing the room fragment.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.mall.R;
import com.r2.diablo.live.rtcmic.biz.LiveMicDialogFragment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.MtopBackendServer;

/**
 * The mic linking panel as the live room opens it (LiveController.showMicDialog: a child dialog of the room's page
 * for a live id): the users on the mic come from the backend's mic list answer.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox: the mic manager is one object per process and keeps the room it was given.
@Config(instrumentedPackages = {"com.r2.diablo.live.rtcmic"})
public class LiveMicStartTest {

    // A new folder for each test, deleted by JUnit afterwards.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    // Set by each test; teardown closes its screens only when it is set.
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        // The backend starts with no answers; only the first test writes one.
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }

    private void answer(String api, String json) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        // Writes the reply as answers/<api>/1.0.json.
        Files.write(new File(dir, "1.0.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theMicPanelShowsTheUsersOnTheMic() throws IOException {
        // Two users with OPEN mic status, so the expected count is 2.
        answer("mtop.ieu.live.mike.list", "{\"data\":{\"items\":[{\"uid\":11,\"nick\":\"甲\",\"mikeStatus\":\"OPEN\"},"
                + "{\"uid\":12,\"nick\":\"乙\",\"mikeStatus\":\"OPEN\"}]}}");

        steps = StartSteps.start();
        FragmentActivity host = (FragmentActivity) steps.shown();
        // A bare fragment tagged live_room gives the dialog a parent; commitNow attaches it before
        // its child fragment manager is used.
        Fragment room = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(room, "live_room").commitNow();
        LiveMicDialogFragment dialog = LiveMicDialogFragment.newInstance(null);
        // The live id is set before the dialog shows.
        dialog.setLiveId(777L);
        dialog.showAtLocation(room.getChildFragmentManager(), 0, null, 0, 800);

        // The expected text is the app's own format string filled with the count 2.
        String expected = host.getString(R.string.live_stream_txt_audio_info, 2);
        // Waits until the view exists and the info text matches; the result is not asserted here.
        StartScreen.settleUntil(() -> dialog.getView() != null
                && expected.equals(((TextView) dialog.getView().findViewById(R.id.audioInfoTextView)).getText().toString()), 10000);
        // Checked again so that a timed-out wait fails the test.
        assertEquals(expected, ((TextView) dialog.getView().findViewById(R.id.audioInfoTextView)).getText().toString());
        // The dialog is dismissed first, and then its parent fragment is removed.
        dialog.dismissAllowingStateLoss();
        host.getSupportFragmentManager().beginTransaction().remove(room).commitNow();
    }

    @Test
    public void theMicPanelOpensBeforeItsLiveIdIsSet() {
        steps = StartSteps.start();
        FragmentActivity host = (FragmentActivity) steps.shown();
        Fragment room = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(room, "live_room").commitNow();
        LiveMicDialogFragment dialog = LiveMicDialogFragment.newInstance(null);
        // Shown with no live id set, unlike the first test.
        dialog.showAtLocation(room.getChildFragmentManager(), 0, null, 0, 800);

        StartScreen.settleUntil(() -> dialog.getView() != null, 10000);
        // A created view is all this test requires.
        assertNotNull(dialog.getView());
        dialog.dismissAllowingStateLoss();
        // The parent fragment is removed after the dialog is dismissed, as in the first test.
        host.getSupportFragmentManager().beginTransaction().remove(room).commitNow();
    }
}
