/*
 * Declares a frame consumer that is configured, fed byte frames with float extras, resized and
 * released.
 */
package lanveza.callback;

import android.content.Context;

public interface RpFrameSink {
    void configure(Context context, int width, int height, int rotation, int format);

    void processFrame(byte[] data, float[] extras);

    void release();

    void setSize(int width, int height);
}
