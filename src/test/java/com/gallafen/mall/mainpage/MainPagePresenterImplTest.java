package com.gallafen.mall.mainpage;

import static org.junit.Assert.assertTrue;

import com.gallafen.mall.mainpage.bean.BannerDataFailMsg;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old home page's presenter takes each fetch's result and its fail message from the event bus. */
@RunWith(RobolectricTestRunner.class)
public class MainPagePresenterImplTest {

    @Test
    public void aBannerFailMessageReachesThePresenter() {
        EventBus bus = new EventBus();
        bus.register(new MainPagePresenterImpl(null, null, null, null));

        assertTrue(bus.hasSubscriberForEvent(BannerDataFailMsg.class));
    }
}
