/*
 * Exercises SelectedItemCollection with a SelectionSpec that allows two pictures and has a
 * 1024-byte JPEG size filter. Items are built only from an id, the JPEG type and a size. A freshly
 * built picture(2, 100) is looked up as the one picked earlier, so lookups go by matching items
 * rather than by the same object.
 */
package com.zhihu.matisse.internal.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.gallafen.mall.picture.matisse.internal.entity.Item;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.impl.SizeFilter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The picker's selection rules: pictures are numbered in the order picked, the limit and the size
 * filter refuse a further picture with the reason, and the selection survives the bundle it is
 * handed between the picker's pages in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectedItemCollectionTest {
    private SelectedItemCollection selection;

    @Before
    public void setUp() {
        // The spec is adjusted after getCleanInstance and before the collection is built, and the
        // collection's checks then apply maxSelectable 2 and this filter.
        SelectionSpec spec = SelectionSpec.getCleanInstance();
        spec.maxSelectable = 2;
        spec.filters.add(new SizeFilter(1024, MimeType.JPEG));
        selection = new SelectedItemCollection(RuntimeEnvironment.getApplication());
        // onCreate(null) starts with an empty selection, while the bundle test passes a saved
        // bundle instead.
        selection.onCreate(null);
    }

    private static Item picture(long id, long size) {
        return new Item(id, MimeType.JPEG.getMimeTypeName(), size, 0);
    }

    @Test
    public void picturesAreNumberedInTheOrderPickedAndTheLimitRefusesAThird() {
        Item first = picture(1, 100);
        Item second = picture(2, 100);
        assertNull(selection.getIncapableCause(first));
        selection.add(first);
        selection.add(second);

        assertEquals(1, selection.checkedNumOf(first));
        assertEquals(2, selection.checkedNumOf(second));
        // Integer.MIN_VALUE is what checkedNumOf returns for a picture that is not selected.
        assertEquals(Integer.MIN_VALUE, selection.checkedNumOf(picture(3, 100)));
        assertTrue(selection.maxSelectableReached());
        // With two of two picked, a third picture is refused with a toast that names the limit of
        // 2.
        IncapableCause cause = selection.getIncapableCause(picture(3, 100));
        assertEquals(IncapableCause.TOAST, cause.form);
        assertEquals("最多只能选择2张图片", cause.message);

        // Removing the first picture renumbers the rest: the second goes from 2 to 1, and the
        // limit is no longer reached.
        selection.remove(first);
        assertEquals(1, selection.checkedNumOf(second));
        assertFalse(selection.maxSelectableReached());
    }

    @Test
    public void theSizeFilterRefusesAPictureOverItsLimit() {
        // 2048 bytes is over the filter's 1024-byte JPEG limit, so the refusal comes from the
        // filter even with nothing selected.
        IncapableCause cause = selection.getIncapableCause(picture(1, 2048));
        assertEquals(IncapableCause.TOAST, cause.form);
    }

    @Test
    public void theSelectionSurvivesItsBundle() {
        selection.add(picture(1, 100));
        selection.add(picture(2, 100));
        // asBundle holds the list that onCreate(bundle) restores below, including its order.
        Bundle bundle = selection.asBundle();

        SelectedItemCollection restored = new SelectedItemCollection(RuntimeEnvironment.getApplication());
        restored.onCreate(bundle);

        assertEquals(selection.asList(), restored.asList());
        // The order survives: the second picture picked is still number 2.
        assertEquals(2, restored.checkedNumOf(picture(2, 100)));
    }
}
