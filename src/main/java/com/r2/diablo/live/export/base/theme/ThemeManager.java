package com.r2.diablo.live.export.base.theme;

import android.content.res.Resources;
import android.graphics.Color;

/**
 * The live pages' theme: the accent colour of buttons, highlights and progress, the close-button
 * colour, the button corner radius and the avatar "living" animation.
 */
public class ThemeManager {
    public static final ThemeManager instance = new ThemeManager();

    private final int themeColor = Color.parseColor("#F96432");
    private final int closeColor = Color.parseColor("#616366");
    private final LottieResource avatarLivingResource = new LottieResource("lottie/live_stream_avatar_living.json");

    public static ThemeManager getInstance() {
        return instance;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getPrimaryColor() {
        return themeColor;
    }

    /** The theme colour at the given alpha (0..1). */
    public int getColorWithAlpha(float alpha) {
        return (Math.round(alpha * 255) << 24) | (themeColor & 0x00FFFFFF);
    }

    public int getCloseColor() {
        return closeColor;
    }

    /** Corner radius of theme buttons in px (20dp, a pill for the usual button heights). */
    public float getCornersRadius() {
        return 20 * Resources.getSystem().getDisplayMetrics().density;
    }

    public LottieResource getAvatarLivingResource() {
        return avatarLivingResource;
    }

    /** A Lottie animation in the assets. */
    public static class LottieResource {
        public final String path;

        public LottieResource(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
