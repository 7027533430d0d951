/*
 * Starts the app against a local backend with an empty answers folder and takes the message
 * service from Axis. One test registers an interceptor on the service and checks that
 * MessageInterceptorsManager reports a message as intercepted until that same interceptor is
 * unregistered. The other switches the in-app message reminder off, sends the account logout
 * notification through the framework environment and expects the reminder back on. Each test
 * starts the app itself; the backend is started before and closed after each.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.message.MessageInterceptorsManager;
import com.gallafen.mall.message.MessageModule;
import com.gallafen.mall.message.api.IMessageService;
import com.gallafen.mall.message.viewmodel.MessageSettingViewModel;
import com.gallafen.push.api.model.AgooMessage;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import kotlin.jvm.functions.Function1;
import standin.backend.MtopBackendServer;

/**
 * The message service the start serves through Axis: a page on screen holds back the notifications
 * of push messages it shows itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class MessageStartTest {

    // A fresh folder for each test, removed by the rule afterwards.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;

    @Before
    public void startBackend() throws IOException {
        backend = MtopBackendServer.start(folder.newFolder("answers"), 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    @Test
    public void aRegisteredInterceptorHoldsBackMessagesUntilItIsUnregistered() {
        StartSteps.start();
        IMessageService service = Axis.getService(IMessageService.class);
        // Checking the type makes sure the calls below reach MessageModule and not another
        // implementation.
        assertTrue(service instanceof MessageModule);
        // Only the id "m1" is set and every other field is null; the interceptor below never reads
        // its argument.
        AgooMessage message = new AgooMessage(null, "m1", null, null, null, null, null, null, null);
        // The interceptor answers false for any message, yet its registration alone makes the
        // message count as intercepted; the same instance is passed to unregister.
        Function1<AgooMessage, Boolean> conversationOnScreen = m -> false;

        service.registerShowMessageInterceptor(conversationOnScreen);
        assertTrue(MessageInterceptorsManager.getInstance().isIntercepted(message));

        service.unregisterShowMessageInterceptor(conversationOnScreen);
        assertFalse(MessageInterceptorsManager.getInstance().isIntercepted(message));
    }

    @Test
    public void aLogoutTurnsTheInAppMessageReminderBackOn() {
        StartSteps.start();
        // Switched off first, so the later true can only come from the logout handling.
        EnvironmentSettings.getInstance().getPreferences().put(MessageSettingViewModel.KEY_TOP_MSG_NOTIFICATION, false);

        // The logout is sent by its notification name; the view model is built only afterwards and
        // reads the setting then.
        FrameworkFacade.getInstance().getEnvironment().sendNotification("action_account_logout");

        assertTrue(new MessageSettingViewModel().isTopMsgNotification());
    }
}
