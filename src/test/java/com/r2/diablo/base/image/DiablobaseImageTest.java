package com.r2.diablo.base.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallafen.mall.JymApplication;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The framework's image component, as the app's start registers it with DiablobaseApp: it loads a
 * picture into a view through the app's image loader, and with A/B links on it loads the B picture
 * in place of the A one and tells the event bus of the hit. Own sandbox: the image library keeps
 * its set-up in static state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"com.r2.diablo.base.image"})
public class DiablobaseImageTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File picture(String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A view of the given size (the loader fits the picture to it). */
    private static ImageView view(Application app, int width, int height) {
        ImageView view = new ImageView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    /** Waits (up to 20 s) until the view shows a bitmap, and returns its size (null: none came). */
    private static String shownSize(ImageView view) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Drawable drawable = view.getDrawable();
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                return bitmap.getWidth() + "x" + bitmap.getHeight();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    @Test
    public void theStartedAppsImageComponentLoadsAPictureIntoAView() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("the app starts the framework", app instanceof JymApplication);
        File file = picture("goods.png", 12, 8);

        ImageView view = view(app, 12, 8);
        DiablobaseImage.getInstance().loadImage(file.toURI().toString(), view);

        assertEquals("the picture is shown in the view", "12x8", shownSize(view));
    }

    @Test
    public void withAbLinksOnTheBPictureIsLoadedAndTheHitIsPublished() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        String a = picture("a.png", 10, 10).toURI().toString();
        String b = picture("b.png", 20, 5).toURI().toString();
        List<ImageABHitEvent> hits = new ArrayList<>();
        DiablobaseApp.getInstance().get(EventBus.class).subscribe(ImageABHitEvent.class, event -> hits.add(event.getPayload()));

        DiablobaseImage image = DiablobaseImage.getInstance();
        image.initialize(new DiablobaseImageSettings.Builder().setOpenABT(true).build());
        image.registerImageAb(a, b, "test-4", "exp-9");
        ImageView view = view(app, 20, 5);
        image.loadImage(a, view);

        assertEquals("the B picture is shown", "20x5", shownSize(view));
        assertEquals(1, hits.size());
        assertEquals(b, hits.get(0).getKeyB());
        assertEquals("test-4", hits.get(0).getTestId());
        assertEquals("exp-9", hits.get(0).getTestExpId());
    }
}
