/*
 * Builds NativeChatView on the application context and binds it with the map of order and dialog
 * values its caller passes, then reads its views and package-visible fields. Calls to open()
 * differ between tests only in the order status. Each test unregisters the view's network receiver
 * in finally, so the receiver does not outlive the test even when an assertion fails.
 */
package com.gallafen.mall.tortemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.mall.R;
import com.gallafen.mall.tortemex.bean.UserType;
import com.gallafen.mall.tortemex.commom.enums.OrderStatusEnum;
import com.gallafen.mall.tortemex.view.widget.NativeChatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The float assistant's chat tab: bound to an order's dialog it opens under the customer service's
 * name with its input bar and a chat link for the dialog; an order waiting for confirmation gets a
 * read-only chat.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatChatViewTest {

    /**
     * A null status is the ordinary case where the input bar shows; the wait-for-confirmation code
     * hides it.
     */
    private NativeChatView open(Integer orderStatus) {
        Context app = RuntimeEnvironment.getApplication();
        NativeChatView chat = new NativeChatView(app);
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", "20261216001");
        params.put("dialogId", "dialog-7");
        // The dialog type is passed as the buyer's code, not as the enum value.
        params.put("dialogType", UserType.BUYER.getCode());
        params.put("customerService", "Trade service 3");
        params.put("orderstatus", orderStatus);
        chat.bindParams(params);
        return chat;
    }

    @Test
    public void theChatTabOpensOnTheOrdersDialogWithItsInputBar() {
        NativeChatView chat = open(null);
        try {
            assertEquals("Trade service 3", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_bottom).getVisibility());
            assertEquals("dialog-7", chat.dialogId);
            assertNotNull(chat.chatService);
        } finally {
            chat.unregisterNetworkReceiver();
        }
    }

    @Test
    public void anOrderWaitingForConfirmationGetsAReadOnlyChat() {
        NativeChatView chat = open(OrderStatusEnum.WAIT_COMFIRM.getCode());
        try {
            assertEquals(View.GONE, chat.findViewById(R.id.ll_bottom).getVisibility());
        } finally {
            chat.unregisterNetworkReceiver();
        }
    }

    @Test
    public void aBoundChatShownHiddenAndShownAgainHasOneTitleBarAndBody() {
        // An activity's content view serves as a real parent, so the chat goes through attach and
        // detach.
        ViewGroup content = Robolectric.buildActivity(Activity.class).setup().get().findViewById(android.R.id.content);
        NativeChatView chat = open(null);
        try {
            content.addView(chat);
            // Detaching and attaching again must not build a second title bar and body: the view
            // keeps exactly two children.
            content.removeView(chat);
            content.addView(chat);
            assertEquals(2, chat.getChildCount());
        } finally {
            chat.unregisterNetworkReceiver();
        }
    }
}
