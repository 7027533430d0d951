/*
 * Checks CustomAlertDialog.Builder and DialogHelperImpl.alert against the inflated alert layout,
 * finding each view by its Ids constant. The builder test gives only a message and a positive
 * button, and expects the title, the negative button and the split line hidden. The helper test
 * passes a title and expects it to be shown.
 */
package dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallafen.mall.res.Ids;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomAlertDialogTest {

    @Test
    public void createInflatesTheAlertLayoutAndWiresOnlyTheGivenButton() {
        // A one-element array lets the lambda write the button code it receives.
        int[] clicked = {0};
        // create() is called without show(), on the application context, so the views are checked
        // as built.
        CustomAlertDialog dialog = new CustomAlertDialog.Builder(RuntimeEnvironment.getApplication())
                .setMessage("Delete this draft?")
                .setPositiveButton("Delete", (d, which) -> clicked[0] = which)
                .create();

        TextView title = dialog.findViewById(Ids.ieu_title);
        TextView message = dialog.findViewById(Ids.ieu_message);
        Button positive = dialog.findViewById(Ids.ieu_positive_button);
        Button negative = dialog.findViewById(Ids.ieu_negative_button);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals("Delete this draft?", message.getText().toString());
        assertEquals("Delete", positive.getText().toString());
        assertEquals(View.GONE, negative.getVisibility());
        // With only one button wired, the split line is hidden as well.
        assertEquals(View.GONE, dialog.findViewById(Ids.ieu_split_line).getVisibility());

        positive.performClick();
        // The listener receives DialogInterface.BUTTON_POSITIVE as which, the same code the
        // platform dialogs pass.
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
    }

    @Test
    public void theHelpersAlertShowsItsTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogHelperImpl helper = new DialogHelperImpl();
        // The null arguments are the button listeners. The built dialog is read back through the
        // helper's alertDialog field.
        helper.alert(activity, "Notice", "Delete this draft?", "Delete", null, "Keep", null);

        TextView title = helper.alertDialog.findViewById(Ids.ieu_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Notice", title.getText().toString());
    }
}
