/*
 * Asks the system for screen-capture consent and starts a capture on approval. The static start
 * launches the activity, and onCreate shows the system prompt at once. onActivityResult turns an
 * approved result into a MediaProjection and starts a ScreenCaptureService sized to the display.
 * The activity then finishes, whatever the result.
 */
package com.gallafen.mall.ui.selleryanhao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Asks for the screen capture permission for the seller's order (the native chat starts it after
 * launching the game) and starts the capture, whose picture FloatCaptureManager keeps for sending.
 */
public class MediaProjectionPermissonActivity extends Activity {

    public static final String EXTRA_ORDER_NO = "orderNo";

    public static final String EXTRA_PACKAGE_NAME = "packageName";

    private static final int REQUEST_CAPTURE = 1;

    public static void start(Context context, String orderNo, String packageName) {
        Intent intent = new Intent(context, MediaProjectionPermissonActivity.class);
        intent.putExtra(EXTRA_ORDER_NO, orderNo);
        intent.putExtra(EXTRA_PACKAGE_NAME, packageName);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity, such as a service or
            // the application, needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null) {
            // Without the projection service there is nothing to ask, so the activity closes at
            // once.
            finish();
            return;
        }
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A denial, another request code or missing data skips the capture; the activity still
        // finishes below.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            MediaProjection projection = manager.getMediaProjection(resultCode, data);
            if (projection != null) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Uses the display's full pixel size and density, so the capture matches the
                // screen.
                new ScreenCaptureService(projection, metrics.widthPixels, metrics.heightPixels, metrics.densityDpi)
                        .startScreenCapture();
            }
        }
        // Finishes on every result, so this step never stays open.
        finish();
    }
}
