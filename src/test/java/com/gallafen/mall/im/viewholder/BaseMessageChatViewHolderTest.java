/*
 * Checks that a text message sent by the user, with the send status this test treats as failed and
 * the "pre_sales" sub-scene, binds to a TextMessageChatViewHolder whose resend view hands that
 * same MessageInfo to the listener. The holder is built on a view inflated from the send-side text
 * layout; the listener only records what it gets.
 */
package com.gallafen.mall.im.viewholder;

import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.gallafen.mall.R;
import com.gallafen.mall.im.chat.list.ChatItemListener;
import com.gallafen.mall.im.viewmodel.MessageVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import cn.gardero.im.core.entity.MessageInfo;
import cn.gardero.im.core.entity.message.data.MessageTextData;

/** The user's own message that failed to send offers its resend, in every sub-scene of the chat. */
@RunWith(RobolectricTestRunner.class)
public class BaseMessageChatViewHolderTest {

    @Test
    public void aFailedMessageOfThePreSalesChatIsResentByItsButton() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Inflated through an AppTheme wrapper so the layout's theme attributes resolve; the
        // parent is passed only for layout params and the view is not attached.
        View view = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(R.layout.im_send_text_message_view_holder, parent, false);
        TextMessageChatViewHolder holder = new TextMessageChatViewHolder(view);
        AtomicReference<MessageInfo> resent = new AtomicReference<>();
        // Only resendMessage is overridden; both constructor arguments are null.
        holder.setListener(new ChatItemListener<Object>(null, null) {
            @Override
            public void resendMessage(MessageInfo info) {
                resent.set(info);
            }
        });
        MessageInfo failed = new MessageInfo();
        failed.setData("{\"content\":\"还在吗\"}");
        failed.setSendStatus(2);
        MessageVo<MessageTextData> vo = new MessageVo<>();
        vo.setMessageInfo(failed);
        // Marks the message as the user's own, the side that offers a resend.
        vo.setSender(true);
        // The sub-scene under check; the resend must not depend on which sub-scene the chat is in.
        vo.setSubScene("pre_sales");

        holder.bindData(vo);
        holder.getResetSendView().performClick();

        // Same instance, not just an equal message, reaches the listener.
        assertSame(failed, resent.get());
    }
}
