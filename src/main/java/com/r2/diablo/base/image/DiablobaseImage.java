/*
 * Loads images on top of the Phenix loader. The component is fetched from the DiablobaseApp
 * container, and then initialize configures the loader and stores the settings. Every load method
 * runs its URL through filterUrl, which swaps it for a registered A/B variant when the settings
 * enable that. The URL then goes either to a fresh PhenixImageLoader or, for rounded and circular
 * images, to loadImageInternal with a bitmap processor. The remaining methods are standalone
 * helpers for Base64 and hex encoding, alpha fading, and telling an image format from its leading
 * bytes.
 */
package com.r2.diablo.base.image;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.r2.diablo.arch.component.imageloader.AbsImageLoader;
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView;
import com.r2.diablo.arch.component.imageloader.ImageLoaderFactory;
import com.r2.diablo.arch.component.imageloader.Options;
import com.r2.diablo.arch.component.imageloader.StatSetting;
import com.r2.diablo.arch.component.imageloader.phenix.PhenixImageLoader;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.image.processor.WGCropCircleBitmapProcessor;
import com.r2.diablo.base.monitor.DiablobaseMonitor;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.tcommon.log.FLog;
import com.taobao.uikit.extend.feature.features.PhenixOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 封装图片加载库
 */
public class DiablobaseImage {

    public enum ImageType {
        TYPE_JPG("jpg"),
        TYPE_PNG("png"),
        TYPE_GIF("gif"),
        TYPE_TIFF("tiff"),
        TYPE_BMP("bmp"),
        TYPE_WEBP("webp"),
        TYPE_ICO("ico"),
        TYPE_UNKNOWN("unknown");

        public String value;

        ImageType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Upper-case digit table used by bytes2HexString. The upper case matches the upper-case
     * signatures in getImageType.
     */
    public static final char[] hexDigits = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Each instance keeps its own mapping. registerImageAb fills it and filterUrl reads it.
     */
    public DiablobaseImageAbMapping mImageAbMapping = new DiablobaseImageAbMapping();
    /**
     * Stays null until initialize gets past loader setup. While it is null, filterUrl returns URLs
     * unchanged.
     */
    public DiablobaseImageSettings mImageSettings;

    @NonNull
    public static DiablobaseImage getInstance() {
        // Looks up the instance that DiablobaseImageRegister provides. A missing instance throws
        // NullPointerException, so callers never receive null.
        DiablobaseImage imageComponent =
                DiablobaseApp.getInstance().get(DiablobaseImage.class);
        if (imageComponent == null) {
            throw new NullPointerException("DiablobaseImage component is not present.");
        }
        return imageComponent;
    }

    public void initialize(DiablobaseImageSettings imageSettings) {
        long start = System.currentTimeMillis();
        try {
            AbsImageLoader loader = ImageLoaderFactory.getImageLoader();
            // When neither stats coverage nor warning size is above zero, the loader is started
            // without a StatSetting.
            if (imageSettings.statCoverage <= 0 && imageSettings.imageWarningSize <= 0) {
                loader.init(
                        (Application) DiablobaseApp.getInstance().getApplicationContext(),
                        null,
                        imageSettings.httpLoader
                );
            } else {
                StatSetting loaderConfig = new StatSetting();
                loaderConfig.statCoverage = imageSettings.statCoverage;
                // Only exactly 0 gets the default of 100 * 1024 * 1024 = 104,857,600 bytes. A
                // negative size reaches this point when statCoverage is positive, and it is passed
                // on unchanged.
                if (imageSettings.imageWarningSize == 0) {
                    //默认100M
                    loaderConfig.imageWarningSize = 100 * 1024 * 1024;
                } else {
                    loaderConfig.imageWarningSize = imageSettings.imageWarningSize;
                }
                loader.init(
                        (Application) DiablobaseApp.getInstance().getApplicationContext(),
                        loaderConfig,
                        imageSettings.httpLoader
                );
            }

            mImageSettings = imageSettings;

            // The FLog level is INFO in debug mode and ERROR otherwise.
            FLog.setMinLevel(DiablobaseApp.getInstance().getOptions().isDebug() ? Log.INFO : Log.ERROR);

            if (DiablobaseMonitor.getInstance().getPerformanceMonitor()!= null){
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime("ImageInit",true,start,System.currentTimeMillis());
            }
        }catch (Exception e) {
            // The exception is swallowed after it is reported to whichever monitors exist. If it
            // was thrown before mImageSettings was stored, A/B filtering stays off.
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor()!= null){
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime("ImageInit",false,start,System.currentTimeMillis());
            }
            if (DiablobaseMonitor.getInstance().getErrorMonitor()!= null){
                DiablobaseMonitor.getInstance().getErrorMonitor().didOccurComponentInitError("ImageInit","-1",e.getLocalizedMessage());
            }
        }
    }

    public void loadDrawableImage(String url, Options options) {
        getImageLoader().loadImage(filterUrl(url), options);
    }

    /**
     * 加载图片
     */
    public void loadImage(String url, ImageView imageView) {
        getImageLoader().loadImage(filterUrl(url), imageView, null);
    }

    public void loadImage(String url, ImageView imageView, Options options) {
        getImageLoader().loadImage(filterUrl(url), imageView, options);
    }

    public void loadImage(String url, Options options) {
        getImageLoader().loadImage(filterUrl(url), options);
    }

    public void loadRoundImage(String url,
                               final ImageView imageView,
                               float radius) {
        loadImage(url, imageView, 0, radius, 0, AbsImageLoader.CornerType.ALL, Gravity.CENTER);
    }

    public void loadRoundImage(String url,
                               final ImageView imageView,
                               float radius,
                               int gravity) {
        loadImage(url, imageView, 0, radius, 0, AbsImageLoader.CornerType.ALL, gravity);
    }

    public void loadRoundImageWithRadiusRes(String url,
                                            ImageView imageView,
                                            @DimenRes int radiusResId) {
        // getDimension resolves the resource to pixels as a float, which becomes the corner
        // radius.
        loadRoundImage(url, imageView, imageView.getResources().getDimension(radiusResId));
    }

    public void loadRoundImageWithRadiusRes(String url,
                                            final ImageView imageView,
                                            @DrawableRes int errorId,
                                            @DimenRes int radiusResId) {
        // errorId goes to the overload that takes an error drawable and a radius, with all corners
        // rounded and centre gravity.
        loadRoundImage(url, imageView, errorId, imageView.getResources().getDimension(radiusResId));
    }

    public void loadRoundImage(String url,
                               final ImageView imageView,
                               float radius,
                               float margin,
                               AbsImageLoader.CornerType cornerType) {
        loadImage(url, imageView, 0, radius, margin, cornerType, Gravity.CENTER);
    }

    public void loadRoundImage(String url,
                               final ImageView imageView,
                               @DrawableRes int error,
                               float radius,
                               float margin,
                               AbsImageLoader.CornerType cornerType) {
        loadImage(url, imageView, error, radius, margin, cornerType, Gravity.CENTER);
    }

    public void loadRoundImage(String url,
                               final ImageView imageView,
                               float radius,
                               float margin,
                               AbsImageLoader.CornerType cornerType,
                               int gravity) {
        loadImage(url, imageView, 0, radius, margin, cornerType, gravity);
    }

    public void loadRoundImage(String url,
                               final ImageView imageView,
                               @DrawableRes int error,
                               float radius) {
        loadImage(url, imageView, error, radius, 0, AbsImageLoader.CornerType.ALL, Gravity.CENTER);
    }

    public void loadRoundImage(String url,
                               final ImageView imageView,
                               @DrawableRes int error,
                               float radius,
                               int gravity) {
        loadImage(url, imageView, error, radius, 0, AbsImageLoader.CornerType.ALL, gravity);
    }

    /**
     * Rounds all four corners or one side. An AGImageView is given its corner radii directly and
     * loaded without a processor. Any other view gets a RoundedCornersBitmapProcessor that
     * reshapes the bitmap.
     */
    public void loadImage(final String url,
                          final ImageView imageView,
                          @DrawableRes int error,
                          float radius,
                          float margin,
                          AbsImageLoader.CornerType cornerType,
                          int gravity) {
        String actualUrl = filterUrl(url);
        if (imageView instanceof AGImageView) {
            switch (cornerType) {
                // LEFT fills the first and third radius slots, RIGHT fills the second and fourth,
                // and TOP fills the first two. Any other type, including ALL, rounds all four.
                case LEFT:
                    ((AGImageView) imageView).setRoundCorners(radius, 0, radius, 0, margin, 0, gravity);
                    break;
                case RIGHT:
                    ((AGImageView) imageView).setRoundCorners(0, radius, 0, radius, margin, 0, gravity);
                    break;
                case TOP:
                    ((AGImageView) imageView).setRoundCorners(radius, radius, 0, 0, margin, 0, gravity);
                    break;
                case ALL:
                default:
                    ((AGImageView) imageView).setRoundCorners(radius, radius, radius, radius, margin, 0, gravity);
            }
            loadImageInternal(actualUrl, imageView, error, null);
        } else {
            // Radius and margin are truncated to int, so 8.7f becomes 8. The corner type is mapped
            // by enum name, and valueOf throws IllegalArgumentException for a name the processor's
            // enum lacks.
            BitmapProcessor processor = new RoundedCornersBitmapProcessor((int) radius, (int) margin, RoundedCornersBitmapProcessor.CornerType.valueOf(cornerType.toString()));
            loadImageInternal(actualUrl, imageView, error, processor);
        }
    }

    public void loadCircleImage(String url, ImageView imageView) {
        // The circle crop is requested from the loader through Options, not through a bitmap
        // processor as in the two overloads below.
        Options options = new Options();
        options.circle = true;
        loadImage(url, imageView, options);
    }

    public void loadCircleImage(String url, ImageView imageView, @DrawableRes int errorId, int outerRingWidth, int outerWRingColor) {
        // The processor is built from the ring width and colour and applied through
        // loadImageInternal.
        BitmapProcessor processor = new WGCropCircleBitmapProcessor(outerRingWidth, outerWRingColor);
        loadImageInternal(url, imageView, errorId, processor);
    }

    public void loadCircleImage(String url, ImageView imageView, @DrawableRes int errorId) {
        BitmapProcessor processor = new WGCropCircleBitmapProcessor();
        loadImageInternal(url, imageView, errorId, processor);
    }

    public void registerImageAb(String url, String keyB, String testId, String expId) {
        // The url is the key for the swap, so a later call with the same url replaces the earlier
        // one.
        mImageAbMapping.registerAbUrlFilter(url, keyB, testId, expId);
    }

    private String filterUrl(String url) {
        // A/B swapping runs only after a successful initialize with openABT set. Otherwise the URL
        // passes through unchanged.
        if (mImageSettings == null || !mImageSettings.openABT) {
            return url;
        }
        return mImageAbMapping.filterAbUrl(url);
    }

    private AbsImageLoader getImageLoader() {
        // A new loader object is made for each call, and no loader is cached on this instance.
        AbsImageLoader imageLoader = new PhenixImageLoader();
        return imageLoader;
    }

    private void loadImageInternal(String url, ImageView imageView, @DrawableRes int errorId, BitmapProcessor processor) {
        String actualUrl = filterUrl(url);
        if (imageView instanceof TUrlImageView) {
            TUrlImageView urlImageView = (TUrlImageView) imageView;
            // Here the same id serves as both the error and placeholder image, even when it is 0.
            // The Phenix branch below sets both only for a non-zero id.
            urlImageView.setErrorImageResId(errorId);
            urlImageView.setPlaceHoldImageResId(errorId);
            PhenixOptions options = null;
            // Processors are dropped for GIF URLs, so rounded or circle shaping is not applied to
            // them in this branch.
            if (processor != null && !isGif(url)) {
                options = new PhenixOptions();
                options.bitmapProcessors(new BitmapProcessor[]{processor});
            }
            urlImageView.setImageUrl(actualUrl, options);
        } else {
            // A null processor becomes a null array, so no processing is requested.
            BitmapProcessor[] processors = null == processor ? null : new BitmapProcessor[]{processor};
            PhenixCreator builder = Phenix.instance().load(actualUrl);
            if (errorId != 0) {
                builder.placeholder(errorId);
                builder.error(errorId);
            }
            builder.bitmapProcessors(processors);
            builder.into(imageView);
        }
    }

    private boolean isGif(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The check is case-insensitive. A URL counts as a GIF when it ends in ".gif" or has
        // ".gif" right before a query; for example, "a.GIF?w=1" is true but "a.gif#x" is false.
        url = url.toLowerCase();
        return url.endsWith(".gif") || url.contains(".gif?");
    }

    //bitmap转成base64字符串
    public String bitmapToBase64(Bitmap bitmap) {
        // Returns null for a null bitmap or after an IOException.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Encodes as JPEG at quality 100, so any transparency is lost. Base64.DEFAULT
                // inserts line breaks into long output.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    //byte数组转成16进制字符串
    public String bytes2HexString(byte[] b) {
        // Null and empty arrays both give "".
        if (b == null) {
            return "";
        }
        int len = b.length;
        if (len <= 0) {
            return "";
        }
        // Each byte yields two hex characters, so the buffer is twice the input length.
        char[] buf = new char[len << 1];
        for (int i = 0, j = 0; i < len; i++) {
            // The mask removes sign extension. Byte 0xFF is -1, -1 >> 4 is still -1, and & 0x0f
            // turns it into 15, so the byte prints as "FF".
            buf[j++] = hexDigits[(b[i] >> 4) & 0x0f];
            buf[j++] = hexDigits[b[i] & 0x0f];
        }
        return new String(buf);
    }

    /**
     * 改变图片透明度
     */
    public Bitmap getImageToChange(Bitmap bitmap, float visual) {
        // Changes the bitmap in place and returns it, so the bitmap must be mutable. Every pixel's
        // alpha is scaled by visual, and pixels in the lower half also fade linearly toward the
        // bottom edge.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = bitmap.getPixel(x, y);
                int g = Color.green(color);
                int r = Color.red(color);
                int b = Color.blue(color);
                int a = Color.alpha(color);
                // Only rows strictly below the midpoint fade. For height 100, row 50 keeps its
                // alpha, row 75 loses half (a -= 25/50 * a), and row 99 keeps about 2%. The minus
                // > 0 check guards the division.
                if ((1.0f * y / height) > 0.5f) {
                    int minus = height / 2;
                    if (minus > 0)
                        a -= (int) (((1.0f * y - minus) / minus) * a);
                }
                // visual is applied after the fade; for example, alpha 200 at row 75 of 100
                // becomes 100, then 50 with visual 0.5.
                bitmap.setPixel(x, y, Color.argb((int) (a * visual), r, g, b));
            }
        }
        return bitmap;
    }

    public ImageType getImageType(byte[] bytes) {
        // Compares the hex form of the leading bytes against known signatures. The upper-case
        // conversion keeps the match independent of case.
        String hexString = bytes2HexString(bytes);
        String converString = hexString.toUpperCase();
        if (converString.startsWith("FFD8FF")) {
            return ImageType.TYPE_JPG;
        } else if (converString.startsWith("89504E47")) {
            return ImageType.TYPE_PNG;
        } else if (converString.startsWith("47494638")) {
            return ImageType.TYPE_GIF;
        } else if (converString.startsWith("49492A00") || converString.startsWith("4D4D002A")) {
            return ImageType.TYPE_TIFF;
        } else if (converString.startsWith("424D")) {
            return ImageType.TYPE_BMP;
        } else if (converString.startsWith("52494646") && converString.startsWith("57454250", 16)) {
            return ImageType.TYPE_WEBP;
        } else if (converString.startsWith("00000100") || converString.startsWith("00000200")) {
            return ImageType.TYPE_ICO;
        }
        // Any other prefix, including empty or null input, falls through to TYPE_JPG, so
        // TYPE_UNKNOWN is never returned here.
        return ImageType.TYPE_JPG;
    }

    public ImageType getPictureType(Bitmap bitmap) {
        // Copies the bitmap's pixel bytes into a buffer of getByteCount bytes and classifies them
        // with getImageType.
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(byteBuffer);
        return getImageType(byteBuffer.array());
    }
}
