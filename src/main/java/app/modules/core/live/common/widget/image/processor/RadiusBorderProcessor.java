package app.modules.core.live.common.widget.image.processor;

import android.graphics.Bitmap;

import com.taobao.phenix.bitmap.BitmapProcessor;

/** The live avatars' round border: the picture cut to a circle with a border of borderWidth pixels in color. */
public class RadiusBorderProcessor implements BitmapProcessor {
    private final float borderWidth;
    private final int color;

    public RadiusBorderProcessor(float borderWidth, int color) {
        this.borderWidth = borderWidth;
        this.color = color;
    }

    @Override
    public String getId() {
        return "RadiusBorder$B" + borderWidth + "$C" + color;
    }

    @Override
    public Bitmap process(String key, BitmapSupplier supplier, Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        return new CornerBorderProcessor(size, size, size / 2f, borderWidth, color).process(key, supplier, source);
    }
}
