/*
 * Adapts the SDK's conversation-change callbacks to the app's OnConversationEventListener. Each
 * callback converts the batch of AIMPubConversation objects for the stored uid on the thread that
 * invoked it. It then posts a Runnable to the main-looper handler, and that Runnable forwards the
 * converted list to the listener method of the same name. The listener field is read inside the
 * posted Runnable rather than at callback time, so whatever listener is set when the main thread
 * runs it decides who receives the event. Typing events are dropped without conversion.
 */
package cn.gardero.im.core.proxy;

import cn.gardero.im.common.MainLooperHandler;
import cn.gardero.im.core.convert.DingConversationConverter;
import cn.gardero.im.core.export.listener.OnConversationEventListener;

import com.alibaba.dingpaas.aim.AIMConvTypingCommand;
import com.alibaba.dingpaas.aim.AIMConvTypingMessageContent;
import com.alibaba.dingpaas.aim.AIMPubConvChangeListener;
import com.alibaba.dingpaas.aim.AIMPubConversation;

import java.util.ArrayList;
import java.util.List;

public class OnConversationEventListenerProxy implements AIMPubConvChangeListener {
    public static final String TAG = "OnConversationEventListenerProxy";


    /**
     * Public and non-final, so callers can swap or clear it after construction; every posted
     * Runnable reads it when it runs, and a null value at that moment silently discards the event.
     */
    public OnConversationEventListener listener;
    /**
     * Account id passed to every conversion call, so each converted list is built for this user.
     */
    public final String uid;

    /**
     * The listener may be null here; events are then still converted and posted, but nothing is
     * delivered until a listener is assigned.
     */
    public OnConversationEventListenerProxy(String uid, OnConversationEventListener listener) {
        this.listener = listener;
        this.uid = uid;
    }


    @Override
    public void onConvClearMessage(ArrayList<AIMPubConversation> arrayList) {
        // Conversion runs here on the SDK callback thread, so only the finished list crosses to
        // the main thread; the raw List type means no element type is checked at compile time.
        final  List conversationInfoList = DingConversationConverter.convert(uid,arrayList);
        // Posting instead of calling directly puts listener code on the main looper; the list is
        // final so the anonymous Runnable can capture it.
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                // Checked when the Runnable runs, not when it is posted: clearing the listener
                // after an event arrives but before the main thread gets to it drops that event.
                if (listener != null) {
                    listener.onConvClearMessage(conversationInfoList);
                }
            }
        });
    }

    @Override
    public void onConvDraftChanged(ArrayList<AIMPubConversation> arrayList) {
        // Same convert-then-post shape as onConvClearMessage; every change callback below differs
        // only in which listener method it targets.
        final  List conversationInfoList = DingConversationConverter.convert(uid,arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConvDraftChanged(conversationInfoList);
                }
            }
        });
    }

    @Override
    public void onConvExtensionChanged(ArrayList<AIMPubConversation> arrayList) {
        final  List conversationInfoList = DingConversationConverter.convert(uid,arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConvExtensionChanged(conversationInfoList);
                }
            }
        });
    }

    @Override
    public void onConvLastMessageChanged(ArrayList<AIMPubConversation> arrayList) {
        final  List conversationInfoList = DingConversationConverter.convert(uid,arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConvLastMessageChanged(conversationInfoList);
                }
            }
        });
    }

    @Override
    public void onConvLocalExtensionChanged(ArrayList<AIMPubConversation> arrayList) {
        final  List conversationInfoList = DingConversationConverter.convert(uid,arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConvLocalExtensionChanged(conversationInfoList);
                }
            }
        });
    }

    @Override
    public void onConvNotificationChanged(ArrayList<AIMPubConversation> arrayList) {
        final  List conversationInfoList = DingConversationConverter.convert(uid,arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConvNotificationChanged(conversationInfoList);
                }
            }
        });
    }

    @Override
    public void onConvStatusChanged(ArrayList<AIMPubConversation> arrayList) {
        final  List conversationInfoList = DingConversationConverter.convert(uid,arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConvStatusChanged(conversationInfoList);
                }
            }
        });
    }

    @Override
    public void onConvTopChanged(ArrayList<AIMPubConversation> arrayList) {
        final  List conversationInfoList = DingConversationConverter.convert(uid,arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConvTopChanged(conversationInfoList);
                }
            }
        });
    }

    @Override
    public void onConvUnreadCountChanged(ArrayList<AIMPubConversation> arrayList) {
        final  List conversationInfoList = DingConversationConverter.convert(uid,arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConvUnreadCountChanged(conversationInfoList);
                }
            }
        });
    }

    @Override
    public void onConvUserExtensionChanged(ArrayList<AIMPubConversation> arrayList) {
        final  List conversationInfoList = DingConversationConverter.convert(uid,arrayList);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConvUserExtensionChanged(conversationInfoList);
                }
            }
        });
    }

    @Override
    public void onConvTypingEvent(String s, AIMConvTypingCommand aimConvTypingCommand, AIMConvTypingMessageContent aimConvTypingMessageContent) {
        // 忽略正在输入事件
    }


}
