package ext.common.arch.video.helper;

import android.app.Activity;
import android.view.OrientationEventListener;

/**
 * Follows how the phone is held while a video plays (when enabled) and tells the callback when it
 * turns to portrait, landscape or reverse landscape.
 */
public class PlayerLifecycleHelper {
    private static final int PORTRAIT = 0;
    private static final int LANDSCAPE = 1;
    private static final int REVERSE_LANDSCAPE = 2;

    private final OrientationEventListener listener;
    private Callback callback;
    private int current = -1;

    public PlayerLifecycleHelper(Activity activity) {
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    dispatch(degrees);
                }
            }
        };
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void enable() {
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void disable() {
        listener.disable();
        current = -1;
    }

    /** 315..45 degrees is portrait, 45..135 reverse landscape, 225..315 landscape. */
    void dispatch(int degrees) {
        int orientation = degrees > 45 && degrees < 135 ? REVERSE_LANDSCAPE
                : degrees > 225 && degrees < 315 ? LANDSCAPE
                : degrees <= 45 || degrees >= 315 ? PORTRAIT : current;
        if (orientation == current || callback == null) {
            return;
        }
        current = orientation;
        if (orientation == PORTRAIT) {
            callback.onPortrait();
        } else if (orientation == LANDSCAPE) {
            callback.onLandscape();
        } else if (orientation == REVERSE_LANDSCAPE) {
            callback.onReverseLandscape();
        }
    }

    public interface Callback {
        void onPortrait();

        void onLandscape();

        void onReverseLandscape();

        /** The page's own full-screen button (the helper itself never calls it). */
        default void onToggleScreen() {
        }

        /** The phone upside down: the helper treats it as portrait and never calls it. */
        default void onReversePortrait() {
        }
    }
}
