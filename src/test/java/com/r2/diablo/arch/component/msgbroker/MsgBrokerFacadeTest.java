/*
 * Loads one module through a ModuleLoader that names CartController for two messages. It then
 * sends routed and unrouted messages through the MsgBrokerFacade singleton in the sync,
 * fire-and-forget and result forms. The broker makes the controller from its class name, so the
 * controller reports what it handled through a static list.
 */
package com.r2.diablo.arch.component.msgbroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.r2.diablo.arch.componnent.gundamx.core.Environment;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import lib.shared.arch.base.component.msgbroker.IController;
import lib.shared.arch.base.component.msgbroker.ModuleLoader;

/** The message broker hands each message to the controller its loaded module names for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MsgBrokerFacadeTest {

    /**
     * Static because the test never holds the controller instance; the list outlives a single
     * test, so it is cleared before use.
     */
    static final List<String> HANDLED = new ArrayList<>();

    public static class CartController implements IController {
        @Override
        public void setEnvironment(Environment environment) {
        }

        @Override
        public void handleMessage(String message, Bundle extras, IResultListener resultListener) {
            HANDLED.add(message + ":" + extras.getString("goodsId"));
            // A reply is sent only when a listener is given; the test expects count 3 from the
            // result form.
            if (resultListener != null) {
                Bundle result = new Bundle();
                result.putInt("count", 3);
                resultListener.onResult(result);
            }
        }

        @Override
        public Bundle handleMessageSync(String message, Bundle extras) {
            Bundle result = new Bundle();
            result.putString("reply", message + ":" + extras.getString("goodsId"));
            return result;
        }
    }

    private static ModuleLoader cartModule(String version) {
        return () -> {
            ControllerData controller = new ControllerData();
            controller.setId(CartController.class.getName());
            // Only cart_add and cart_count are routed to this controller; any other message, such
            // as order_pay, has no controller.
            controller.setMessages(new String[]{"cart_add", "cart_count"});
            Module module = new Module();
            module.setId("cart");
            module.setVersion(version);
            module.setControllers(new ControllerData[]{controller});
            return module;
        };
    }

    @Test
    public void messagesReachTheControllerOfTheirModuleAndOthersAreDropped() {
        HANDLED.clear();
        MsgBrokerFacade.INSTANCE.init(new ModuleLoader[]{cartModule("1")});
        Bundle extras = new Bundle();
        extras.putString("goodsId", "g42");

        assertEquals("cart_count:g42", MsgBrokerFacade.INSTANCE.sendMessageSync("cart_count", extras).getString("reply"));
        // order_pay belongs to no loaded module, so the sync form returns null instead of a
        // Bundle.
        assertNull(MsgBrokerFacade.INSTANCE.sendMessageSync("order_pay", extras));

        int[] count = {0};
        MsgBrokerFacade.INSTANCE.sendMessage("cart_add", extras);
        MsgBrokerFacade.INSTANCE.sendMessageForResult("cart_add", extras, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                count[0] = bundle.getInt("count");
            }
        });
        MsgBrokerFacade.INSTANCE.sendMessage("order_pay", extras);
        // The async sends are checked only after the main looper has run everything queued on it.
        ShadowLooper.idleMainLooper();
        // Two entries: the plain cart_add and the cart_add sent with a listener; order_pay adds
        // none, and neither does the earlier sync call.
        assertEquals(2, HANDLED.size());
        assertEquals("cart_add:g42", HANDLED.get(0));
        assertEquals(3, count[0]);
    }
}
