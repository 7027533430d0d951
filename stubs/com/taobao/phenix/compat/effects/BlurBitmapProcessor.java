/* Stand-in for the Phenix image library (the maker's, not served): blurs a bitmap with a box blur of the given
 * radius (1 to 25 pixels), run twice across and down. */
package com.taobao.phenix.compat.effects;

import android.content.Context;
import android.graphics.Bitmap;

import com.taobao.phenix.bitmap.BitmapProcessor;

public class BlurBitmapProcessor implements BitmapProcessor {
    private final int radius;
    private final int sampling;

    public BlurBitmapProcessor(Context context, int radius) {
        this(context, radius, 1);
    }

    /** sampling scales the picture down by that factor for the blur, so the blur reaches sampling times as far. */
    public BlurBitmapProcessor(Context context, int radius, int sampling) {
        this.radius = Math.max(1, Math.min(25, radius));
        this.sampling = Math.max(1, sampling);
    }

    @Override
    public String getId() {
        return sampling == 1 ? "Blur$R" + radius : "Blur$R" + radius + "$S" + sampling;
    }

    @Override
    public Bitmap process(String key, BitmapSupplier supplier, Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        int[] scratch = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 2; pass++) {
            blur(pixels, scratch, width, height, 1, width);
            blur(scratch, pixels, height, width, width, 1);
        }
        Bitmap out = supplier.get(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** Averages each pixel with radius neighbours on either side along lines of length, step apart. */
    private void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius * sampling); k <= Math.min(length - 1, i + radius * sampling); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
