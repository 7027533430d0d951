/*
 * Creates the toggle on the application context, turns it off and taps it once, then checks the
 * drawable resource it shows before and after the tap and the boolean the tap stores in shared
 * preferences.
 */
package com.gallafen.mall.tortemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.gallafen.mall.R;
import com.gallafen.mall.tortemex.view.widget.SettingCheckView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The float assistant's image toggle shows its state and keeps it under its setting's name. */
@RunWith(RobolectricTestRunner.class)
public class SettingCheckViewTest {

    @Test
    public void aTapTurnsTheToggleOnShowsItAndKeepsIt() {
        Application app = RuntimeEnvironment.getApplication();
        SettingCheckView toggle = new SettingCheckView(app, null);
        // The save name is the preference key the tap writes to, so it is set before clicking.
        toggle.setmSaveName("float_msg_setting");
        toggle.setmChecked(false);
        // The shadow reports which drawable resource the image was created from.
        assertEquals(R.drawable.fw_bt_switch_nor, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        toggle.performClick();

        assertEquals(R.drawable.fw_bt_switch_sel, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertTrue(app.getSharedPreferences("pluging_sharedPreference", Context.MODE_PRIVATE)
                .getBoolean("float_msg_setting", false));
    }
}
