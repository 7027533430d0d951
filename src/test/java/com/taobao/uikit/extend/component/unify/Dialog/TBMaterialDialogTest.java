/*
 * Builds TBMaterialDialog instances on a Robolectric activity through their Builder, then drives
 * the real views. The tests read the title, content and button visibility, click the positive
 * button, and click list rows with performItemClick. After an action, the tests idle the main
 * looper so posted work runs before the checks. The list mode follows from the callback the
 * builder got: an item callback gives REGULAR and a single-choice callback gives SINGLE. Each test
 * destroys its activity in finally, even when an assertion fails.
 */
package com.taobao.uikit.extend.component.unify.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import lib.ui.kit.common.widget.dialog.internal.DialogListItem;

/** The material dialog shows its builder's title and content, and its buttons and list items act on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TBMaterialDialogTest {

    @Test
    public void thePositiveButtonRunsItsCallbackAndDismissesTheDialog() {
        // setup() brings the activity to resumed, so showDialog has a live window to attach to.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            List<DialogAction> clicked = new ArrayList<>();
            // Only a positive callback is given, so the negative button is expected to stay GONE.
            TBMaterialDialog dialog = new TBMaterialDialog.Builder(controller.get())
                    .title("Unbind this account?")
                    .content2("The game account is no longer linked.")
                    .positiveCallback((d, which) -> clicked.add(which))
                    .showDialog();

            assertTrue(dialog.isShowing());
            assertEquals("Unbind this account?", dialog.titleView.getText().toString());
            assertEquals("The game account is no longer linked.", dialog.contentView.getText().toString());
            assertEquals(View.VISIBLE, dialog.positiveButton.getVisibility());
            assertEquals(View.GONE, dialog.negativeButton.getVisibility());

            dialog.positiveButton.performClick();
            // The click's effects may be posted to the main looper, so idling runs them before the
            // callback list and the showing state are read.
            ShadowLooper.idleMainLooper();
            assertEquals(1, clicked.size());
            assertSame(DialogAction.POSITIVE, clicked.get(0));
            assertFalse(dialog.isShowing());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aRegularListItemDismissesTheDialogThenReachesTheItemCallback() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            TBMaterialDialog.Builder builder = new TBMaterialDialog.Builder(controller.get()).title("Sort by");
            // Items and the callback are set on the builder's fields directly, before showDialog.
            builder.items = new DialogListItem[]{new DialogListItem("Price"), new DialogListItem("Newest")};
            List<String> chosen = new ArrayList<>();
            // Records the position, the item's text and whether the dialog was still showing. The
            // expected "false" shows that dismissal happens before this callback.
            builder.itemCallback = (d, itemView, which, item) -> chosen.add(which + ":" + item.getDisplayInfo() + ":" + d.isShowing());
            TBMaterialDialog dialog = builder.showDialog();
            ShadowLooper.idleMainLooper();

            assertSame(TBMaterialDialog.ListType.REGULAR, dialog.listType);
            assertEquals(2, dialog.listView.getAdapter().getCount());
            // The row is built from the adapter so performItemClick gets a real view. Position 1
            // is "Newest".
            View row = dialog.listView.getAdapter().getView(1, null, dialog.listView);
            // The arguments are the row, its position and its id, both 1 here.
            dialog.listView.performItemClick(row, 1, 1);

            assertEquals(1, chosen.size());
            assertEquals("1:Newest:false", chosen.get(0));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aSingleChoiceTapHandsTheItemTextToTheCallback() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            TBMaterialDialog.Builder builder = new TBMaterialDialog.Builder(controller.get());
            builder.items = new DialogListItem[]{new DialogListItem("Price"), new DialogListItem("Newest")};
            List<String> chosen = new ArrayList<>();
            // Setting singleChoiceCallback rather than itemCallback is what puts this dialog in
            // SINGLE mode.
            builder.singleChoiceCallback = (d, view, which, text) -> chosen.add(which + ":" + text);
            TBMaterialDialog dialog = builder.showDialog();
            ShadowLooper.idleMainLooper();

            assertSame(TBMaterialDialog.ListType.SINGLE, dialog.listType);
            View row = dialog.listView.getAdapter().getView(1, null, dialog.listView);
            dialog.listView.performItemClick(row, 1, 1);

            assertEquals(1, chosen.size());
            // Only the position and the text are recorded, so "1:Newest" means the callback got
            // row 1's display text.
            assertEquals("1:Newest", chosen.get(0));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
