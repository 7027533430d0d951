package com.gallafen.mall.third.qqsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The QQ sign-in wrapper that the login screens use: its outcomes reach them as QQsdkAuthResult events. */
@RunWith(RobolectricTestRunner.class)
public class TencentQQSdkTest {

    private final List<Integer> heard = new ArrayList<>();

    @Subscribe
    public void onResult(QQsdkAuthResult result) {
        heard.add(result.getStatus());
    }

    /** Without a signed-in QQ session no profile is asked for (2); an answer missing its token is 2 as well. */
    @Test
    public void withoutASessionTheScreensHearStatusTwo() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        TencentQQSdk sdk = new TencentQQSdk(screen.get());
        EventBus.getDefault().register(this);
        try {
            sdk.updateUserInfo();
            sdk.initOpenidAndToken(new JSONObject());
        } finally {
            EventBus.getDefault().unregister(this);
            screen.pause().stop().destroy();
        }
        assertEquals(List.of(2, 2), heard);
    }
}
