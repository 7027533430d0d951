package org.android.agoo.vivo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The vivo push broadcast's reg id is handed over to the agoo vivo channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VivoReceiverTest {
    @Test
    public void regIdIsHandedToAgoo() {
        new VivoReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("reg_id", "vivo-42"));
        assertEquals("vivo-42", b.token);
    }
}
