package app.screencapture;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * The screenshot just taken by the capture button: where its file goes and its picture.
 */
public class ScreenshotManager {
    private static final ScreenshotManager INSTANCE = new ScreenshotManager();
    private Bitmap bitmap;

    public static ScreenshotManager getInstance() {
        return INSTANCE;
    }

    /** The file the next screenshot is saved to, in the app's cache folder. */
    public static String getScreenshotPath(Context context) {
        File dir = new File(context.getCacheDir(), "screenshot");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "screenshot_" + System.currentTimeMillis() + ".png").getAbsolutePath();
    }

    public synchronized void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
