package com.gallafen.library.uikit.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import androidx.core.content.ContextCompat;

import com.gallafen.library.uikit.richtext.span.RichImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emojis in text: every "[name]" of the emoji set is drawn as the emoji picture.
 */
public class RichTextUtils {
    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]+\\]");

    /** The picture of an emoji of the set; 0 for text that is none. */
    public static int getEmojiResource(String content) {
        return EmotionManager.isEmotion(content) ? com.gallafen.mall.R.drawable.p10_emoji : 0;
    }

    /** Replaces the emojis of the text (a Spannable, e.g. a SpannableStringBuilder) by pictures of the size. */
    public static CharSequence parseEmoji(Context context, int size, CharSequence text) {
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableStringBuilder(text);
        Matcher matcher = EMOJI.matcher(spannable);
        while (matcher.find()) {
            int res = getEmojiResource(matcher.group());
            if (res == 0) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, res);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new RichImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
