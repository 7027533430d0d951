package com.zhihu.matisse.filter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The album's size filter as the picture service sets it up (a size limit for JPEG, PNG and BMP): a larger
 * picture of those types is refused with a toast naming the limit, a smaller one or another type passes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SizeFilterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SizeFilter filter = new SizeFilter(5 * 1024 * 1024, MimeType.JPEG, MimeType.PNG, MimeType.BMP);

    private static Item item(MimeType type, long size) {
        return new Item(1, type.getMimeTypeName(), Uri.parse("content://media/external/images/media/1"), size);
    }

    @Test
    public void pictureOverTheLimitIsRefusedWithTheLimitInTheMessage() {
        IncapableCause cause = filter.filter(context, item(MimeType.PNG, 5 * 1024 * 1024 + 1));
        assertEquals(IncapableCause.TOAST, cause.form);
        assertEquals("选择图片大小不能超过5M", cause.message);
    }

    @Test
    public void pictureWithinTheLimitOrOfAnotherTypePasses() {
        assertNull(filter.filter(context, item(MimeType.JPEG, 5 * 1024 * 1024)));
        assertNull(filter.filter(context, item(MimeType.GIF, 50L * 1024 * 1024)));
    }
}
