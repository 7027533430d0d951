package com.r2.diablo.live.rtcmic.rtc;

import static org.junit.Assert.assertNull;

import com.r2.diablo.base.data.mtop.BooleanResult;
import com.r2.diablo.live.rtcmic.rtc.data.RtcAudioRoomCmd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Accepting an anchor's mic invitation: the held online command goes on (engine, auth, channel) only
 * when the server's answer says the accept went through.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox: the mic manager registers itself for the bridge's notifications.
@Config(instrumentedPackages = {"com.r2.diablo.live.rtcmic"})
public class MikeInviteAcceptCallbackTest {

    @Test
    public void aRefusedAcceptJoinsNothing() {
        RtcAudioRoomManager manager = new RtcAudioRoomManager();
        BooleanResult refused = new BooleanResult();
        refused.result = false;

        new MikeInviteAcceptCallback(new MikeInviteConfirmListener(manager, new RtcAudioRoomCmd())).onSuccess(refused);

        assertNull(manager.audioEngine);
    }
}
