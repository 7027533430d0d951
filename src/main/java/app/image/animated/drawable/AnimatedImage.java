package app.image.animated.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/** An image that plays frames by itself (an animated webp or gif) once started. */
public abstract class AnimatedImage extends Drawable implements Animatable {
}
