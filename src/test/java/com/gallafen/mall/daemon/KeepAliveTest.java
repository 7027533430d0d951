/*
 * Checks that two separate paths both start CoreService: PhoenixHelper.init on the application,
 * and an account sync run through SyncService's adapter. Robolectric records each started-service
 * intent on the application, and getNextStartedService takes them off one at a time in order. A
 * second test calls CoreService.onStartCommand directly to read the restart mode it returns.
 */
package com.gallafen.mall.daemon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.gallafen.mall.daemon.account.SyncService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BG2: the keep-alive daemon and the account sync both keep the core service running. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    @Test
    public void theDaemonAndEachAccountSyncStartTheCoreService() {
        Application app = RuntimeEnvironment.getApplication();

        PhoenixHelper.init(app);
        // Taking this intent off the queue means the next call sees the start caused by the sync,
        // not this one again.
        Intent kept = shadowOf(app).getNextStartedService();
        assertEquals(CoreService.class.getName(), kept.getComponent().getClassName());

        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        // The adapter is called directly with empty extras, a null provider client and a fresh
        // SyncResult; nothing is scheduled through the sync framework.
        service.syncAdapter.onPerformSync(new Account("player", "com.gallafen.mall"), new Bundle(), "com.gallafen.mall.provider.JymContentProvider",
                null, new SyncResult());
        Intent synced = shadowOf(app).getNextStartedService();
        assertEquals(CoreService.class.getName(), synced.getComponent().getClassName());
        // The sync marks its start with the source "account_sync" in the "from" extra.
        assertEquals("account_sync", synced.getStringExtra("from"));
    }

    /** A start without a source counts as the helper's ("pp_helper"); the service asks to be started again. */
    @Test
    public void theCoreServiceStaysStartedWhateverStartsIt() {
        CoreService service = Robolectric.buildService(CoreService.class).create().get();
        // An intent without extras and a null intent, with start ids 1 and 2, must both return
        // START_STICKY.
        assertEquals(android.app.Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
        assertEquals(android.app.Service.START_STICKY, service.onStartCommand(null, 0, 2));
    }
}
