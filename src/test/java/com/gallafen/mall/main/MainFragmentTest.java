/*
 * Serves a stored home answer, asks the Axis main service to load it and hosts the service's main
 * fragment in a BaseActivity. It then waits for the recycler view to show the answer's titles. The
 * answer and the service both belong to a single test. The backend serves files from the test's
 * own folder, and the service is destroyed after each test, so the next getService builds a new
 * one.
 */
package com.gallafen.mall.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.main.api.IMainService;
import com.gallafen.mall.main.api.IMainService1;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.MtopBackendServer;

/** The new shell's home tab: the Axis IMainService's main fragment showing what the service loads from the backend. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /**
     * The page is JSON nested as a string inside the JSON answer, hence the doubled escapes. It
     * holds a type 8 notice with two titles, a type 2 entrance with two titles and a type 99 with
     * no attrs. The test expects two list items, so the type 99 component is not shown.
     */
    private static final String HOME_API = "mtop.jym.appserver.home.getAlgoHomeConfig";
    // the api carries the page as the text of data.result, as HomeFragment reads it
    private static final String HOME = "{\"data\":{\"result\":\"{\\\"layout\\\":{\\\"components\\\":["
            + "{\\\"type\\\":8,\\\"id\\\":\\\"notice\\\",\\\"attrs\\\":[{\\\"id\\\":21,\\\"title\\\":\\\"新手须知\\\"},"
            + "{\\\"id\\\":22,\\\"title\\\":\\\"交易提醒\\\"}]},"
            + "{\\\"type\\\":2,\\\"id\\\":\\\"entrance\\\",\\\"attrs\\\":[{\\\"id\\\":11,\\\"title\\\":\\\"买号专区\\\"},"
            + "{\\\"id\\\":12,\\\"title\\\":\\\"卖号专区\\\"}]},"
            + "{\\\"type\\\":99,\\\"id\\\":\\\"unknown\\\",\\\"attrs\\\":[]}]}}\"}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        Axis.Companion.destroyService(IMainService.class);
        backend.close();
    }

    @Test
    public void theMainFragmentShowsTheNoticesAndEntrancesTheBackendAnswers() throws IOException {
        // The answer is stored as the api name's folder with a 1.0.json file, under the folder the
        // backend was started on.
        File dir = new File(answers, HOME_API);
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(), HOME.getBytes(StandardCharsets.UTF_8));

        IMainService service = Axis.Companion.getService(IMainService.class);
        // the start's tasks reach the same service under IMainService1
        assertTrue(Axis.Companion.getService(IMainService1.class) == service);
        // Loading is requested before the fragment is added, and the settle below waits for its
        // answer to reach the list.
        service.loadMainData();
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, service.getMainFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.recycler_view);

        // Both the item count and one entrance title must appear before the checks run.
        settleUntil(() -> list.getAdapter().getItemCount() == 2 && texts(list).contains("卖号专区"));

        assertEquals(2, list.getAdapter().getItemCount());
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("交易提醒"));
        assertTrue(texts.toString(), texts.contains("买号专区"));
        host.finish();
    }

    /**
     * Walks the view tree depth first and collects every non-empty TextView text in order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Runs the main looper until the condition holds (at most 10 s), while the request answers. */
    private static void settleUntil(BooleanSupplier condition) {
        // Polls for up to 10 s. It restores the interrupt flag before returning early. It also
        // idles the looper once more at the end, so work posted at the last step also runs.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
