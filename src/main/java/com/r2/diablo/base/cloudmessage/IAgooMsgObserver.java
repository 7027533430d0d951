package com.r2.diablo.base.cloudmessage;

import com.r2.diablo.base.cloudmessage.model.AgooMessage;

/** Hears the push messages of the modules it is registered for at the AgooMsgDispatcher. */
public interface IAgooMsgObserver {

    void onMessage(AgooMessage message);
}
