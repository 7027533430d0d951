/* Stand-in for the face recognition SDK (the maker's, not served): converts a bitmap to the YUV 4:2:0
 * semi-planar frame the engine reads. */
package com.alibaba.security.biometrics.facerecognition.utils;

import android.graphics.Bitmap;

public class YUVUtils {
    /**
     * Writes width*height luma bytes, then interleaved chroma for each 2x2 block (V before U when nv21, the
     * camera's NV21 order, else U before V); yuv must hold width*height*3/2 bytes.
     */
    public static void encodeYUV420SP(byte[] yuv, Bitmap bitmap, boolean nv21) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int yIndex = 0;
        int uvIndex = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int pixel = argb[j * width + i];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                yuv[yIndex++] = (byte) clamp(y);
                if (j % 2 == 0 && i % 2 == 0 && uvIndex + 1 < yuv.length) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    yuv[uvIndex++] = (byte) clamp(nv21 ? v : u);
                    yuv[uvIndex++] = (byte) clamp(nv21 ? u : v);
                }
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
