/*
 * Checks ConfigManager2 against a rule JSON that each test writes into AuthPrefsStore before it
 * builds the manager, so each manager reads the rule stored at that moment. The tests count calls
 * with applyRateLimit and ask isRateLimited, read the two demotion flags, and make requestConfig
 * fail once the close-config flag is set.
 */
package com.mobile.auth.gatewayauth.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.mobile.auth.gatewayauth.model.ConfigRule;
import com.mobile.auth.gatewayauth.network.AuthPrefsStore;
import com.mobile.auth.gatewayauth.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The one-key login gateway keeps its config rule in AuthPrefsStore; ConfigManager2 counts each kind of
 * gateway call in the rule's time window and reports a kind as rate limited once its count is reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigManager2Test {
    /**
     * Three call kinds, each with an is_limited flag held as a string, a window in hours and a
     * count, followed by two top-level demotion flags; login_token allows 2 calls per 1-hour
     * window, auth_token is not limited, and get_config has a 0-hour window.
     */
    private static final String RULE = "{\"login_token\":{\"is_limited\":\"true\",\"limit_time_hour\":1,\"limit_count\":2},"
            + "\"auth_token\":{\"is_limited\":\"false\",\"limit_time_hour\":1,\"limit_count\":1},"
            + "\"get_config\":{\"is_limited\":\"true\",\"limit_time_hour\":0,\"limit_count\":1},"
            + "\"is_demoted\":\"false\",\"is_login_demoted\":\"true\"}";

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a new manager on every call, so a test that changes the stored config gets a manager
     * built after the change.
     */
    private ConfigManager2 manager() {
        return new ConfigManager2(context, new VendorSdkInfoManager(), new SdkInfoProvider());
    }

    @Test
    public void loginTokenCallsAreLimitedPerWindow() {
        AuthPrefsStore.setSdkConfig(context, RULE);
        ConfigManager2 manager = manager();

        // Trace with limit_count 2: with zero calls counted, kind 5 is not limited; after one
        // call, 1 < 2, so it is still not limited; after the second call the count reaches 2 and
        // it is limited.
        assertFalse(manager.isRateLimited(5));
        manager.applyRateLimit(5);
        assertFalse(manager.isRateLimited(5));
        manager.applyRateLimit(5);
        assertTrue(manager.isRateLimited(5));
    }

    @Test
    public void unlimitedKindsAndZeroHourWindowsAreNeverCounted() {
        AuthPrefsStore.setSdkConfig(context, RULE);
        ConfigManager2 manager = manager();

        manager.applyRateLimit(4);
        manager.applyRateLimit(3);
        assertFalse(manager.isRateLimited(4));
        assertFalse(manager.isRateLimited(3));
        // The auth token counter stored under the key that TimeUtils.toTimeKey(1) gives is still 0
        // after both calls.
        assertEquals(0, AuthPrefsStore.getAuthTokenLimit(context, TimeUtils.toTimeKey(1)));
    }

    @Test
    public void demotionFollowsTheRuleAndNoRuleMeansNoLimits() {
        AuthPrefsStore.setSdkConfig(context, RULE);
        ConfigManager2 manager = manager();
        assertTrue(manager.isLoginDemoted());
        assertFalse(manager.isAuthDemoted());

        // An empty config leaves no rule, so counting kind 5 never limits it and login demotion
        // reads false.
        AuthPrefsStore.setSdkConfig(context, "");
        ConfigManager2 empty = manager();
        empty.applyRateLimit(5);
        assertFalse(empty.isRateLimited(5));
        assertFalse(empty.isLoginDemoted());
    }

    @Test
    public void closedConfigRequestsFailAtOnce() {
        ConfigManager2 manager = manager();
        AuthPrefsStore.setCloseConfigFlag(context, true);
        // A one-element array lets the anonymous callback set the flag; it is checked right after
        // requestConfig returns, so onError must run inside that call.
        final boolean[] failed = {false};
        manager.requestConfig(new RequestCallback<ConfigRule, Void>() {
            @Override
            public void onSuccess(ConfigRule result) {
            }

            @Override
            public void onError(Void error) {
                failed[0] = true;
            }
        });
        assertTrue(manager.isBlocked());
        assertTrue(failed[0]);
    }
}
