/*
 * Checks with Robolectric that KtExtensionsKt.setBgColor recolors a view whose background is
 * already a GradientDrawable instead of replacing it: the same drawable stays set, takes the new
 * color and keeps its 12-pixel corner radius.
 */
package com.r2.diablo.live.base.ktutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live module's view helpers: a new background color keeps the view's rounded shape. */
@RunWith(RobolectricTestRunner.class)
public class KtExtensionsTest {

    @Test
    public void aBackgroundColorKeepsTheRoundedShape() {
        View view = new View(RuntimeEnvironment.getApplication());
        GradientDrawable rounded = new GradientDrawable();
        rounded.setCornerRadius(12f);
        view.setBackground(rounded);

        KtExtensionsKt.setBgColor(view, Color.RED);

        // assertSame compares identity, so a fresh drawable carrying copied settings would fail
        // here.
        assertSame(rounded, view.getBackground());
        assertEquals(Color.RED, rounded.getColor().getDefaultColor());
        assertEquals(12f, rounded.getCornerRadius(), 0f);
    }
}
