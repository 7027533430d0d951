/*
 * Drives the pay service's bridge handler, taken from Axis, with a proxy page that records every
 * script evaluated in it, then checks the callback script each payment produces. The payByAlipay
 * test pumps the main looper because its callback comes after execute returns. The empty-order
 * test asserts straight after execute, so that callback must already be written when execute
 * returns.
 */
package com.gallafen.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.browser.api.BridgeHandler;
import com.gallafen.browser.api.IHybridContainer;
import com.gallafen.pay.api.IPayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A web page pays through the pay service's bridge handler: Alipay (the stand-in answers unpaid) reports the
 * outcome to the page's aliPayCallBack.
 */
@RunWith(RobolectricTestRunner.class)
public class PayBridgeTest {

    /**
     * Filled by page(): each script the handler evaluates is appended in order, so toString
     * renders them as a bracketed list such as [javascript:aliPayCallBack(0,'1001')]. JUnit makes
     * a new instance for each test, so the two tests never share entries.
     */
    private final List<String> scripts = new ArrayList<>();

    @Test
    public void anAlipayPaymentFromAPageIsReportedUnpaid() {
        BridgeHandler handler = Axis.getService(IPayService.class).getPayBridgeHandler();

        assertTrue(handler.execute("payByAlipay", "app_id=1&biz_content={\"out_trade_no\":\"o1\"}", page()).getSuccess());
        // The callback comes later, so the looper is pumped until the first script lands or ten
        // seconds pass. On timeout the list stays empty and the assertion below fails.
        settleUntil(() -> !scripts.isEmpty());

        assertEquals("[javascript:aliPayCallBack(0,'4000')]", scripts.toString());
    }

    /** An empty order fails at once with 1001, without asking Alipay. */
    @Test
    public void anEmptyOrderFailsWithoutAlipay() {
        Axis.getService(IPayService.class).getPayBridgeHandler().execute("payByAlipay", "", page());

        assertEquals("[javascript:aliPayCallBack(0,'1001')]", scripts.toString());
    }

    /** The web page: it records each script run in it. */
    private IHybridContainer page() {
        return (IHybridContainer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IHybridContainer.class}, (proxy, method, args) -> {
                    if (method.getName().equals("evaluateJavascript")) {
                        scripts.add((String) args[0]);
                    }
                    Class<?> type = method.getReturnType();
                    // A proxy handler that returns null for a primitive return type throws
                    // NullPointerException. So boolean methods answer false, int methods answer 0,
                    // and object-returning methods get null.
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                });
    }

    /**
     * Alternates 50 ms of virtual main-looper time with 50 ms of real sleep, so both posted work
     * and background threads can progress. It stops when the condition holds, after ten real
     * seconds, or on interrupt, which it re-asserts before returning.
     */
    private static void settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
